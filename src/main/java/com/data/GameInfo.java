/*
 * Holds the game's shared static data: per-level stats for towers and the three minion types, hero
 * base and growth stats, inscription bonus rows, the purchasable props, a random server status
 * list, and a leaderboard made of the current player plus twenty generated bot players. Static
 * initializers run once at class load, in source order. The server status loop runs first, then
 * the block that builds the tables, calls EquipmentInfo.init(), creates the player and calls
 * initPlayer(). pay hands a prop purchase to DangBeiPay using the current screen activity.
 */
package com.data;

import com.bean.Attribute;
import com.bean.HeroAttribute;
import com.bean.Player;
import com.bean.Prop;
import com.mirodor.Hero;
import com.pay.DangBeiPay;
import com.util.Callback;

import frame.ott.game.core.OttSystem;
import frame.ott.game.utils.MathUtils;

import java.util.ArrayList;
import java.util.List;

public class GameInfo {

	public static int gameType;

	public static final int MAX_STRENGTH = 3;
	public static final String UNIT = "元";
	public static int serverId;

	/** 各级铭文加成. */
	public static float inscriptions[][] = { { 15.0F, 0.8F, 3.0F, 0.6F, 1.0F },
			{ 25.0f, 1.2f, 4.0f, 0.8f, 1.2f },{ 35.0f, 1.6f, 5.0f, 1.0f, 1.4f },
			{ 45.0f, 2.0f, 6.0f, 1.2f, 1.6f }, { 75.0f, 3.2f, 9.0f, 1.6f, 2.0f } };

	public static int[][] CareerAnchor = { { 8, 3, 7 }, { 9, 2, 7 },
			{ 9, 2, 6 }, { 8, 3, 7 } };

	public static int[] inscriptionsFlags = new int[5];

	public static String[] tips = { "选择装备，可以调整出装顺序和类型。",
			"符文升级可以大幅度提高角色属性。", "合理的利用兵线，更容易战胜敌方。",
			"补兵可以获得更高的经济。", "经验卡可以快速的升级。",
			"根据英雄的特性，选择适合的装备。" };

    public static boolean IsOpenMyPayBox = true;

    /** 初始属性. */
    public static HeroAttribute[] heroAttributes = new HeroAttribute[4];
	/**
	 * Filled in the static block with the same ids, 0 to 3, and the same order as heroAttributes.
	 * Unlike those entries, these are built without the final constructor argument.
	 */
	public static HeroAttribute[] growAttributes = new HeroAttribute[4];
	/**
	 * Each of these four tables has five entries, indexes 0 to 4, and health and attack rise with
	 * the index. For example, an infantry entry goes from 800 health at index 0 to 1658 at index
	 * 4.
	 */
	public static Attribute[] towerAttributes = new Attribute[5];
	public static Attribute[] infantryAttributes = new Attribute[5];
	public static Attribute[] mageAttributes = new Attribute[5];
	public static Attribute[] artillerymenAttributes = new Attribute[5];
	/**
	 * Has 22 slots, indexes 0 to 21, and each one is assigned in the static block below.
	 */
	public static final Prop[] PROPS = new Prop[22];

	/** 服务器的状态. */
	public static int[] server_status = new int[10];
	static {
		// Each of the ten entries is drawn once when the class loads. A draw of 0 to 4 gives 0, 5
		// to 59 gives 1, and 60 to 99 gives 2, so 2 comes up for a draw of 73.
		for (int i = 0; i < server_status.length; i++) {
			int num = MathUtils.random(0, 99);
			if (0 <= num && num < 5) {
				server_status[i] = 0;
			} else if (5 <= num && num < 60) {
				server_status[i] = 1;
			} else if (60 <= num && num < 100) {
				server_status[i] = 2;
			}
		}
	}

	public static Hero heros[] = new Hero[4];
	
	/** 英雄装备栏符文. */
	public static int[][][] heroInscriptions = {
		// 后羿
		{
			{ 1, 1, 0, 0, 0, 0, 0, 0, },
			{ 1, 1, 0, 0, 0, 0, 0, 0, },
			{ 1, 1, 0, 0, 0, 0, 0, 0, },
			{ 1, 1, 0, 0, 0, 0, 0, 0, },
			{ 1, 1, 0, 0, 0, 0, 0, 0, },
		},
		// 孙尚香
		{
			{ 1, 1, 0, 0, 0, 0, 0, 0, },
			{ 1, 1, 0, 0, 0, 0, 0, 0, },
			{ 1, 1, 0, 0, 0, 0, 0, 0, },
			{ 1, 1, 0, 0, 0, 0, 0, 0, },
			{ 1, 1, 0, 0, 0, 0, 0, 0, },
		},
		// 刘备
		{
			{ 1, 1, 0, 0, 0, 0, 0, 0, },
			{ 1, 1, 0, 0, 0, 0, 0, 0, },
			{ 1, 1, 0, 0, 0, 0, 0, 0, },
			{ 1, 1, 0, 0, 0, 0, 0, 0, },
			{ 1, 1, 0, 0, 0, 0, 0, 0, },
		},
		// 鲁班
		{
			{ 1, 1, 0, 0, 0, 0, 0, 0, },
			{ 1, 1, 0, 0, 0, 0, 0, 0, },
			{ 1, 1, 0, 0, 0, 0, 0, 0, },
			{ 1, 1, 0, 0, 0, 0, 0, 0, },
			{ 1, 1, 0, 0, 0, 0, 0, 0, },
		},
	};

