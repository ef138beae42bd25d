/*
 * Base for components attached to a GameObject. setGameObject stores the owner and shares its
 * position vector, so changing position moves the object itself. Component lookups and additions
 * go through the owner, and Start, Update, paint and clear do nothing unless overridden.
 */
package com.zenbevio;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.geom.Vector2;

public abstract class IComponent {
    public GameObject gameObject;

    public Vector2 position;

    public GameManager.TAG Tag() {
        return gameObject.Tag();
    }

    void setGameObject(GameObject go) {
        this.gameObject = go;
        position = go.position;
    }

    public <T extends IComponent> T getComponent(Class<T> c) {
        return gameObject.getComponent(c);
    }

    public <T extends IComponent> T AddComponent(T t) {
        return gameObject.AddComponent(t);
    }

    public void Start() {

    }

    public void Update() {

    }

    //渲染
    public void paint(Graphics g) {

    }

    public void clear() {

    }
}
