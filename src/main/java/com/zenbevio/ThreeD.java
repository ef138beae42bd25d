/*
 * Contract for objects that are started, updated, painted and given an integer depth by Z.
 */
package com.zenbevio;

import frame.ott.game.core.Graphics;

public interface ThreeD {
    void Start();

    void Update();

    int Z();

    void paint(Graphics g);
}
