/*
 * Static helpers that query Android connectivity, Wi-Fi and network interface state. Most lookups
 * catch exceptions and fall back to a default: an empty string, false or a zero-filled MAC string.
 * isWiFi is the exception and calls the system service directly. Type and address results are
 * logged through MMLog before being returned, and the no-argument isAvaliable uses the library's
 * application context.
 */
package com.jalrovan.mumu.bean.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.jalrovan.mumu.bean.log.MMLog;
import com.shuisili.android.library.FFLibrary;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * @ClassName: NetUtil
 * @Description: 网络相关工具类
 */
public class NetUtil {

    /**
     * Only static members are used, so instantiation is blocked.
     */
    private NetUtil() {
    }

    /**
     * @param context
     * @return NetType　网络类型
     * @Title: getNetType
     * @Description: 获取网络类型
     */
    public static String getNetType(Context context) {
        // Stays empty when the lookup fails; with no active network getActiveNetworkInfo returns
        // null, the call on info throws, and the catch leaves this value.
        String type = "";
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();

            switch (info.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    type = "WIFI";
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    // Mobile connections are graded by radio subtype: for example
                    // NETWORK_TYPE_HSPA yields "3G", LTE yields "4G", and an unlisted subtype
                    // yields "MOBILE".
                    switch (info.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            type = "2G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            type = "3G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            type = "4G";
                            break;
                        default:
                            type = "MOBILE";
                            break;
                    }
                    break;
                case ConnectivityManager.TYPE_MOBILE_DUN:
                    type = "MOBILE_DUN";
                    break;
                case ConnectivityManager.TYPE_MOBILE_MMS:
                    type = "MOBILE_MMS";
                    break;
                case ConnectivityManager.TYPE_MOBILE_SUPL:
                    type = "MOBILE_SUPL";
                    break;
                case ConnectivityManager.TYPE_MOBILE_HIPRI:
                    type = "MOBILE_HIPRI";
                    break;
                case ConnectivityManager.TYPE_WIMAX:
                    type = "WIMAX";
                    break;
                case ConnectivityManager.TYPE_BLUETOOTH:
                    type = "BLUETOOTH";
                    break;
                case ConnectivityManager.TYPE_DUMMY:
                    type = "DUMMY";
                    break;
                case ConnectivityManager.TYPE_ETHERNET:
                    type = "ETHERNET";
                    break;
                case 10: // MOBILE_FOTA
                    type = "MOBILE_FOTA";
                    break;
                case 11: // MOBILE_IMS
                    type = "MOBILE_IMS";
                    break;
                case 12: // MOBILE_CBS
                    type = "MOBILE_CBS";
                    break;
                case 13: // WIFI_P2P
                    type = "WIFI_P2P";
                    break;
                default:
                    // Any other type is reported as its raw number, such as "20" for a type value
                    // of 20.
                    type = Integer.toString(info.getType());
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MMLog.autoDebug("NetType：" + type);
        return type;
    }

    /**
     * 获取ip
     *
     * @return
     */
    public static String getLocalIp() {

        // Returns the first non-loopback IPv4 address in the order the system enumerates
        // interfaces and their addresses, or an empty string when there is none or enumeration
        // fails; IPv6 addresses are skipped.
        String ip = "";
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                        ip = inetAddress.getHostAddress();
                        MMLog.autoDebug("LocalIp：" + ip);
                        return ip;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MMLog.autoDebug("LocalIp：" + ip);
        return ip;
    }

    /**
     * 判断wifi是否开启
     *
     * @param c
     * @return
     */
    public static boolean isWiFi(Context c) {
        // Reports whether the Wi-Fi radio is enabled, not whether a Wi-Fi network is connected;
        // unlike the other helpers, nothing here is caught.
        WifiManager wifiManager = (WifiManager) c.getSystemService(Context.WIFI_SERVICE);
        return wifiManager.isWifiEnabled();
    }


    public static boolean isAvaliable() {
        // Delegates with the library's application context held in FFLibrary.mContext.
        return isAvaliable(FFLibrary.mContext);
    }

    public static boolean isAvaliable(Context context) {
        // True only when an active network exists and reports itself connected; with no active
        // network the call on info throws, which yields false.
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取mac地址
     * @return
     */
    public static String getMacAddress()
    {
        try
        {
            WifiManager wifiManager = (WifiManager) FFLibrary.mContext.getSystemService(Context.WIFI_SERVICE);
            String str = wifiManager.getConnectionInfo().getMacAddress();
            // Accepts only six colon-separated hex pairs such as "0a:1B:2c:3D:4e:5F"; any other
            // form, a null value (through the catch) or a failed lookup gives the zero-filled
            // fallback.
            if (str.matches("([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}")) {
                return str;
            }
            return "00:00:00:00:00:00";
        }
        catch (Exception e)
        {
            MMLog.printThrowable(e);
        }
        return "00:00:00:00:00:00";
    }


}
