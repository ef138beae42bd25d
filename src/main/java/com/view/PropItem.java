/*
 * Holds one shop tile: its image, the Prop it sells, a lock flag that starts true, a type code
 * that PropView uses to pick the drawing (0 hero, 1 skin, 2 consumable), and a callback that
 * payment completion runs.
 */
package com.view;

import com.bean.Prop;
import com.util.Callback;

import frame.ott.game.core.Image;

class PropItem {
	private Image image;
	private boolean lock = true;
	private int type;
	private Prop prop;
	private Callback callback;

	public PropItem(Image image, Prop prop) {
		this.image = image;
		this.prop = prop;
	}

	public Image getImage() {
		return image;
	}

	public Prop getProp() {
		return prop;
	}

	public Callback getCallback() {
		return callback;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public boolean isLock() {
		return lock;
	}

	public void setLock(boolean lock) {
		this.lock = lock;
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}
}
