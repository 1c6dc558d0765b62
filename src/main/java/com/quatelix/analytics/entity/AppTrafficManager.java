/*
 * Keeps an in-memory list of app traffic entries that mirrors the records in TrafficDatabase,
 * using the package name as the key. The constructor loads the stored records when
 * AnalyticsManager already has a context. Otherwise it starts with an empty list. Each change
 * through add, clear, remove or write goes to the list first and then to the database, while the
 * read methods touch only the list. All list access is serialized on the static mSyncBlock, and
 * indexOf expects its caller to already hold that lock.
 */
package com.quatelix.analytics.entity;

import android.content.Context;

import com.quatelix.analytics.db.TrafficDatabase;
import com.quatelix.analytics.util.StringUtils;
import com.quatelix.analytics.main.AnalyticsManager;

import java.util.ArrayList;

/**
 * 应用流量管理器（应用流量内存列表的管理，包括读、写、删除、查询等），内存列表的改动同步写入数据库。
 */

public class AppTrafficManager
{
    /**
     * Never null once the constructor finishes; order is database load order followed by the order
     * of add calls.
     */
    private ArrayList<RsAppTrafficEntity> traffics = null;
    private static AppTrafficManager mInstance = null;
    private static Object mSyncBlock = new Object();

    public AppTrafficManager()
    {
        Context context = AnalyticsManager.getInstance().getContext();
        if (context != null)
        {
            // The database is created and read only when a context exists; with no context the
            // list starts empty.
            TrafficDatabase.createInstance(context);
            traffics = TrafficDatabase.getInstance().getRecords();
        }

        if (null == traffics)
        {
            traffics = new ArrayList<>();
        }
    }

    /**
     * Linear scan by package name that returns the first match or -1; it takes no lock itself, so
     * remove and write call it inside mSyncBlock.
     */
    private int indexOf(RsAppTrafficEntity info)
    {
        if (traffics == null)
        {
            return -1;
        }

        int size = traffics.size();
        for (int i = 0; i < size; i++)
        {
            if (traffics.get(i).getPkgName().equals(info.getPkgName()))
            {
                return i;
            }
        }

        return -1;
    }

    public static synchronized AppTrafficManager getInstance()
    {
        if (mInstance == null)
        {
            mInstance = new AppTrafficManager();
        }
        return mInstance;
    }

    public void add(RsAppTrafficEntity info)
    {
        if (info == null)
        {
            return;
        }

        synchronized (mSyncBlock)
        {
            // isDuplicated takes mSyncBlock again, which Java monitors allow because they are
            // reentrant; an entry whose package name is already listed is dropped and never
            // reaches the database.
            if (null == traffics || isDuplicated(info))
            {
                return;
            }

            traffics.add(info);

            TrafficDatabase.getInstance().addRecord(info);
        }
    }

    public void clear()
    {
        synchronized (mSyncBlock)
        {
            // An empty list returns before the database clear, so stored rows are wiped only when
            // the list holds something.
            if ((null == traffics) || (0 == traffics.size()))
            {
                return;
            }

            for (int i = traffics.size() - 1; i >= 0; i--)
            {
                traffics.remove(i);
            }

            TrafficDatabase.getInstance().clear();
        }
    }

    public ArrayList<RsAppTrafficEntity> getAppTrafficList()
    {
        ArrayList<RsAppTrafficEntity>  result = new ArrayList<>();
        synchronized (mSyncBlock)
        {
            for (int i = 0, size = getSize(); i < size; ++i)
            {
                result.add(read(i));
            }
        }
        return result;
    }

    public int getSize()
    {
        synchronized (mSyncBlock)
        {
            return (null == traffics) ? 0 : traffics.size();
        }
    }

    public boolean isDuplicated(RsAppTrafficEntity info)
    {
        boolean isDuplicated = false;
        if (info == null)
        {
            return isDuplicated;
        }

        synchronized (mSyncBlock)
        {
            if (traffics == null)
            {
                return isDuplicated;
            }

            int size = traffics.size();
            for (int i = 0; i < size; i++)
            {
                if (traffics.get(i).getPkgName().equals(info.getPkgName()))
                {
                    isDuplicated = true;
                    break;
                }
            }
        }
        return isDuplicated;
    }

    /**
     * Returns null on an empty list; otherwise position must lie in 0..size-1 or ArrayList throws
     * IndexOutOfBoundsException.
     */
    public RsAppTrafficEntity read(int position)
    {
        synchronized (mSyncBlock)
        {
            if ((null == traffics) || (0 == traffics.size()))
            {
                return null;
            }

            return traffics.get(position);
        }
    }

    public RsAppTrafficEntity read(String pkgName)
    {
        synchronized (mSyncBlock)
        {
            if ((null == traffics) || (0 == traffics.size()) || StringUtils.isEmpty(pkgName))
            {
                return null;
            }

            int size = traffics.size();
            for (int i = 0; i < size; i++)
            {
                if (traffics.get(i).getPkgName().equals(pkgName))
                {
                    return traffics.get(i);
                }
            }
        }
        return null;
    }

    public void remove(RsAppTrafficEntity info)
    {
        synchronized (mSyncBlock)
        {
            if (null == traffics || 0 == traffics.size() || info == null)
            {
                return;
            }

            // The database row is deleted by ID even when no list entry shares the package name,
            // and the list entry is found by package name, not by ID.
            TrafficDatabase.getInstance().deleteRecord(info.getID());

            int pos = indexOf(info);
            if (pos >= 0)
            {
                traffics.remove(pos);
            }
        }
    }

    public void write(RsAppTrafficEntity info)
    {
        synchronized (mSyncBlock)
        {
            if (null == traffics)
            {
                return;
            }

            // If no entry has this package name the list is left as is, but updateRecord still
            // runs.
            int pos = indexOf(info);
            if (pos >= 0)
            {
                traffics.set(pos, info);
            }

            TrafficDatabase.getInstance().updateRecord(info);
        }
    }

}
