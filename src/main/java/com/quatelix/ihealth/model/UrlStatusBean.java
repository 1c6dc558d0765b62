/*
 * Pairs a URL with a status string and has no methods of its own.
 */
package com.quatelix.ihealth.model;

public class UrlStatusBean {
	public String url;
	public String status;
}
