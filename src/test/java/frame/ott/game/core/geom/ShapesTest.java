package frame.ott.game.core.geom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.util.OBB;

import org.junit.Test;

/**
 * The hit tests the battle rests on: soldiers' and towers' circles against boxes (NpcAI), turned
 * skill boxes (HY_Sk_Bullet), oriented boxes (WdsypEffect), and the angles bullets are aimed by.
 */
public class ShapesTest {

	@Test
	public void shapesMeetWhereTheyOverlapOrTouch() {
		RectBox box = new RectBox(0, 0, 100, 30);
		// Edges count: the other box starts exactly at the corner (100, 30).
		assertTrue(box.intersects(new RectBox(100, 30, 10, 10)));
		// One unit past the right edge is a miss.
		assertFalse(box.intersects(new RectBox(101, 0, 10, 10)));
		// turned 90 degrees about its centre (50, 15) it stands at x 35..65, y -35..65
		RectBox turned = new RectBox(0, 0, 100, 30);
		turned.setRotation(90);
		// The box at x 40..50, y -30..-20 lies above the flat box but inside the turned one.
		assertFalse(box.intersects(new RectBox(40, -30, 10, 10)));
		assertTrue(turned.intersects(new RectBox(40, -30, 10, 10)));
		assertTrue(box.intersects(new RectBox(80, 0, 10, 10)));
		assertFalse(turned.intersects(new RectBox(80, 0, 10, 10)));
		// a circle against the nearest point of a box, either way round, touching counts
		Circle circle = new Circle(0, 0, 10);
		assertTrue(circle.intersects(new RectBox(10, -5, 5, 10)));
		// The nearest corner (8, 8) is about 11.3 from the centre, beyond radius 10 but inside 12.
		assertFalse(circle.intersects(new RectBox(8, 8, 5, 5)));
		assertTrue(new RectBox(8, 8, 5, 5).intersects(new Circle(0, 0, 12)));
		RectBox bar = new RectBox(-50, 20, 100, 10);
		assertFalse(circle.intersects(bar));
		// Turned about its centre (0, 25), the bar spans y -25..75 and x -5..5, through the
		// circle.
		bar.setRotation(90);
		assertTrue(circle.intersects(bar));
		// oriented boxes
		OBB obb = new OBB(0, 0, 100, 10), other = new OBB(45, -40, 10, 10);
		assertFalse(obb.isCollision(other));
		obb.setRotation(90);
		assertTrue(obb.isCollision(other));
		assertTrue(other.isCollision(obb));
	}

	@Test
	public void anglesAreCounterclockwiseOnTheScreen() {
		assertEquals(0, new Vector2(5, 0).getAngle(), 0.01);
		// Screen y grows downward, so pointing down is -90 degrees.
		assertEquals(-90, new Vector2(0, 1).getAngle(), 0.01);
		assertEquals(90, new Vector2(0, -1).getAngle(), 0.01);
		Vector2 speed = new Vector2(700, 0);
		speed.setAngle(90);
		assertEquals(0, speed.x, 0.01);
		// setAngle keeps the length 700 and turns the vector to point up the screen.
		assertEquals(-700, speed.y, 0.01);
		// A distance of exactly 5 counts as near.
		assertTrue(new Vector2(0, 0).nearlyCompare(new Vector2(3, 4), 5));
		assertFalse(new Vector2(0, 0).nearlyCompare(new Vector2(3, 4), 4));
	}
}
