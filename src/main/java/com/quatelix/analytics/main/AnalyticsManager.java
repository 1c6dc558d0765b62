/*
 * Facade through which the host app configures and runs the analytics code. Most setters simply
 * forward to AnalyticsConfig, CategoryReporter, DeviceInfo or LogUtils. create and destroy start
 * and stop the monitors and the AnalyticsPortal. A context must be set before create, which runs
 * only once until destroy. Because destroy clears the context, the host must call setContext again
 * before the next create.
 */
package com.quatelix.analytics.main;

import android.content.Context;

import com.quatelix.analytics.collect.ConnectivityMonitor;
import com.quatelix.analytics.collect.ContextProvider;
import com.quatelix.analytics.collect.NetworkMonitor;
import com.quatelix.analytics.collect.SystemStateMonitor;
import com.quatelix.analytics.collect.TrafficStatsCollector;
import com.quatelix.analytics.util.DeviceInfo;
import com.quatelix.analytics.util.LogUtils;
import com.quatelix.analytics.health.AgentRegistry;
import com.quatelix.analytics.report.CategoryDataJsonDb;
import com.quatelix.analytics.report.CategoryReporter;

import java.lang.ref.WeakReference;
import java.util.List;

public class AnalyticsManager {
    static private AnalyticsManager INSTANCE = null;
    /**
     * Lazily creates the single instance on the first call and returns that same instance
     * afterwards.
     */
    static public AnalyticsManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AnalyticsManager();
        }
        return INSTANCE;
    }

    /**
     * Guards create and destroy so that each runs at most once per start and stop cycle.
     */
    private boolean created = false;
    private boolean wifiOnly = false;
    private boolean fullVersion = false;
    private AnalyticsManager() {

    }

    // must set a valid context before create
    private WeakReference<Context> contextRef;

    /**
     * Holds the context weakly, so this manager does not keep it alive. getContext returns null
     * once the context has been collected or after destroy.
     */
    public void setContext(Context context) {
        if (contextRef != null) {
            contextRef = null;
        }
        contextRef = new WeakReference<Context>(context);
    }

    public Context getContext() {
        return contextRef == null ? null : contextRef.get();
    }

    public AgentRegistry getHealthAgentRegistry() {
        return AgentRegistry.getInstance();
    }

    /**
     * Runs only when not yet created and a context is set. The database and the monitors receive
     * the context before they start listening. The portal is started last, because its alarm
     * scheduling reads the context back through getContext.
     */
    public void create() {
        if (!created && contextRef != null) {
            Context context = contextRef.get();
            CategoryDataJsonDb.init(context);
            ContextProvider.getInstance().setContext(context);
            NetworkMonitor.getInstance().setContext(context);
            NetworkMonitor.getInstance().listen();
            SystemStateMonitor.getInstance().listen();
            ConnectivityMonitor.getInstance().listen();
            AnalyticsPortal.getInstance().start(getContext());
            created = true;
        }
    }

    /**
     * Calls run on the collector directly, on the caller's thread; create never calls it, and
     * destroy stops it.
     */
    public void enableTrafficStats() {
        TrafficStatsCollector.getInstance().run();
    }

    /**
     * Stops things in roughly the reverse order of create. The portal must stop before contextRef
     * is cleared, because its alarm cancellation reads the context through getContext.
     */
    public void destroy() {
        if (created && contextRef != null) {
            ConnectivityMonitor.getInstance().unlisten();
            SystemStateMonitor.getInstance().unlisten();
            NetworkMonitor.getInstance().unListen();
            TrafficStatsCollector.getInstance().stop();
            AnalyticsPortal.getInstance().stop();
            contextRef = null;
            created = false;
        }
    }

    /**
     * Only stored here; other code reads it back through getWifiOnly.
     */
    public void setWifiOnly(boolean isWifiOnly) {
        wifiOnly = isWifiOnly;
    }

    public void setLogOn(boolean on) {
        LogUtils.setLogOn(on);
    }

    public void setServerUrl(String url) {
        AnalyticsConfig.setAnalyticsServerUrl(url);
    }

    public void setChannel(String channelId) {
        AnalyticsConfig.setChannelID(channelId);
    }

    public void setNotify(DataPacketPoster dataPacketPostImpl) {
        CategoryReporter.setNotifyImpl(dataPacketPostImpl);
    }

    public void setDeviceHook(DeviceHook deviceHookImpl) {
        DeviceInfo.setDeviceHook(deviceHookImpl);
    }

    public boolean getWifiOnly() {
        return wifiOnly;
    }

    public boolean isFullVersion() {
        return fullVersion;
    }

    public void setFullVersion(boolean fullVersion) {
        this.fullVersion = fullVersion;
    }

    public void setAnalyticsStrategy(CollectStrategy strategy) {
        AnalyticsConfig.setStrategy(strategy);
    }

    public void setSpecAppList(List<String> pkgs) {
        AnalyticsConfig.setSpecAppList(pkgs);
    }
}
