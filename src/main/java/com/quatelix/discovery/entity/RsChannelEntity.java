/*
 * Holds one news channel, identified by its code, which is what RsChannelList matches on. A re-add
 * may change the name, and selected decides the channel's place in updateByOrder.
 */
package com.quatelix.discovery.entity;

/**
 * A news channel.
 */
public class RsChannelEntity {

	private String code;
	private String name;
	private boolean selected;

	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public boolean isSelected() { return selected; }
	public void setSelected(boolean selected) { this.selected = selected; }
}
