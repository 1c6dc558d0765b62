/*
 * Runs CmsSession's sync calls against CmsServer and checks the singleton lists they fill. setUp
 * starts the server, initialises RsMain with the application and "ihealth", and clears each list
 * and the current channel, so every test begins empty. ids joins entry IDs in list order for
 * compact comparisons. Success returns 0. The later tests set up the cases that return 1 or -1: a
 * missing server URL, bad arguments, no network, or an unknown or wrong-kind item.
 */
package com.quatelix.discovery.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.quatelix.discovery.entity.RsApDetailList;
import com.quatelix.discovery.entity.RsChannelEntity;
import com.quatelix.discovery.entity.RsChannelList;
import com.quatelix.discovery.entity.RsDiscoDataEntity;
import com.quatelix.discovery.entity.RsDiscoDataList;
import com.quatelix.discovery.entity.RsDiscoveryWeeklyList;
import com.quatelix.discovery.entity.RsLoadingImgList;
import com.quatelix.discovery.entity.RsNewsDetailList;
import com.quatelix.discovery.entity.RsTopNewsDetailList;
import com.quatelix.discovery.entity.RsTopNewsList;
import com.quatelix.discovery.main.LoadingImgState;
import com.quatelix.discovery.main.RsConfigurator;
import com.quatelix.discovery.main.RsMain;
import com.quatelix.stubserver.CmsServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CmsSessionTest {

	@Before
	public void setUp() throws Exception {
		CmsServer.start();
		RsMain.getInstance().init(RuntimeEnvironment.getApplication(), "ihealth");
		// The current channel is reset too. Home-page syncs follow it, and the channel test
		// expects it to be null after a channel sync.
		RsChannelList.getInstance().clear();
		RsChannelList.getInstance().setCrntCh(null);
		RsDiscoDataList.getInstance().clear();
		RsTopNewsList.getInstance().clear();
		RsTopNewsDetailList.getInstance().clear();
		RsApDetailList.getInstance().clear();
		RsNewsDetailList.getInstance().clear();
	}

	/**
	 * Joins IDs with commas between them and none in front, giving for example c1,c2,c3.
	 */
	private static String ids(com.quatelix.discovery.entity.RsEntityList<RsDiscoDataEntity> list) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < list.getSize(); i++) {
			b.append(i == 0 ? "" : ",").append(list.read(i).getID());
		}
		return b.toString();
	}

	@Test
	public void syncCallsFillTheListsFromTheServer() {
		assertEquals(0, CmsSession.syncLoadingImg());
		assertEquals(3, RsLoadingImgList.getInstance().getSize());
		assertEquals("g2", LoadingImgState.getGroupId());
		RsLoadingImgList.getInstance().clear();
		// A second sync for the unchanged group g2 returns 0, yet the cleared list stays empty.
		// The success code alone does not mean the list was refilled.
		assertEquals(0, CmsSession.syncLoadingImg());
		assertEquals("same group: list not rebuilt", 0, RsLoadingImgList.getInstance().getSize());

		assertEquals(0, CmsSession.syncHomePageNews(3));
		assertEquals("c1,c2,c3", ids(RsDiscoDataList.getInstance()));
		// In the server's data, entry 0 is a news item (category 17) and entry 1 is an app
		// (category 19). Their link URLs feed the two detail syncs below.
		RsDiscoDataEntity news = RsDiscoDataList.getInstance().read(0), app = RsDiscoDataList.getInstance().read(1);
		assertEquals(17, news.getCategoryType());
		assertEquals(640, news.getImageWidth());
		assertEquals(19, app.getCategoryType());
		assertEquals("com.quatelix.demo.app2", app.getAppDD().getPkgName());

		assertEquals(0, CmsSession.syncApDetail(app.getLinkUrl()));
		assertEquals(2, RsApDetailList.getInstance().read(0).getShotUrlList().size());
		assertEquals("c5", RsApDetailList.getInstance().read(0).getRecommendAppList().get(0).getCorrelativeID());
		assertEquals(0, CmsSession.syncNewsDetail(news.getLinkUrl()));
		assertEquals("<p>Story 1</p>", RsNewsDetailList.getInstance().read(0).getDetailInfo());
		// Passing the news link to syncApDetail returns 1 instead of 0.
		assertEquals(1, CmsSession.syncApDetail(news.getLinkUrl()));

		assertEquals(0, CmsSession.syncPinterestTopNews());
		assertEquals(2, RsTopNewsList.getInstance().getSize());
		assertEquals(0, CmsSession.syncDiscoveryWeekly());
		assertEquals(2, RsDiscoveryWeeklyList.getInstance().getSize());
		// With count 2, syncTopNewsDetail for the second top-news item yields t2-1 and t2-2.
		assertEquals(0, CmsSession.syncTopNewsDetail(2, RsTopNewsList.getInstance().read(1)));
		assertEquals("t2-1,t2-2", ids(RsTopNewsDetailList.getInstance()));
		assertEquals(3, RsTopNewsDetailList.getInstance().read(0).getPicList().size());

		// The install count is read before reporting, so the later resync can show it grew by
		// exactly one. Reporting the unknown id returns 1.
		long installs = app.getAppDD().getInstallNums();
		assertEquals(0, CmsSession.installReport(app.getID(), 1));
		assertEquals(1, CmsSession.installReport("unknown", 1));
		// The local entry only shows the new count after the home page is synced again from the
		// server.
		assertEquals(0, CmsSession.syncHomePageNews(3));
		assertEquals(installs + 1, RsDiscoDataList.getInstance().read(1).getAppDD().getInstallNums());
	}

	@Test
	public void pagesFollowTheStoredKeys() {
		// News with count 3 loads c1 to c3. Each history call then appends the next older page,
		// first c4 to c6 and then c7, and a further call returns 1 with the size unchanged at 7.
		assertEquals(0, CmsSession.syncHomePageNews(3));
		assertEquals(0, CmsSession.syncHomePageHistory(3));
		assertEquals(0, CmsSession.syncHomePageHistory(3));
		assertEquals("c1,c2,c3,c4,c5,c6,c7", ids(RsDiscoDataList.getInstance()));
		assertEquals("no older items", 1, CmsSession.syncHomePageHistory(3));
		assertEquals(7, RsDiscoDataList.getInstance().getSize());
		// Syncing news again replaces the list instead of appending, so count 2 leaves only c1 and
		// c2.
		assertEquals(0, CmsSession.syncHomePageNews(2));
		assertEquals("c1,c2", ids(RsDiscoDataList.getInstance()));

		assertEquals(0, CmsSession.syncPinterestTopNews());
		assertEquals(0, CmsSession.syncTopNewsDetail(2, RsTopNewsList.getInstance().read(0)));
		assertEquals(0, CmsSession.syncTopNewsDetailHistory(2, RsTopNewsList.getInstance().read(0)));
		assertEquals("t1-1,t1-2,t1-3,t1-4", ids(RsTopNewsDetailList.getInstance()));
		// Paging the top-news details leaves the home-page key alone: after the reset to c1,c2,
		// history with count 2 appends c3 and c4.
		assertEquals("home keys untouched", 0, CmsSession.syncHomePageHistory(2));
		assertEquals("c1,c2,c3,c4", ids(RsDiscoDataList.getInstance()));
	}

	@Test
	public void channelSyncPrunesEveryStaleChannel() {
		// old1 and old2 are adjacent and old3 is last, so the check covers consecutive and
		// trailing stale entries around the kept ch3.
		for (String code : new String[] {"old1", "old2", "ch3", "old3"}) {
			RsChannelEntity ch = new RsChannelEntity();
			ch.setCode(code);
			RsChannelList.getInstance().add(ch);
		}
		assertEquals(0, CmsSession.syncChannels());
		RsChannelList list = RsChannelList.getInstance();
		// After pruning there are eight channels. The last is named Local and is unselected, the
		// first is selected, and no current channel is set.
		assertEquals(8, list.getSize());
		for (int i = 0; i < list.getSize(); i++) {
			assertFalse(list.read(i).getCode().startsWith("old"));
		}
		assertEquals("Local", list.read(list.getSize() - 1).getName());
		assertFalse(list.read(list.getSize() - 1).isSelected());
		assertTrue(list.read(0).isSelected());
		assertNull(list.getCrntCh());

		// Once the second channel is current, home-page items carry its code.
		list.setCrntCh(list.read(1));
		assertEquals(0, CmsSession.syncHomePageNews(5));
		assertEquals(list.read(1).getCode(), RsDiscoDataList.getInstance().read(0).getChannelCode());
	}

	@Test
	public void noUrlAndNoNetworkReturnCodes() {
		// clearProperty returns the previous value, which finally restores so later tests keep the
		// server URL. While the property is unset, all three calls return -1.
		String url = System.clearProperty(RsConfigurator.CMS_SERVER_URL_PROPERTY);
		try {
			assertEquals(-1, CmsSession.syncChannels());
			assertEquals(-1, CmsSession.syncHomePageNews(3));
			assertEquals(-1, CmsSession.installReport("c2", 1));
		} finally {
			System.setProperty(RsConfigurator.CMS_SERVER_URL_PROPERTY, url);
		}
		// Even with the URL restored, a count of 0 and an empty install id both return -1.
		assertEquals(-1, CmsSession.syncHomePageNews(0));
		assertEquals(-1, CmsSession.installReport("", 1));

		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the two syncs return 1, while installReport returns -1.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals(1, CmsSession.syncLoadingImg());
		assertEquals(1, CmsSession.syncApDetail(CmsServer.URL + "/detail/app/c2"));
		assertEquals(-1, CmsSession.installReport("c2", 1));
	}
}
