/*
 * Holds one axis-aligned rectangle as its four edge coordinates, plus an Android Rect built once
 * from the same values for drawing.
 */
package apps.scarymaze;

import android.graphics.Rect;

public class Block {
	private Rect rect;					//Rect for drawing
	private int x;
	private int y;
	private int endX;
	private int endY;
	
	/**
	 * The arguments come as x, endX, y, endY, but Rect takes left, top, right, bottom, so they are
	 * reordered below.
	 */
	public Block(int x,int endX, int y, int endY)
	{
		this.x=x;
		this.y=y;
		this.endX=endX;
		this.endY=endY;
		this.rect=new Rect(x,y,endX,endY);
	}
	public int getX()
	{
		return x;
	}
	public int getEndX()
	{
		return endX;
	}
	public int getY()
	{
		return y;
	}
	public int getEndY()
	{
		return endY;
	}
	public Rect getRect()
	{
		return rect;
	}

}
