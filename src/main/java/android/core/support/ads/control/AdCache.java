/*
 * Tracks ad wrappers and acts as their AdListener. Dismissed wrappers are kept in lists keyed by
 * format. Failed loads store an expiry time under the ad unit's name, which isInCooldown reads
 * back. Each callback forwards to the wrapper's own listener when one is set, then reports or
 * logs. The per-instance map given to the constructor is held by reference and loses entries on
 * dismissal or failure, while the format lists and cooldown map are created lazily on first
 * access.
 */
package android.core.support.ads.control;

import android.core.support.ads.AdItem;
import android.core.support.ads.AdRegistry;
import android.core.support.ads.ad.AdAdapterBase;
import android.core.support.ads.ad.AdListener;
import android.core.support.ads.ad.BaseAdWrapper;
import android.core.support.ads.cache.AdListUtils;
import android.core.support.ads.utils.AdConfig;
import android.core.support.ads.utils.AdLog;
import android.core.support.ads.utils.EventReporter;
import com.ralvovo.livevideo.chat.StringDecoder;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.nativeads.NativeErrorCode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdCache implements AdListener {
    /**
     * Supplied by the constructor and held by reference, so removals made here are seen by any
     * other holder of the map.
     */
    private Map<AdItem, AdAdapterBase> adsByInstance;
    private Map<Integer, List<BaseAdWrapper>> adsByFormat;
    /**
     * Set through setRegistry and read only by applyCooldown, which removes an AdItem from the
     * registry's format list.
     */
    private AdRegistry registry;
    /**
     * Maps an ad unit name to the epoch-millisecond time at which its cooldown ends.
     */
    private Map<String, Long> cooldowns;

    public AdCache(Map<AdItem, AdAdapterBase> adsByInstance) {
        this.adsByInstance = adsByInstance;
    }

    /**
     * Null is ignored. The ad is appended to its format's list, created if absent, and the list is
     * then passed to AdListUtils.update; nothing prevents the same wrapper being added twice.
     */
    public void addToList(BaseAdWrapper ad) {
        if (ad == null) {
            return;
        }
        List<BaseAdWrapper> list = getAdsOfFormat(ad.getAdConfig().getFormat());
        list.add(ad);
        AdListUtils.update(list);
    }

    // Blocks the ad unit from loading again for a while, depending on its type and the failure.
    private void applyCooldown(BaseAdWrapper ad, Map<String, Long> cooldowns, AdRegistry registry, String error, int code) {
        // Cooldowns are keyed by name, so items sharing a name share one cooldown, and a later put
        // replaces the earlier expiry rather than extending it.
        AdItem adItem = ad.getAdConfig();
        // Types 1 and 7 use numeric codes: 1000 waits the configured reward timeout, 1001 waits 30
        // s, and 1002 waits 1,980,000 ms (33 minutes). Code 1203 removes the item from the
        // registry, which needs setRegistry to have run first; other codes change nothing.
        if (adItem.getType() == 1 || adItem.getType() == 7) {
            if (code == 1000) {
                cooldowns.put(adItem.getName(), System.currentTimeMillis() + AdConfig.getInstance().getRewardTimeout());
                return;
            }
            if (code == 1001) {
                cooldowns.put(adItem.getName(), System.currentTimeMillis() + 30000);
                return;
            }
            if (code == 1002) {
                cooldowns.put(adItem.getName(), System.currentTimeMillis() + 1980000);
                return;
            }
            if (code == 1203) {
                registry.getAdsByFormat(adItem.getFormat()).remove(adItem);
            }
            return;
        }
        // Types 3 and 2 share codes 2 (30 s), 0 (1,800,000 + 1,800,000 = 3,600,000 ms, one hour)
        // and 1 (removal from the registry). Code 3 uses the bid timeout for type 3 and the
        // heartbeat interval for type 2.
        if (adItem.getType() == 3) {
            if (code == 3) {
                cooldowns.put(adItem.getName(), System.currentTimeMillis() + AdConfig.getInstance().getBidTimeout());
                return;
            }
            if (code == 2) {
                cooldowns.put(adItem.getName(), System.currentTimeMillis() + 30000);
                return;
            }
            if (code == 0) {
                cooldowns.put(adItem.getName(), System.currentTimeMillis() + 1800000 + 1800000);
                return;
            } else {
                if (code == 1) {
                    registry.getAdsByFormat(adItem.getFormat()).remove(adItem);
                    return;
                }
                return;
            }
        }
        if (adItem.getType() == 2) {
            if (code == 3) {
                cooldowns.put(adItem.getName(), System.currentTimeMillis() + AdConfig.getInstance().getHeartbeatInterval());
                return;
            }
            if (code == 2) {
                cooldowns.put(adItem.getName(), System.currentTimeMillis() + 30000);
                return;
            }
            if (code == 0) {
                cooldowns.put(adItem.getName(), System.currentTimeMillis() + 1800000 + 1800000);
                return;
            } else {
                if (code == 1) {
                    registry.getAdsByFormat(adItem.getFormat()).remove(adItem);
                    return;
                }
                return;
            }
        }
        // Type 5 matches the error string against MoPub error names: NO_FILL waits 5 s, an empty
        // native response or UNSPECIFIED waits 30 s, and either connection error waits 60 s.
        if (adItem.getType() == 5) {
            if (TextUtils.equals(error, MoPubErrorCode.NO_FILL.toString())) {
                cooldowns.put(adItem.getName(), System.currentTimeMillis() + 5000);
                return;
            }
            if (TextUtils.equals(error, NativeErrorCode.EMPTY_AD_RESPONSE.toString())) {
                cooldowns.put(adItem.getName(), System.currentTimeMillis() + 30000);
                return;
            }
            if (TextUtils.equals(error, MoPubErrorCode.UNSPECIFIED.toString())) {
                cooldowns.put(adItem.getName(), System.currentTimeMillis() + 30000);
                return;
            } else {
                if (TextUtils.equals(error, MoPubErrorCode.NO_CONNECTION.toString()) || TextUtils.equals(error, NativeErrorCode.CONNECTION_ERROR.toString())) {
                    cooldowns.put(adItem.getName(), System.currentTimeMillis() + 60000);
                    return;
                }
                return;
            }
        }
        // Type 4 matches the error string against three decoded constants, giving 5 s, 30 s and 30
        // s; type 6 and unknown types never get a cooldown.
        if (adItem.getType() == 4) {
            if (TextUtils.equals(error, StringDecoder.decode(""))) {
                cooldowns.put(adItem.getName(), System.currentTimeMillis() + 5000);
            } else if (TextUtils.equals(error, StringDecoder.decode(""))) {
                cooldowns.put(adItem.getName(), System.currentTimeMillis() + 30000);
            } else if (TextUtils.equals(error, StringDecoder.decode(""))) {
                cooldowns.put(adItem.getName(), System.currentTimeMillis() + 30000);
            }
        }
    }

    /**
     * Removal is keyed by the wrapper's AdItem, so it drops whatever adapter is stored under that
     * config.
     */
    private synchronized void removePending(BaseAdWrapper ad) {
        this.adsByInstance.remove(ad.getAdConfig());
    }

    public Map<Integer, List<BaseAdWrapper>> getAdsByFormat() {
        if (this.adsByFormat == null) {
            this.adsByFormat = new ArrayMap<>();
        }
        return this.adsByFormat;
    }

    /**
     * Never returns null: a missing list is created and stored, so later calls for the same format
     * get the same instance.
     */
    public List<BaseAdWrapper> getAdsOfFormat(int format) {
        List<BaseAdWrapper> list = getAdsByFormat().get(format);
        if (list == null) {
            list = new ArrayList<>();
            getAdsByFormat().put(format, list);
        }
        return list;
    }

    public Map<String, Long> getCooldowns() {
        if (this.cooldowns == null) {
            this.cooldowns = new ArrayMap<>();
        }
        return this.cooldowns;
    }

    // True while the ad unit's cooldown has not yet expired; expired entries are dropped.
    public boolean isInCooldown(AdItem adItem) {
        // For example, an expiry stored 10,000 ms ahead returns true and logs the remaining time.
        // Once it passes, the first call removes the entry and returns false, and later calls find
        // no key; a difference of exactly zero counts as expired.
        String name = adItem.getName();
        if (getCooldowns().containsKey(name)) {
            Long cooldownEnd = getCooldowns().get(name);
            if ((cooldownEnd - System.currentTimeMillis()) > 0) {
                AdLog.logWarning(StringDecoder.decode("") + (cooldownEnd - System.currentTimeMillis()) + "  " + adItem.toString());
                return true;
            } else {
                getCooldowns().remove(name);
                AdLog.logWarning(StringDecoder.decode("") + adItem.toString());
                return false;
            }
        }
        return false;
    }

    @Override
    public void onAdClicked(BaseAdWrapper ad) {
        // Marks the wrapper capped before its own listener hears of the click, then reports the
        // click with the network and format names.
        ad.setCapped(true);
        AdListener listener = ad.getListener();
        if (listener != null) {
            listener.onAdClicked(ad);
        }
        EventReporter.reportClick(AdLog.getNetworkName(ad.getAdConfig().getType()), AdLog.getFormatName(ad.getAdConfig().getFormat()), ad.getAdConfig().getName());
    }

    @Override
    public void onAdDismissed(BaseAdWrapper ad) {
        // The dismissed wrapper goes back into its format list before its listener runs, and its
        // config leaves the per-instance map afterwards, so the logged count includes it.
        addToList(ad);
        AdListener listener = ad.getListener();
        if (listener != null) {
            listener.onAdDismissed(ad);
        }
        removePending(ad);
        EventReporter.reportImpression(AdLog.getNetworkName(ad.getAdConfig().getType()), AdLog.getFormatName(ad.getAdConfig().getFormat()), ad.getAdConfig().getName());
        AdLog.logInfo(StringDecoder.decode("") + ad.getAdConfig().toString());
        AdLog.logInfo(StringDecoder.decode("") + AdLog.getFormatName(ad.getAdConfig().getFormat()) + StringDecoder.decode("") + getAdsOfFormat(ad.getAdConfig().getFormat()).size());
    }

    @Override
    public void onAdFailed(BaseAdWrapper ad, String error, int code) {
        // The cooldown is written before the listener runs, so a listener calling isInCooldown
        // already sees the new expiry; the wrapper is destroyed last, after reporting and logging.
        applyCooldown(ad, getCooldowns(), this.registry, error, code);
        removePending(ad);
        AdListener listener = ad.getListener();
        if (listener != null) {
            listener.onAdFailed(ad, error, code);
        }
        EventReporter.sendDetailedEvent(AdLog.getNetworkName(ad.getAdConfig().getType()), AdLog.getFormatName(ad.getAdConfig().getFormat()), ad.getAdConfig().getName(), "" + code, error);
        AdLog.logError(StringDecoder.decode("") + code + StringDecoder.decode("") + error + "   " + ad.getAdConfig().toString());
        ad.destroy();
    }

    @Override
    public void onAdLoaded(BaseAdWrapper ad) {
        ad.recordShow(true);
        AdListener listener = ad.getListener();
        if (listener != null) {
            listener.onAdLoaded(ad);
        }
        AdLog.logInfo(StringDecoder.decode("") + ad.getAdConfig().toString());
    }

    @Override
    public void onAdShown(BaseAdWrapper ad) {
        AdListener listener = ad.getListener();
        if (listener != null) {
            listener.onAdShown(ad);
        }
        AdLog.logInfo(StringDecoder.decode("") + ad.getAdConfig().toString());
        // Formats 5 and 6 are the single-show adapters built by AdFactory, so those wrappers are
        // destroyed right after being shown.
        if (ad.getAdConfig().getFormat() == 5 || ad.getAdConfig().getFormat() == 6) {
            ad.destroy();
        }
    }

    public void removeAd(BaseAdWrapper ad) {
        // Only the format list changes; the per-instance map and any cooldown are left as they
        // are.
        getAdsOfFormat(ad.getAdConfig().getFormat()).remove(ad);
    }

    public void setRegistry(AdRegistry registry) {
        this.registry = registry;
    }

    public boolean containsAd(AdItem adItem) {
        // Searches only the list for the item's own format using AdItem.equals, so an equal item
        // filed under another format is not found, and an empty list gives false.
        for (BaseAdWrapper next : getAdsOfFormat(adItem.getFormat())) {
            if (next.getAdConfig().equals(adItem)) {
                return true;
            }
        }
        return false;
    }
}
