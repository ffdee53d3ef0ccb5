/*
 * An ImageButton that paints a caption with a reused Paint, in a settable color (white by
 * default), before the button's normal image drawing. The text starts empty.
 */
package com.dallatia.rxcam.customwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class ViewImageButton extends ImageButton {
	Paint p = new Paint();
	private int color = Color.WHITE;
	
	private String text = "";
	public ViewImageButton(Context context) {
		super(context);

	}

	public ViewImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override  
    protected void onDraw(Canvas canvas) {
		
		p.setTextAlign(Paint.Align.CENTER);
            
        p.setColor(color);
        p.setTextSize(24);
        p.setStyle(Paint.Style.FILL);
        
        // The caption is centered 5px left of and 3px below the midpoint. For example, at 100x60
        // the baseline center is at (45, 33). super.onDraw then paints the image over it.
        canvas.drawText(text,this.getWidth()/2-5,this.getHeight()/2+3,p); 
        super.onDraw(canvas);  
    }  
	public void setColor(int color)
    {
    	this.color = color;
    }
	public void setText(String text)
	{
		this.text = text;
	}
}
