package com.quatelix.discovery.entity;

/**
 * A splash image.
 */
public class RsLoadingImgEntity {

	private String id;
	private String imageUrl;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getImageUrl() { return imageUrl; }
	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
}
