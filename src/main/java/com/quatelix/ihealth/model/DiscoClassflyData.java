/*
 * Wraps a list of DiscoType entries, each holding a type id, a name and an en_code, with toString
 * output for logging.
 */
package com.quatelix.ihealth.model;

import java.util.List;

public class DiscoClassflyData {

	public List<DiscoType> typelist;

	@Override
	public String toString() {
		return "DiscoClassflyData [typelist=" + typelist + "]";
	}

	public static class DiscoType {
		public String typeid;
		public String name;
		public String en_code;

		@Override
		public String toString() {
			return "DiscoType [en_code=" + en_code + ", name=" + name
					+ ", typeid=" + typeid + "]";
		}

	}
}
