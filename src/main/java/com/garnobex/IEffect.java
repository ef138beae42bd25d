/*
 * Base class of the short-lived effects; keepTime is the millisecond countdown that subclasses
 * reduce by Time.deltaTime.
 */
package com.garnobex;

import com.zenbevio.IBullet;

import frame.ott.game.core.geom.Vector2;

public abstract class IEffect implements IBullet {

    protected long keepTime = 1000;

    public abstract void setPosition(float x, float y);

    /**
     * Copies the coordinates by default; subclasses that override this keep the vector itself.
     */
    public void setPosition(Vector2 position) {
        setPosition(position.x, position.y);
    }

    /**
     * Restarts the countdown at 1000 ms.
     */
    public void updateStartTime() {
        keepTime = 1000;
    }
}
