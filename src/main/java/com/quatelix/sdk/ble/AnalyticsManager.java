/*
 * Sets up and tears down the shared analytics engine for the host app. doAnalytics fills the
 * engine's singleton with a device-info hook, a packet callback, collection intervals, a channel,
 * a server address and the host package, then calls create(). cancelDoAnalytics destroys that same
 * singleton, and getBsuAgent looks an agent up in its registry. The nested classes are the
 * callbacks the engine reads from; they share no state beyond the Context given at setup.
 */
package com.quatelix.sdk.ble;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemProperties;
import android.telephony.TelephonyManager;

import com.quatelix.analytics.health.BloodSugarAgent;
import com.quatelix.analytics.main.DataPacketPoster;
import com.quatelix.analytics.main.DeviceHook;
import com.quatelix.ihealth.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsManager {

    private static final String TAG = "Analytics";

    public static void doAnalytics(Context context) {
        com.quatelix.analytics.main.AnalyticsManager manager = com.quatelix.analytics.main.AnalyticsManager.getInstance();
        manager.setContext(context);
        manager.setFullVersion(false);
        manager.setDeviceHook(new DeviceInfoProvider(context));
        manager.setNotify(new PacketNotifier());
        manager.setAnalyticsStrategy(new CollectStrategy());
        manager.setChannel("healthsdk");
        manager.setLogOn(false);
        manager.setWifiOnly(false);
        // The collector address comes from the JVM property analytics.collector.url when it is
        // set, and otherwise from the built-in default.
        manager.setServerUrl(System.getProperty("analytics.collector.url", "http://collector.example/RSDAQSVC/?req"));
        List<String> specList = new ArrayList<String>();
        // Only the host app's own package goes into the spec app list.
        specList.add(context.getPackageName());
        manager.setSpecAppList(specList);
        manager.enableTrafficStats();
        // create() runs after every setter above, so the engine starts with the full
        // configuration.
        manager.create();
    }

    public static BloodSugarAgent getBsuAgent() {
        // If the registry returns an agent of another type, this cast throws ClassCastException; a
        // null result passes the cast and is returned as null.
        return (BloodSugarAgent) com.quatelix.analytics.main.AnalyticsManager.getInstance()
                .getHealthAgentRegistry().getAgentByUri("urn:rs:at:diagmon:health:bsu");
    }

    public static void cancelDoAnalytics() {
        com.quatelix.analytics.main.AnalyticsManager.getInstance().destroy();
    }

    public static boolean isEmpty(String str) {
        return (str == null || str.length() == 0);
    }

    /**
     * Answers the engine's device queries. Each getter falls back to "unknown" when data is
     * missing or a lookup throws, except that getCarrier and getImsi return "unknown" for a null
     * or empty id.
     */
    private static class DeviceInfoProvider implements DeviceHook {

        private static final String UNKNOWN = "unknown";

        private Context context;

        DeviceInfoProvider(Context context) {
            this.context = context;
        }

        @Override
        public String getManufacturer() {
            return getSystemProperty("ro.product.manufacturer");
        }

        @Override
        public String getModel() {
            return getSystemProperty("ro.product.model");
        }

        @Override
        public String getSystemReleaseVersion() {
            return getSystemProperty("ro.build.display.id");
        }

        @Override
        public String getBaseband() {
            return getSystemProperty("gsm.version.baseband");
        }

        @Override
        public String getDeviceId() {
            // If anything below throws, including a failing getMacAddress call, the id stays
            // "unknown".
            String id = UNKNOWN;
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String imei = tm.getDeviceId();
                // Fall back to the Wi-Fi MAC address when no IMEI is available
                if (!isEmpty(imei) && !imei.contains("null")) {
                    id = "IMEI:" + imei;
                } else {
                    id = "MAC:" + getMacAddress();
                }
            } catch (Exception ignored) {
            }
            return id;
        }

        @Override
        public String getCarrier() {
            String carrier = UNKNOWN;
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String imsi = tm.getSubscriberId();
                // Keeps the first five characters of the IMSI, so a 15-digit IMSI yields its first
                // five digits. An IMSI shorter than five characters throws here; the exception is
                // caught and the result stays "unknown".
                carrier = isEmpty(imsi) ? UNKNOWN : imsi.substring(0, 5);
            } catch (Exception e) {
            }
            return carrier;
        }

        @Override
        public String getImsi() {
            String imsi = UNKNOWN;
            try {
                TelephonyManager localTelephonyManager =
                        (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                imsi = localTelephonyManager.getSubscriberId();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An exception leaves imsi at "unknown", and a null or empty id from the service also
            // maps to "unknown".
            return isEmpty(imsi) ? UNKNOWN : imsi;
        }

        /**
         * This is called only from getDeviceId, whose catch absorbs a null service or a null
         * connection info.
         */
        private String getMacAddress() {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            String mac = wifiInfo.getMacAddress();
            mac = isEmpty(mac) ? UNKNOWN : mac;
            return mac;
        }

        private String getSystemProperty(String key) {
            // A missing property reads back as "unknown" through the default argument.
            return SystemProperties.get(key, UNKNOWN);
        }
    }


    private static class PacketNotifier implements DataPacketPoster {

        @Override
        public void postProtocalDataPacket(String data) {
            // Posted packets are only logged, at error level.
            LogUtil.e(TAG, "post data = \n" + data);
        }

    }

    /**
     * All intervals are in milliseconds.
     */
    private static class CollectStrategy implements com.quatelix.analytics.main.CollectStrategy {

        @Override
        public long getMobileCollectIntervalTime() {
            // 10 * 60 * 1000 = 600,000 ms, which is ten minutes.
            return 10 * 60 * 1000;
        }

        @Override
        public long getAppCollectIntervalTime() {
            return 5 * 60 * 1000;
        }

        @Override
        public long getTrafficStatsIntervalTime() {
            return 10 * 60 * 1000;
        }

        @Override
        public long getHistoryDataValidTime() {
            // 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms (seven days). This still fits in an int, so
            // the int product widens to long without overflow.
            return 7 * 24 * 60 * 60 * 1000;
        }
    }

}
