/*
 * Base class for scenes and popups: it holds empty lifecycle hooks for subclasses, flags for
 * update, active and click, and a list of GameObjects sorted by z. add and remove only queue
 * objects, and gameObjectUpdate applies the queues after every object has updated, so the list
 * never changes while it is being walked. Scene loading and popup adding are passed to the surface
 * view reached through OttSystem.screenActivity.
 */
package frame.ott.dao;

import frame.iptv.utils.ProgressBar;
import frame.ott.game.GameObject;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.OttSystem;

import java.util.Vector;

/**
 * 场景和悬浮框的基类
 */
public abstract class IView {

	private boolean IsUpdate = true;
	private boolean Active = true;
	protected boolean CanClick = false;
	/**
	 * Kept sorted by ascending z and painted in this order, so a higher z draws on top.
	 */
	private Vector<GameObject> goV = new Vector<GameObject>();
	private Vector<GameObject> addV = new Vector<GameObject>();
	private Vector<GameObject> removeV = new Vector<GameObject>();

	/**
	 * 第一步<br>
	 * 在创建的时候执行
	 */
	public void Awake() {

	}

	/**
	 * 第二步<br>
	 * 在Awake之后
	 */
	public void Start() {

	}

	/**
	 * 第三步
	 */
	public void LoadServer(ProgressBar pb) {

	}

	/**
	 * 第四步
	 */
	public void LoadLocal() {

	}

	/**
	 * 第五步
	 */
	public void End() {

	}

	/**
	 * 运行状态
	 */
	public void Update() {

	}

	/**
	 * 最后一步
	 */
	public void Exit() {

	}

	/**
	 * 当调用前一个场景之后会调用该方法<br>
	 * 从悬浮框中调用 {@link IPopping #exit}<br>
	 * 退出悬浮窗的时候在回到主场景中时的回调方法
	 */
	public void reBack() {

	}

	/**
	 * 是否刷新
	 * 
	 * @return
	 */
	public final boolean isUpdate() {
		return IsUpdate;
	}

	/**
	 * 是否刷新
	 * 
	 * @param isUpdate
	 */
	public final void setIsUpdate(boolean isUpdate) {
		IsUpdate = isUpdate;
	}

	/**
	 * 是否激活状态
	 * 
	 * @return
	 */
	public final boolean isActive() {
		return Active;
	}

	/**
	 * 是否激活状态
	 * 
	 * @param active
	 */
	public final void setActive(boolean active) {
		Active = active;
	}

	/**
	 * 可否点击
	 * 
	 * @return
	 */
	public final boolean isCanClick() {
		return CanClick;
	}

	/**
	 * 可否点击
	 * 
	 * @param canClick
	 */
	public final void setCanClick(boolean canClick) {
		CanClick = canClick;
	}

	public void KeyDown(int KeyValue) {

	}

	public void Key(int KeyValue) {

	}

	public void KeyUp(int KeyValue) {

	}

	/**
	 * gameObject 更新
	 */
	public final void gameObjectUpdate() {
		for (int i = goV.size() - 1; i >= 0; i--) {
			GameObject go = goV.get(i);
			go.Update();
		}
		// Removals are applied before additions so that sort(go), which queues both, puts go back
		// at its new z place instead of dropping it. goV.remove drops only the first copy of go.
		for (int i = removeV.size() - 1; i >= 0; i--) {
			GameObject go = removeV.remove(i);
			if (goV.contains(go)) {
				goV.remove(go);
			}
		}

		// add inserts at index 0, so walking from the end inserts queued objects in the order add
		// was called.
		for (int i = addV.size() - 1; i >= 0; i--) {
			GameObject go = addV.remove(i);
			addTo(go);
		}
		// The subclass Update runs after all objects have updated; paint below likewise draws over
		// the objects.
		Update();
	}

	/**
	 * gameObject绘制
	 * 
	 * @param g
	 */
	public final void gameObjectPaint(Graphics g) {
		for (int i = 0; i < goV.size(); i++) {
			GameObject go = goV.get(i);
			go.paint(g);
		}
		paint(g);
	}

	public void exitApp() {
		OttSystem.screenActivity.finish();
		System.exit(0);
	}

	/**
	 * 绘制
	 * 
	 * @param g
	 */
	public void paint(Graphics g) {

	}

	/**
	 * 关闭当前场景，加载新场景
	 * 
	 * @param num
	 */
	protected void LoadScene(int num) {
		LoadScene(OttSystem.screenActivity.getView(num));
	}

	/**
	 * 关闭当前场景，加载新场景
	 * 
	 * @param newView
	 */
	protected void LoadScene(IOttScene newView) {
		OttSystem.screenActivity.getView().LoadScene(newView);
	}

	/**
	 * 
	 * @param popping
	 *            添加悬浮框
	 */
	protected void addPopping(IPopping popping) {
		OttSystem.screenActivity.getView().addPopping(popping);
	}

	/**
	 * 添加物体
	 * 
	 * @param go
	 *            该物体会添加到。<br>
	 *            下次update之后
	 */
	public final void add(GameObject go) {
		// go is not updated or drawn until the next gameObjectUpdate has run.
		addV.insertElementAt(go, 0);
	}

	private void addTo(GameObject go) {
		go.setView(this);
		// go goes before the first object with a greater z, so equal z lands after the existing
		// ones. For z values 1,3,3, a new 3 is appended at the end and a new 2 goes to index 1.
		if (goV.size() > 0) {
			for (int i = 0; i < goV.size(); i++) {
				GameObject gt = goV.elementAt(i);
				if (gt.getZ() > go.getZ()) {
					goV.insertElementAt(go, i);
					break;
				} else {
					if (i == goV.size() - 1) {
						goV.addElement(go);
						break;
					}
				}
			}
		} else {
			goV.addElement(go);
		}
	}

	/**
	 * Call after changing an object's z; the new place takes effect on the next update.
	 */
	public void sort(GameObject go) {
		remove(go);
		add(go);
	}

	public void remove(GameObject go) {
		removeV.add(go);
	}

}
