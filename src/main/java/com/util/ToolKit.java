package com.util;

import android.graphics.Point;
import android.graphics.Rect;

import frame.ott.game.core.Font;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;
import frame.ott.game.core.geom.Vector2;

import java.util.Random;
import java.util.Vector;

/**
 * 通用类库
 * 
 * 
 */
public class ToolKit{
   
	private static final Random random = new Random();
	public ToolKit() {
	}
	
	/**
	 * 获取数字在指定的图片里的显示长度;
	 * 
	 * @param number int
	 *            int 要画的数字;
	 * @param sprite_num
	 *            Image 素材图片,该素材应该是由包括数字0--9的10个等份的图片组成的;
	 * @return int 若该数字不小于0,则该包括在图片范围内;
	 */
	public static int getNumLength(int number, Image sprite_num) {
		StringBuffer buf = new StringBuffer("");
		int a;

		// 如果number=0,则强行增加一个 0 到buf;
		if (number == 0) {
			buf.append(0);
		}

		while (number != 0) {
			// This only counts digits; a negative number also counts its digits, because the minus
			// sign is never added to buf.
			a = number % 10;
			buf.append(a);
			number /= 10;
		}

		// The sprite holds ten equal-width digit frames, so each digit is width/10; for example,
		// 123 on a 200-pixel sheet is 60.
		return buf.length() * sprite_num.getWidth() / 10;

	}
//--------------------------------------------------
	/**
	 * 取随机数
	 * 
	 * @param max
	 *            int 最大数值,这个数据必须是非负数.
	 */
	public static int getRandomUnsignedInt(int max) {
		if (max == 0)
			return 0;
		// The unsigned shift drops the sign so the result is in [0, max); max must be positive, or
		// a negative max gives a negative modulus divisor.
		return ((random.nextInt() >>> 1) % (max));
	}

	/**
	 * 取随机数
	 * 
	 * @param max
	 *            int 最大数值
	 */
	public static int getRandom(int max) {
		if (max == 0) {
			return 0;
		}
		// Without the shift, the remainder keeps the sign of nextInt, so the result lies in
		// (-|max|, |max|).
		return (random.nextInt() % max);
	}

	/**
	 * 取随机数
	 * 
	 * @param min
	 *            int 最小数值
	 * @param max
	 *            int 最大数值
	 */
	public static int getRandom(int min, int max) {
		// Result is in [min, max] inclusive; max - min + 1 must be positive.
		return (random.nextInt() >>> 1) % (max - min + 1) + min;
	}
	
	/**
	 * 把一个字符串拆分成N个子字符串
	 * @param str
	 *            源字符串
	 * @param separator
	 *            分割的关键码
	 * @return 拆分后的子字符串数组
	 */
	public static String[] split(String str, String separator) {
		Vector<String> vector = new Vector<String>();
		int cursor = 0;
		int pos = str.indexOf(separator);
		while (pos < str.length() && pos != -1) {
			String node = str.substring(cursor, pos);
			vector.addElement(node);
			cursor = pos + separator.length();
			pos = str.indexOf(separator, cursor);
		}
		// The tail after the last separator; an empty tail is dropped.
		String node = str.substring(cursor);
		if (node != null && !node.equals(""))
			vector.addElement(node);
		String[] name = new String[vector.size()];
		for (int i = 0; i < name.length; i++) {
			name[i] = vector.elementAt(i);
		}
		return name;
	}
	
	/**
	 * 根据预设值画文本段
	 * @param g  Graphics
	 * @param str String 要画的文本
	 * @param x  int  绘制的文本区域的左上X坐标
	 * @param y  int  绘制的文本区域的左上Y坐标
	 * @param w  int  绘制的文本区域的宽度
	 * @param anchor int  绘制的显示位置
	 * @param aFont  Font  指定进行绘制的字体
	 */
	public static void drawString(Graphics g, String str, int x, int y, int w,int anchor,Font aFont){
		char[] spot={'，','。','！','？','…','—',',','.','!','?'};
 		int fontY;  //行高
		
		g.setFont(aFont);
		
		//组成字符串的缓存
		StringBuffer sb=new StringBuffer();
		int tmp_h=0;                            //定位的缓存
		int h_i=0;
		int tempStrIndex = 0;
		int lines = 0;
		// Each character ends at most one line, so the text needs at most length + 1 lines.
		String[] slines=new String[str.length()+1];
 		
		char[] charArray=str.toCharArray();
		char tempChar;
		while(tempStrIndex<charArray.length)
		{
			tempChar=charArray[tempStrIndex];
			
			// 行首的标点并入上一行
			if(isInArray(spot,tempChar) && tmp_h==0 && lines>0)
			{
				// A punctuation mark at the start of a line is appended to the previous line; at
				// the start of the text it stays on the first line.
				slines[lines-1]=new StringBuffer(String.valueOf(slines[lines-1])).append(tempChar).toString();
				tempStrIndex++;
				sb.delete(0,sb.length());
				continue;
			}
			
			sb.append(tempChar); 		
			h_i=aFont.getSize();
			tmp_h+=h_i;
			
			// Every character is counted at the full font size, so lines break after ceil(w/size)
			// characters.
			if(tmp_h >= w){
 				slines[lines]=sb.toString();			
				tmp_h=0;
				lines++;
				sb.delete(0,sb.length());
			}
 			
			tempStrIndex++;
		}
		
		slines[lines]=sb.toString();
		fontY=aFont.getSize();
		for(int i=0;i< slines.length; i++){
			if(slines[i]!=null){
				g.drawString(slines[i],x,y+(i*fontY),anchor);
			}
 		}	
		
	}
	
