/*
 * Combines an int slide count, a list of HomeSlideListBean slides and one HomeAppListBean app.
 * Both nested types are non-static inner classes, so each instance holds a reference to an
 * enclosing DiscoveryNumBean and must be created through one.
 */
package com.quatelix.ihealth.model;

import java.util.List;

public class DiscoveryNumBean {
	public int slideNum;
	public List<HomeSlideListBean> slidelist;
	public HomeAppListBean app;

	@Override
	public String toString() {
		return "DiscoveryNumBean [slideNum=" + slideNum + ", slidelist="
				+ slidelist + ", app=" + app + "]";
	}

	public class HomeSlideListBean {
		public String newid;
		public String pic_url;
		public String praise;
		public String create_time;

		@Override
		public String toString() {
			return "HomeSlideListBean [creat_time=" + create_time + ", newid="
					+ newid + ", pic_url=" + pic_url + "]";
		}
	}

	public class HomeAppListBean {
		public String name;
		public String packagename;
		public String app_id;
		/**
		 * Here app_size and downloadnum are Strings, while AppInfo and AppDetailBean store them as
		 * long.
		 */
		public String app_size;
		public String lastest_version;
		public String update_time;
		public String ldpi_icon_url;
		public String icon_url;
		public String downloadnum;
		public String appurl;

		@Override
		public String toString() {
			return "HomeAppListBean [app_id=" + app_id + ", ldpi_icon_url="
					+ ldpi_icon_url + ", icon_url=" + icon_url
					+ ", packagename=" + packagename + ", name=" + name
					+ ", lastest_version=" + lastest_version + ", app_size="
					+ app_size + ", update_time=" + update_time
					+ ", downloadnum=" + downloadnum + ", appurl" + appurl
					+ "]";
		}

	}
}
