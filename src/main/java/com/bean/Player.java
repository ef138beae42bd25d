/*
 * Player profile holding level, experience, rank progress (dan and star), currency and a
 * monthly-card flag. addStar moves dan up, and every dan change goes through updateRank, which
 * turns the dan and star pair into a random leaderboard rank inside a band. setMonthlyTime
 * recomputes isMonth from the stored purchase date.
 */
package com.bean;

import com.util.ServerTime;

import frame.iptv.utils.Logger;
import frame.ott.game.utils.MathUtils;

import java.text.ParseException;

public class Player {
	private static final String[] danName = { "倔强青铜", "秩序白银", "荣耀黄金", "尊贵铂金", "永恒钻石",
			"至尊星耀", "最强王者" };
	private static final String[] danStr = { "Ⅳ", "Ⅲ", "Ⅱ", "Ⅰ" };
	public String nickName;
	
	/**
	 * 星数
	 */
	public int starNum;
	/**
	 * 段位
	 */
	public int dan;
	public int lv;
	public int exp;
	public int gold;
	public int expMultiply;
	public int scoreMultiply;
	public int heroId;
	public int skinId = 1;
	public int equipmentId = 0;
	public int playerId;
	public int Strength = 5;
	public long loginTime;
	public int rank;
	public long lastTime;
	public int startStatuse;
	private String MonthlyTime;
	private boolean isMonth = false;
	/**
	 * Star steps per division; getRandomRank indexes it with d - 1 and s - 1, both of which must
	 * stay below 5.
	 */
	private int[] starRankSteps = new int[] { 8, 15, 21, 26, 30 };
	
	public Player(String nickName, int dan, int starNum) {
		// playerId is an instance field starting at 0, so every new Player gets 1 here.
		this.playerId++;
		this.nickName = nickName;
		this.starNum = starNum;
		this.dan = dan;
		updateRank();
	}
	
	public Player(){
		this("",0,0);
	}
	public Player(String name,int starNum){
		this(name,0,starNum);
	}

	/**
	 * Experience stops growing at level 30. A level-up needs exp strictly greater than the
	 * threshold, and at most one level is gained per call. Example at lv 0 (threshold 1000):
	 * reaching exp 1000 does nothing, while exp 1200 gives lv 1 with exp 200.
	 */
	public void addExp(int value){
		if(lv==30)
			return;
		exp+=value;
		int max = getLvUpExp();
		if(exp>max){
			exp-=max;
			lv++;
		}
		Logger.i("game", "addExp:" + value + "| this-exp:"
				+ exp);
	}
	public int getLvUpExp(){
		// The threshold grows by 100 per level, for example lv 5 needs 1500.
		return lv*100+1000;
	}
	/**
	 * The fifth star promotes: dan 2 with 4 stars plus 1 star becomes dan 3 with 1 star. Only one
	 * promotion happens per call. At dan 24 and above, stars keep accumulating with no promotion.
	 */
	public void addStar(int value) {
		starNum += value;
		if (dan < 24 && starNum > 4) {
			starNum -= 4;
			this.dan++;
		}
		Logger.i("game", "addStar: dan-" + dan + "|starNum-" + starNum);
		updateRank();
	}
	
	/**
	 * Each group of four dans maps to a rank band, and the band narrows toward the top. From dan
	 * 24 upward no branch matches, so rank keeps its previous value.
	 */
	private void updateRank(){
		if (dan < 4) {
			this.rank = getRandomRank(100500, 50001, this.dan, this.starNum);
		} else if (dan < 8) {
			rank = getRandomRank(50000, 30001, this.dan - 4, this.starNum);
		} else if (dan < 12) {
			rank = getRandomRank(30000, 15001, this.dan - 8, this.starNum);
		} else if (dan < 16) {
			rank = getRandomRank(15000, 7001, this.dan - 12, this.starNum);
		} else if (dan < 20) {
			rank = getRandomRank(7000, 2001, this.dan - 16, this.starNum);
		} else if (dan < 24) {
			rank = getRandomRank(2000, 21, this.dan - 20, this.starNum);
		}
	}

	/**
	 * 根据段位和星数获得随机排名
	 * @param start
	 * @param end
	 * @param d
	 * @param s
	 * @return
	 */
	int getRandomRank(int start, int end, int d, int s) {
		// Worked example for start 50000, end 30001, d 1, s 2. num is 19999 and danNum is 2666.
		// start drops by 8*19999/30 = 5333 to 44667. starNum is 266. start drops again by
		// 15*2666/30 = 1333 to 43334. The result is 43334 minus MathUtils.random(266).
		int num = start - end;
		int danNum = (5 - d) * num / 30;
		if (d > 0)
			start = start - starRankSteps[d - 1] * num / 30;
		int starNum = (5 - s) * danNum / 30;
		if (s > 0)
			start = start - starRankSteps[s - 1] * danNum / 30;
		return start - MathUtils.random(starNum);
	}

	/**
	 * dan/4 picks the tier name and dan%4 picks the numeral. For example dan 5 gives 秩序白银Ⅲ, then a
	 * tab and the star count with 星. danName has seven entries, so dan must be below 28.
	 */
	public String danToString(int dan, int star) {
		StringBuffer sb = new StringBuffer();
		sb.append(danName[dan / 4]);
		sb.append(danStr[dan % 4]);
		sb.append("\t").append(star).append("星");
		return sb.toString();
	}
	
	public void addStarToData(String tdate) {

	}
	
	public String getMonthlyTime() {
		return MonthlyTime;
	}

	public void setMonthlyTime(String MonthlyTime) {
		this.MonthlyTime = MonthlyTime;
		try {
			// The 1000l literal turns the product into a long. mTime and mondata are only used in
			// the log lines below.
			long mTime = System.currentTimeMillis() + 30 * 24 * 60 * 60 * 1000l;
			int day = ServerTime.daysBetweenCur(MonthlyTime, System.currentTimeMillis());
			String mondata = ServerTime.currTime(mTime);
			Logger.i("game", "curTime:" + System.currentTimeMillis() + "|mTime:" + mTime);
			Logger.i("game", "monthlyTime:" + MonthlyTime + "|" + day + "|mondata:" + mondata);
			// True up to 30 calendar days after the purchase; on a parse failure the previous value
			// stays.
			isMonth = day <= 30 ? true : false;
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	// 是否还有月卡的可能
	public boolean isMonth() {
		// Stays false until a setMonthlyTime call parses successfully.
		return isMonth;
	}

	public String danToString() {
		return danToString(dan, starNum);
	}
}
