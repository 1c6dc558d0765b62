/*
 * Holds a list of hot keywords and a num count kept as a string.
 */
package com.quatelix.ihealth.model;

import java.util.List;

public class HotWordsBean {
	public String num;
	public List<String> keylist;

	@Override
	public String toString() {
		return "HotWordsBean [num=" + num + ", keylist=" + keylist + "]";
	}
}
