package com.util;

/**
 * 查表法求正弦余弦值
 */
public class TanToAngleToValue {
	// 正切值到度数的查找表
	private static final int[] tanTable = {
	    
	        0,
	    	    
	    	17,
	    	34,
	    	52,
	    	69,
	    	87,
	    	105,
	    	122,
	    	140,
	    	158,
	    	180,
	    	194,
	    	212,
	    	230,
	    	249,
	    	267,
	    	286,
	    	305,
	    	324,
	    	344,
	    	372,
	    	383,
	    	404,
	    	424,
	    	445,
	    	466,
	    	487,
	    	509,
	    	531,
	    	554,
	    	591,
	    	600,
	    	624,
	    	649,
	    	674,
	    	700,
	    	726,
	    	753,
	    	781,
	    	809,
	    	859,
	    	869,
	    	900,
	    	932,
	    	965,
	    	999,
	    	1035,
	    	1072,
	    	1110,
	    	1150,
	    	1220,
	    	1234,
	    	1279,
	    	1327,
	    	1376,
	    	1428,
	    	1482,
	    	1539,
	    	1600,
	    	1664,
	    	1773,
	    	1804,
	    	1880,
	    	1962,
	    	2050,
	    	2144,
	    	2246,
	    	2355,
	    	2475,
	    	2605,
	    	2813,
	    	2904,
	    	3077,
	    	3270,
	    	3487,
	    	3732,
	    	4010,
	    	4331,
	    	4704,
	    	5144,
	    	5807,
	    	6313,
	    	7115,
	    	8144,
	    	9514,
	    	11430,
	    	14300,
	    	19081,
	    	28636,
	    	57289
	};
 
    /**
     * 用数组标志正弦值
     */
	private static final short[] sinTable = {0,
			17, 34, 52, 69, 87, 104, 121, 139, 156, 173,
			190, 207, 224, 241, 258, 275, 292, 309, 325, 342,
			358, 374, 390, 406, 422, 438, 453, 469, 484, 500,
			515, 529, 544, 559, 573, 587, 601, 615, 629, 642,
			656, 669, 682, 694, 707, 719, 731, 743, 754, 766,
			777, 788, 798, 809, 819, 829, 838, 848, 857, 866,
			874, 882, 891, 898, 906, 913, 920, 927, 933, 939,
			945, 951, 956, 961, 965, 970, 974, 978, 981, 984,
			987, 990, 992, 994, 996, 997, 998, 999, 999};
 
    /**
     * 取得角度的整型正弦
     * 
     * @param angle -- 角度 
     * @return 正弦值*1000，角度不在[0,180)内时返回0
     */
    public static int sin(int angle) {

    	// Values are sine or cosine scaled by 1000, and any angle outside [0,180) yields 0 rather
    	// than wrapping, so 180 and -30 both return 0.
    	if(angle < 0 || angle >= 180){
    		return 0;
    	} else if(angle > 0 && angle < 90){
    		return sinTable[angle];
    	} else if(angle == 90){
    		return 1000;
    	} else {
    		// Angle 0 and angles 90..179 land here; sin(0) becomes cos(-90), which returns 0, and
    		// sin(120) becomes cos(30), which is sinTable[60] = 866.
    		return cos(angle - 90);
    	}
    }
 
    /**
     * 返回指定角度余弦值的整数形式
     * 
     * @param angle -- 角度
     * @return 类型(Integer):int 余弦值*1000，角度不在[0,180)内时返回0
     */
    public static int cos(int angle) {
    	
    	if(angle < 0 || angle >= 180){
    		return 0;
    	} else if(angle == 0){
    		return 1000;
    	} else if(angle > 0 && angle < 90){
    		// sinTable holds one entry per degree from 0 to 89, so 90 - angle stays in 1..89, for
    		// example cos(60) = sinTable[30] = 500.
    		return sinTable[90 - angle];
    	} else {
    		// For 90..179 this mirrors through sin, so cos(120) = -sin(30) = -500 and cos(90) =
    		// -sin(0) = 0.
    		return -sin(angle - 90);
    	}
    }
    
    /**
     * 二分查找法求正切值角度，未精确命中时返回最接近的下标
     * 
     * @param a 有序数组
     * @param key 要查找的值
     * @return 下标，数组为空时返回-1
     */
    public static int binarySearch(int[] a , int key){
    
    			// The array must be sorted ascending; an empty array returns -1 because there is
    			// no index to return.
    			if(a.length == 0){
    				return -1;
    			}
    			int low = 0;
    			int high = a.length - 1;
    			int middle = 0; // 定义 middle
    			while(low <= high) {
    				middle = (low + high) / 2;
    				if(a[middle] == key){
    					return middle;
    				}else if(a[middle] > key){
    					high = middle - 1;
    				}
    				if(a[middle] < key){
    					low = middle + 1;
    				}
    			}
    			// After a miss, middle is the last probe; a probe above key steps down one so key
    			// lies past it, and it is moved up one when key lies past the midpoint to the
    			// next entry. For example, key 60 probes 52 at index 3, and since 60 is greater
    			// than 52 + (69-52)/2 = 60 is false, the result stays 3.
    			if(middle > 0 && a[middle] > key){
    				middle--;
    			}
    			if(middle != a.length - 1 && key >  a[middle] +  ((a[middle + 1] -  a[middle]) >> 1)){
    				middle++;
    			}
    		return middle ;
	}
    
    /**
	 * 已知正切值角度，求正弦值
	 * @param tan
	 * @return 类型(Integer):int sin
	 *
	 */
	public static int sinFromTan(int tan){
		// The index returned into tanTable is used directly as a degree count, so an exact or
		// nearest match picks the angle whose tangent times 1000 is closest.
		return sin(binarySearch(tanTable, tan));
	}
    /**
     * 重载二分查找法，可以求任何值
     * @param mBinaryArray
     * @param elem
     * @param left
     * @param right
     * @return 类型(Integer):int
     *
     */
    public static int binarySearch(int[] mBinaryArray, int elem, int left, int right) {
		// Returns -1 for any value not present exactly, with no nearest-match rounding, unlike the
		// two-argument overload.
		if (left > right) {
			return -1;
		} else {
			int middle = (left + right) / 2;
			if (mBinaryArray[middle] == elem) {
				return middle;
			} else if (mBinaryArray[middle] < elem) {
				return binarySearch(mBinaryArray, elem, middle + 1, right);
			} else if (mBinaryArray[middle] > elem) {
				return binarySearch(mBinaryArray, elem, left, middle - 1);
			}
			return -1;
		}
	}
    
    
	/**
	 * This searches tanTable with nearest-match rounding, so the result is a degree from 0 to 89.
	 */
	public static int binarySearch(int key){
		return binarySearch(tanTable, key);
	}

}
