package apps.scarymaze;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

/**
 * Runs the game: accelerometer events move the ball view through the current level's rects, and ad
 * callbacks reload a banner that failed to load.
 */
public class Maze extends Activity implements SensorEventListener,View.OnTouchListener,AdListener
{
    private final boolean IS_DEBUG_MODE=false;//set if its debug mode

	private Bitmap scaryPic;		//bitmap for the scary picture
	private String m_DeviceId="";
	private boolean m_isTabletRotation;
	
	private int width,height; 		//for screen w,h
	private int curLevel;			//for current level
	private boolean vib; 			//flag for the vibration of the phone
    private MediaPlayer player; 	//media player for the scream
	private Vibrator v; 			//vibrator of the phone
	private mazeLevel arr[]; 		//all the mazeLevel
	private Ball b; 				//the ball

	private float doubleValX; 		//the num by the Y of speedometer
	private float doubleValY; 		//the num by the x of speedometer
	private float m=0.2105f; 	//the A from the Linear function
	private float c=1.15789f; //the B from the Linear function
	private boolean drawVal; 		//drawVal the xy values and the level
	private boolean ballIsOut; 		//if the ball is out of the path
	private boolean gameDone; 		//if the player finish the game
	private boolean interupt; 		//for pause status for the game
	private boolean isDialogShow;	//if dialog is display on screen
	private long lastUpdate; 		//the speedemeter update
	private long curTime; 			//current time during the speedemeter
    int curVolume;            //steps for volume
    int maxVolume;           //the max volume to set
    AudioManager audio;         //the audio for adjusmints
	private RelativeLayout layout;       		   	//the relative layout
	private RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(  //param to edit the ad
	        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	private AdView ad; 			   //the add of the game

	
	@Override
    public void onCreate(Bundle savedInstanceState) 
	{
	    super.onCreate(savedInstanceState);

		if(!IS_DEBUG_MODE){this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);}
		 
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
	     
		// Create a new RelativeLayout
		layout = new RelativeLayout(this);
		
		//Get a display for the screen w & h
	    Display disp=getWindowManager().getDefaultDisplay();
	    width=disp.getWidth();
	    height=disp.getHeight();
		int rotation = disp.getRotation();
		// On a display already turned 90 or 270 degrees, the accelerometer axes do not match the
		// screen axes. onSensorChanged swaps them back when this is set.
		m_isTabletRotation=(rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270);
		  
		//Vibrator init and start
	    v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
	    vib=false;
		 
	    //init de value of the xy spin
		doubleValX=0.0f; 
		doubleValY=0.0f; 
		drawVal=false;
	    curTime = System.currentTimeMillis();
	    lastUpdate=curTime;
		
		//create all the rects for the maze
		//hard code for start point position!!!
		arr=new mazeLevel[3];
		// Level 1 uses a border of height/20 (40 px on an 800 px screen); levels 2 and 3 use a
		// fixed 20 px.
		arr[0]=new mazeLevel(width,height,1,(height/20));
		arr[1]=new mazeLevel(width,height,2,20);
		arr[2]=new mazeLevel(width,height,3,20);

		//the cur level strting point
		curLevel=1;

		//set the default game status
		gameDone=false;

		//set the ball
		b=new Ball(this,arr[0],width,height);
		// onTouch moves the ball only while drawVal is true.
		b.setOnTouchListener(this);
		//set the default game status
		ballIsOut=false;

		layout.addView(b);
		
	    // Create the adView
	    ad = new AdView(this, AdSize.BANNER, "ca-app-pub-0000000000000000/0000000000");
	    ad.setAdListener(this);
	    
	    // Initiate a generic request to load it with an ad
	    LoadAds();
	    
	    //  set the ad location to be at bottom of screen
	    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
	    ad.setLayoutParams(params);
	    
	    //set the ad to the layout
		layout.addView(ad);
	    
	    //initiate the scream sound and set the media player to be ready
	    InitScreamPlayer();

		//steps for volume
        audio = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
      //max volume for the
        maxVolume = audio.getStreamMaxVolume( AudioManager.STREAM_MUSIC );
      //current volume set to phone
        curVolume = audio.getStreamVolume( AudioManager.STREAM_MUSIC );
        
		//initz the picture
		initzPic(width,height);
		
		//set interupt status as true
		interupt=true;
	    
		//the content view is now the layout (addes)
	    setContentView(layout);
	    
	    //set the new dialog box and flag that notfiy whether is dialog showed or not
	    isDialogShow=false;
		openDialog();
    }


