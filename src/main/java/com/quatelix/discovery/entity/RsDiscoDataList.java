/*
 * Singleton list of home feed items. Its item ids decide which cached details
 * RsMain.refreshLocalCache keeps.
 */
package com.quatelix.discovery.entity;

/**
 * The home page feed items.
 */
public class RsDiscoDataList extends RsEntityList<RsDiscoDataEntity> {

	private static final RsDiscoDataList INSTANCE = new RsDiscoDataList();

	public static RsDiscoDataList getInstance() {
		return INSTANCE;
	}
}
