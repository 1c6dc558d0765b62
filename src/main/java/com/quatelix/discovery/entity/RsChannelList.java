/*
 * Singleton channel list that merges re-added channels by code and reorders them by selection.
 * Every method locks the instance.
 */
package com.quatelix.discovery.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The news channels and the one currently shown. A channel is known by its code: adding a code
 * that is already listed only renames it and keeps its place and selection.
 */
public class RsChannelList extends RsEntityList<RsChannelEntity> {

	private static final RsChannelList INSTANCE = new RsChannelList();
	/**
	 * Set independently of items; nothing here checks that it is still in the list.
	 */
	private RsChannelEntity crntCh;

	public static RsChannelList getInstance() {
		return INSTANCE;
	}

	@Override
	public synchronized void add(RsChannelEntity entity) {
		// A linear scan by code. A null code on a listed channel would throw here.
		for (RsChannelEntity ch : items) {
			if (ch.getCode().equals(entity.getCode())) {
				ch.setName(entity.getName());
				return;
			}
		}
		// A code not yet listed is appended at the end.
		items.add(entity);
	}

	/** Puts the selected channels first, each group keeping its order. */
	public synchronized void updateByOrder() {
		List<RsChannelEntity> unselected = new ArrayList<RsChannelEntity>();
		List<RsChannelEntity> ordered = new ArrayList<RsChannelEntity>();
		// A stable split: for example [A selected, B, C selected] becomes [A, C, B].
		for (RsChannelEntity ch : items) {
			(ch.isSelected() ? ordered : unselected).add(ch);
		}
		ordered.addAll(unselected);
		// Clears and refills in place, so the same list object is kept for the inherited methods.
		items.clear();
		items.addAll(ordered);
	}

	public synchronized RsChannelEntity getCrntCh() {
		return crntCh;
	}

	public synchronized void setCrntCh(RsChannelEntity ch) {
		crntCh = ch;
	}
}