	/** 排名相关数据. */
	public static List<Player> rankList = new ArrayList<Player>();
	/**
	 * Index 0 holds the current player and indexes 1 to 20 hold bots from initPlayer. rankList
	 * receives the same Player objects in the same order.
	 */
	public static Player[] rankArray = new Player[21];

	/** 当前用户. */
	public static Player player;

	static {
		// 防御塔.
		towerAttributes[0] = new Attribute("炮塔", 8000, 300, 100, 1.0F, 650, 0, 300, 150);
		towerAttributes[1] = new Attribute("炮塔", 10000, 400, 140, 1.0F, 650, 0, 300, 150);
		towerAttributes[2] = new Attribute("炮塔", 12000, 500, 180, 1.0F, 650, 0, 300, 150);
		towerAttributes[3] = new Attribute("炮塔", 14000, 600, 220, 1.0F, 650, 0, 300, 150);
		towerAttributes[4] = new Attribute("炮塔", 16000, 700, 260, 1.0F, 650, 0, 300, 150);

		// 士兵.
		infantryAttributes[0] = new Attribute("士兵", 800, 30, 150, 1.0F, 80, 300, 70, 60);
		infantryAttributes[1] = new Attribute("士兵", 960, 36, 150, 1.0F, 80, 300, 70, 60);
		infantryAttributes[2] = new Attribute("士兵", 1152, 43, 150, 1.0F, 80, 300, 70, 60);
		infantryAttributes[3] = new Attribute("士兵", 1382, 51, 150, 1.0F, 80, 300, 70, 60);
		infantryAttributes[4] = new Attribute("士兵", 1658, 62, 150, 1.0F, 80, 300, 70, 60);

		// 法师.
		mageAttributes[0] = new Attribute("法师", 500, 60, 50, 1.0F, 400, 300, 70, 60);
		mageAttributes[1] = new Attribute("法师", 600, 72, 50, 1.0F, 400, 300, 70, 60);
		mageAttributes[2] = new Attribute("法师", 720, 86, 50, 1.0F, 400, 300, 70, 60);
		mageAttributes[3] = new Attribute("法师", 864, 103, 50, 1.0F, 400, 300, 70, 60);
		mageAttributes[4] = new Attribute("法师", 1036, 124, 50, 1.0F, 400, 300, 70, 60);

		// 炮兵.
		artillerymenAttributes[0] = new Attribute("炮兵", 1600, 120, 200, 1.0F, 550, 300, 200, 100);
		artillerymenAttributes[1] = new Attribute("炮兵", 1920, 144, 200, 1.0F, 550, 300, 200, 100);
		artillerymenAttributes[2] = new Attribute("炮兵", 2304, 172, 200, 1.0F, 550, 300, 200, 100);
		artillerymenAttributes[3] = new Attribute("炮兵", 2764, 207, 200, 1.0F, 550, 300, 200, 100);
		artillerymenAttributes[4] = new Attribute("炮兵", 3317, 248, 200, 1.0F, 550, 300, 200, 100);

		// 铭文卡.
		PROPS[0] = new Prop(0, 3, "铭文解锁", "永久解锁一个铭文槽");
		PROPS[1] = new Prop(1, 3, "铭文1级升2级", "永久升级一个铭文");
		PROPS[2] = new Prop(2, 3, "铭文2级升3级", "永久升级一个铭文");
		PROPS[3] = new Prop(3, 3, "铭文3级升4级", "永久升级一个铭文");
		PROPS[4] = new Prop(4, 3, "铭文4级升5级", "永久升级一个铭文");
		// 皮肤.
		PROPS[5] = new Prop(5, 15, "后羿精灵王皮肤", "后羿精灵王皮肤解锁");
		PROPS[6] = new Prop(6, 18, "后羿阿尔法小队皮肤", "永久解锁后羿阿尔法小队皮肤解锁");
		PROPS[7] = new Prop(7, 10, "孙尚香", "永久解锁角色孙尚香");
		PROPS[8] = new Prop(8, 15, "孙尚香末日机甲皮肤", "孙尚香末日机甲皮肤解锁");
		PROPS[9] = new Prop(9, 18, "孙尚香水果甜心皮肤", "永久解锁孙尚香水果甜心皮肤解锁");
		PROPS[10] = new Prop(10, 10, "刘备", "永久解锁角色刘备");
		PROPS[11] = new Prop(11, 15, "刘备皮纽约教父肤", "刘备皮纽约教父肤解锁");
		PROPS[12] = new Prop(12, 18, "刘备万事如意皮肤", "永久解锁刘备万事如意皮肤解锁");
		PROPS[13] = new Prop(13, 10, "鲁班八号", "永久解锁角色鲁班");
		PROPS[14] = new Prop(14, 15, "鲁班八号小子皮肤", "鲁班八号电玩小子皮肤解锁");
		PROPS[15] = new Prop(15, 18, "鲁班八号木偶奇遇记皮肤", "永久解锁鲁班八号电木偶奇遇记皮肤解锁");
		// 体力包和包月.
		PROPS[16] = new Prop(16, 8, "体力+5", "增加5点体力");
		PROPS[17] = new Prop(17, 18, "体力包月畅玩", "体力包月畅玩");
		// 积分卡和经验卡.
        PROPS[19] = new Prop(19, 8, "三倍积分卡（10次）", "获得三倍的积分，排位专用（10局有效期）");
        PROPS[18] = new Prop(18, 8, "三倍经验卡（10次）", "获得三倍的经验，升级专用（10局有效期）");
		// 初始状态和复活.
		PROPS[20] = new Prop(20, 5, "初始状态", "增加40攻击，400生命值，持续180秒");
		PROPS[21] = new Prop(20, 5, "复活", "死亡复活");

		// 装备.
		EquipmentInfo.init();

		// 英雄.
		heroAttributes[0] = new HeroAttribute(0, "后羿", 3297, 160, 88, 1.00F, 340);
		heroAttributes[1] = new HeroAttribute(1, "孙尚香", 3235, 172, 88, 1.00F, 340);
		heroAttributes[2] = new HeroAttribute(2, "刘备", 3081, 169, 90, 1.00F, 350);
		heroAttributes[3] = new HeroAttribute(3, "鲁班", 3401, 174, 90, 1.00F, 350);
		// Among the four hero entries, UnLock is called here on index 0 alone.
		heroAttributes[0].UnLock();

		// 成长属性.
		growAttributes[0] = new HeroAttribute(0, "后羿", 145, 13, 10, 0.03F);
		growAttributes[1] = new HeroAttribute(1, "孙尚香", 150, 13, 10, 0.03F);
		growAttributes[2] = new HeroAttribute(2, "刘备", 155, 14, 10, 0.03F);
		growAttributes[3] = new HeroAttribute(3, "鲁班", 160, 15, 10, 0.03F);

		// 创建用户.
		player = new Player("黑龙吐红火", 0, 0);
		// The player has to sit at index 0 before initPlayer runs, because that method fills from
		// index 1 upward.
		rankArray[0] = player;
		rankList.add(player);

		initPlayer();
	}

