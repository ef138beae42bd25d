/*
 * Contract for anything updated each frame and drawn with Graphics.
 */
package frame.ott.dao;

import frame.ott.game.core.Graphics;

public interface Render {

	public void Update();
	
	public void paint(Graphics g);
	
}
