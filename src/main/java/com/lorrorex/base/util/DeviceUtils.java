/*
 * Independent static helpers that keep no state: each call reads Build, display metrics, a system
 * file or a system service afresh. The network helpers return an empty string when a value is
 * unavailable; getIpAddress tries the Wi-Fi address before scanning interfaces, and the id comes
 * from DeviceIdFactory.
 */
package com.lorrorex.base.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Device facts: screen sizes and unit conversion, storage root, build and hardware info, addresses.
 */
public class DeviceUtils {

    /**
     * 是否有可用的外部存储
     */
    public static boolean isExitsSdcard() {
        // Only MEDIA_MOUNTED counts; a read-only or missing volume is treated as absent.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 文件根目录：有外部存储时为外部存储根目录，否则为应用内部files目录。结尾不带"/"
     */
    public static String getRootFilePath(Context context) {
        if (isExitsSdcard()) {
            // The shared storage root, not a folder of this app.
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        // The app's internal files folder, which needs no storage state check.
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * 设备唯一标识，同一安装内不变
     */
    public static String getDeviceId(Context context) {
        // The same text on every call, as DeviceIdFactory caches and saves it.
        return DeviceIdFactory.getDeviceId(context);
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 是否为指定厂商的指定机型，不区分大小写
     */
    public static boolean isPhone(String manufacturer, String model) {
        // A null argument gives false; both names must match whole, so ("abc", "x1") matches
        // MANUFACTURER "ABC" and MODEL "X1" but not "X1 Pro".
        return manufacturer != null && manufacturer.equalsIgnoreCase(Build.MANUFACTURER)
                && model != null && model.equalsIgnoreCase(Build.MODEL);
    }

    /**
     * 屏幕宽度，px（不含系统栏）
     */
    public static int getDisplayWidth(Context context) {
        // Follows the current orientation, so width and height swap on rotation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度，px（不含系统栏）
     */
    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 屏幕真实尺寸，包含系统栏
     */
    public static Point getRealScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        // Without a WindowManager this falls back to DisplayMetrics, which leaves out the system
        // bars, so the size can be smaller.
        if (windowManager == null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            size.set(metrics.widthPixels, metrics.heightPixels);
            return size;
        }
        // getRealSize fills size in place with the full display, bars included.
        windowManager.getDefaultDisplay().getRealSize(size);
        return size;
    }

    /**
     * 状态栏高度，px
     */
    public static int getStatusBarHeight(Context context) {
        // Looked up by name in the platform's resources; 0 means not found, and the method then
        // returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static int dip2px(Context context, float dpValue) {
        return DisplayUtils.dip2px(context, dpValue);
    }

    public static int px2dip(Context context, float pxValue) {
        return DisplayUtils.pxToDp(context, pxValue);
    }

    public static int sp2px(Context context, float spValue) {
        // Rounds half up for non-negative values: 14sp at scaledDensity 2.75 is 38.5, plus 0.5
        // gives 39.
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public static int px2sp(Context context, float pxValue) {
        // Inverse of sp2px: 40px at scaledDensity 2.75 is about 14.55, which rounds to 15.
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * 隐藏状态栏与导航栏（沉浸式）
     */
    public static void hideSystemUI(View decorView) {
        // The LAYOUT flags lay content out as if the bars were hidden, so it does not jump when
        // they hide; IMMERSIVE_STICKY lets a swipe show the bars briefly and then hides them
        // again.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * 恢复状态栏与导航栏
     */
    public static void showSystemUI(View decorView) {
        // Setting only LAYOUT_STABLE drops every hide and layout-fullscreen flag that hideSystemUI
        // set.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * 应用版本名，取不到时返回空字符串
     */
    public static String getPackageVersion(Context context) {
        try {
            // Flags 0 request no extra package details.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionName may be unset in the manifest, so null becomes "".
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 内核版本
     */
    public static String getKernelVersion() {
        // Reads the JVM property; null becomes "".
        String version = System.getProperty("os.version");
        return version == null ? "" : version;
    }

    /**
     * CPU型号：/proc/cpuinfo 中的 Hardware（或 model name），读不到时用 Build.HARDWARE
     */
    public static String getDeviceCPU() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            String line;
            String modelName = null;
            // Scans every line as "key : value"; lines without a colon are skipped.
            while ((line = reader.readLine()) != null) {
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String key = line.substring(0, colon).trim();
                String value = line.substring(colon + 1).trim();
                // The first non-empty Hardware value wins at once, even if a model name came
                // earlier.
                if ("Hardware".equals(key) && value.length() > 0) {
                    return value;
                }
                // Only the first non-empty model name is kept, and reading goes on in case a
                // Hardware line follows.
                if (modelName == null && "model name".equals(key) && value.length() > 0) {
                    modelName = value;
                }
            }
            // Used only when no Hardware line had a value.
            if (modelName != null) {
                return modelName;
            }
        } catch (IOException e) {
            // A read error skips to Build.HARDWARE; the finally block closes the reader either
            // way.
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return Build.HARDWARE;
    }

    /**
     * 设备支持的ABI，首选在前
     */
    public static List<String> getDeviceCPUAbi() {
        // Copied into an ArrayList, so callers can change it without touching the array Build
        // holds; Arrays.asList alone would be fixed-size.
        return new ArrayList<>(Arrays.asList(Build.SUPPORTED_ABIS));
    }

    /**
     * 总内存，例如 "3.72 GB"
     */
    public static String getTotalRam(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return "";
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // getMemoryInfo fills memoryInfo in place; totalMem is in bytes.
        activityManager.getMemoryInfo(memoryInfo);
        // formatFileSize picks the unit, and its base, by platform version.
        return Formatter.formatFileSize(context, memoryInfo.totalMem);
    }

    /**
     * 本机网卡上的第一个非回环IPv4地址，没有时返回空字符串
     */
    public static String getLocalIpAddress() {
        try {
            // Collections.list copies each enumeration; a null interface list makes it throw
            // NullPointerException, caught below, so the result is "".
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // Takes the first match in enumeration order; IPv6 and loopback addresses are
                    // skipped.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 当前IP地址：连着Wi-Fi时取Wi-Fi分配的地址，否则取网卡地址
     */
    public static String getIpAddress(Context context) {
        if (NetworkUtils.isWifiConnected(context)) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // An address of 0 means none is assigned yet, so the interface scan is used
                // instead.
                if (wifiInfo != null && wifiInfo.getIpAddress() != 0) {
                    return intToIp(wifiInfo.getIpAddress());
                }
            }
        }
        return getLocalIpAddress();
    }

    /**
     * 当前网络的DNS服务器，多个用","分隔，没有时返回空字符串
     */
    public static String getDNS(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetwork needs API 23, so earlier versions always get "".
        if (manager == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return "";
        }
        Network network = manager.getActiveNetwork();
        if (network == null) {
            return "";
        }
        LinkProperties linkProperties = manager.getLinkProperties(network);
        if (linkProperties == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        // Joined in the order given, so two servers give "a,b" with no spaces.
        for (InetAddress dns : linkProperties.getDnsServers()) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(dns.getHostAddress());
        }
        return builder.toString();
    }

    /**
     * WifiInfo 给出的地址是小端序的int
     */
    private static String intToIp(int ip) {
        // Low byte first: the int 0x04030201 yields the parts 1, 2, 3 and 4 in that order.
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }
}
