/*
 * Holds an integer x, y pair; the second constructor copies another.
 */
package com.util;

public class route_pt
{
	public route_pt(int newX, int newY)
	{
		x = newX;
		y = newY;
	}

	public route_pt(route_pt r)
	{
		x = r.x;
		y = r.y;
	}

	public int x, y;
}
