/*
 * Loading screen that wraps a target scene. End starts a thread that runs the target's LoadServer
 * with this screen's progress bar. Update switches to the target once the bar reports done, while
 * paint shows the bar and a random tip.
 */
package com.view;

import com.data.GameInfo;
import com.util.Pointer;

import frame.iptv.utils.ProgressBar;
import frame.ott.dao.IOttScene;
import frame.ott.game.OttSprite;
import frame.ott.game.core.Color;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;
import frame.ott.game.utils.MathUtils;

/**
 * 加载界面
 *
 */
public class LoadView extends IOttScene implements Runnable {

	private Image logo;
	private IOttScene scene;
	private ProgressBar progressBar;
	String tip = null;

	public LoadView(IOttScene scene) {
		this.scene = scene;
	}

	@Override
	public void LoadLocal() {
		add(new OttSprite("assets/load/bg.png"));
		logo = Image.createImage("assets/logo.png");
		add(new OttSprite("assets/load/bar/1.png", 393, 547));
		progressBar = new ProgressBar(Image.createImage("assets/load/bar/2.png"));
		tip = GameInfo.tips[MathUtils.random(GameInfo.tips.length - 1)];
		Pointer.Instance().enabled = false;
		super.LoadLocal();
	}

	@Override
	public void End() {
		new Thread(this).start();
	}

	@Override
	public void run() {
		scene.LoadServer(progressBar);
	}

	@Override
	public void Update() {
		// Checked each frame, so the target's LoadServer must drive the bar to its done state or
		// this screen never leaves.
		if (progressBar.IsDone()) {
			LoadScene(scene);
		}
	}

	@Override
	public void paint(Graphics g) {
		g.drawImage(logo, 341, 15, Graphics.LEFT | Graphics.TOP);
		progressBar.paint(g, 393, 547);
		g.setFont(28);
		g.setColor(Color.white);
		g.drawString(tip, 640, 585, Graphics.TOP | Graphics.HCENTER);
	}

}
