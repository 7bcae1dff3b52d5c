/*
 * Reads the phone's network state and joins Wi-Fi networks. Type codes come from the active
 * NetworkInfo, and addresses from the Wi-Fi service or a scan of network interfaces. Joining has
 * two paths: connectWifi adds a WifiConfiguration, while connectWifiQ files a NetworkRequest and
 * keeps its callback in one static field that disconnectWifiQ later releases, both under the class
 * lock.
 */
package com.nordatra.base.utils.phone;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

/**
 * Network state of the phone.
 * Network type codes: 0 none, 1 Wi-Fi, 2 2G, 3 3G, 4 4G, 5 unknown mobile, 6 5G (only from
 * getNetWorkTypeCompat; getNetWorkType counts 5G as 4).
 */
public class NetworkUtil {

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isMobile(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static int getNetWorkType(Context context) {
        int type = getNetWorkTypeCompat(context);
        // Folds 5G (6) into 4, so callers of this method only ever see 0 to 5.
        return type == 6 ? 4 : type;
    }

    public static int getNetWorkTypeCompat(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Checks run in this order: no connected network gives 0, Wi-Fi 1, any other non-mobile
        // transport 5, and only a mobile network is sorted by its subtype.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return 5;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return 2;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return 3;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return 4;
            case TelephonyManager.NETWORK_TYPE_NR:
                return 6;
            // Any other subtype, including unknown or newer ones, gives 5, the unknown-mobile
            // code.
            default:
                return 5;
        }
    }

