package com.quatelix.analytics.agent;

import android.app.ActivityManager;
import android.content.Context;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.TrafficStats;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.DisplayMetrics;

import com.quatelix.analytics.collect.ConnectivityMonitor;
import com.quatelix.analytics.collect.SystemStateMonitor;
import com.quatelix.analytics.entity.DiagReport;
import com.quatelix.analytics.entity.RsDiagMonDataBlock;
import com.quatelix.analytics.main.AnalyticsConfig;
import com.quatelix.analytics.util.DeviceInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

/**
 * One block describing the phone: identity, screen, memory and storage, network, cpu, battery,
 * settings, traffic, calls and messages. A value the app may not read is left empty (or 0).
 */
public class MobileAgent extends CollectAgent {
    private static final String P = "urn:rs:at:diagmon:mobile:";
    private static final MobileAgent INSTANCE = new MobileAgent();

    public static MobileAgent getInstance() {
        return INSTANCE;
    }

    @Override
    public String getCategoryName() {
        return "urn:rs:at:diagmon:mobile";
    }

    @Override
    public String getScheduleAction() {
        return "com.quatelix.action.analytics.mobile.alarmReceiver";
    }

    @Override
    public long getCollectInterval() {
        return AnalyticsConfig.getMobileCollectIntervalTime();
    }