	private void LoadAds()
	{

		AdRequest request = new AdRequest();
	    ad.loadAd(request);
	}

	private void InitScreamPlayer()
{
	    if(player==null)
	    {
	    	// Any exception from prepare is swallowed, leaving the player as create returned it.
	    	player = MediaPlayer.create(this,R.raw.scary );
	    	try
	        {
	    		player.prepare();
	        }
	        catch(Exception e){}
	     }
	}

	/**
	 * Ignored while interupt is true, so dialogs, pause and lifecycle stops freeze the ball.
	 */
	public void onSensorChanged(SensorEvent sensorEvent) {
		float valX = 0;
		float valY = 0;
		float a;
		//check if game is already finish there also,while open the dialog (pause) we disable it
		if(!interupt)
		{
			if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
			{
				//get the xy values
			    valX =sensorEvent.values[0];
				valY = sensorEvent.values[1];

				// Turns device axes into screen axes for a 90 or 270 degree display: new x is old
				// y, new y is old -x.
				if(m_isTabletRotation) {
					a=-valX;
					valX=valY;
					valY=a;
				}
				
				//calculate the inertia for the xy values
				valX*=1.5f;
				valY*=1.5f;
				curTime = System.currentTimeMillis();	//set the cur time
				
			    // The speed multiplier is recomputed at most every 150 ms; between updates the
			    // last multiplier is reused with fresh tilt values.
			    if ((curTime - lastUpdate) > 150)		//cheak if we need to init the inertia
			    {
			    	lastUpdate=curTime;
			    	// multiplier = |tilt|*m + c. Flat gives 1.158; a scaled tilt of 4 gives
			    	// 0.842+1.158 = 2.0, so the ball moves 8 px.
			    	doubleValX=(Math.abs(valX)*m)+c;	//create the inertia/
			    	doubleValY=(Math.abs(valY)*m)+c;
			    }
			    
			    //set the ball x,y position
				b.setBallX( b.getX() - (doubleValX*valX));
				b.setBallY(b.getY() + (doubleValY*valY));

				//true or false if the ball is on vibration edges
				b.updateVib();
				//check if we finish a level
				if(arr[curLevel-1].isOnRect(b.getX(),b.getY(), b.getDiameter())==-1)
				{	
					// Levels 1 and 2 advance without moving the ball. Unless it lies in a rect of
					// the new level, the edge check below sends it to that level's start.
					if(curLevel<3)
					{
						curLevel++;
						
						if(curLevel==2)	//remove the ad
						{
							layout.removeView(ad);
						}
						else if(curLevel==3) //move the ad
						{

							// A new LayoutParams is needed because the shared one already carries
							// ALIGN_PARENT_BOTTOM.
							params = new RelativeLayout.LayoutParams(
									RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						    params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
							layout.removeView(ad);
						    layout.addView(ad,params);
						    //if sound not init yet
						    if(player==null)
						    	InitScreamPlayer();
						}
					}
					else if(!gameDone) //scream
					{
						//if sound not init yet
						if(player==null)
							InitScreamPlayer();
					    // gameDone blocks a second start while the ball stays in the finish, and
					    // makes onDraw cover the screen with the scary picture.
					    player.setLooping(false); // Set looping
					    player.start();	//start the scream
						gameDone=true;	//end of game
					 }
				}
				
				//check if ball is going to be out
				if(b.ballIsOnEdge())
				{
					// vib limits vibration to one per exit from the path; updateVib clears it once
					// the ball is on a rect again.
					if(!vib) //make the vibration
					{
						makeAvib();
						vib=true;
					}
				}
				b.postInvalidate();
			}
		}
	
		
    }
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	 protected void onResume() {
		 super.onResume();
		 // Stays paused if a dialog is still open.
		 interupt=isDialogShow;
		 sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
		SensorManager.SENSOR_DELAY_UI);
		// Level and gameDone reset here, but the ball keeps its position until it leaves the path
		// or Restart is chosen.
		gameDone=false;
		curLevel=1;
	  try
	  {
		  layout.removeView(ad);
		  // addView without params reuses the ad's last layout params, so a top placement set for
		  // level 3 survives this re-add.
		  layout.addView(ad);
	  }
	  catch(Exception e){}
	 }
		
