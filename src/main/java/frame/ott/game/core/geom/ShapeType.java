/*
 * Kinds of shape a geometry object can be tagged with.
 */
package frame.ott.game.core.geom;

/**
 * <p>
 * 不同的图形类型。
 * <p>
 */
public enum ShapeType {
	DEFAULT_SHAPE, BOX_SHAPE, CIRCLE_SHAPE, ELLIPSE_SHAPE, CURVE_SHAPE, LINE_SHAPE, PATH_SHAPE, POINT_SHAPE, POLYGON_SHAPE ;
}
