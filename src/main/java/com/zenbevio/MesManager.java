/*
 * Holds banner messages in a delay queue and moves each one into a display list once its delay
 * runs out. paint animates only the head of that list: it slides in to x 640, holds, slides out,
 * then is removed. Timings drop only as update and paint are called.
 */
package com.zenbevio;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;
import frame.ott.game.core.Time;
import frame.ott.game.utils.MathUtils;

import java.util.ArrayList;
import java.util.List;

public class MesManager {
	List<Mes> queue = new ArrayList<Mes>();

	List<Mes> show = new ArrayList<Mes>();
	private Image[] images;

	public MesManager() {
		images = new Image[9];
		for (int i = 0; i < images.length; i++) {
			images[i] = Image.createImage("assets/game/mes/" + (i + 1) + ".png");
		}
	}

	public void update() {
		Mes mes;
		for (int i = 0; i < queue.size(); i++) {
			mes = queue.get(i);
			mes.delay -= Time.deltaTime;
			if (mes.delay <= 0) {
				show.add(mes);
				queue.remove(i);
				// Steps back after the removal so the element shifted into slot i is not skipped.
				i--;
			}
		}
	}

	public void addMes(Mes mes) {
		queue.add(mes);
	}

	public class Mes {
		public String mes;
		public int type;
		public long delay = 100;
		public long waitTime = 200;
		public long startTime = 150;
		public long endTime = 150;
	}

	public void paint(Graphics g) {
		if (show.size() > 0) {
			Mes mes = show.get(0);
			int w;
			int imgW = images[mes.type].getWidth();
			if (mes.startTime > 0) {
				mes.startTime -= Time.deltaTime;
				// The 150 here matches the default startTime; for example, with startTime at 100
				// the fraction is 1/3 of the way from -imgW/2 to 640.
				w = (int) MathUtils.lerp(-imgW / 2, 640, (150 - mes.startTime) / 150f);
				g.drawImage(images[mes.type], w, 110, Graphics.TOP | Graphics.HCENTER);
			} else if (mes.waitTime > 0) {
				mes.waitTime -= Time.deltaTime;
				w = 640;
				g.drawImage(images[mes.type], w, 110, Graphics.TOP | Graphics.HCENTER);
			} else if (mes.endTime > 0) {
				mes.endTime -= Time.deltaTime;
				w = (int) MathUtils.lerp(640, imgW / 2 + 1280, (150 - mes.endTime) / 150f);
				g.drawImage(images[mes.type], w, 110, Graphics.TOP | Graphics.HCENTER);
			} else {
				show.remove(0);
			}
		}

	}
}
