package com.mirodor;

import com.bean.SelbetixBean;
import com.data.SelbetixInfo;

import java.util.ArrayList;
import java.util.List;

public class ItemCondition {

	private List<String> selbetixList = new ArrayList<String>();
	private SelbetixBean selbetixBean;

	/**
	 * endSelbetix must be a key in SelbetixInfo.selbetixMap; its component item names are copied into
	 * selbetixList.
	 */
	public ItemCondition(Hero hero, String endSelbetix) {
		this.selbetixBean = SelbetixInfo.selbetixMap.get(endSelbetix);
		String[] s = this.selbetixBean.getItems();
		for (int i = 0; i < s.length; i++) {
			this.selbetixList.add(s[i]);
		}
	}

	public String ItemUpgradeCondition() {
		return null;
	}

}
