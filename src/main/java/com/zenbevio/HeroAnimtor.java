/*
 * Loads and plays a hero's sprite animations. The constructor builds one Animation with a clip per
 * action from numbered PNG frames, and Update and paint forward each tick and draw to it at the
 * component's position.
 */
package com.zenbevio;

import com.util.Animation;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;

public class HeroAnimtor extends IComponent {
	private final String[] heroPath = new String[] { "houyi", "sunshangxiang",
			"liubei", "luban" };

	private int skinId;
	private int heroId;
	public Animation animation;

	private static final String[] actionName = { "ide", "atk", "move", "skill",
			"die" };

	// 动作名-id-帧数
	private static final int[][][] ids = { {
			{ 0, 0, 5 }, { 1, 1, 8 }, { 2, 2, 7 }, { 3, 1, 8 }, { 4, 4, 5 }, 
	}, {
			{ 0, 0, 5 }, { 1, 1, 8 }, { 2, 2, 7 }, { 3, 1, 8 }, { 4, 4, 5 }, 
	}, {
			{ 0, 0, 5 }, { 1, 1, 8 }, { 2, 2, 7 }, { 3, 1, 8 }, { 4, 4, 5 }, 
	}, {
			{ 0, 0, 5 }, { 1, 1, 8 }, { 2, 2, 7 }, { 3, 1, 8 }, { 4, 4, 5 }, 
	} };

	public HeroAnimtor(int heroId, int skinId) {
		this.heroId = heroId;
		this.skinId = skinId;
		initAnimtion();
	}

	@Override
	public void Start() {

	}

	public Image[] getImages(String actionName, int size) {
		Image[] images = new Image[size];
		for (int i = 0; i < images.length; i++) {
			// Skin folders are 1-based, and frames are numbered 1..size; skinId 0 with "atk" and
			// size 8 loads atk/1.png to atk/8.png under folder 1.
			images[i] = Image.createImage("assets/animation/hero/"
					+ heroPath[heroId] + "/" + (skinId + 1) + "/" + actionName
					+ "/" + (i + 1) + ".png");
		}
		return images;

	}

	private void initAnimtion() {
		animation = new Animation();
		int[][] arr = ids[heroId];

		for (int i = 0; i < arr.length; i++) {
			int[] table = arr[i];
			// Every clip gets 100L per frame here; HeroAI0.updateAtkSpeed later retimes "atk".
			animation.put(actionName[table[0]], 100L,
					getImages(actionName[table[1]], table[2]));
		}
		// Playback starts on "ide".
		animation.Paly(actionName[0]);
	}

	@Override
	public void Update() {
		if (animation != null) {
			animation.Update();
		}
	}

	@Override
	public void paint(Graphics g) {
		if (animation != null) {
			animation.paint(g, position.x(), position.y());
		}
	}

}
