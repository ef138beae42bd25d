/*
 * Draws a progress bar by showing the left part of one image, with the width set by a 0–100 value.
 * UpdateProgees stores that value and works out the drawn width. paint then draws it and sets done
 * once 100 has been painted. The four-argument paint uses its own value and ignores the stored
 * one.
 */
package frame.iptv.utils;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;

/**
 * 进度条
 */
public class ProgressBar {

	private Image progreesBar;
	private int progrees;
	private int imgW;
	private int imgH;
	private boolean done = false;
	private int len;//每次显示长度

	/**
	 * 创建进度条对象
	 * 
	 * @param progreesBar
	 */
	public ProgressBar(Image progreesBar) {
		super();
		this.progreesBar = progreesBar;
		imgW = progreesBar.getWidth();
		imgH = progreesBar.getHeight();

	}

	public ProgressBar(String progreesBar) {
		this(Image.createImage(progreesBar));
	}

	/**
	 * 获得进度条是否完成
	 * 
	 * @return
	 */
	public boolean IsDone() {
		return progrees == 100 && done;
	}

	/**
	 * 当进度条改变
	 * 
	 * @param i
	 */
	public void UpdateProgees(int i) {
		// Negative input is made positive, not zeroed: -40 becomes 40, and 130 becomes 100.
		progrees = Math.min(100, Math.abs(i));
		if (progreesBar!= null) {
			// Integer division truncates: 50 percent of a 201-pixel image gives len 100.
			len = progrees * imgW / 100;
		}
	}
	
	public int getProgrees(){
		return progrees;
	}

	/**
	 * 绘制进度条<br>
	 * 在把进度条的绘制交给GAME中进行。
	 * 
	 * @param g
	 * @param x
	 * @param y
	 */
	public void paint(Graphics g, int x, int y) {
		// done turns true only when a paint happens at 100, so IsDone needs both the update and a
		// draw.
		if (progrees == 100)
			done = true;
		g.drawRegion(progreesBar, 0, 0, len, imgH,
				Graphics.TRANS_NONE, x, y,
				Graphics.T_L);

	}

	public void paint(Graphics g, int x, int y, int pgs) {
		if (progreesBar != null) {
			// Negative values clamp to 0 here, unlike UpdateProgees.
			pgs = Math.min(100, Math.max(0, pgs));
			int nowlen = pgs * imgW / 100;
			if (pgs == 100)
				done = true;
			g.drawRegion(progreesBar, 0, 0, nowlen, imgH,
					Graphics.TRANS_NONE, x, y,
					Graphics.T_L);
		}

	}
}