    /**
     * The SIM operator's name, or "" without one.
     */
    public static String getCarrierName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getSimOperatorName();
        return name == null ? "" : name;
    }

    public static String getNetWorkOperatorName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        // Falls back to the SIM operator's name when the network's is null or empty, so the result
        // is empty only when both are missing.
        return TextUtils.isEmpty(name) ? getCarrierName(context) : name;
    }

    /**
     * The first IPv4 and the first IPv6 address of the phone's interfaces (not loopback or
     * link-local), "" where there is none.
     */
    public static String[] getIPAddress() {
        // An empty string marks not found yet; the isEmpty checks keep the first address of each
        // family and ignore later ones.
        String v4 = "";
        String v6 = "";
        // Any exception while listing ends the scan and returns the addresses found so far,
        // possibly two empty strings.
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // Loopback and link-local addresses are skipped, so an IPv6 address starting
                    // fe80 is never returned.
                    if (address.isLoopbackAddress() || address.isLinkLocalAddress()) {
                        continue;
                    }
                    if (address instanceof Inet4Address && v4.isEmpty()) {
                        v4 = address.getHostAddress();
                    } else if (address instanceof Inet6Address && v6.isEmpty()) {
                        String host = address.getHostAddress();
                        // Cuts the scope suffix after the percent sign that Java appends to scoped
                        // IPv6 addresses.
                        int scope = host.indexOf('%');
                        v6 = scope < 0 ? host : host.substring(0, scope);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return new String[]{v4, v6};
    }

    /**
     * The Wi-Fi IPv4 address when on Wi-Fi, else the first IPv4 address of the phone.
     */
    public static String getIPAddress(Context context) {
        if (getNetWorkTypeCompat(context) == 1) {
            WifiManager wm = getWifiManager(context);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            // An address of 0 means the Wi-Fi has none yet, so the interface scan below is used
            // instead.
            if (info != null && info.getIpAddress() != 0) {
                return intToIp(info.getIpAddress());
            }
        }
        return getIPAddress()[0];
    }

    /**
     * MAC address of the Wi-Fi interface (wlan0), upper case with colons, or "" when unknown.
     */
    public static String getAddressMAC(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the interface named wlan0 is read; without one, or on any exception, the
                // result is empty.
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // Masking with 0xff stops sign extension, so byte -1 prints as FF and not as
                    // FFFFFFFF.
                    sb.append(String.format(Locale.US, "%02X", b & 0xff));
                }
                return sb.toString();
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * {ssid without quotes, WifiInfo} of the Wi-Fi the phone is on, or null when not on Wi-Fi.
     */
    public static Object[] getCurrentConnectWifi(Context context) {
        if (getNetWorkTypeCompat(context) != 1) {
            return null;
        }
        WifiManager wm = getWifiManager(context);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        if (info == null) {
            return null;
        }
        // The array holds a String then a WifiInfo, so callers must cast by position; trimQuotes
        // strips the quotes Android puts around an SSID it could decode as text.
        return new Object[]{trimQuotes(info.getSSID()), info};
    }

    /**
     * {gateway address, phone address} on the current Wi-Fi, or null when not on Wi-Fi.
     */
    public static String[] getCurrentWifiConnectedInfo(Context context) {
        WifiManager wm = getWifiManager(context);
        DhcpInfo dhcp = wm == null ? null : wm.getDhcpInfo();
        // Relies on the DHCP lease rather than the network type: a phone address of 0 means no
        // lease and gives null.
        if (dhcp == null || dhcp.ipAddress == 0) {
            return null;
        }
        return new String[]{intToIp(dhcp.gateway), intToIp(dhcp.ipAddress)};
    }

    /**
     * Joins a Wi-Fi network through WifiManager (before Android Q).
     *
     * @param capabilities the scan result's capabilities: WPA/WPA2 ("WPA"), WEP, or open
     * @return 0 when the join was started, -1 when it could not be
     */
    public static int connectWifi(Context context, String ssid, String bssid, String capabilities,
                                  String password, boolean hidden, WifiManager wifiManager) {
        if (wifiManager == null || TextUtils.isEmpty(ssid)) {
            return -1;
        }
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration reads an SSID inside double quotes as text; without them it would be
        // taken as hex.
        config.SSID = "\"" + ssid + "\"";
        if (!TextUtils.isEmpty(bssid)) {
            config.BSSID = bssid;
        }
        config.hiddenSSID = hidden;
        String caps = capabilities == null ? "" : capabilities.toUpperCase(Locale.US);
        // Capabilities are upper-cased first, so [WPA2-PSK-CCMP] matches WPA and gets a pre-shared
        // key; with no capabilities at all, a password alone also picks this branch.
        if (caps.contains("WPA") || (caps.isEmpty() && !TextUtils.isEmpty(password))) {
            config.preSharedKey = "\"" + password + "\"";
        } else if (caps.contains("WEP")) {
            // WEP puts the quoted password in key slot 0, transmits with that slot, and uses key
            // management NONE.
            config.wepKeys[0] = "\"" + password + "\"";
            config.wepTxKeyIndex = 0;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            // Reached when capabilities name neither WPA nor WEP, or are empty with no password;
            // the network is set up as open and any password is ignored.
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        if (!wifiManager.isWifiEnabled()) {
            // Wi-Fi is switched on before the network is added, and the result of that request is
            // not checked.
            wifiManager.setWifiEnabled(true);
        }
        int id = wifiManager.addNetwork(config);
        if (id == -1) {
            return -1;
        }
        // true asks to connect to this network now; a false result is reported as -1.
        return wifiManager.enableNetwork(id, true) ? 0 : -1;
    }

    /**
     * Asks for the Wi-Fi network (Android Q and later) and binds the process to it once
     * available; the callback hears the outcome.
     */
    public static void connectWifiQ(Context context, String ssid, String password,
                                    ConnectivityManager.NetworkCallback callback, int timeoutMs, boolean bindProcess) {
        // Does nothing below Android Q, and the callback is then never called.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }
        WifiNetworkSpecifier.Builder specifier = new WifiNetworkSpecifier.Builder().setSsid(ssid);
        // Only a WPA2 passphrase is set; an empty password asks for an open network.
        if (!TextUtils.isEmpty(password)) {
            specifier.setWpa2Passphrase(password);
        }
        // Removing NET_CAPABILITY_INTERNET lets a Wi-Fi without internet access satisfy the
        // request.
        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .setNetworkSpecifier(specifier.build())
                .build();
        ConnectivityManager cm = getConnectivityManager(context);
        ConnectivityManager.NetworkCallback wrapper = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                // Binding sends this process's new sockets over the joined network, and happens
                // before the caller's onAvailable runs.
                if (bindProcess) {
                    cm.bindProcessToNetwork(network);
                }
                callback.onAvailable(network);
            }

            @Override
            public void onLost(Network network) {
                callback.onLost(network);
            }

            @Override
            public void onUnavailable() {
                callback.onUnavailable();
            }
        };
        // Only one request is kept: a previous one still registered is released first, and
        // IllegalArgumentException from one already released is ignored.
        synchronized (NetworkUtil.class) {
            if (sRequestCallback != null) {
                try {
                    cm.unregisterNetworkCallback(sRequestCallback);
                } catch (IllegalArgumentException ignored) {
                }
            }
            sRequestCallback = wrapper;
        }
        // When no match is found within timeoutMs, onUnavailable reaches the caller's callback.
        cm.requestNetwork(request, wrapper, timeoutMs);
    }

    /**
     * The wrapper of the latest connectWifiQ request, null when none is pending; read and replaced
     * only under the NetworkUtil.class lock.
     */
    private static ConnectivityManager.NetworkCallback sRequestCallback;

    /**
     * Releases the network asked for by connectWifiQ and unbinds the process.
     *
     * @return 0 when a request was released, -1 when there was none
     */
    public static int disconnectWifiQ(Context context, ConnectivityManager.NetworkCallback callback) {
        ConnectivityManager cm = getConnectivityManager(context);
        ConnectivityManager.NetworkCallback pending;
        synchronized (NetworkUtil.class) {
            pending = sRequestCallback;
            // Cleared under the lock before releasing, so a second call, or one racing on another
            // thread, returns -1.
            sRequestCallback = null;
        }
        if (cm == null || pending == null) {
            return -1;
        }
        // The process is unbound before the request is released, even if unregistering then fails
        // and -1 is returned.
        cm.bindProcessToNetwork(null);
        try {
            cm.unregisterNetworkCallback(pending);
        } catch (IllegalArgumentException e) {
            return -1;
        }
        return 0;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = getConnectivityManager(context);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    private static ConnectivityManager getConnectivityManager(Context context) {
        return (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static WifiManager getWifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private static String trimQuotes(String ssid) {
        // Strips one pair of outer quotes only when both ends have one: a quoted Home becomes
        // Home, while an unquoted name or null passes through unchanged.
        if (ssid != null && ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    private static String intToIp(int ip) {
        // Reads the int low byte first, the order the Wi-Fi and DHCP fields use: 0x0403020A
        // becomes 10.2.3.4. The 0xff masks keep the top byte positive when the int is negative.
        return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >> 24) & 0xff);
    }
}
