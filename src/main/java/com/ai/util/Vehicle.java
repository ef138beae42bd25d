/*
 * Component that holds steering parameters: velocity, speed and force limits, mass, damping and a
 * compute interval. Start caches the squared speed limit, and Update does nothing.
 */
package com.ai.util;

import com.zenbevio.IComponent;

import frame.ott.game.core.geom.Vector2;

public class Vehicle extends IComponent {
    public Vector2 velocity;
    public float maxSpeed = 10.0f;
	public float maxForce = 100f;//允许最大的转向力
    public float mass = 1;
	public float damping = 0.9f;
    public float computeInterval = 0.2f;
    
    protected Vector2 acceleration;
    protected float sqrMaxSpeed;
    
    @Override
    public void Start() {
		// sqrMaxSpeed is zero until Start runs, and it does not follow later changes to maxSpeed.
		sqrMaxSpeed = maxSpeed * maxSpeed;
	}
    
    @Override
    public void Update() {
	}
}
