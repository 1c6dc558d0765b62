/*
 * Watches package add and remove broadcasts and turns each real install or removal into a
 * one-block trap report that is uploaded on its own thread. active must run first. It snapshots
 * every installed package's label, version and install date into known before it registers the
 * receiver, so a later removal can still report name and version. A 200 reply also flushes the
 * stored payloads, and any other code stores the report for later. destroy unregisters the
 * receiver and empties known, so the next active rebuilds the snapshot from scratch.
 */
package com.quatelix.analytics.trap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.quatelix.analytics.callback.ReportCallback;
import com.quatelix.analytics.collect.ContextProvider;
import com.quatelix.analytics.entity.DiagReport;
import com.quatelix.analytics.entity.RsDiagMonDataBlock;
import com.quatelix.analytics.main.AnalyticsConfig;
import com.quatelix.analytics.report.CategoryReporter;
import com.quatelix.analytics.util.DateUtils;

import java.util.HashMap;

/**
 * Reports app installs and removals as they happen (trap categories). The names and versions of
 * the installed apps are remembered, as a removed app can no longer be asked for them.
 */
public class TrapManager {
    private static final String INSTALL = "urn:rs:at:diagmon:trap:install:app";
    private static final String REMOVE = "urn:rs:at:diagmon:trap:rm:app";
    private static final TrapManager INSTANCE = new TrapManager();
    /**
     * Maps a package name to an array of label, versionName and first-install date, in that order.
     * Entries are added on install and removed on removal.
     */
    private final HashMap<String, String[]> known = new HashMap<String, String[]>();
    private Context context;
    private BroadcastReceiver receiver;

    // 200 resends the stored payloads, anything else stores this one
    private final ReportCallback callback = new ReportCallback() {
        @Override
        public void onCompleted(DiagReport report, int code) {
            if (code == 200) {
                CategoryReporter.reportCategoryDataJsonInDB();
            } else {
                CategoryReporter.saveReportJsonToDB(report.getReportJsonString(), report.getDiagConfig().getCommitUrl());
            }
        }
    };

    public static TrapManager getInstance() {
        return INSTANCE;
    }

    /**
     * A second call while the receiver is registered returns at once, so the snapshot is never
     * rebuilt twice and the receiver never registered twice.
     */
    public synchronized void active(Context ctx) {
        if (receiver != null) {
            return;
        }
        // Keeps the application context, so no activity context that happened to be passed is held
        // for the receiver's lifetime.
        context = ctx.getApplicationContext();
        PackageManager pm = context.getPackageManager();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            remember(pm, info);
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // An app update arrives as a removal and an add that both carry EXTRA_REPLACING as
                // true. Skipping those keeps an update from being reported as an uninstall plus an
                // install.
                if (intent.getData() != null && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                    onPackage(Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()), intent.getData().getSchemeSpecificPart());
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts the platform or this app may
        // send.
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Does nothing if active never ran or destroy already ran.
     */
    public synchronized void destroy() {
        if (receiver != null) {
            ContextProvider.unregister(context, receiver);
            receiver = null;
            known.clear();
        }
    }

    private void remember(PackageManager pm, PackageInfo info) {
        // Falls back to the package name as label when the package has no applicationInfo.
        String label = info.applicationInfo == null ? info.packageName : String.valueOf(info.applicationInfo.loadLabel(pm));
        known.put(info.packageName, new String[]{label, info.versionName, DateUtils.formatDate(info.firstInstallTime)});
    }

    /**
     * Synchronized with active and destroy, so the receiver, which runs on the main thread, never
     * changes known while a snapshot or clear is under way.
     */
    private synchronized void onPackage(boolean added, String pkg) {
        String[] app = null;
        if (added) {
            PackageManager pm = context.getPackageManager();
            try {
                // Reads the new package's info fresh. If the app is already gone again,
                // NameNotFoundException ends the call with no report.
                remember(pm, pm.getPackageInfo(pkg, 0));
                app = known.get(pkg);
            } catch (PackageManager.NameNotFoundException e) {
                return;
            }
        } else {
            // A package installed while not tracked is absent here, so app is null and its name
            // and version are sent as "".
            app = known.remove(pkg);
        }
        String category = added ? INSTALL : REMOVE;
        final DiagReport report = new DiagReport();
        report.getDiagConfig().setCategoryName(category);
        report.getDiagConfig().setCommitUrl(AnalyticsConfig.getAnalyticsServerUrl());
        report.setDate(DateUtils.formatDate(System.currentTimeMillis()));
        RsDiagMonDataBlock block = new RsDiagMonDataBlock();
        put(block, "urn:rs:at:diagmon:trap:app:pkgname", pkg);
        put(block, category + ":name", app == null ? "" : app[0]);
        put(block, category + ":ver", app == null ? "" : app[1]);
        // For an install, the install-date point carries the package's own first-install time from
        // the snapshot. For a removal, the date point carries the moment the broadcast was
        // handled.
        put(block, added ? INSTALL + ":install:date" : REMOVE + ":date",
                added ? app[2] : DateUtils.formatDate(System.currentTimeMillis()));
        report.add(block);
        // The upload runs off the calling thread, because onReceive runs on the main thread and
        // the report goes over the network.
        new Thread() {
            @Override
            public void run() {
                CategoryReporter.reportCategoryData(report, callback);
            }
        }.start();
    }

    private static void put(RsDiagMonDataBlock block, String urn, String value) {
        RsDiagMonDataBlock.DiagMonData data = new RsDiagMonDataBlock.DiagMonData(urn);
        // A null value, such as a package with no versionName, is stored as "".
        data.value = value == null ? "" : value;
        block.write(urn, data);
    }
}
