/*
 * Holds a slide count and type with a list of Slide entries, each with a picture URL, a content
 * URL, a title, an id and a creation time. slideNum is a String and is not checked against the
 * size of slidelist.
 */
package com.quatelix.ihealth.model;

import java.util.List;

public class DiscoHeadData {
	public String slideNum;
	public String type;

	public List<Slide> slidelist;

	@Override
	public String toString() {
		return "DiscoHeadData [slideNum=" + slideNum + ", type=" + type
				+ ", slidelist=" + slidelist + "]";
	}

	public static class Slide {
		public String create_time;
		public String newid;
		public String pic_url;
		public String content_url;
		public String title;

		@Override
		public String toString() {
			return "Slide [create_time=" + create_time + ", newid=" + newid
					+ ", pic_url=" + pic_url + ", content_url=" + content_url
					+ ", title=" + title + "]";
		}

	}
}