	/** 创建机器人排名数据. */
	public static void initPlayer() {
		String[] names = { "风之战士", "月之领主", "天空的荣耀", "皇室风华", "血之翼灵", "风之神泪",
				"瞳之幻影", "雪印月", "老子点烟用火柴", "浮城梦魇", "锦瑟安年", "爺依然很囂張╮", "丿傲世灬幻雨",
				"妞、爺要尔孓", "随风逝千影", "子弹随风飘", "小小刺猬°", "猥琐、立马刺死", "街角de风铃",
				"似锦的悲伤", "逝去的，那殇", "懒懒d\u011b高贵", "★帅丶精准", "公园式、谈情", "顽\u7b36、\u9495孓",
				"战火中、青春''", "ε择日、再死", "极速ω堕落", "の\u5d7f级\u83ae孓", "落叶ぁ帅气", "§乱\u511b春秋§" };

		// Each name is copied into a list so it can be removed once used, and no two bots share a
		// name. The array has 31 names and only 20 are drawn, so the list never runs empty.
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < names.length; i++) {
			list.add(names[i]);
		}

		int level = 0;
		int score = 0;
		int sign = 0;
		// Builds 20 bots. A bot's score centres on 50 times its index: index 1 scores 0 to 100 and
		// index 20 scores 950 to 1050. Neighbouring ranges overlap, so the scores are not strictly
		// ordered by index.
		for (int i = 1; i < rankArray.length; i++) {
			// The index passed to the random call is the last valid index of the list as it
			// shrinks.
			sign = list.size() - 1;
			// 名字.
			String name = list.remove(MathUtils.random(sign));
			// 积分.
			score = 50 * i + MathUtils.random(-50, 50);
			// 等级.
			level = 24;

			// Every bot gets level 24, whatever its score.
			rankArray[i] = new Player(name, level, score);
			rankList.add(rankArray[i]);
		}
		
	}

    /**
     * Returns true only when a non-null prop was handed to DangBeiPay. The boolean shows that the
     * request was issued, not whether the payment went through; that outcome belongs to the
     * DangBeiPay call and the callback it receives. A null prop returns false without calling
     * DangBeiPay.
     */
    public static boolean pay(Prop prop, Callback callback) {
        boolean bool = false;
        if (prop != null) {
            DangBeiPay.getInstance().dangBeiPay(OttSystem.screenActivity, prop, callback);
            bool = true;
        }
        return bool;
    }

}
