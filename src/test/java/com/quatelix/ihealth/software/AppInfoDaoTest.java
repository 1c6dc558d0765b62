/*
 * Saves, updates and looks up AppDownloadBean rows by package name through AppInfoDao's static
 * methods. setUp puts a DbUtils client built on the test application into DbClientHolder before
 * each test, and every DAO call that follows runs through that client. The first test checks that
 * update changes only the row with the matching key and that an unknown key gives null. The second
 * checks that saving an existing key again leaves the first URL in place.
 */
package com.quatelix.ihealth.software;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lidroid.xutils.DbUtils;
import com.quatelix.ihealth.database.DbClientHolder;
import com.quatelix.ihealth.model.AppDownloadBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The downloaded-app table through AppInfoDao over the shared DbUtils: a String @Id key, no auto-increment. */
@RunWith(RobolectricTestRunner.class)
public class AppInfoDaoTest {

    @Before
    public void setUp() {
        DbClientHolder.setDbClient(DbUtils.create(RuntimeEnvironment.getApplication()));
    }

    /**
     * Only packagename and appurl vary between rows. type is fixed, so an assertion on appurl
     * tells which write won.
     */
    private static AppDownloadBean bean(String pkg, String url) {
        AppDownloadBean b = new AppDownloadBean();
        b.packagename = pkg;
        b.appurl = url;
        b.type = "1";
        return b;
    }

    @Test
    public void savedRowIsFoundByPackageAndUpdatedInPlace() {
        AppInfoDao.save(bean("com.example.a", "http://h/a1.apk"));
        AppInfoDao.save(bean("com.example.b", "http://h/b.apk"));
        assertEquals("http://h/a1.apk", AppInfoDao.findById("com.example.a").appurl);

        AppInfoDao.update(bean("com.example.a", "http://h/a2.apk"));
        assertEquals("http://h/a2.apk", AppInfoDao.findById("com.example.a").appurl);
        // The other package's row must keep its URL, so update touches only the row whose key
        // matches.
        assertEquals("http://h/b.apk", AppInfoDao.findById("com.example.b").appurl);
        assertNull(AppInfoDao.findById("com.example.none"));
    }

    @Test
    public void savingAnExistingPackageAgainKeepsTheFirstRow() {
        AppInfoDao.save(bean("com.example.c", "http://h/c1.apk"));
        AppInfoDao.save(bean("com.example.c", "http://h/c2.apk"));
        // The second save with the same key must not replace the stored URL.
        assertEquals("http://h/c1.apk", AppInfoDao.findById("com.example.c").appurl);
    }
}
