package apps.scarymaze;

/**
 * Holds one level's path as Blocks in screen pixels, plus the ball's start point. The ball stays
 * in play while its centre is inside any Block.
 */
public class mazeLevel {
	private Block arr[];		//array of rects
	private int maxWidth;		//max width of screen
	private int maxHeight;		//max height of screen
	
	private int border;			//border of rect for he maze
	private float startedX;		//ball started X
	private float startedY;		//ball started Y
	
	private int levelNum; 		//current level
	
	public mazeLevel(int maxWidth,int maxHeight,int levelNum,int border) //constcuror
	{
		this.maxWidth=maxWidth;
		this.maxHeight=maxHeight;
		this.levelNum=levelNum;
		
		// Levels other than 1 to 3 get an empty array, and initArrRect adds nothing.
		int arrSize=getRectNum(levelNum);
		arr=new Block[arrSize];
		this.border=border;
		initArrRect();
	}
	
	public Block[] getArr()
	{
		return arr;
	}
	public int getLevelNum()
	{
		return levelNum;
	}
	public float getStartedX()
	{
		return startedX;
	}
	public float getStartedY()
	{
		return startedY;
	}
	
	
	public int getRectNum(int level)
	{
		int numOfRects;
		
		switch (level) {
		case 1:
			numOfRects = 3;
			break;
		case 2:
			numOfRects = 10;
			break;
		case 3:
			numOfRects = 12;
			break;
		default:
			numOfRects = 0;
			break;
		}
		return numOfRects;
	}
	public void initArrRect()
	{
		int i=0; //counter for arr
		int x=0; //start pos of x
		int y=0; //start pos of y
		
		
		int endX=0; //end pos of x
		int endY=0; //end pos of y

		//level 1
		if(levelNum==1)
		{
			/* Rect 0 for level 1 */
			 x=(maxWidth/2)/3;	
			 y=border;
			 endX=maxWidth/2;
			 endY=maxHeight-border;
			 arr[i]=new Block(x,endX, y, endY);

			 /* Rect 1 for level 1 */
			 i++;
			 x=endX;
			 y=border;
			 endX=maxWidth-border;
			 // Takes a quarter off the remaining run. On a 480x800 screen with border 40, rect 0
			 // ends at 240, rect 1 runs from 240 to 390, and rect 2 from 390 to 428.
			 endX=endX-((endX-x)/4);
			 endY=border+(2*border);
			 arr[i]=new Block(x,endX, y, endY);
			 
			 /* Rect 2 for level 1 */
			 i++;
			 x=endX;
			 y=border;
			 endX=maxWidth-border;
			 endX=endX-((endX-x)/4);
			 endY=border+(2*border);
			 arr[i]=new Block(x,endX, y, endY);
			
			 
			//set started x+y
			startedX=(maxWidth/2)/2+border;
			startedY=maxHeight-(border*8);
		}
		if(levelNum==2)
		{
			
			 // rowHeight is the height between the two borders split into 26 rows. 800
			 // px with border 20 gives 760/26 = 29.
			 int rowHeight=(maxHeight-border*2)/26;
			 
			 /* Rect 0 for level 2 */
			 i=0; 					//set the array start
			 x=(maxWidth/2)/3;		//x
			 endX=maxWidth-border;	//endX
			 y=border;				//y
			 endY=border+(2*rowHeight);	//endY
			 arr[i]=new Block(x,endX, y, endY);
			
			 /* Rect 1 for level 2 */
			 i++;
			 // Vertical links are 4*border wide and 4 rows tall, alternating between the left and
			 // right ends of the full-width bars.
			 endX=x+(border*4);
			 y=endY;
			 endY=y+(rowHeight*4);
			 arr[i]=new Block(x,endX, y, endY);
			 
			 /* Rect 2 for level 2 */
			 i++;
			 x=(maxWidth/2)/3;	
			 endX=maxWidth-border;
			 y=endY;
			 endY=y+(2*rowHeight);
			 arr[i]=new Block(x,endX, y, endY);

			 /* Rect 3 for level 2 */
			 i++;
			 x=endX-(border*4);
			 endX=x+(border*4);
			 y=endY;
			 endY=y+(4*rowHeight);
			 arr[i]=new Block(x,endX, y, endY);
			 
			 /* Rect 4 for level 2 */
			 i++;
			 x=(maxWidth/2)/3;	
			 endX=maxWidth-border;
			 y=endY;
			 endY=y+(2*rowHeight);
			 arr[i]=new Block(x,endX, y, endY);
			
			 /* Rect 5 for level 2 */
			 i++;
			 endX=x+(border*4);
			 y=endY;
			 endY=y+(4*rowHeight);
			 arr[i]=new Block(x,endX, y, endY);
			
			 /* Rect 6 for level 2 */
			 i++;
			 x=(maxWidth/2)/3;	
			 endX=maxWidth-border;
			 y=endY;
			 endY=y+(2*rowHeight);
			 arr[i]=new Block(x,endX, y, endY);
			 
			 /* Rect 7 for level 2 */
			 i++;
			 x=endX-(border*4);
			 endX=x+(border*4);
			 y=endY;
			 endY=y+(4*rowHeight);
			 arr[i]=new Block(x,endX, y, endY);
			
			 /* Rect 8 for level 2 */
			 i++;
			 // Rect 8 starts 4*border right of the left edge. Rect 9 fills that gap on the same
			 // rows and, being last, is the finish.
			 x=((maxWidth/2)/3)+(border*4);	
			 endX=maxWidth-border;
			 y=endY;
			 endY=y+(2*rowHeight);
			 arr[i]=new Block(x,endX, y, endY);

			 /* Rect 9 for level 2 */
			 i++;
			 endX=x;	
			 x=(maxWidth/2)/3;
			 arr[i]=new Block(x,endX, y, endY);
		
			//set started x+y
			 startedX=maxWidth-(4*border);
			 startedY=border+rowHeight;
		}
		if(levelNum==3)
		{
			 int rowHeight=(maxHeight-border*2)/26;
			 
			/* Rect 0 for level 3 */
			 i=0; 					//set the array start
			 x=(maxWidth/2)/3;		//x
			 endX=maxWidth-border;	//endX
			 // Level 3 is built upward from row 24, so each Block's endY is the previous Block's
			 // y.
			 y=border+(2*rowHeight*12);	//y
			 endY=y+(2*rowHeight); 	//endY
			 arr[i]=new Block(x,endX, y, endY);
			
			/* Rect 1 for level 3 */
			 i++;
			 x=endX-(border*4);		//x
			 endX=x+(border*4);		//endX
			 endY=y;				//endY
			 y=endY-(4*rowHeight); 	//y
			 arr[i]=new Block(x,endX, y, endY);
			 
			/* Rect 2 for level 3 */
			 i++;
			 x=(maxWidth/2)/3;		//x
			 endX=maxWidth-border;	//endX
			 endY=y;				//endY
			 y=endY-(2*rowHeight); 	//y
			 arr[i]=new Block(x,endX, y, endY);
			 
			/* Rect 3 for level 3 */
			 i++;
			 endX=x+(border*4);		//endX
			 endY=y;				//endY
			 y=endY-(8*rowHeight); 	//y
			 arr[i]=new Block(x,endX, y, endY);
			 
			/* Rect 4 for level 3 */
			 i++;
			 x=(maxWidth/2)/3;		//x
			 endX=maxWidth/2;	//endX
			 endY=y;				//endY
			 y=endY-(2*rowHeight); 	//y
			 arr[i]=new Block(x,endX, y, endY);
			 
			/* Rect 5 for level 3 */
			 i++;
			 x=endX;				//x
			 endX=x+(rowHeight);		//endX
			 endY=y+(rowHeight/2);	//endY
			 arr[i]=new Block(x,endX, y, endY);
			 
			/* Rect 6 for level 3 */
			 i++;
			 x=endX-(rowHeight/2);	//x
			 endY=y;				//endY
			 y=endY-(2*rowHeight); 	//y
			 arr[i]=new Block(x,endX, y, endY);
			 
			/* Rect 7 for level 3 */
			 i++;
			 x=endX-(2*rowHeight);	//x
			 endY=y;				//endY
			 y=endY-(rowHeight/2); 	//y
			 arr[i]=new Block(x,endX, y, endY);
		 
			/* Rect 8 for level 3 */
			 i++;
			 endX=x+(rowHeight/2); 	//endX
			 endY=y;				//endY
			 y=endY-(rowHeight);		//y
			 arr[i]=new Block(x,endX, y, endY);
			 
			/* Rect 9 for level 3 */
			 i++;
			 endX=x+(2*rowHeight); 	//endX
			 endY=y;				//endY
			 y=endY-(rowHeight/2);		//y
			 arr[i]=new Block(x,endX, y, endY);
			 
			/* Rect 10 for level 3 */
			 i++;
			 x=endX-(rowHeight/2); 	//x
			 endY=y;				//endY
			 y=endY-(rowHeight);		//y
			 arr[i]=new Block(x,endX, y, endY);
			 
			/* Rect 11 for level 3 */
			 i++;
			 endX=endX+(rowHeight); 	//endX
			 x=endX-(2*rowHeight);	//x
			 endY=y;				//endY
			 y=endY-(3*rowHeight);		//y
			 arr[i]=new Block(x,endX, y, endY);
	
			//set startedx+y 
			 startedX=((maxWidth/2)/3)+border;
			 // Start y is border plus 25 rows, the middle of rect 0.
			 startedY=border+(26*rowHeight)-rowHeight;
		 
		}
	}
	
	/**
	 * Returns -1 when the ball centre is in a finish Block, -2 when it is in none, and otherwise
	 * the index of the Block that holds it. Edges count as inside; where Blocks overlap, the
	 * highest index wins.
	 */
	public int isOnRect(float x,float y,int ballWidth)
	{
		int rectNum=-2;
		
		//run over all the rects
		for(int i=0;i<arr.length;i++)
		{
				//check if the ball is inside a certin rect
				if(arr[i].getX()<=x+(ballWidth/2)&&
				arr[i].getEndX()>=x+(ballWidth/2)&&
				arr[i].getY()<=y+(ballWidth/2)&&
				arr[i].getEndY()>=y+(ballWidth/2))
	        	{
	        		
	        			rectNum=i;
	        		
	        	}
	        }
		

        
		//rect 6 is the finish rect of level 3
		if(levelNum==3&& rectNum==6)
		{
			rectNum=-1;
		}
		else if(rectNum==arr.length-1) //if this is the last rect
		{
			 rectNum=-1;
		}

		   return rectNum;
	}
	
}
