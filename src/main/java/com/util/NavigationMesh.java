/*
 * Stores a flat integer grid of 20 rows by SIZE columns, shared statically, which setSizeValue
 * fills rectangle by rectangle.
 */
package com.util;

public class NavigationMesh
{
	public static int w=100,h=20,SIZE=130,offsetY=258;
	public static int[] mesh = new int[SIZE*20];
	
	public static int get(int rows, int columns) {
		// The index is rows*SIZE+columns, so get(2,5) reads slot 265.
		return NavigationMesh.mesh[rows * NavigationMesh.SIZE + columns];
	}

	public static void set(int rows, int columns, int value) {
		NavigationMesh.mesh[rows * NavigationMesh.SIZE + columns] = value;
	}

	public static void setSizeValue(int xStart, int yStart, int sizeX, int sizeY,int value)
	{
		for (int i = yStart; i < yStart + sizeY; i++) {
			for (int j = xStart; j < xStart + sizeX; j++) {
				NavigationMesh.set(i, j, value);
			}
		}
	}
}
