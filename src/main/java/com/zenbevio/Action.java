/*
 * Names the states of a hero's action state machine.
 */
package com.zenbevio;

public enum Action {
	move, atk, die, skill, ide
}
