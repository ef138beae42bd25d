/*
 * Declares an empty class with no fields or methods.
 */
package com.obritor;

public class NpcPool 
{
	
}
