/*
 * Holds ads for each format. preloadAd starts a load for each registered item that is not already
 * loading, not already cached and not cooling down. loadListener moves each finished load from the
 * loading map into AdCache's list for its format, and pollAd takes ads from the front of that
 * list. The loading map is shared with AdCache through its constructor, so both see the same
 * loading entries.
 */
package android.core.support.ads.cache;

import android.content.Context;
import android.core.support.ads.AdItem;
import android.core.support.ads.AdRegistry;
import android.core.support.ads.AdsManager;
import android.core.support.ads.ad.AdAdapterBase;
import android.core.support.ads.ad.AdListener;
import android.core.support.ads.ad.BaseAdWrapper;
import android.core.support.ads.control.AdCache;
import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The ads of every format: loading ones by their item, loaded ones in AdCache's lists, ready to be polled.
 */
public class AdPool {
    /**
     * Holds the items whose load is in flight. preloadAd skips an item while it has an entry here,
     * so each item has at most one load at a time.
     */
    private Map<AdItem, AdAdapterBase> adsByInstance = new ArrayMap<>();
    private AdCache cache = new AdCache(adsByInstance);
    private AdRegistry registry;

    // Moves a loaded ad from the loading ones into its format's list.
    private AdListener loadListener = new AdListener() {
        @Override
        public void onAdLoaded(BaseAdWrapper ad) {
            // Freeing the item's slot before queuing lets a later preloadAd start another load for
            // that item once this ad has been polled.
            adsByInstance.remove(ad.getAdConfig());
            enqueueAd(ad);
        }

        @Override
        public void onAdFailed(BaseAdWrapper ad, String error, int code) {
        }

        @Override
        public void onAdShown(BaseAdWrapper ad) {
        }

        @Override
        public void onAdDismissed(BaseAdWrapper ad) {
        }

        @Override
        public void onAdClicked(BaseAdWrapper ad) {
        }
    };

    public AdPool(AdRegistry registry) {
        this.registry = registry;
        cache.setRegistry(registry);
    }

    /**
     * Drops every ad in the format's list that no longer reports isLoaded, so pollAd never returns
     * a stale ad.
     */
    public void dropDeadAds(int format) {
        Iterator<BaseAdWrapper> iterator = cache.getAdsOfFormat(format).iterator();
        while (iterator.hasNext()) {
            if (!iterator.next().isLoaded()) {
                iterator.remove();
            }
        }
    }

    /**
     * Returns null when no loaded ad of the format is left, so callers must handle null.
     */
    public BaseAdWrapper pollAd(int format) {
        dropDeadAds(format);
        List<BaseAdWrapper> list = cache.getAdsOfFormat(format);
        if (list.isEmpty()) {
            return null;
        }
        // Takes the ad at the head of the list. Removing it from the cache means the same ad is
        // never handed out twice.
        BaseAdWrapper ad = list.get(0);
        cache.removeAd(ad);
        return ad;
    }

    public void preloadAd(int format) {
        // Formats 5 and up (single_show and alt_single_show in AdLog.getFormatName) load with the
        // activity context; formats 1 to 4 use the manager's other context.
        Context context = format >= 5 ? AdsManager.getInstance().getActivityContext() : AdsManager.getInstance().getContext();
        dropDeadAds(format);
        // Loops over a copy, so the registry's list may change while loads are being started
        // without breaking the loop.
        for (AdItem item : new ArrayList<>(registry.getAdsByFormat(format))) {
            if (cache.isInCooldown(item) || adsByInstance.containsKey(item) || cache.containsAd(item)) {
                continue;
            }
            // The factory may return null for an item it cannot build; that item is skipped and is
            // tried again on the next preloadAd.
            AdAdapterBase ad = AdFactory.createAd(context, item);
            if (ad == null) {
                continue;
            }
            // The entry is recorded before load starts. If load reported success at once,
            // onAdLoaded would otherwise find nothing to remove, and this put would then leave a
            // stale entry that blocks the item.
            adsByInstance.put(item, ad);
            ad.setListener(loadListener);
            // AdCache is passed as the load's listener, separately from loadListener.
            ad.load(cache);
        }
    }

    public void enqueueAd(BaseAdWrapper ad) {
        cache.addToList(ad);
    }
}
