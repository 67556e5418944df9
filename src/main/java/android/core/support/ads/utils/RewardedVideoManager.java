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
        private String playingId = "";
        private ArrayMap<AdUnit, AdListener> callbacks = new ArrayMap<>();

        public void loadVideo(AdUnit unit, AdListener listener) {
            if (listener == null) {
                return;
            }
            // Refuse a missing unit or one whose video is currently playing
            if (unit == null || TextUtils.equals(playingId, unit.getAdConfig().getName())) {
                listener.onAdFailed(unit, StringDecoder.decode(""), -1000);
                return;
            }
            callbacks.put(unit, listener);
            MoPubRewardedVideos.setRewardedVideoListener(this);
            MoPubRewardedVideos.loadRewardedVideo(unit.getAdConfig().getName());
            AdLog.logInfoTagged(StringDecoder.decode(""), StringDecoder.decode("") + unit.getAdConfig().toString());
        }

        @Override
        public void onRewardedVideoClicked(String s) {
            BaseAdWrapper item = findByAdUnitId(s);
            if (item != null) {
                AdListener callback = callbacks.get(item);
                if (callback != null) {
                    item.setAdUnitId(s);
                    callback.onAdClicked(item);
                }
            }
            AdLog.logInfoTagged(StringDecoder.decode(""), StringDecoder.decode("")+ s);
        }


        @Override
        public void onRewardedVideoClosed(String s) {
            BaseAdWrapper item = findByAdUnitId(s);
            if (item != null) {
                AdListener callback = callbacks.get(item);
                if (callback != null) {
                    item.setAdUnitId(s);
                    callbacks.remove(item);
                    callback.onAdDismissed(item);
                }
            }
            AdLog.logInfoTagged(StringDecoder.decode(""), StringDecoder.decode("")+ s);
            if (TextUtils.equals(s, playingId)) {
                playingId = "";
            }
        }

        @Override
        public void onRewardedVideoCompleted(Set<String> set, MoPubReward reward) {
            AdLog.logInfoTagged(StringDecoder.decode(""), StringDecoder.decode("") + reward.isSuccessful());
        }

        @Override
        public void onRewardedVideoLoadFailure(String s, MoPubErrorCode e) {
            BaseAdWrapper item = findByAdUnitId(s);
            if (item != null) {
                AdListener callback = callbacks.get(item);
                if (callback != null) {
                    callbacks.remove(item);
                    item.setAdUnitId(s);
                    callback.onAdFailed(item, e.toString(), e.getIntCode());
                }
            }
            AdLog.logInfoTagged(StringDecoder.decode(""), StringDecoder.decode("") + s + StringDecoder.decode("") + e.toString());
        }

        @Override
        public void onRewardedVideoLoadSuccess(String s) {
            BaseAdWrapper item = findByAdUnitId(s);
            if (item != null) {
                AdListener callback = callbacks.get(item);
                if (callback != null) {
                    item.setAdUnitId(s);
                    callback.onAdLoaded(item);
                }
            }
            AdLog.logInfoTagged(StringDecoder.decode(""), StringDecoder.decode("")+ s);
        }

        @Override
        public void onRewardedVideoPlaybackError(String s, MoPubErrorCode e) {
            onRewardedVideoClosed(s);
            AdLog.logInfoTagged(StringDecoder.decode(""), StringDecoder.decode("") + s + StringDecoder.decode("") + e.toString());
        }

        @Override
        public void onRewardedVideoStarted(String s) {
            playingId = s;
            BaseAdWrapper item = findByAdUnitId(s);
            if (item != null) {
                AdListener callback = callbacks.get(item);
                if (callback != null) {
                    item.setAdUnitId(s);
                    callback.onAdShown(item);
                }
            }
            AdLog.logInfoTagged(StringDecoder.decode(""), StringDecoder.decode("")+ s);
        }

        private AdUnit findByAdUnitId(String s) {
            AdUnit item = null;
            Set<AdUnit> adUnits = callbacks.keySet();
            for (AdUnit adUnit : adUnits) {
                if (TextUtils.equals(s, adUnit.getAdConfig().getName())) {
                    item = adUnit;
                    break;
                }
            }
            return item;
        }
    }

}
