/*
 * Singleton list of the splash images of the group whose id LoadingImgState stores.
 */
package com.quatelix.discovery.entity;

/**
 * The splash images of the current group.
 */
public class RsLoadingImgList extends RsEntityList<RsLoadingImgEntity> {

	private static final RsLoadingImgList INSTANCE = new RsLoadingImgList();

	public static RsLoadingImgList getInstance() {
		return INSTANCE;
	}
}
