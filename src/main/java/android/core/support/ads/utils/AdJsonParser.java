/*
 * Turns JSON strings into a list of AdItem objects and an AdConfig.ConfigValues settings object,
 * and reports whether the device has a usable network. parseAdListFromObject pulls an array out of
 * a wrapping object, turns it back into text and hands it to parseAdList, so both list entry
 * points share one per-item parser. Every JSON key and the system service name come from
 * StringDecoder.decode at run time rather than from literals. The parsers catch their own
 * exceptions: parseAdList returns whatever items it built before a failure, while parseConfig and
 * parseAdListFromObject return null.
 */
package android.core.support.ads.utils;

import android.content.Context;
import android.core.support.ads.AdItem;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.ralvovo.livevideo.chat.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdJsonParser {
    /**
     * Parses a top-level JSON array and builds one AdItem for each element that is a JSON object.
     * Elements that are numbers, strings or null are skipped because optJSONObject gives null for
     * them. A missing field falls back to the optString or optInt default. Null or empty input
     * returns an empty list without any parsing, so this method never returns null.
     */
    public static List<AdItem> parseAdList(String json) {
        ArrayList<AdItem> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        try {
            JSONArray jsonArray = new JSONArray(json);
            if (jsonArray.length() == 0) {
                return list;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                if (jsonObject != null) {
                    AdItem item = new AdItem();
                    item.setName(jsonObject.optString(StringDecoder.decode("")));
                    item.setType(jsonObject.optInt(StringDecoder.decode("")));
                    item.setFormat(jsonObject.optInt(StringDecoder.decode("")));
                    item.setWeight(jsonObject.optInt(StringDecoder.decode("")));
                    list.add(item);
                }
            }
        } catch (Exception e) {
            // A malformed string or a failing setter stops the loop here, but the items already
            // added are still returned, so callers can receive a partial list.
            e.printStackTrace();
        }
        return list;
    }
    /**
     * Reads integer settings from an object nested inside s. Each optInt returns its second
     * argument when the key is missing or its value is not numeric, so a field that is not sent
     * keeps the value written beside it. For example, an empty nested object yields threadCount 4
     * and connectTimeout 15000. The method returns null only when s cannot be parsed as a JSON
     * object, so callers must check for null.
     */
    public static AdConfig.ConfigValues parseConfig(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            JSONObject data = jsonObject.optJSONObject(StringDecoder.decode(""));
            // Using an empty object here lets every assignment below run unchanged and fill in its
            // default, instead of failing when the nested object is absent.
            if (data == null) {
                data = new JSONObject();
            }
            AdConfig.ConfigValues values = new AdConfig.ConfigValues();
            values.threadCount = data.optInt(StringDecoder.decode(""), 4);
            values.connectTimeout = data.optInt(StringDecoder.decode(""), 15000);
            values.requestTimeout = data.optInt(StringDecoder.decode(""), 20000);
            values.batchSize = data.optInt(StringDecoder.decode(""), 20);
            values.retentionDays = data.optInt(StringDecoder.decode(""), 7);
            values.sessionLimit = data.optInt(StringDecoder.decode(""), 3);
            data.optInt(StringDecoder.decode(""), 0);
            values.retryCount = data.optInt(StringDecoder.decode(""), 5);
            values.pageSize = data.optInt(StringDecoder.decode(""), 20);
            values.delayMillis = data.optInt(StringDecoder.decode(""), 3000);
            values.requestDelay = data.optInt(StringDecoder.decode(""), 5000);
            values.lastShowTime = data.optInt(StringDecoder.decode(""), 0);
            values.refreshInterval = data.optInt(StringDecoder.decode(""), 30);
            values.crossPromoEnabled = data.optInt(StringDecoder.decode(""), 0);
            values.adRequestTimeout = data.optInt(StringDecoder.decode(""), 20000);
            values.bannerTimeout = data.optInt(StringDecoder.decode(""), 7000);
            values.videoTimeout = data.optInt(StringDecoder.decode(""), 7000);
            values.interstitialTimeout = data.optInt(StringDecoder.decode(""), 15000);
            values.rewardTimeout = data.optInt(StringDecoder.decode(""), 15000);
            values.splashDelay = data.optInt(StringDecoder.decode(""), 12000);
            values.maxRetries = data.optInt(StringDecoder.decode(""), 3);
            values.maxCount = data.optInt(StringDecoder.decode(""), 100);
            values.fillRate = data.optInt(StringDecoder.decode(""), 90);
            values.interstitialEnabled = data.optInt(StringDecoder.decode(""), 1);
            values.firstLaunchEnabled = data.optInt(StringDecoder.decode(""), 0);
            values.cacheExpiry = data.optInt(StringDecoder.decode(""), 600000);
            values.loadDelay = data.optInt(StringDecoder.decode(""), 10000);
            values.reportTimeout = data.optInt(StringDecoder.decode(""), 20000);
            values.maxClicks = data.optInt(StringDecoder.decode(""), 5);
            values.maxImpressions = data.optInt(StringDecoder.decode(""), 5);
            values.splashEnabled = data.optInt(StringDecoder.decode(""), 0);
            values.networkTimeout = data.optInt(StringDecoder.decode(""), 20000);
            values.cooldown = data.optInt(StringDecoder.decode(""), 0);
            values.pollInterval = data.optInt(StringDecoder.decode(""), 5000);
            values.preloadCount = data.optInt(StringDecoder.decode(""), 30);
            values.skipDelay = data.optInt(StringDecoder.decode(""), 20);
            values.closeDelay = data.optInt(StringDecoder.decode(""), 3000);
            values.nativeAdCount = data.optInt(StringDecoder.decode(""), 20);
            values.refreshLimit = data.optInt(StringDecoder.decode(""), 10);
            values.maxAdsPerDay = data.optInt(StringDecoder.decode(""), 3);
            values.waterfallTimeout = data.optInt(StringDecoder.decode(""), 5000);
            values.bidTimeout = data.optInt(StringDecoder.decode(""), 15000);
            values.heartbeatInterval = data.optInt(StringDecoder.decode(""), 5000);
            return values;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Looks up an array field in a wrapping object and passes its text to parseAdList, which
     * parses that text a second time so the per-item rules stay in one place. Unlike parseAdList,
     * an absent or empty array yields null rather than an empty list. Parse errors also yield
     * null, and this method logs nothing when that happens.
     */
    public static List<AdItem> parseAdListFromObject(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.optJSONArray(StringDecoder.decode(""));
            if (jsonArray != null) {
                if (jsonArray.length() == 0) {
                    return null;
                }
                return parseAdList(jsonArray.toString());
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns true only when there is an active network and that network reports itself as
     * available. A missing connectivity service or no active network gives false. The service is
     * looked up through the application context rather than the context that was passed in.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(StringDecoder.decode(""));
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }

}
