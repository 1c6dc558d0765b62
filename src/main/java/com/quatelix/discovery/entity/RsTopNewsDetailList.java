/*
 * Singleton list of the open topic's items. Their ids also count as listed in
 * RsMain.refreshLocalCache.
 */
package com.quatelix.discovery.entity;

/**
 * The items of the open topic.
 */
public class RsTopNewsDetailList extends RsEntityList<RsDiscoDataEntity> {

	private static final RsTopNewsDetailList INSTANCE = new RsTopNewsDetailList();

	public static RsTopNewsDetailList getInstance() {
		return INSTANCE;
	}
}
