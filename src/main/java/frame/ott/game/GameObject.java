/*
 * Integer position and depth z, plus a view reference. Update and paint are empty hooks that
 * subclasses override. With the no-argument constructor, x, y and z all start at 0.
 */
package frame.ott.game;

import frame.ott.dao.IView;
import frame.ott.game.core.Graphics;

/**
 * 场景中的物体，按z值排序绘制
 */
public class GameObject {
	private int x, y, z;
	private IView view;

	public GameObject() {
	}

	public GameObject(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void Update() {
	}

	public void paint(Graphics g) {
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public void setZ(int z) {
		this.z = z;
	}

	public void setView(IView view) {
		this.view = view;
	}
}