	/**
	 * 用于判断字符是否在数组中
	 * @param chr
	 * @param cha
	 * @return 在数组中时返回true
	 */
	public static boolean isInArray(char[] chr,char cha){
		for(int i=0;i<chr.length;i++){
			if(cha==chr[i]){
				return true;
			}
		}
		return false;
	}
	
	/**
	 *	判定权限集合，对应集合中是否有对应权限
	 * 传入给你的权限参数中，是否有发送给你的指定权限值.
	 * @param userPurview 你的权限参数；
	 * @param optPurview 你要判断的指定权限o值
	 * @return 有该权限时，返回true;
	 */
	public static boolean checkPower(int userPurview, int optPurview) {
		// optPurview is a bit index (0..31), not a mask; for example, 3 tests the 8 bit.
		int p = 1 << optPurview;
		return (userPurview & p) == p;
	}
	
	/**
	 * 判定一个坐标点是否在矩形Android坐标系里
	 * @param   Rect rc rect
	 * @param   Point pt point
	 * @return  判定后的结果
	 */
	public static boolean IsPointInRect(Rect rc, Point pt)
	{
		return IsPointInRect(rc.left, rc.top, rc.right-rc.left, rc.bottom - rc.top, pt.x, pt.y);
	}
	
	/**
	 * 判定一个坐标点是否在矩形里
	 * @param   
	 * nLeft int; left left Position of Rect
	 * nTop int; top top Position of Rect
	 * nWidth int; width width of Rect
	 * nHeight int; height height of Rect
	 * (x, y)   point  point position
	 * @return  判定后的结果
	 */
	public static boolean IsPointInRect(int nLeft, int nTop, int nWith, int nHeight, int x, int y)
	{
		// Edges are inclusive on all sides, so a point on the right or bottom edge counts as
		// inside.
		return x >= nLeft && (nWith + nLeft) >= x 
		&& y >= nTop && (nHeight + nTop) >= y;
	}
	
    /** 矩形碰撞检测
	 * @param x1	矩形1的X坐标
	 * @param y1	矩形1的Y坐标
	 * @param w1	矩形1的宽
	 * @param h1	矩形1的高
	 * @param x2	矩形2的X坐标
	 * @param y2	矩形2的Y坐标
	 * @param w2	矩形2的宽
	 * @param h2	矩形2的高
	 * @return		两个矩形是否有碰撞
	 */
	public static boolean collidesWith(int x1, int y1, int w1, int h1,
										int x2, int y2, int w2, int h2){
		// Touching edges count as a collision.
		return  x1 + w1      >=  x2       && x1         <= x2 + w2    &&
		y1 + h1      >=  y2       && y1         <= y2 + h2;
	}
	
	/**
	 * 按百分比id在start与end之间插值
	 */
	public static int[] limtTo(int[] start,int[] end,int id){
		int num = 0;
		if(start != null && end != null){

			int len1 = start.length;
			int len2 = end.length;

			if(len1 > len2){
				num = len1;
			}else{
				num = len2;
			}
			if(num != 0){
				int value[] = new int[num];
				for(int i = 0;i < value.length;i++){
					if(id < 100){
						// id is a percentage; for example, start 10, end 30 and id 50 give 20.
						// Values of 100 or more snap to end, and index i is read from both arrays,
						// so they must be at least num long.
						value[i] = start[i] + (end[i] - start[i]) * id / 100;
					}else{
						value[i] = end[i];
					}
				}
				return value;
			}
			return start;
		}
		return null;
	}
	/**
	 * 按百分比id在start与end之间插值
	 */
	public static Vector2 limtTo(Vector2 start,Vector2 end,int id){
		Vector2 dis = null;
		if(start != null && end != null){	
			if(start != null && end != null){
				dis = new Vector2();
				if(id < 100){
					dis.x = start.x + (end.x - start.x) * id / 100;
				}else{
					dis.x = end.x;
				}
				if(id < 100){
					dis.y = start.y + (end.y - start.y) * id / 100;
				}else{
					dis.y = end.y;
				}
			}
		}
		return dis;
	}
	/**
	 * 按百分比id在start与end之间插值
	 */
	public static float[] lerTo(float[] start,float[] end,int id){
		int num = 0;
		if(start != null && end != null){
			int len1 = start.length;
			int len2 = end.length;

			if(len1 > len2){
				num = len1;
			}else{
				num = len2;
			}
			if(num != 0){
				float value[] = new float[num];
				for(int i = 0;i < value.length;i++){
					if(id < 100){
						value[i] = start[i] + (end[i] - start[i]) * id / 100.0f;
					}else{
						value[i] = end[i];
					}
				}
				return value;
			}
			return start;
		}
		return null;
	}
	
	/**
	 * 获取进度条长度;
	 * @param nowValue int 当前值
	 * @param maxValue int 最大值
	 * @return int 获得当前百分比的长度;
	 */
	public static int getLengh(int nowValue, int maxValue) {
		if(nowValue >= 0 && maxValue >= 0){
			// Returns nowValue percent of maxValue, capped at 100%; for example, 50 and 300 give
			// 150.
			return Math.min(100, nowValue) * maxValue / 100;
		}else{
			return 0;
		}
	}
	
	public static int calDamage(int attack,int defense){	
		// Defense reduces damage by defense/(600+defense); for example, attack 100 and defense 600
		// give 50.
		return attack - attack * defense / (600 + defense);
	}
}
