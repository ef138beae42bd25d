/*
 * Holds a fixed table of 28 items. init fills EQUIPMENT_BEANS by id and equipmentMap by name, then
 * links each craftable item to its parts by name through setItems. init must run before
 * getEquipmentBean or any lookup in the map; until then the array slots are null. gears lists item
 * ids by array index, so it relies on the ids that init assigns.
 */
package com.data;

import com.bean.EquipmentBean;

import java.util.HashMap;

public class EquipmentInfo {

    /**
     * Each slot's index equals the id passed as the first constructor argument, and init fills all
     * 28 slots, 0 to 27.
     */
    public static final EquipmentBean[] EQUIPMENT_BEANS = new EquipmentBean[28];


    /**list 所有装备集合
     * map 根据装备集合生成 关于装备的Map 附带合成关系
     */
    public static final HashMap<String, EquipmentBean> equipmentMap = new HashMap<String, EquipmentBean>(EQUIPMENT_BEANS.length);

    /**
     * Each row holds six item ids from EQUIPMENT_BEANS, such as 27 for the last entry; duplicates
     * across rows are allowed.
     */
    public static int[][] gears = new int[][]{{3, 24, 25, 12, 11, 27}, {2, 26, 12, 23, 11, 27}, {1, 24, 23, 21, 20, 22}};


    public static int equipmentId;


    /**
     * Looks the bean up by the name of the array entry, so it returns the same object as
     * EQUIPMENT_BEANS[index] while names stay unique. An index outside 0..27 throws
     * ArrayIndexOutOfBoundsException, and calling this before init throws NullPointerException.
     */
    public static EquipmentBean getEquipmentBean(int index) {
        return equipmentMap.get(EQUIPMENT_BEANS[index].getName());
    }

