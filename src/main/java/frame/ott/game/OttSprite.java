/*
 * GameObject that draws one image with its top-left corner at its position; Update does nothing.
 * The String constructors load the image by path, and position and z default to 0.
 */
package frame.ott.game;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;

public class OttSprite extends GameObject{
	
	protected Image img;
	
	public OttSprite(String imgPath) {
		this(imgPath,0,0,0);
	}

	public OttSprite(String imgPath, int x,int y) {
		this(imgPath,x,y,0);
	}
	public OttSprite(String imgPath, int x,int y,int z) {
		this(Image.createImage(imgPath),x,y,z);
	}

	public OttSprite(Image img, int x,int y,int z) {
		super(x,y,z);
		this.img = img;
	}

	public void Update() {}

	@Override
	public void paint(Graphics g) {
		g.drawImage(img, getX(), getY(), Graphics.T_L);
	}

}
