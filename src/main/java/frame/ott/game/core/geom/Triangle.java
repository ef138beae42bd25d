/*
 * Serializable contract for collecting polygon points, triangulating them and reading triangle
 * vertices back.
 */
package frame.ott.game.core.geom;

import java.io.Serializable;

public interface Triangle extends Serializable {

	public void addPolyPoint(float x,float y);
	
	public boolean triangulate();

	public int getTriangleCount();
	
	public float[] getTrianglePoint(int tri,int i);

	void startHole();
}