	 protected void onPause() {
	 //In onPause() we unregister the sensor. (to stop the accelerometer, can be commented out if it makes the game not work in background)
	 sensorManager.unregisterListener(this);
	 // Keeps any sensor event already queued from moving the ball.
	 interupt=true;
	 super.onPause();
	 }

	 protected void onDestroy() {
		 sensorManager.unregisterListener(this);
		 interupt=true;
		 if(ad==null)
			{}
		 else
			 ad.destroy();
		 if(player!=null)
			 player.release();
		 super.onDestroy();
	 }
	
	 protected void onStop() {
		 sensorManager.unregisterListener(this);
		 super.onStop();
	 }
	//menu init
	 @Override
	 public boolean onCreateOptionsMenu(Menu menu) {
		 
		 // The listener is registered again in onOptionsMenuClosed.
		 sensorManager.unregisterListener(this);
		 getMenuInflater().inflate(R.menu.menu, menu);
		 return true;
	 }
		//menu option
	public boolean onOptionsItemSelected(MenuItem item) {
		  AlertDialog alert;
		   AlertDialog.Builder alt_bld;
		switch (item.getItemId()) {
		case R.id.restart:
				curLevel=1;
                // Fresh bottom-aligned params undo the top placement made for level 3.
                params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                layout.removeView(ad);
                layout.addView(ad,params);
			
				// Must follow curLevel=1, since restart reads the start point of arr[curLevel-1].
				b.restart();
			//start the game (set interupt as false)
			interupt=false;
			//there is no status of scream of game, set as false
			gameDone=false;
			Toast.makeText(this, "Game Restarted",Toast.LENGTH_SHORT).show();
			b.postInvalidate();
		break;
		
		case R.id.pause:
			   interupt=true;
			   //set the flag for dialog on screen
			   isDialogShow=true;
		       alt_bld = new AlertDialog.Builder(this);
		       alt_bld.setMessage("game paused").setCancelable(false)
		       .setPositiveButton("resume", new DialogInterface.OnClickListener() {
		       public void onClick(DialogInterface dialog, int id) {
		       //resume the game
				   interupt=false;
				   //set the flag for dialog on screen
				   isDialogShow=false;

		       }
		       });
		       alert = alt_bld.create(); //create alert
		       alert.show();	//show dialog
			break;
		case R.id.share:
			shareApp();
		break;
		case R.id.exit:
			finish();
		break;
		case R.id.volup:
			maxVolume();
		break;
		case R.id.ins:
			openDialog();
		break;
		}
		return true;
	}

