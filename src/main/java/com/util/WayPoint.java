package com.util;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Point;
import android.util.Log;

import frame.ott.game.core.Graphics;

import java.util.ArrayList;
import java.util.List;

/**
 * 在导航网格上逐格向目标查找路径
 * 
 */
public class WayPoint
{
	public Point curDis;
	public int dir;
	public int dis;
	public List<Point> paths = new ArrayList<Point>();
	/** Every cell the search has entered, dead ends included. */
	private List<Point> visited = new ArrayList<Point>();

	private boolean end = false;

	/**
	 * The walk is greedy and depth-first, not shortest; IsIgnoreCorner is not read. Each call
	 * starts a new search.
	 */
	public void FindPath(Point st, Point dest, boolean IsIgnoreCorner)
	{
		end = false;
		paths.clear();
		visited.clear();
		move(st.x, st.y, dest.x, dest.y);

		Log.i("path", paths.toString());
	}

	boolean isBlock(int row, int column)
	{
		// The grid is rows 0..130 and columns 0..20, and anything outside is treated as blocked.
		if (row < 0 || row > 130 ||
		    column < 0 || column > 20)
			return true;
		if (NavigationMesh.get(row, column) == 1)
			return true;

		return false;
	}

	boolean HasMoved(int x, int y)
	{
		for (int i = 0; i < visited.size(); i++)
		{
			Point p = visited.get(i);
			if (p.x == x && p.y == y)
			{
				return true;
			}
		}

		return false;
	}

	boolean isEnd(int sx, int sy, int tx, int ty)
	{
		if (tx == sx && ty == sy)
		{
			return true;
		}
		return false;
	}

	/**
	 * Recursion stops at walls, revisited cells and the target; once the target is found, end
	 * halts every pending branch. A cell whose branch misses the target leaves paths again.
	 */
	void move(int sx, int sy, int tx, int ty)
	{
		if (end)
			return;
		if ((sx < 0))
			return;
		if ((sx > 130))
			return;
		if ((sy < 0))
			return;
		if ((sy > 20))
			return;

		if (isBlock(sx, sy))
			return;
		if (HasMoved(sx, sy))
			return;

		if (isEnd(sx, sy, tx, ty))
		{
			end = true;
			return;
		}
		// The target cell itself is never added to paths.
		paths.add(new Point(sx, sy));
		visited.add(new Point(sx, sy));

		GoNext(sx, sy, tx, ty);
		if (!end)
			paths.remove(paths.size() - 1);
	}

	void GoNext(int x, int y, int tx, int ty)
		{
		int addx = 1;
		int addy = 1;
		if (tx < x)
			addx = -1;
		if (ty < y)
			addy = -1;

		// When the step toward the target is blocked, it tries sideways in both directions and
		// then stops this branch.
		if (isBlock((x + addx), y))
		{
			if (!isBlock(x, y + addy))
				move(x, y + addy, tx, ty);
			if (!isBlock(x, y - addy))
				move(x, y - addy, tx, ty);
			return;
		}
		if (ty == y)
		{
			move(x + addx, y, tx, ty);
		}

		if (tx == x)
		{
			move(x, y + addy, tx, ty);
		}

		move(x + addx, y, tx, ty);
		if (isBlock(x + addx, y + addy))
		{
			move(x, y + addy, tx, ty);
		}
		if (isBlock(x + addx, y - addy))
		{
			move(x, y - addy, tx, ty);
		}
		if (isBlock(x - addx, y + addy))
		{
			move(x, y + addy, tx, ty);
			move(x - addx, y, tx, ty);
		}
		if (isBlock(x - addx, y - addy))
		{
			move(x, y - addy, tx, ty);
			move(x - addx, y, tx, ty);
		}
	}

	public void paint(Graphics g)
	{
		Canvas canvas = g.getCanvas();

		g.setColor(255, 0, 0);

		Path p = new Path();

		for (int i = 0; i < paths.size(); i++)
		{
			Point po = paths.get(i);
			// The path starts at the first cell; grid coordinates are drawn unscaled.
			if (i == 0)
				p.moveTo(po.x, po.y);
			else
				p.lineTo(po.x, po.y);
		}
		canvas.drawPath(p, g.getPaint());
	}
}
