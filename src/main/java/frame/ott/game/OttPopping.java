/*
 * Singleton that keeps a stack of popups over the current scene. AddPopping pushes a popup and
 * runs its lifecycle hooks at once. Key and update calls reach only the top popup, current, while
 * paint draws every active popup from bottom to top. modle blocks input, update and paint until
 * loading ends. Removing the last popup calls RemoveAll, which resets Options, calls the scene's
 * reBack and tells the surface view that popups are gone.
 */
package frame.ott.game;

import android.util.Log;

import frame.ott.dao.IPopping;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.Options;
import frame.ott.game.core.OttSystem;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有悬浮窗的管理
 */
public class OttPopping {
	private List<IPopping> poppingV;
	public IPopping current;
	private static OttPopping instance;
	private PoppintModle modle = PoppintModle.Start;

	// 场景模式
	enum PoppintModle {
		// 开始
		Start,
		// 载入中
		Loading,
		// 载入完成
		Finish
	}

	private OttPopping() {
		poppingV= new ArrayList<IPopping>();
	}

	public static OttPopping Instance() {
		if (instance == null) {
			instance = new OttPopping();
		}
		return instance;
	}

	/**
	 * 添加悬浮框
	 * 
	 * @param newCV
	 */
	public void AddPopping(IPopping newCV) {
		// A popup that is already open is left as it is.
		if (!poppingV.contains(newCV)) {
			// modle moves from Start to Loading to Finish within this one call.
			modle = PoppintModle.Start;
			poppingV.add(newCV);
			changePopping(newCV);
		}
	}

	private void changePopping(IPopping newPopping){
		modle = PoppintModle.Loading;
		if (newPopping != null) {
			current = newPopping;
			// Hooks run in the order Awake, Start, LoadLocal, End; LoadServer is not called for
			// popups.
			current.Awake();
			current.Start();
			current.LoadLocal();
			current.End();
			current.setCanClick(true);
		} else
			Log.e("LoadTo", "load CanvasView is null!");
		modle = PoppintModle.Finish;
		Runtime.getRuntime().gc();
	}

	/**
	 * 键按下
	 * 
	 * @param keyCode
	 */
	public void KeyDown(int keyCode) {
		// Only the top popup gets keys; the ones under it get none.
		if (modle == PoppintModle.Finish && current.isCanClick()) {
			current.KeyDown(keyCode);
		}
	}

	public void Key(int keyCode) {
		if (modle == PoppintModle.Finish && current.isCanClick()) {
			current.Key(keyCode);
		}
	}

	/**
	 * 键放起
	 * 
	 * @param keyCode
	 */
	public void KeyUp(int keyCode) {
		if (modle == PoppintModle.Finish && current.isCanClick()) {
			current.KeyUp(keyCode);
		}
	}

	/**
	 * 场景更新
	 * 
	 * 
	 */
	public void Update() {
		if (modle == PoppintModle.Finish && current.isUpdate()) {
			current.gameObjectUpdate();
		}
	}

	public void Remove() {
		if (current != null) {
			current.Exit();
			poppingV.remove(current);
			if (IsPopping()) {
				// The next popup down becomes current and is told through reBack.
				current = poppingV.get(poppingV.size()-1);
				current.reBack();
			}else{
				current =null;
			}
			if (!IsPopping()) {
				// Once the last popup leaves, state resets and control goes back to the scene.
				RemoveAll();
			} 
		}

	}

	public void Remove(IPopping rm){
		if (current != rm) {
			// A popup that is not on top is dropped without its Exit being called.
			poppingV.remove(rm);
		}else{
			Remove();
		}
	}
	public boolean IsPopping(){
		return poppingV.size()>0;
	}
	public void RemoveAll() {

		Options.type = 0;
		Options.mode = 0;
		modle = PoppintModle.Start;
		poppingV.clear();
		current = null;
		// This runs even when the list was already empty, so the scene's reBack may fire more than
		// once.
		OttSystem.screenActivity.getView().getCurrent().reBack();
		OttSystem.screenActivity.getView().exitPopping();
	}

	public void paint(Graphics g) {
		if (modle == PoppintModle.Finish) {
				// List order is add order, so later popups draw over earlier ones.
				for (int i = 0; i < poppingV.size(); i++) {
					IPopping popping = poppingV.get(i);
					if(popping.isActive()){
						popping.gameObjectPaint(g);
					}
				}
		}
	}
}