	private void shareApp()
	{
		Intent i=new Intent(android.content.Intent.ACTION_SEND);
		i.setType("text/plain");
		i.putExtra(android.content.Intent.EXTRA_SUBJECT, "App sharing");
		i.putExtra(android.content.Intent.EXTRA_TEXT, "ScaryMaze for Android! https://play.google.com/store/apps/details?id=apps.scarymaze");
		startActivity(Intent.createChooser(i, "Share via"));
	}
	//set max volume
	 public void maxVolume()
     {
        maxVolume = audio.getStreamMaxVolume( AudioManager.STREAM_MUSIC );
        //current volume set to phone
        curVolume = audio.getStreamVolume( AudioManager.STREAM_MUSIC );
        if(curVolume<maxVolume)
        {
          // Raises one step per call until the stream reports its maximum, or a raise is refused
          // (safe-volume limit, fixed volume); the flag suppresses the feedback sound and vibration.
          int lastVolume=-1;
          while(curVolume<maxVolume && curVolume!=lastVolume)
          {
              lastVolume=curVolume;
              audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
              curVolume = audio.getStreamVolume( AudioManager.STREAM_MUSIC );
          }
        }
        Toast.makeText(Maze.this, "Volume set to maximum",Toast.LENGTH_SHORT).show();
    }
	/*
	 * if we canceled the menu dialog
	 */
	public void onOptionsMenuClosed(Menu menu) {
		// Re-registers the listener removed in onCreateOptionsMenu.
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_UI);
		super.onOptionsMenuClosed(menu);
	}
	
	//create the resize picture
	public void initzPic(int width,int height)
	{
		scaryPic = BitmapFactory.decodeResource(getResources(), R.drawable.scary);
		 // Each axis is scaled separately so the picture fills the screen exactly. A 240x400 image
		 // on a 480x800 screen scales by 2 and 2; the aspect ratio is not kept.
		 float precentWidth = (float)width/scaryPic.getWidth();
		 float precentHeight = (float)height/scaryPic.getHeight();
		 Matrix matrix = new Matrix();
		 matrix.postScale(precentWidth, precentHeight); //resize
		 scaryPic = Bitmap.createBitmap(scaryPic, 0,0, scaryPic.getWidth(), 
				 scaryPic.getHeight(), matrix, true);
	}
	
	//make a vibration 
	public void makeAvib()
	{	
		try{
			// 30 ms buzz; any exception is ignored so a failed vibration does not stop the game.
			v.vibrate(30);
		}
		catch(Exception e){}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	  boolean handled = false;
	  switch (keyCode) {
	    case KeyEvent.KEYCODE_BACK:
	      break;
	    // Volume keys change the music stream, the one the scream plays on, and refresh curVolume
	    // for the debug text.
	    case KeyEvent.KEYCODE_VOLUME_UP:
		      audio.adjustStreamVolume(
		    	         AudioManager.STREAM_MUSIC,
		    	         AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
		      curVolume = audio.getStreamVolume( AudioManager.STREAM_MUSIC );
		      handled = true;
	      break;
	    case KeyEvent.KEYCODE_VOLUME_DOWN:
		      audio.adjustStreamVolume(
		    	         AudioManager.STREAM_MUSIC,
		    	         AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
		      curVolume = audio.getStreamVolume( AudioManager.STREAM_MUSIC );
		      handled = true;
	    	break;
	    default:
	      break;
	  }
	  // Keys other than the volume keys return false, without calling super.
	  return handled;
	}

	public boolean onTouch(View view, MotionEvent event) {
		// Consumes every touch; the ball jumps to the touch point only when drawVal is true.
		if(drawVal&&event.getAction()==MotionEvent.ACTION_DOWN)
		{
			b.setBallX(event.getX());
			b.setBallY(event.getY());
			b.postInvalidate();
		}
		return true;
	}
	
	 //class for the ball view
	 private class Ball extends View {
		  private int x;
		  private int y;
		  private int diameter;
		  private float xf,yf;
		  private int maxW;
		  private Paint p;			//paint object for changing colors
		  private Bitmap pic;		//picture resize

		  public Ball(Context context,mazeLevel l,int sizeWidth,int sizeHeight) {			//constructor
		    super(context);
		    x=(int)l.getStartedX();
		    y=(int)l.getStartedY();
		    maxW=sizeWidth;
		    // p is still null here, so this creates the red paint.
		    p=getPaint();
		    initPic(1);
		    // The scaled bitmap width; isOnRect adds half of it to reach the centre.
		    diameter=pic.getWidth();
		    xf=x;
		    yf=y;
		  }
		  public float getX()				//return x value
		  {
			  return xf;
		  }
		  public float getY()				//return y value
		  {
			  return yf;
		  }
		 public int getDiameter()
		  {
			  return diameter;
		  }
		 
		 public Paint getPaint()
		 {
			 if(p==null)
			 {
				 p= new Paint();
				 p.setColor(Color.RED);
			 }
			 return p;
		 }
		  @Override
		  public void onDraw(Canvas canvas)
		  {
			  //draw the paths by rects
			  Block[] levelArr=arr[curLevel-1].getArr();	//get all the rects for the level
			  int N=levelArr.length;			//number of rects
			  // All rects but the last are drawn red; the last one in white.
			  for(int j=0;j<N-1;j++)
			  canvas.drawRect(levelArr[j].getRect(), getPaint());		//draw all rect objects, but last rect

			  //last rect draw
			  p.setColor(Color.WHITE);			//set paint to white
			  canvas.drawRect(levelArr[N-1].getRect(), getPaint());		//draw last rect (check if finished the game)
			  // The paint is shared with later draws, so red is restored after the white rect.
			  p.setColor(Color.RED);

			  if(drawVal==true)
			  {
			     
				  int color = p.getColor();		//print game values for debug mode
			     //draw the info for the programer
				 p.setColor(Color.BLUE);
				 
				 canvas.drawText("ball is in x="+x+" y="+y,20, 20, getPaint());
				 canvas.drawText("number of rects="+N+" curLevel="+curLevel,20, 40, getPaint());
				 if(ballIsOut)
					 canvas.drawText("ball is out" ,20, 60, getPaint());
				 else
					 canvas.drawText("ball is in" ,20, 60, getPaint());
				 
				 //draw the volume values
				 canvas.drawText("curVolume="+curVolume+" maxVolume="+maxVolume ,20, 80, getPaint());
			     p.setColor(color);
		     }
			  //draw the ball picture
			  canvas.drawBitmap(pic, x, y, getPaint());
			  // Drawn last so the scary picture covers the maze and the ball.
			  if(gameDone)		//draw the scary picture
			  canvas.drawBitmap(scaryPic, 0, 0, getPaint());
		  }
		  
		  public void restart()
		  {
			  //restart the ball
			  b.setBallX(arr[curLevel-1].getStartedX());		//get hard coded start point ball x
			  b.setBallY(arr[curLevel-1].getStartedY());
		  }
		  
		  public void setBallX(float x1)
		  {
			  xf=x1;
			  // Rounded copy used only by onDraw.
			  x=Math.round(xf);
		  }
		  public void setBallY(float y1)
		  {
			  yf=y1;
			  y=Math.round(yf);
		  }
			
			public void updateVib(){
			        // -2 means outside every rect. Anything else, path or finish, clears vib so
			        // the next exit vibrates again.
			        if(arr[curLevel-1].isOnRect(xf,yf, b.getDiameter())!=-2)
			        	{
			        	//the ball is no in a vibrate rect place
			        	vib=false;
			        	}
			}
		  /**
		   * Returns true only when the ball is outside every rect and was sent back to the start.
		   * While the scream is still playing, the ball is left where it is.
		   */
		  public boolean ballIsOnEdge()
		  {
			  boolean retVal=false;
			  
			  if(arr[curLevel-1].isOnRect(xf,yf, b.getDiameter())!=-2)
			  {
				ballIsOut=false;  
			  }
			  else
			  {
				 //the game is not done, so we can set the ball to ballIsOut
				 if(!gameDone ||player.isPlaying()==false)
				 {
					 	// player is reached only when gameDone is true, after it has been started.
					 	// Once the scream ends, leaving the path clears gameDone, which removes
					 	// the scary picture.
					 	if(gameDone && !player.isPlaying())
					 		gameDone=false;
					 	 
						ballIsOut=true;
						b.restart();
						retVal = true;
				 }
			  }
			  return retVal;
		  }
		  
			public void initPic(int size)
			{
			   // Size 1, 2 and 3 map to divisors 25, 10 and 5; other values are used as the
			   // divisor directly. A 480 px wide screen with size 1 gives a 19 px ball.
			   if(size==1)
				size=25;
			   else if(size==2)
				size=10;
			   else if(size==3)
				size=5;
			   pic = BitmapFactory.decodeResource(getResources(),
			    R.drawable.ballpic);
			   
			   //create picture size
			    int width = pic.getWidth();
			    int height = pic.getHeight();
			   // calculate the scale
			    float scaleWidth = ((float) (maxW/size)) / width;
			    // Height uses the width ratio too, so both axes scale alike and the aspect ratio
			    // is kept.
			    float scaleHeight = ((float) (maxW/size)) / width;

			   // createa matrix for the manipulation
			   Matrix matrix = new Matrix();
			   // resize the bit map
			   matrix.postScale(scaleWidth, scaleHeight);
			   pic = Bitmap.createBitmap(pic, 0, 0, width, height, matrix, true);
			}
	}    

	private SensorManager sensorManager = null;	//sensor manager

	//functions that print start and end marks
	public void printStart()
	{
		System.err.println("start");
	}
	public void printEnd()
	{
		System.err.println("end");
	}
	
	@Override
	public void onDismissScreen(Ad ad) {
		
	}
	
	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {

	// Retries at once on failure unless the game is paused.
	if(interupt)
	{
		//wait...game paused
	}
	else
		LoadAds();
}
	
	@Override
	public void onLeaveApplication(Ad ad) {
		
	}
	@Override
	public void onPresentScreen(Ad ad) {
		
	}
	@Override
	public void onReceiveAd(Ad ad) {
		
	}
 
	// open the instructions dialog
public void openDialog() {
        // Pauses the game until the Start button is pressed. The dialog is not cancelable, so back
        // cannot close it.
        interupt=true;
		Dialog dialog = new Dialog(this);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.main);
		dialog.setTitle("Instructions");
		dialog.getWindow().setLayout(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		Button start = (Button) dialog.findViewById(R.id.button1);
		View.OnClickListener listener=new View.OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
				isDialogShow=false;
				interupt=false;
			}
		};
		start.setOnClickListener(listener);
		isDialogShow=true;
		dialog.show();
	}  
}
