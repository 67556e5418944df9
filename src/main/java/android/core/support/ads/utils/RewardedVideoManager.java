/*
 * Passes rewarded-video load requests to the rewarded-video SDK and relays its callbacks back to
 * the AdListener stored for each ad unit. One lazily created RewardedVideoListener, reached
 * through getInstance and the static loadVideo, holds a map from AdUnit to listener and the id of
 * the video that is playing. loadVideo stores the listener and registers the shared instance with
 * the SDK before asking it to load. Each SDK callback finds the matching unit by id, sets that id
 * on the unit and forwards the event. Entries leave the map when a video closes or fails to load.
 */
package android.core.support.ads.utils;

import android.core.support.ads.ad.AdListener;
import android.core.support.ads.ad.BaseAdWrapper;
import android.core.support.ads.provider.AdUnit;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.ralvovo.livevideo.chat.StringDecoder;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;

import java.util.Set;

public class RewardedVideoManager {
    /**
     * Created on first use by getInstance and then shared by every caller, so all units report
     * through one map and one playing id.
     */
    private static RewardedVideoListener instance;

    static {
        StringDecoder.decode("");
    }

    public static RewardedVideoListener getInstance() {
        if (instance == null) {
            instance = new RewardedVideoListener();
        }
        return instance;
    }

    public static void loadVideo(AdUnit unit, AdListener listener) {
        getInstance().loadVideo(unit, listener);
    }

    public static class RewardedVideoListener implements MoPubRewardedVideoListener {
        /**
         * Name of the unit whose video has started and not yet closed, or the empty literal when
         * nothing is playing. It is set in onRewardedVideoStarted and cleared in
         * onRewardedVideoClosed only when the ids match.
         */
        private String playingId = "";
        /**
         * Holds the listener for each unit that is waiting for SDK events. The SDK reports only
         * string ids, so lookups go through findByAdUnitId, which compares those ids with each
         * unit's config name.
         */
        private ArrayMap<AdUnit, AdListener> callbacks = new ArrayMap<>();

        /**
         * A null listener makes this call do nothing, because no one could be told of the outcome.
         * Putting a key equal to one already stored replaces its listener.
         */
        public void loadVideo(AdUnit unit, AdListener listener) {
            if (listener == null) {
                return;
            }
            // Refuse a missing unit or one whose video is currently playing
            if (unit == null || TextUtils.equals(playingId, unit.getAdConfig().getName())) {
                // This failure is reported at once, before any SDK call. The unit may be null at
                // this point and is passed to onAdFailed as it is.
                listener.onAdFailed(unit, StringDecoder.decode(""), -1000);
                return;
            }
            callbacks.put(unit, listener);
            // Registering on every load makes this instance the SDK's listener before the request
            // whose callbacks it must receive.
            MoPubRewardedVideos.setRewardedVideoListener(this);
            MoPubRewardedVideos.loadRewardedVideo(unit.getAdConfig().getName());
            AdLog.logInfoTagged(StringDecoder.decode(""), StringDecoder.decode("") + unit.getAdConfig().toString());
        }

        @Override
        public void onRewardedVideoClicked(String adUnitId) {
            // Each callback follows the same pattern: find the waiting unit by the SDK id, set
            // that id on it with setAdUnitId, then forward the event. An event for an id that has
            // no stored listener is only logged.
            BaseAdWrapper item = findByAdUnitId(adUnitId);
            if (item != null) {
                AdListener callback = callbacks.get(item);
                if (callback != null) {
                    item.setAdUnitId(adUnitId);
                    callback.onAdClicked(item);
                }
            }
            AdLog.logInfoTagged(StringDecoder.decode(""), StringDecoder.decode("")+ adUnitId);
        }


        @Override
        public void onRewardedVideoClosed(String adUnitId) {
            BaseAdWrapper item = findByAdUnitId(adUnitId);
            if (item != null) {
                AdListener callback = callbacks.get(item);
                if (callback != null) {
                    item.setAdUnitId(adUnitId);
                    // playingId is cleared only after onAdDismissed returns. A loadVideo call for
                    // the same unit made inside onAdDismissed is therefore refused as still
                    // playing.
                    callbacks.remove(item);
                    callback.onAdDismissed(item);
                }
            }
            AdLog.logInfoTagged(StringDecoder.decode(""), StringDecoder.decode("")+ adUnitId);
            if (TextUtils.equals(adUnitId, playingId)) {
                playingId = "";
            }
        }

        @Override
        public void onRewardedVideoCompleted(Set<String> adUnitIds, MoPubReward reward) {
            // Completion and the reward are only logged, and no AdListener is told. reward must be
            // non-null here because isSuccessful is called on it.
            AdLog.logInfoTagged(StringDecoder.decode(""), StringDecoder.decode("") + reward.isSuccessful());
        }

        @Override
        public void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
            BaseAdWrapper item = findByAdUnitId(adUnitId);
            if (item != null) {
                AdListener callback = callbacks.get(item);
                if (callback != null) {
                    // The entry is removed before the listener is notified, so a retry started
                    // from onAdFailed puts in a fresh entry that is not deleted here.
                    callbacks.remove(item);
                    item.setAdUnitId(adUnitId);
                    callback.onAdFailed(item, errorCode.toString(), errorCode.getIntCode());
                }
            }
            AdLog.logInfoTagged(StringDecoder.decode(""), StringDecoder.decode("") + adUnitId + StringDecoder.decode("") + errorCode.toString());
        }

        @Override
        public void onRewardedVideoLoadSuccess(String adUnitId) {
            BaseAdWrapper item = findByAdUnitId(adUnitId);
            if (item != null) {
                AdListener callback = callbacks.get(item);
                if (callback != null) {
                    item.setAdUnitId(adUnitId);
                    // The entry stays in the map after loading so that later start, click and
                    // close events can still reach this listener.
                    callback.onAdLoaded(item);
                }
            }
            AdLog.logInfoTagged(StringDecoder.decode(""), StringDecoder.decode("")+ adUnitId);
        }

        @Override
        public void onRewardedVideoPlaybackError(String adUnitId, MoPubErrorCode errorCode) {
            // A playback error is handled as a close: the listener gets onAdDismissed, its entry
            // is removed and playingId is cleared if it matches.
            onRewardedVideoClosed(adUnitId);
            AdLog.logInfoTagged(StringDecoder.decode(""), StringDecoder.decode("") + adUnitId + StringDecoder.decode("") + errorCode.toString());
        }

        @Override
        public void onRewardedVideoStarted(String adUnitId) {
            // The id is recorded before the lookup, so the playing check in loadVideo applies even
            // to ids that have no stored listener.
            playingId = adUnitId;
            BaseAdWrapper item = findByAdUnitId(adUnitId);
            if (item != null) {
                AdListener callback = callbacks.get(item);
                if (callback != null) {
                    item.setAdUnitId(adUnitId);
                    callback.onAdShown(item);
                }
            }
            AdLog.logInfoTagged(StringDecoder.decode(""), StringDecoder.decode("")+ adUnitId);
        }

        /**
         * Scans the stored units in order and returns the first whose config name equals adUnitId,
         * or null if none matches. If two stored units share a name, the map's iteration order
         * decides which one is returned.
         */
        private AdUnit findByAdUnitId(String adUnitId) {
            AdUnit item = null;
            Set<AdUnit> adUnits = callbacks.keySet();
            for (AdUnit adUnit : adUnits) {
                if (TextUtils.equals(adUnitId, adUnit.getAdConfig().getName())) {
                    item = adUnit;
                    break;
                }
            }
            return item;
        }
    }

}
