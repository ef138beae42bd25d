package com.data;

import com.bean.SelbetixBean;

import java.util.HashMap;

public class SelbetixInfo {

    /**
     * Fixed at 28 slots; init fills ids 0 to 27, and index equals each item's id.
     */
    public static final SelbetixBean[] SELBETIX_BEANS = new SelbetixBean[28];


    /**list 所有装备集合
     * map 根据装备集合生成 关于装备的Map 附带合成关系
     */
    public static final HashMap<String, SelbetixBean> selbetixMap = new HashMap<String, SelbetixBean>(SELBETIX_BEANS.length);

    /**
     * Each row holds six item ids from SELBETIX_BEANS, such as 27 for the last entry; duplicates
     * across rows are allowed.
     */
    public static int[][] gears = new int[][]{{3, 24, 25, 12, 11, 27}, {2, 26, 12, 23, 11, 27}, {1, 24, 23, 21, 20, 22}};


    public static int selbetixId;


    /**
     * Goes through the map by name, so it returns null before init has run; an index outside 0 to
     * 27 throws.
     */
    public static SelbetixBean getSelbetixBean(int index) {
        return selbetixMap.get(SELBETIX_BEANS[index].getName());
    }

    /**
     * Must run before any lookup; calling it again rebuilds the same entries and overwrites the
     * map values.
     */
    public static void init() {
        SELBETIX_BEANS[0] = new SelbetixBean(0, "神速之靴", 30, 0, 0, 0, 0, 0, 0, 250, 0);
        SELBETIX_BEANS[1] = new SelbetixBean(1, "冷静之靴", 60, 0, 0, 0, 10, 0, 0, 710, 0);
        SELBETIX_BEANS[2] = new SelbetixBean(2, "极速战靴", 60, 0, 15, 0, 0, 0, 0, 710, 0);
        SELBETIX_BEANS[3] = new SelbetixBean(3, "影忍之足", 60, 0, 0, 0, 0, 110, 0, 690, 0);
        SELBETIX_BEANS[4] = new SelbetixBean(4, "匕首", 0, 0, 10, 0, 0, 0, 0, 290, 0);
        SELBETIX_BEANS[5] = new SelbetixBean(5, "布甲", 0, 0, 0, 0, 0, 90, 0, 220, 0);
        SELBETIX_BEANS[6] = new SelbetixBean(6, "红缨晶", 0, 300, 0, 0, 0, 0, 0, 300, 0);
        SELBETIX_BEANS[7] = new SelbetixBean(7, "力量腰带", 0, 1000, 0, 0, 0, 0, 0, 600, 0);
        SELBETIX_BEANS[8] = new SelbetixBean(8, "神秘斗篷", 0, 1000, 0, 120, 0, 0, 0, 720, 0);
        SELBETIX_BEANS[9] = new SelbetixBean(9, "搏击拳套", 0, 0, 0, 0, 0, 0, 8, 320, 0);
        SELBETIX_BEANS[10] = new SelbetixBean(10, "狂暴双刃", 0, 0, 20, 0, 0, 0, 15, 890, 5);
        SELBETIX_BEANS[11] = new SelbetixBean(11, "影刃", 0, 0, 50, 0, 0, 0, 15, 2070, 5);
        SELBETIX_BEANS[12] = new SelbetixBean(12, "闪电匕首", 0, 0, 40, 0, 0, 0, 20, 1840, 10);
        SELBETIX_BEANS[13] = new SelbetixBean(13, "日冕", 0, 300, 0, 40, 0, 0, 0, 490, 0);
        SELBETIX_BEANS[14] = new SelbetixBean(14, "凶残之力", 0, 0, 0, 45, 10, 0, 0, 1080, 0);
        SELBETIX_BEANS[15] = new SelbetixBean(15, "风暴巨剑", 0, 0, 0, 80, 0, 0, 0, 910, 0);
        SELBETIX_BEANS[16] = new SelbetixBean(16, "铁剑", 0, 0, 0, 20, 0, 0, 0, 250, 0);
        SELBETIX_BEANS[17] = new SelbetixBean(17, "充能拳套", 0, 0, 0, 0, 0, 0, 15, 550, 0);
        SELBETIX_BEANS[18] = new SelbetixBean(18, "雷鸣刃", 0, 0, 0, 40, 0, 0, 0, 450, 0);
        SELBETIX_BEANS[19] = new SelbetixBean(19, "追击之枪", 0, 0, 25, 0, 0, 0, 0, 890, 0);
        SELBETIX_BEANS[20] = new SelbetixBean(20, "不死鸟之眼", 0, 1200, 0, 120, 0, 240, 0, 1800, 0);
        SELBETIX_BEANS[21] = new SelbetixBean(21, "爆裂之甲", 0, 1200, 0, 70, 0, 0, 0, 1520, 0);
        SELBETIX_BEANS[22] = new SelbetixBean(22, "霸者重装", 0, 2500, 0, 0, 0, 0, 0, 2070, 0);
        SELBETIX_BEANS[23] = new SelbetixBean(23, "纯净苍穹", 0, 0, 60, 0, 0, 0, 0, 2230, 10);
        SELBETIX_BEANS[24] = new SelbetixBean(24, "暗影战斧", 0, 500, 0, 85, 20, 0, 0, 1790, 0);
        SELBETIX_BEANS[25] = new SelbetixBean(25, "无尽之刃", 0, 0, 0, 100, 0, 0, 25, 2140, 0);
        SELBETIX_BEANS[26] = new SelbetixBean(26, "末世", 0, 40, 0, 60, 0, 0, 0, 2160, 0);
        SELBETIX_BEANS[27] = new SelbetixBean(27, "破军", 0, 0, 0, 250, 0, 0, 0, 2950, 0);

        // The map is filled first, because the recipe lines below look items up by name.
        for (int i = 0; i < SELBETIX_BEANS.length; i++) {
            SelbetixBean selbetixBean = SELBETIX_BEANS[i];
            selbetixMap.put(selbetixBean.getName(), selbetixBean);
        }

        // Each recipe lists its component items by name, repeating a name when it is needed twice;
        // a misspelled item name makes get return null and setItems throw.
        selbetixMap.get("冷静之靴").setItems("神速之靴");
        selbetixMap.get("极速战靴").setItems("神速之靴", "匕首");
        selbetixMap.get("影忍之足").setItems("神速之靴", "布甲");

        selbetixMap.get("神秘斗篷").setItems("红缨晶");
        selbetixMap.get("力量腰带").setItems("红缨晶");
        selbetixMap.get("霸者重装").setItems("力量腰带", "红缨晶");
        selbetixMap.get("爆裂之甲").setItems("力量腰带", "布甲");
        selbetixMap.get("不死鸟之眼").setItems("神秘斗篷", "红缨晶", "红缨晶");

        selbetixMap.get("狂暴双刃").setItems("匕首", "搏击拳套");
        selbetixMap.get("影刃").setItems("狂暴双刃", "匕首", "匕首");
        selbetixMap.get("闪电匕首").setItems("狂暴双刃", "搏击拳套");
        selbetixMap.get("追击之枪").setItems("匕首", "匕首");
        selbetixMap.get("纯净苍穹").setItems("追击之枪", "充能拳套", "匕首");

        selbetixMap.get("日冕").setItems("铁剑", "红缨晶");
        selbetixMap.get("凶残之力").setItems("铁剑", "铁剑");
        selbetixMap.get("暗影战斧").setItems("日冕", "凶残之力");


        selbetixMap.get("风暴巨剑").setItems("铁剑");
        selbetixMap.get("无尽之刃").setItems("风暴巨剑", "铁剑", "充能拳套");
        selbetixMap.get("末世").setItems("雷鸣刃", "追击之枪", "铁剑");
        selbetixMap.get("破军").setItems("风暴巨剑", "风暴巨剑");



    }
}
