/*
 * Cycles through six effect frames loaded at construction, 1.png to 6.png, showing each for 100 ms
 * counted from creation. For example, 750 ms gives 7 % 6 = 1, which selects the second image. gcd
 * follows Euclid's recursion: gcd(12,18) → gcd(18,12) → gcd(12,6) → gcd(6,0) = 6.
 */
package com.obritor;

import frame.ott.game.GameObject;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;
import frame.ott.game.core.Time;

public class StandEffect extends GameObject
{
	private Image[] images;

	private int selectId;
	private long startTime;
	
	public StandEffect(int x,int y,int z) {
		super(x, y, z);
		images = new Image[6];
		startTime = Time.time;
		for(int i = 0;i<images.length;i++){
			images[i] = Image.createImage("assets/choose/effect/"+(i+1)+".png");
		}
	}

	@Override
	public void Update() {
		selectId = (int) (((Time.time - startTime)/100)%images.length);
	}
	
	public static int gcd(int p, int q) {
		if (q == 0)
			return p;
		return gcd(q, p % q);
	}

	@Override
	public void paint(Graphics g) {
		g.drawImage(images[selectId], getX(), getY(), Graphics.LEFT | Graphics.TOP);
	}

}
