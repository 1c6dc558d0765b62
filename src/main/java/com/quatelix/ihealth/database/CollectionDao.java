/*
 * Stores info item beans (InfoListBean) in the shared xUtils database, scoped to the user id held
 * in AppPreferences, and tracks which items are marked as collected. The static block creates the
 * table at class load, and mDbUtils is then copied from DbClientHolder, so
 * DbClientHolder.setDbClient must have run before this class is first touched. saveData trims the
 * table through clare before inserting, while update chooses between update and insert using
 * findById. Every DbException is printed and swallowed, so callers see only null or an unchanged
 * table.
 */
package com.quatelix.ihealth.database;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.quatelix.ihealth.model.InfoBean.InfoListBean;
import com.quatelix.ihealth.utils.AppPreferences;

import java.util.List;

public class CollectionDao {

    static {
        DbClientHolder.crateTable(InfoListBean.class);
    }

    private static DbUtils mDbUtils = DbClientHolder.getDbClient();

    public static void saveData(InfoListBean bean) {
        try {
            // Runs before every save, so saving may purge rows with a null newid and, past 200
            // rows, all non-collected rows.
            clare();
            mDbUtils.save(bean);
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    public static InfoListBean findById(String newid) {
        InfoListBean infoListBean = null;
        try {
            // Requires both newid and the current user id to match, so the same newid stored under
            // another user is not found; gives null on no match or on failure.
            infoListBean = mDbUtils.findFirst(Selector.from(InfoListBean.class).where("newid", "=", newid).and("userid", "=", AppPreferences.getUserId()));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return infoListBean;
    }


    public static List<InfoListBean> findAllCollection() {
        List<InfoListBean> infoListBeanList = null;
        try {
            // Lists only collected rows of the current user that have a newid; gives null on
            // failure.
            infoListBeanList = mDbUtils.findAll(Selector.from(InfoListBean.class).where("isCollection", "=", "1")
                    .and("newid", "!=", null).and("userid", "=", AppPreferences.getUserId()));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return infoListBeanList;
    }


    public static void update(InfoListBean info) {
        try {
            // Insert-or-update: because findById also filters by the current user, a newid held
            // only by another user leads to save.
            if (findById(info.newid) != null) {
                mDbUtils.update(info);
            } else {
                mDbUtils.save(info);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void updateAll(List<InfoListBean> list) {
        try {
            mDbUtils.updateAll(list);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void clare() {
        try {
            mDbUtils.delete(InfoListBean.class, WhereBuilder.b("newid", "=", null));
            // The count spans all users. Only above 200 rows does it delete every row whose
            // isCollection is "0"; for example, 201 rows with 150 collected leaves those 150.
            if (mDbUtils.count(InfoListBean.class)>200){
                mDbUtils.delete(InfoListBean.class,WhereBuilder.b("isCollection", "=", "0"));
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
