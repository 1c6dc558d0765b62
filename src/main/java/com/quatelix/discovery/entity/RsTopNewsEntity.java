/*
 * Holds one topic, used both by the topic list and by the weekly picks. Only id can be read back
 * here; the other fields are set from the parsed data.
 */
package com.quatelix.discovery.entity;

/**
 * A topic (top news or weekly pick).
 */
public class RsTopNewsEntity {

	private String id;
	private String typeDesc;
	private String title;
	private String imageUrl;
	private String linkUrl;
	/**
	 * Stored as the raw int received.
	 */
	private int redirect;
	/**
	 * Kept as the string received; it is not parsed into a date.
	 */
	private String posttime;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public void setTypeDesc(String typeDesc) { this.typeDesc = typeDesc; }
	public void setTitle(String title) { this.title = title; }
	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
	public void setLinkUrl(String linkUrl) { this.linkUrl = linkUrl; }
	public void setRedirect(int redirect) { this.redirect = redirect; }
	public void setPosttime(String posttime) { this.posttime = posttime; }
}
