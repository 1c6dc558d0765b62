/*
 * Holds a list of indicator items for a settings screen. Two items count as equal when their code
 * strings match, whatever their name, nid or selected values, and List.contains, indexOf and
 * remove rely on this.
 */
package com.quatelix.ihealth.model.rs;

import java.util.List;

public class MainDiscoSettingData {
	public List<DiscoSettingItemData> lists;
	
	
	
	
	
	
	public static class DiscoSettingItemData {
		public String code; // 检测指标：1血压 2心率 3血氧 4体温 5血糖 6体重
		public String name;
		public String nid;
		public String selected;
		
		@Override
		public boolean equals(Object o) {
			boolean r = false;
			
			if( o instanceof DiscoSettingItemData ) {
				DiscoSettingItemData data = (DiscoSettingItemData) o;
				// A null or non-DiscoSettingItemData argument gives false. A null code on this
				// item throws NullPointerException.
				r = code.equals(data.code);
			}
			
			return r;
		}
		
		@Override
		public String toString() {
			return "DiscoSettingItemData [code=" + code + ", name=" + name
					+ ", nid=" + nid + ", selected=" + selected + "]";
		}
	}





	@Override
	public String toString() {
		return "MainDiscoSettingData [lists=" + lists + "]";
	}
	
	
}
