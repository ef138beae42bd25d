/*
 * Projectile contract: drawn, started and stepped per frame, with its attack value and game
 * object.
 */
package com.zenbevio;

import frame.ott.game.core.Graphics;

public interface IBullet {
    public void paint(Graphics g);

    public void Start();

    public void Update();


    public int getAtk();

    public GameObject getGameObject();
}
