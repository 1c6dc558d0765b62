/*
 * Singleton list of topics, kept apart from the weekly picks even though both hold
 * RsTopNewsEntity.
 */
package com.quatelix.discovery.entity;

/**
 * The topics.
 */
public class RsTopNewsList extends RsEntityList<RsTopNewsEntity> {

	private static final RsTopNewsList INSTANCE = new RsTopNewsList();

	public static RsTopNewsList getInstance() {
		return INSTANCE;
	}
}
