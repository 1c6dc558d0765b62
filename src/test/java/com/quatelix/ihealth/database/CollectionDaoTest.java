/*
 * Covers CollectionDao's upsert per user and its pruning. Each test uses a nanoTime tag as the
 * prefix of every newid and of the user id, so rows other tests left in the shared database cannot
 * match. bean() builds an InfoListBean with that prefix and the given collected flag.
 */
package com.quatelix.ihealth.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.lidroid.xutils.DbUtils;
import com.quatelix.ihealth.model.InfoBean.InfoListBean;
import com.quatelix.ihealth.utils.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** CollectionDao's upsert per user and its pruning, over the database the Application opens. */
@RunWith(RobolectricTestRunner.class)
public class CollectionDaoTest {
    private String tag;

    @Before
    public void setUp() {
        tag = "c" + System.nanoTime();
        AppPreferences.saveUserId("user-" + tag);
    }

    private InfoListBean bean(String newid, String collected) {
        InfoListBean b = new InfoListBean();
        // A null newid stays null, so the test can save a row that has no id.
        b.newid = newid == null ? null : tag + newid;
        b.title = "t" + newid;
        b.isCollection = collected;
        return b;
    }

    @Test
    public void updateInsertsThenReplacesTheUsersRow() {
        CollectionDao.update(bean("1", "1"));
        InfoListBean b = bean("1", "1");
        b.title = "changed";
        b.isPraise = "1";
        // The same newid saved a second time replaces the first row instead of adding another.
        CollectionDao.update(b);
        CollectionDao.update(bean("2", "0"));

        InfoListBean found = CollectionDao.findById(tag + "1");
        assertEquals("changed", found.title);
        assertEquals("1", found.isPraise);
        // Only rows with isCollection "1" are listed, so newid "2" with "0" is left out.
        List<InfoListBean> mine = CollectionDao.findAllCollection();
        assertEquals(1, mine.size());
        assertEquals(tag + "1", mine.get(0).newid);

        // Under another user id, the same newid is not found: both lookups are scoped to the
        // current user.
        AppPreferences.saveUserId("other-" + tag);
        assertNull(CollectionDao.findById(tag + "1"));
        assertEquals(0, CollectionDao.findAllCollection().size());
    }

    @Test
    public void savingPrunesRowsWithoutIdAndUncollectedOnesPastTwoHundred() throws Exception {
        DbUtils db = DbClientHolder.getDbClient();
        // The whole table is cleared because the counts below cover every row, not just this
        // test's rows.
        db.deleteAll(InfoListBean.class);
        CollectionDao.saveData(bean(null, "1"));
        CollectionDao.saveData(bean("kept", "1"));
        // The row saved with a null newid is not kept, so only "kept" counts.
        assertEquals(1, db.count(InfoListBean.class));
        // 200 uncollected rows plus "last" go past the limit. All earlier uncollected rows are
        // dropped, leaving "kept" and "last", a count of 2.
        for (int i = 0; i < 200; i++) {
            CollectionDao.saveData(bean("n" + i, "0"));
        }
        CollectionDao.saveData(bean("last", "0"));

        assertNotNull(CollectionDao.findById(tag + "kept"));
        assertNotNull(CollectionDao.findById(tag + "last"));
        assertNull(CollectionDao.findById(tag + "n0"));
        assertNull(CollectionDao.findById(tag + "n199"));
        assertEquals(2, db.count(InfoListBean.class));
    }
}