    public static void init() {
        // The value before last matches the prices used in the purchase test: 影忍之足 costs 690,
        // which is 神速之靴 250 plus 布甲 220 plus 220 more.
        EQUIPMENT_BEANS[0] = new EquipmentBean(0, "神速之靴", 30, 0, 0, 0, 0, 0, 0, 250, 0);
        EQUIPMENT_BEANS[1] = new EquipmentBean(1, "冷静之靴", 60, 0, 0, 0, 10, 0, 0, 710, 0);
        EQUIPMENT_BEANS[2] = new EquipmentBean(2, "极速战靴", 60, 0, 15, 0, 0, 0, 0, 710, 0);
        EQUIPMENT_BEANS[3] = new EquipmentBean(3, "影忍之足", 60, 0, 0, 0, 0, 110, 0, 690, 0);
        EQUIPMENT_BEANS[4] = new EquipmentBean(4, "匕首", 0, 0, 10, 0, 0, 0, 0, 290, 0);
        EQUIPMENT_BEANS[5] = new EquipmentBean(5, "布甲", 0, 0, 0, 0, 0, 90, 0, 220, 0);
        EQUIPMENT_BEANS[6] = new EquipmentBean(6, "红缨晶", 0, 300, 0, 0, 0, 0, 0, 300, 0);
        EQUIPMENT_BEANS[7] = new EquipmentBean(7, "力量腰带", 0, 1000, 0, 0, 0, 0, 0, 600, 0);
        EQUIPMENT_BEANS[8] = new EquipmentBean(8, "神秘斗篷", 0, 1000, 0, 120, 0, 0, 0, 720, 0);
        EQUIPMENT_BEANS[9] = new EquipmentBean(9, "搏击拳套", 0, 0, 0, 0, 0, 0, 8, 320, 0);
        EQUIPMENT_BEANS[10] = new EquipmentBean(10, "狂暴双刃", 0, 0, 20, 0, 0, 0, 15, 890, 5);
        EQUIPMENT_BEANS[11] = new EquipmentBean(11, "影刃", 0, 0, 50, 0, 0, 0, 15, 2070, 5);
        EQUIPMENT_BEANS[12] = new EquipmentBean(12, "闪电匕首", 0, 0, 40, 0, 0, 0, 20, 1840, 10);
        EQUIPMENT_BEANS[13] = new EquipmentBean(13, "日冕", 0, 300, 0, 40, 0, 0, 0, 490, 0);
        EQUIPMENT_BEANS[14] = new EquipmentBean(14, "凶残之力", 0, 0, 0, 45, 10, 0, 0, 1080, 0);
        EQUIPMENT_BEANS[15] = new EquipmentBean(15, "风暴巨剑", 0, 0, 0, 80, 0, 0, 0, 910, 0);
        EQUIPMENT_BEANS[16] = new EquipmentBean(16, "铁剑", 0, 0, 0, 20, 0, 0, 0, 250, 0);
        EQUIPMENT_BEANS[17] = new EquipmentBean(17, "充能拳套", 0, 0, 0, 0, 0, 0, 15, 550, 0);
        EQUIPMENT_BEANS[18] = new EquipmentBean(18, "雷鸣刃", 0, 0, 0, 40, 0, 0, 0, 450, 0);
        EQUIPMENT_BEANS[19] = new EquipmentBean(19, "追击之枪", 0, 0, 25, 0, 0, 0, 0, 890, 0);
        EQUIPMENT_BEANS[20] = new EquipmentBean(20, "不死鸟之眼", 0, 1200, 0, 120, 0, 240, 0, 1800, 0);
        EQUIPMENT_BEANS[21] = new EquipmentBean(21, "爆裂之甲", 0, 1200, 0, 70, 0, 0, 0, 1520, 0);
        EQUIPMENT_BEANS[22] = new EquipmentBean(22, "霸者重装", 0, 2500, 0, 0, 0, 0, 0, 2070, 0);
        EQUIPMENT_BEANS[23] = new EquipmentBean(23, "纯净苍穹", 0, 0, 60, 0, 0, 0, 0, 2230, 10);
        EQUIPMENT_BEANS[24] = new EquipmentBean(24, "暗影战斧", 0, 500, 0, 85, 20, 0, 0, 1790, 0);
        EQUIPMENT_BEANS[25] = new EquipmentBean(25, "无尽之刃", 0, 0, 0, 100, 0, 0, 25, 2140, 0);
        EQUIPMENT_BEANS[26] = new EquipmentBean(26, "末世", 0, 40, 0, 60, 0, 0, 0, 2160, 0);
        EQUIPMENT_BEANS[27] = new EquipmentBean(27, "破军", 0, 0, 0, 250, 0, 0, 0, 2950, 0);

        // All 28 names are distinct, so the map ends with 28 keys. A repeated name would keep only
        // the later bean, and getEquipmentBean would then return it for both indices.
        for (int i = 0; i < EQUIPMENT_BEANS.length; i++) {
            EquipmentBean equipmentBean = EQUIPMENT_BEANS[i];
            equipmentMap.put(equipmentBean.getName(), equipmentBean);
        }

        // Recipes are wired only after every bean is in the map, so their order does not matter. A
        // misspelled name makes get return null and throws NullPointerException here.
        equipmentMap.get("冷静之靴").setItems("神速之靴");
        equipmentMap.get("极速战靴").setItems("神速之靴", "匕首");
        equipmentMap.get("影忍之足").setItems("神速之靴", "布甲");

        equipmentMap.get("神秘斗篷").setItems("红缨晶");
        equipmentMap.get("力量腰带").setItems("红缨晶");
        equipmentMap.get("霸者重装").setItems("力量腰带", "红缨晶");
        equipmentMap.get("爆裂之甲").setItems("力量腰带", "布甲");
        // A repeated name lists that part twice: 不死鸟之眼 takes 神秘斗篷 and two 红缨晶.
        equipmentMap.get("不死鸟之眼").setItems("神秘斗篷", "红缨晶", "红缨晶");

        equipmentMap.get("狂暴双刃").setItems("匕首", "搏击拳套");
        equipmentMap.get("影刃").setItems("狂暴双刃", "匕首", "匕首");
        equipmentMap.get("闪电匕首").setItems("狂暴双刃", "搏击拳套");
        equipmentMap.get("追击之枪").setItems("匕首", "匕首");
        equipmentMap.get("纯净苍穹").setItems("追击之枪", "充能拳套", "匕首");

        equipmentMap.get("日冕").setItems("铁剑", "红缨晶");
        equipmentMap.get("凶残之力").setItems("铁剑", "铁剑");
        // Recipes can nest. 暗影战斧 is built from 日冕 (铁剑 + 红缨晶) and 凶残之力 (two 铁剑).
        equipmentMap.get("暗影战斧").setItems("日冕", "凶残之力");


        equipmentMap.get("风暴巨剑").setItems("铁剑");
        equipmentMap.get("无尽之刃").setItems("风暴巨剑", "铁剑", "充能拳套");
        equipmentMap.get("末世").setItems("雷鸣刃", "追击之枪", "铁剑");
        // 破军 takes two 风暴巨剑, and each of those is itself built from one 铁剑.
        equipmentMap.get("破军").setItems("风暴巨剑", "风暴巨剑");



    }
}
