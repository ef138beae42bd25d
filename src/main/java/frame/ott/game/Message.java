/*
 * Holds text for an info bar drawn by subclasses. Start sets the instance as the message of the
 * activity's current surface view.
 */
package frame.ott.game;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.OttSystem;

/**
 * 
 * 信息栏
 * 
 */
public abstract class Message {
	protected String mes;
	private static Message message;

	protected static Message getMessage() {
		return message;
	}

	protected Message(String mes) {
		this.mes = mes;
	}

	protected final void Start() {
		OttSystem.screenActivity.getView().message = this;
	}

	protected abstract void Update();

	protected abstract void paint(Graphics g);

}
