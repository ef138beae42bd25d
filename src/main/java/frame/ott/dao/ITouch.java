/*
 * Contract for touch elements: handle a motion event, update, draw.
 */
package frame.ott.dao;

import android.view.MotionEvent;

import frame.ott.game.core.Graphics;

public interface ITouch {

	public int onTouchEvent(MotionEvent event);
	public void Update();
	public void paint(Graphics g);
	
}
