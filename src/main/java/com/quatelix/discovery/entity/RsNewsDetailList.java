/*
 * Singleton cache of fetched news details, pruned by cid in RsMain.refreshLocalCache.
 */
package com.quatelix.discovery.entity;

/**
 * The fetched news details.
 */
public class RsNewsDetailList extends RsEntityList<RsNewsDetailEntity> {

	private static final RsNewsDetailList INSTANCE = new RsNewsDetailList();

	public static RsNewsDetailList getInstance() {
		return INSTANCE;
	}
}
