/*
 * Packs a list of points into a float buffer as x, y, 0 triples, rewound for reading, and keeps a
 * drawing color and line width with it.
 */
package frame.ott.game.core.geom;

import frame.ott.game.core.GLColor;
import frame.ott.game.utils.BufferUtils;

import java.nio.FloatBuffer;
import java.util.List;

/** 
 * <p>
 * 点集。
 */
public class Points {
	
	private GLColor color = new GLColor(0, 0, 0, 0);
	
	private float lineWidth = 1.0f;

	private final FloatBuffer buffer ;
	
	public Points(final List<Point> points){
		// Three floats per point, so a list of 4 points needs 12.
		buffer = BufferUtils.createFloatBuffer(points.size()*3);
		for (Point p : points) {
			buffer.put ( p.x);
			buffer.put( p.y);
			buffer.put(0.0f);
		}
		// Rewinds so reading starts at the first x.
		buffer.position(0);
	}
	
	
	public void setColor(GLColor color){
		this.color = color;
	}
	public GLColor getColor(){
		return this.color;
	}
	public void setLineWidth(float lineWidth){
		this.lineWidth = lineWidth;
	}
	
	public float getLineWidth(){
		return this.lineWidth;
	}
}
