/*
 * Bundles a token, user id, type and device fields (man, model, devid) with a list of AppReportId
 * entries. Each entry carries an app id, local and up versions, a query id and a code.
 */
package com.quatelix.ihealth.model;

import java.util.List;

public class AppReportBean {
	public String token;
	public String userid;
	public String type;

	public String man;

	public String model;

	public String devid;

	public List<AppReportId> list;

	public static class AppReportId {
		public String app_id;
		public String local_version;
		public String up_version;
		public String query_id;
		public String code;

		@Override
		public String toString() {
			return "AppReportId [app_id=" + app_id + ", local_version="
					+ local_version + ", up_version=" + up_version
					+ ", query_id=" + query_id + ", code=" + code + "]";
		}
		
	}

	@Override
	public String toString() {
		return "AppReportBean [man=" + man + ", model=" + model + ", devid="
				+ devid + ", list=" + list + "]";
	}

}
