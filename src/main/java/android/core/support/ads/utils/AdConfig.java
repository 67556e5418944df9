/*
 * Holds one shared set of library settings behind a lazily created singleton. setValues swaps the
 * set in as a whole, and the getters read from whichever set is current.
 */
package android.core.support.ads.utils;

/**
 * The ad library's settings: parseConfig's defaults until a configuration brings its own.
 */
public class AdConfig {
    private static AdConfig instance;
    private ConfigValues values;

    private AdConfig() {
        // Parsing an empty JSON object gives every field its default, so the getters work before
        // any setValues call.
        values = AdJsonParser.parseConfig("{}");
    }

    /**
     * Synchronized so that two threads calling this together cannot create two instances.
     */
    public static synchronized AdConfig getInstance() {
        if (instance == null) {
            instance = new AdConfig();
        }
        return instance;
    }

    /**
     * Replaces every value at once. Passing null makes every getter throw NullPointerException.
     */
    public void setValues(ConfigValues values) {
        this.values = values;
    }

    public int getRewardTimeout() {
        return values.rewardTimeout;
    }

    public int getBidTimeout() {
        return values.bidTimeout;
    }

    public int getHeartbeatInterval() {
        return values.heartbeatInterval;
    }

    public int getSplashDelay() {
        return values.splashDelay;
    }

    public int getFillRate() {
        return values.fillRate;
    }

    public int getRetryCount() {
        return values.retryCount;
    }

    /**
     * The flag is stored as an int, and only exactly 1 counts as enabled: 0, 2 and -1 all read as
     * disabled.
     */
    public boolean isInterstitialEnabled() {
        return values.interstitialEnabled == 1;
    }

    public boolean isFirstLaunchEnabled() {
        return values.firstLaunchEnabled == 1;
    }

    /**
     * Plain fields filled by AdJsonParser. AdConfig's getters read only eight of them; the other
     * fields are reached, if at all, through the public fields themselves.
     */
    public static class ConfigValues {
        public int threadCount;
        public int connectTimeout;
        public int requestTimeout;
        public int batchSize;
        public int retentionDays;
        public int sessionLimit;
        public int retryCount;
        public int pageSize;
        public int delayMillis;
        public int requestDelay;
        public int lastShowTime;
        public int refreshInterval;
        public int crossPromoEnabled;
        public int adRequestTimeout;
        public int bannerTimeout;
        public int videoTimeout;
        public int interstitialTimeout;
        public int rewardTimeout;
        public int splashDelay;
        public int maxRetries;
        public int maxCount;
        public int fillRate;
        public int interstitialEnabled;
        public int firstLaunchEnabled;
        public int cacheExpiry;
        public int loadDelay;
        public int reportTimeout;
        public int maxClicks;
        public int maxImpressions;
        public int splashEnabled;
        public int networkTimeout;
        public int cooldown;
        public int pollInterval;
        public int preloadCount;
        public int skipDelay;
        public int closeDelay;
        public int nativeAdCount;
        public int refreshLimit;
        public int maxAdsPerDay;
        public int waterfallTimeout;
        public int bidTimeout;
        public int heartbeatInterval;
    }
}
