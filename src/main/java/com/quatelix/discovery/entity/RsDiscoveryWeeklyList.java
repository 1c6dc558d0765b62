/*
 * Singleton list of weekly picks, each held as an RsTopNewsEntity like the topics in
 * RsTopNewsList.
 */
package com.quatelix.discovery.entity;

/**
 * The weekly picks.
 */
public class RsDiscoveryWeeklyList extends RsEntityList<RsTopNewsEntity> {

	private static final RsDiscoveryWeeklyList INSTANCE = new RsDiscoveryWeeklyList();

	public static RsDiscoveryWeeklyList getInstance() {
		return INSTANCE;
	}
}
