/*
 * Two disposal operations that resource holders implement.
 */
package frame.ott.game.manager;

/**
 * 资源接口。
 */
public interface IResource {

	void dispose();

	void disposeAll();
	
}
