/*
 * Covers the small Android helpers: MMToast, NetUtil's network, Wi-Fi, MAC and IP queries,
 * TextStyle's spanned text built from segments, and TypeConvUtil's parsing with defaults. Network
 * state is injected through Robolectric shadows of ConnectivityManager and WifiManager, so each
 * answer follows only what the test set.
 */
package com.jalrovan.mumu.bean.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.Toast;

import com.shuisili.android.library.FFLibrary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.Inet4Address;
import java.net.InetAddress;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void toastsShowTextAndStringIds() throws Exception {
        // A string resource id is resolved to its text before showing, giving "OK".
        MMToast.showShort(android.R.string.ok);
        assertEquals("OK", ShadowToast.getTextOfLatestToast());
        MMToast.show("now", Toast.LENGTH_SHORT);
        assertEquals("now", ShadowToast.getTextOfLatestToast());

        MMToast.showLenLong("from a worker");
        // This toast appears asynchronously, so the loop polls up to 200 times at 10 ms intervals,
        // idling the main looper each time, before checking.
        for (int i = 0; i < 200 && !"from a worker".equals(ShadowToast.getTextOfLatestToast()); ++i) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("from a worker", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    private static void setActiveNetwork(int type, int subtype) {
        ConnectivityManager cm = (ConnectivityManager) FFLibrary.mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type stands for no active network at all.
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void netTypeAndAvailabilityFollowTheActiveNetwork() {
        setActiveNetwork(ConnectivityManager.TYPE_WIFI, 0);
        assertEquals("WIFI", NetUtil.getNetType(FFLibrary.mContext));
        assertTrue(NetUtil.isAvaliable());

        setActiveNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        assertEquals("4G", NetUtil.getNetType(FFLibrary.mContext));
        setActiveNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_NR);
        // An LTE subtype is reported as "4G", while NR gets no generation label and falls back to
        // "MOBILE".
        assertEquals("MOBILE", NetUtil.getNetType(FFLibrary.mContext));
        setActiveNetwork(13, 0);
        assertEquals("WIFI_P2P", NetUtil.getNetType(FFLibrary.mContext));

        setActiveNetwork(-1, 0);
        // With no active network the type is empty and isAvaliable is false.
        assertEquals("", NetUtil.getNetType(FFLibrary.mContext));
        assertFalse(NetUtil.isAvaliable());
    }

    @Test
    public void wifiStateAndMacAddress() {
        WifiManager wifi = (WifiManager) FFLibrary.mContext.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        // isWiFi follows whether Wi-Fi is enabled, with no connection set up.
        assertFalse(NetUtil.isWiFi(FFLibrary.mContext));
        wifi.setWifiEnabled(true);
        assertTrue(NetUtil.isWiFi(FFLibrary.mContext));

        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setConnectionInfo(info);
        shadowOf(info).setMacAddress("12:34:56:ab:CD:ef");
        // A colon-separated address comes back unchanged, mixed case included.
        assertEquals("12:34:56:ab:CD:ef", NetUtil.getMacAddress());
        shadowOf(info).setMacAddress("12-34-56-ab-cd-ef");
        // A dash-separated address is not accepted, and the all-zero address comes back instead.
        assertEquals("00:00:00:00:00:00", NetUtil.getMacAddress());
    }

    @Test
    public void localIpIsEmptyOrANonLoopbackIpv4Address() throws Exception {
        String ip = NetUtil.getLocalIp();
        // The host may have no usable address, so an empty result is allowed; anything else must
        // be a non-loopback IPv4 address.
        if (!ip.isEmpty()) {
            InetAddress address = InetAddress.getByName(ip);
            assertTrue(ip, address instanceof Inet4Address && !address.isLoopbackAddress());
        }
    }

    @Test
    public void textStyleSpansEachSegmentsRange() {
        TextStyle style = new TextStyle();
        // The arguments are the text, foreground colour, background colour and font size; "ab"
        // covers characters 0 to 2.
        style.addString("ab", "#FF0000", "#00FF00", "12");
        // An empty segment adds no text and no span, which is why only two colour spans exist.
        style.addString("", "#FF0000", null);
        // A number is appended as its text "7", spanning 2 to 3 with only a foreground colour.
        style.addString(7, "#0000FF", null);
        SpannableStringBuilder text = style.toStyle();
        assertEquals("ab7", text.toString());

        ForegroundColorSpan[] colors = text.getSpans(0, 3, ForegroundColorSpan.class);
        assertEquals(2, colors.length);
        assertEquals(0xFFFF0000, colors[0].getForegroundColor());
        assertEquals(2, text.getSpanEnd(colors[0]));
        assertEquals(Spanned.SPAN_EXCLUSIVE_INCLUSIVE, text.getSpanFlags(colors[0]));
        assertEquals(2, text.getSpanStart(colors[1]));
        assertEquals(3, text.getSpanEnd(colors[1]));
        BackgroundColorSpan[] backgrounds = text.getSpans(0, 3, BackgroundColorSpan.class);
        assertEquals(1, backgrounds.length);
        assertEquals(2, text.getSpanEnd(backgrounds[0]));
        AbsoluteSizeSpan[] sizes = text.getSpans(0, 3, AbsoluteSizeSpan.class);
        assertEquals(12, sizes[0].getSize());
        // The size is applied in dip units, not pixels.
        assertTrue(sizes[0].getDip());

        style.reset();
        // With no segments left, toStyle returns null rather than an empty builder.
        assertNull(style.toStyle());
    }

    @Test
    public void textStyleIgnoresABadColourButThrowsOnABadSize() {
        TextStyle style = new TextStyle();
        style.addString("x", "not a colour", null);
        // An unparseable colour drops that span silently.
        assertEquals(0, style.toStyle().getSpans(0, 1, ForegroundColorSpan.class).length);

        style.addString("y", null, null, "big");
        try {
            // A bad size is parsed, and so throws, only when toStyle runs, not when the segment is
            // added.
            style.toStyle();
            throw new AssertionError("a bad font size must throw");
        } catch (NumberFormatException expected) {
        }
    }

    @Test
    public void typeConversionFallsBackToTheDefault() {
        assertEquals("-5", TypeConvUtil.toString(-5));
        assertEquals(12, TypeConvUtil.toInt("12"));
        assertEquals(0, TypeConvUtil.toInt("x"));
        // 2147483648 is one past Integer.MAX_VALUE, so parsing fails and the default -1 comes
        // back.
        assertEquals(-1, TypeConvUtil.toInt("2147483648", -1));
        assertEquals(3, TypeConvUtil.toInt(null, 3));
        assertEquals(9000000000L, TypeConvUtil.toLong("9000000000"));
        // One past Long.MAX_VALUE likewise falls back to the given 7, and an empty string below
        // falls back to 0.
        assertEquals(7, TypeConvUtil.toLong("9223372036854775808", 7));
        assertEquals(0, TypeConvUtil.toLong(""));
    }
}
