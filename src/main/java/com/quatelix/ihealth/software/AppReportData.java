/*
 * Holds a report reply: a message and a list of items, each an appid with an isadd flag, all kept
 * as strings, with toString methods that print the fields.
 */
package com.quatelix.ihealth.software;

import java.util.List;

public class AppReportData  {
    public List<AppReportItem> list;
    public String msg;

    public static class AppReportItem {
        public String appid;
        public String isadd;

        @Override
        public String toString() {
            return "AppSuccessData [appid=" + appid + ", isadd=" + isadd + "]";
        }
    }

	@Override
	public String toString() {
		return "AppReportSuccessData [msg=" + msg + ", list=" + list + "]";
	}

	

}