    @Override
    void fill(DiagReport report, Context context) {
        RsDiagMonDataBlock b = new RsDiagMonDataBlock();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        put(b, P + "carrier", DeviceInfo.getCarrier());
        int phoneType = tm.getPhoneType();
        put(b, P + "standard", phoneType == TelephonyManager.PHONE_TYPE_GSM ? "GSM"
                : phoneType == TelephonyManager.PHONE_TYPE_CDMA ? "CDMA" : phoneType == TelephonyManager.PHONE_TYPE_SIP ? "SIP" : "NONE");
        put(b, P + "man", DeviceInfo.getMan());
        put(b, P + "mod", DeviceInfo.getMod());
        put(b, P + "os", "Android");
        put(b, P + "os:ver", Build.VERSION.RELEASE);
        put(b, P + "baseband", DeviceInfo.getBaseband());
        put(b, P + "devid", DeviceInfo.getDeviceId());
        put(b, P + "siid", DeviceInfo.getImsi());

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        put(b, P + "resolution", dm.widthPixels + "x" + dm.heightPixels);
        double inches = Math.hypot(dm.widthPixels / dm.xdpi, dm.heightPixels / dm.ydpi);
        put(b, P + "screensize", String.format(Locale.US, "%.1f", inches));

        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(mi);
        putBytes(b, P + "ram:used", mi.totalMem - mi.availMem);
        putBytes(b, P + "ram:avail", mi.availMem);
        putStorage(b, "si", Environment.getDataDirectory());
        putStorage(b, "se", Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory() : null);

        WifiInfo wi = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        int ip = wi == null ? 0 : wi.getIpAddress();
        put(b, P + "wlan:addr", wi == null ? "" : wi.getMacAddress());
        put(b, P + "wlan:ip", ip == 0 ? "" : (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff));
        String lac = "", cid = "";
        try {
            GsmCellLocation cell = (GsmCellLocation) tm.getCellLocation();
            if (cell != null) {
                lac = String.valueOf(cell.getLac());
                cid = String.valueOf(cell.getCid());
            }
        } catch (Exception e) {
            // needs location permission, or not a GSM cell
        }
        put(b, P + "lac", lac);
        put(b, P + "cid", cid);
        put(b, P + "romaing", tm.isNetworkRoaming() ? 1 : 0);
        put(b, P + "rssi", ConnectivityMonitor.getInstance().getRssi());
        put(b, P + "gprs:ip", mobileIp());

        put(b, P + "cpu:name", cpuName());
        put(b, P + "cpu:percent", cpuPercent());
        put(b, P + "cpu:max:freq", readLine("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));
        put(b, P + "cpu:min:freq", readLine("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq"));
        put(b, P + "cpu:cur:freq", readLine("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq"));
        put(b, P + "battery:level", SystemStateMonitor.getInstance().getBatteryLevel());

        put(b, P + "setting:screen:brightness", Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        put(b, P + "setting:volume:call", am.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
        put(b, P + "setting:volume:system", am.getStreamVolume(AudioManager.STREAM_SYSTEM));
        put(b, P + "setting:volume:ring", am.getStreamVolume(AudioManager.STREAM_RING));
        put(b, P + "setting:volume:music", am.getStreamVolume(AudioManager.STREAM_MUSIC));
        put(b, P + "setting:volume:alarm", am.getStreamVolume(AudioManager.STREAM_ALARM));
        put(b, P + "root", new File("/system/bin/su").exists() || new File("/system/xbin/su").exists() ? 1 : 0);

        long mobileTx = Math.max(0, TrafficStats.getMobileTxBytes());
        long mobileRx = Math.max(0, TrafficStats.getMobileRxBytes());
        putBytes(b, P + "wifi:send", TrafficStats.getTotalTxBytes() - mobileTx);
        putBytes(b, P + "wifi:recv", TrafficStats.getTotalRxBytes() - mobileRx);
        putBytes(b, P + "gprs:send", mobileTx);
        putBytes(b, P + "gprs:recv", mobileRx);
        put(b, P + "calltime:incoming", ConnectivityMonitor.getInstance().getIncomingCallTime());
        put(b, P + "calltime:outgoing", ConnectivityMonitor.getInstance().getOutgoingCallTime());
        put(b, P + "sms:send", count(context, "content://sms/sent", null));
        put(b, P + "sms:recv", count(context, "content://sms/inbox", null));
        put(b, P + "mms:send", count(context, "content://mms", "2"));
        put(b, P + "mms:recv", count(context, "content://mms", "1"));
        report.add(b);
    }

    private static void putStorage(RsDiagMonDataBlock b, String kind, File dir) {
        long avail = 0, total = 0;
        if (dir != null) {
            try {
                StatFs fs = new StatFs(dir.getPath());
                avail = fs.getAvailableBytes();
                total = fs.getTotalBytes();
            } catch (Exception e) {
                // not readable
            }
        }
        putBytes(b, P + kind + ":used", total - avail);
        putBytes(b, P + kind + ":avail", avail);
    }

    // messages in a box; msgBox selects the MMS box (1 inbox, 2 sent)
    private static int count(Context context, String uri, String msgBox) {
        Cursor c = null;
        try {
            c = context.getContentResolver().query(Uri.parse(uri), new String[]{"_id"},
                    msgBox == null ? null : "msg_box=?", msgBox == null ? null : new String[]{msgBox}, null);
            return c == null ? 0 : c.getCount();
        } catch (Exception e) {
            return 0;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    private static String mobileIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (ni.getName().startsWith("wlan") || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                    if (a instanceof Inet4Address) {
                        return a.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // no interfaces readable
        }
        return "";
    }

    private static String cpuName() {
        try {
            BufferedReader r = new BufferedReader(new FileReader("/proc/cpuinfo"));
            try {
                String line;
                while ((line = r.readLine()) != null) {
                    if (line.startsWith("Hardware") || line.startsWith("model name") || line.startsWith("Processor")) {
                        return line.substring(line.indexOf(':') + 1).trim();
                    }
                }
            } finally {
                r.close();
            }
        } catch (Exception e) {
            // not readable
        }
        return "";
    }

    // busy share of the cpu over 200 ms, from two readings of /proc/stat
    private static String cpuPercent() {
        long[] a = cpuTimes();
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            return "";
        }
        long[] b = cpuTimes();
        if (a == null || b == null || b[0] <= a[0]) {
            return "";
        }
        return String.valueOf(100 - (b[1] - a[1]) * 100 / (b[0] - a[0]));
    }

    // {total, idle} jiffies
    private static long[] cpuTimes() {
        String line = readLine("/proc/stat");
        if (!line.startsWith("cpu ")) {
            return null;
        }
        String[] f = line.trim().split("\\s+");
        long total = 0;
        for (int i = 1; i < f.length; i++) {
            total += Long.parseLong(f[i]);
        }
        return new long[]{total, Long.parseLong(f[4])};
    }

    private static String readLine(String path) {
        try {
            BufferedReader r = new BufferedReader(new FileReader(path));
            try {
                String line = r.readLine();
                return line == null ? "" : line.trim();
            } finally {
                r.close();
            }
        } catch (Exception e) {
            return "";
        }
    }
}
