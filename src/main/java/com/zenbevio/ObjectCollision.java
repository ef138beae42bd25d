/*
 * Holds three boxes for an object, each positioned relative to its owner: the collide box, the
 * collision box and the visualize box. Each offset is stored apart from its box, so updatePosition
 * can place every box at the owner's position plus its offset after a move. An OBB matches the
 * collision box's size, and getObb places it the same way.
 */
package com.zenbevio;

import com.util.OBB;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.geom.RectBox;
import frame.ott.game.core.geom.Shape;

public class ObjectCollision extends IComponent {
    private RectBox[] collisions;
    public boolean isShowBound;
    private float[][] offsets;
    private OBB obb;

    public ObjectCollision() {
        // Four offset rows for three boxes; only the first three are used.
        offsets = new float[4][2];
        collisions = new RectBox[3];
        isShowBound = false;
        for (int i = 0; i < collisions.length; i++) {
            collisions[i] = new RectBox();
        }
    }

    /**
     * Each row is x offset, y offset, width and height. Boxes start at 0,0 and take real
     * coordinates only after updatePosition. More than three rows overflow the box array.
     */
    public void setCollisions(int[][] collisions) {
        for (int i = 0; i < collisions.length; i++) {
            int[] rect = collisions[i];
            this.collisions[i] = new RectBox(0, 0, rect[2], rect[3]);
            offsets[i][0] = rect[0];
            offsets[i][1] = rect[1];
            // An OBB is built only if there is a second row.
            if (i == 1) {
                obb = new OBB(0, 0, rect[2], rect[3]);
            }
        }
    }

    public void setCollisions(RectBox[] collisions) {
        for (int i = 0; i < collisions.length; i++) {
            // Stores the given boxes themselves, so updatePosition moves the caller's objects. The
            // array needs at least two entries for the OBB line below.
            this.collisions[i] = collisions[i];
            offsets[i][0] = this.collisions[i].x;
            offsets[i][1] = this.collisions[i].y;
        }
        obb = new OBB(0, 0, collisions[1].getWidth(), collisions[1].getHeight());
    }

    public RectBox getCollide() {
        return collisions[0];
    }

    public RectBox getCollision() {
        return collisions[1];
    }

    public RectBox getVisualize() {
        return collisions[2];
    }

    public void updatePosition() {
        for (int i = 0; i < collisions.length; i++) {
            Shape shape = collisions[i];
            float[] offset = offsets[i];
            shape.setLocation(offset[0] + position.x, offset[1] + position.y);
        }
    }

    public OBB getObb() {
        float[] offset = offsets[1];
        // Repositioned on every call, so the returned OBB tracks the owner without needing
        // updatePosition.
        obb.setXY(offset[0] + position.x, offset[1] + position.y);
        return obb;
    }

    @Override
    public void paint(Graphics g) {
        if (isShowBound) {
            if (collisions == null) {
                return;
            }
        }
    }
}
