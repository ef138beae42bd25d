package com.mirodor;

import com.bean.EquipmentBean;
import com.data.EquipmentInfo;

import java.util.ArrayList;
import java.util.List;

public class ItemCondition {

	private List<String> equipmentList = new ArrayList<String>();
	private EquipmentBean equipmentBean;

	/**
	 * endEquipment must be a key in EquipmentInfo.equipmentMap; its component item names are copied into
	 * equipmentList.
	 */
	public ItemCondition(Hero hero, String endEquipment) {
		this.equipmentBean = EquipmentInfo.equipmentMap.get(endEquipment);
		String[] s = this.equipmentBean.getItems();
		for (int i = 0; i < s.length; i++) {
			this.equipmentList.add(s[i]);
		}
	}

	public String ItemUpgradeCondition() {
		return null;
	}

}
