/*
 * A process-wide singleton list of fetched app details, pruned by cid in RsMain.refreshLocalCache.
 */
package com.quatelix.discovery.entity;

/**
 * The fetched app details.
 */
public class RsApDetailList extends RsEntityList<RsApDetailEntity> {

	private static final RsApDetailList INSTANCE = new RsApDetailList();

	public static RsApDetailList getInstance() {
		return INSTANCE;
	}
}
