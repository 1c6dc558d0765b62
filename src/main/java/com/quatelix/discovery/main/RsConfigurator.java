/*
 * Reads the CMS server URL from a system property on every call, so a value set later is seen on
 * the next call.
 */
package com.quatelix.discovery.main;

/**
 * Settings of the discovery SDK. The CMS server URL is read from the system property
 * "discovery.cms.url"; the code names no default server, so without the setting the URL is null
 * and the CMS calls return -1.
 */
public class RsConfigurator {

	public static final String CMS_SERVER_URL_PROPERTY = "discovery.cms.url";
	/**
	 * A null default, so getCmsServerUrl returns null whenever the property is unset.
	 */
	private static final String CMS_SERVER_URL = null;

	public String getCmsServerUrl() {
		return System.getProperty(CMS_SERVER_URL_PROPERTY, CMS_SERVER_URL);
	}
}
