/*
 * Draws the in-game HUD: the bar image, elapsed time as separate minute and second strings, a
 * minimap dot for each managed GameObject that has an NPC component, a minimap circle for each
 * hero, and then the equipment of the hero field. start must run before paint, because it loads
 * the bar image and the manager that paint reads.
 */
package com.obritor;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.data.GameInfo;
import com.zenbevio.GameManager;
import com.zenbevio.GameObject;
import com.zenbevio.Hero;
import com.zenbevio.NPC;
import com.zenbevio.ObjectCollision;
import com.view.GameView;

import frame.ott.game.core.Color;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;
import frame.ott.game.core.geom.RectBox;

public class GameUI 
{
	private Image bar;
	
	private GameView gameView;
	private GameManager manager;
	
	public Hero hero;
	
	public GameUI(GameView gameView) {
		this.gameView = gameView;
	}

	public void start()
	{
		bar = Image.createImage("assets/game/ui/bar.png");
		
		manager = GameManager.Instance();
	}
	
	public void update()
	{

	}
	
	public void paint(Graphics g)
	{
		g.drawImage(bar, 0, 0, Graphics.LEFT | Graphics.TOP);
		Paint paint = g.getPaint();
		g.setFont(32);

		g.setColor(255,255,255);
		paint.setStyle(Paint.Style.FILL);
		g.drawString(getMinute(), 620, 20, Graphics.RIGHT | Graphics.TOP);
		g.drawString(getSecond(), 653, 20, Graphics.LEFT | Graphics.TOP);
		//画小地图
		int mapwidth;
		for(int i = 0;i<manager.list.size();i++)
		{
			GameObject go = manager.list.get(i);
			NPC npc = go.getComponent(NPC.class);
			if(npc == null)
				continue;
			
			ObjectCollision collision = go.collision;
			RectBox box = collision.getCollide();
			// Tags other than player and enemy leave the colour last set on g, which for the first
			// object is the white set above.
			switch (go.Tag()) {
			case player:
				g.setColor(Color.blue);
				break;
			case enemy:
				g.setColor(Color.red);
				break;
			}
			
			Canvas canvas = g.getCanvas();

			// World width is 6000 when gameType is 0 and 9300 otherwise.
			mapwidth = GameInfo.gameType == 0? 6000:9300;
			// Scales the box centre across the world width into a 430-pixel strip starting at x
			// 28. On y, it takes the centre minus 213, divides by 546, scales to 15 pixels and
			// starts at 29.
			float x = (box.x+box.width/2)/mapwidth*430+28;
			float y = ((box.y+box.height/2)-213)/546*15+29;
			canvas.drawPoint(x, y,g.getPaint());
		}
		
		for(int i = 0;i<manager.heros.length;i++)
		{
			Hero hero = manager.heros[i];
			if(hero == null)
				continue;
			ObjectCollision collision = hero.gameObject.collision;
			RectBox box = collision.getCollide();
			Paint paint0 = new Paint();
			// Other tags leave paint0 at its default colour.
			switch (hero.Tag()) {
			case player:
				paint0.setColor(Color.blue.getARGB());
				break;
			case enemy:
				paint0.setColor(Color.red.getARGB());
				break;
			}
			Canvas canvas = g.getCanvas();

			mapwidth = GameInfo.gameType == 0? 6000:9300;
			float x = (box.x+box.width/2)/mapwidth*430+28;
			float y = ((box.y+box.height/2)-213)/546*15+29;
			paint.setStyle(Paint.Style.FILL);
			canvas.drawCircle(x, y, 3, paint0);
		}
		//画装备
		if(hero != null)
			hero.drawHeroEquipment(g);
	}
	
	/**
	 * gameView.time is read as milliseconds and padded to two digits. Minutes do not wrap at 60:
	 * 3725000 ms gives "62" here and "05" from getSecond.
	 */
	String getMinute(){
		long m = (gameView.time/1000) / 60;
		return m < 10 ? (new StringBuffer().append(0).append(m)).toString() : String.valueOf(m);
	}
	
	String getSecond(){
		long m = (gameView.time/1000) % 60;
		return m < 10 ? (new StringBuffer().append(0).append(m)).toString() : String.valueOf(m);
	}
}
