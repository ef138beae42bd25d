package frame.ott.dao;

import frame.ott.game.OttPopping;

/**
 * 悬浮框
 */
public abstract class IPopping extends IView{
	/**
	 * 将指定的IPopping对象退出
	 * @param view
	 */
	public void exitPopping(IPopping view) {
		// Removing the current popup also runs its Exit and brings the next one back.
		OttPopping.Instance().Remove(view);
	}
	/**
	 * 退出所有
	 */
	public void exitPopping() {
		OttPopping.Instance().RemoveAll();
	}
	/**
	 * 如果此时创建普通场景，则系统会删掉所有悬浮窗
	 */
	@Override
	protected void LoadScene(int num) {
		// Popups are cleared before switching, so none outlives the scene that opened it.
		OttPopping.Instance().RemoveAll();
		super.LoadScene(num);
	}
	/**
	 * 直接关闭当前悬浮窗<br>
	 * 调用{@link OttPopping#Instance() OttPopping#Instance()}的{@link OttPopping#Remove() OttPopping.Remove}<br>
	 * 方法，退出当前悬浮窗
	 */
	public void exit(){
		OttPopping.Instance().Remove();
	}
}
