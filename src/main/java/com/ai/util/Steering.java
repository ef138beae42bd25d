/*
 * Empty component type that adds no fields or behaviour to IComponent.
 */
package com.ai.util;

import com.zenbevio.IComponent;

public class Steering extends IComponent {

}
