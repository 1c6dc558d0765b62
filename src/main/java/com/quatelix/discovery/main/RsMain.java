/*
 * Holds the SDK's process-wide state: the application context, the channel id and the
 * configurator. The other discovery classes read that state through getInstance. It also prunes
 * the cached app and news details against the ids currently listed.
 */
package com.quatelix.discovery.main;

import android.content.Context;

import com.quatelix.discovery.entity.RsApDetailEntity;
import com.quatelix.discovery.entity.RsApDetailList;
import com.quatelix.discovery.entity.RsDiscoDataList;
import com.quatelix.discovery.entity.RsNewsDetailEntity;
import com.quatelix.discovery.entity.RsNewsDetailList;
import com.quatelix.discovery.entity.RsTopNewsDetailList;
import com.quatelix.discovery.util.Logger;

import java.util.HashSet;
import java.util.Set;

/**
 * Entry of the discovery SDK: holds the host's context, the channel id sent as "appid" and the
 * configurator.
 */
public class RsMain {

	private static final String TAG = "RsMain";
	private static final RsMain INSTANCE = new RsMain();

	private final RsConfigurator configurator = new RsConfigurator();
	/**
	 * Stays null until init; NetworkMonitor, DeviceInfo and LoadingImgState all check for that
	 * null.
	 */
	private Context context;
	private String discoChannelID;

	private RsMain() {
	}

	public static RsMain getInstance() {
		return INSTANCE;
	}

	/**
	 * Stores the application context, so no activity is kept alive. A second call replaces both
	 * the context and the channel id.
	 */
	public void init(Context context, String discoChannelID) {
		this.context = context.getApplicationContext();
		this.discoChannelID = discoChannelID;
	}

	public RsConfigurator getConfigurator() {
		return configurator;
	}

	public String getDiscoChannelID() {
		return discoChannelID;
	}

	/** The host's application context, or null before init. */
	public Context getContext() {
		return context;
	}

	/**
	 * Called after a fresh home page replaced the list: drops the cached app and news details of
	 * items that are no longer listed.
	 */
	public void refreshLocalCache() {
		// Collects every listed id from the home feed and from the open topic.
		Set<String> ids = new HashSet<String>();
		for (int i = 0; i < RsDiscoDataList.getInstance().getSize(); i++) {
			ids.add(RsDiscoDataList.getInstance().read(i).getID());
		}
		for (int i = 0; i < RsTopNewsDetailList.getInstance().getSize(); i++) {
			ids.add(RsTopNewsDetailList.getInstance().read(i).getID());
		}
		// Walks backwards, so removing an entry never shifts an entry not yet visited. With
		// details [a, b, c] and ids {a}: index 2 removes c, index 1 removes b, and index 0 keeps
		// a.
		for (int i = RsApDetailList.getInstance().getSize() - 1; i >= 0; i--) {
			RsApDetailEntity e = RsApDetailList.getInstance().read(i);
			if (!ids.contains(e.getCid())) {
				RsApDetailList.getInstance().remove(e);
			}
		}
		// News details are pruned by the same id set and in the same backwards order.
		for (int i = RsNewsDetailList.getInstance().getSize() - 1; i >= 0; i--) {
			RsNewsDetailEntity e = RsNewsDetailList.getInstance().read(i);
			if (!ids.contains(e.getCid())) {
				RsNewsDetailList.getInstance().remove(e);
			}
		}
		Logger.d(TAG, "local cache refreshed, " + ids.size() + " items listed");
	}
}
