/*
 * Holds one splash image of the current group: its id and the URL to load it from.
 */
package com.quatelix.discovery.entity;

/**
 * A splash image.
 */
public class RsLoadingImgEntity {

	private String id;
	private String imageUrl;

	public void setId(String id) { this.id = id; }
	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
}
