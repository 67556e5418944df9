/*
 * Builds the ad adapter for an AdItem through a two-level switch. createAd first rejects
 * incomplete items, then picks a helper from the item's type, and that helper picks a concrete
 * adapter class from the item's format. Types 1 to 4 share one layout: formats 1 to 5 map to a
 * banner, native banner, medium rectangle, native and single-show adapter of that type. Type 5
 * adds format 6, type 7 builds only format 5, and type 6 builds none. Every unmatched type or
 * format ends in null, so callers must check the result.
 */
package android.core.support.ads.cache;

import android.content.Context;
import android.core.support.ads.AdItem;
import android.core.support.ads.ad.AdAdapterBase;
import android.core.support.ads.adapter.AltSingleShowAdapter;
import android.core.support.ads.adapter.BannerAdapterBase;
import android.core.support.ads.adapter.MediumRectBannerAdapter;
import android.core.support.ads.adapter.NativeAdAdapter;
import android.core.support.ads.adapter.NativeBannerAdapter;
import android.core.support.ads.adapter.SingleShowAdapter;
import android.core.support.ads.adapter.Type1BannerAdapter;
import android.core.support.ads.adapter.Type1MediumRectBannerAdapter;
import android.core.support.ads.adapter.Type1NativeAdAdapter;
import android.core.support.ads.adapter.Type1NativeBannerAdapter;
import android.core.support.ads.adapter.Type1SingleShowAdapter;
import android.core.support.ads.adapter.Type2BannerAdapter;
import android.core.support.ads.adapter.Type2MediumRectBannerAdapter;
import android.core.support.ads.adapter.Type2NativeAdAdapter;
import android.core.support.ads.adapter.Type2NativeBannerAdapter;
import android.core.support.ads.adapter.Type2SingleShowAdapter;
import android.core.support.ads.adapter.Type3BannerAdapter;
import android.core.support.ads.adapter.Type3MediumRectBannerAdapter;
import android.core.support.ads.adapter.Type3NativeAdAdapter;
import android.core.support.ads.adapter.Type3NativeBannerAdapter;
import android.core.support.ads.adapter.Type3SingleShowAdapter;
import android.core.support.ads.adapter.Type4BannerAdapter;
import android.core.support.ads.adapter.Type4MediumRectBannerAdapter;
import android.core.support.ads.adapter.Type4NativeAdAdapter;
import android.core.support.ads.adapter.Type4NativeBannerAdapter;
import android.core.support.ads.adapter.Type4SingleShowAdapter;
import android.core.support.ads.adapter.Type7SingleShowAdapter;
import android.core.support.ads.utils.AdLog;
import com.ralvovo.livevideo.chat.StringDecoder;
import android.text.TextUtils;

public class AdFactory {
    /**
     * Formats 1 to 5 map to the Type3 banner, native banner, medium rectangle, native and
     * single-show adapters; any other format, such as 6, returns null.
     */
    private static AdAdapterBase createForType3(Context context, AdItem adItem) {
        switch (adItem.getFormat()) {
            case 1:
                return new Type3BannerAdapter(context, adItem);
            case 2:
                return new Type3NativeBannerAdapter(context, adItem);
            case 3:
                return new Type3MediumRectBannerAdapter(context, adItem);
            case 4:
                return new Type3NativeAdAdapter(context, adItem);
            case 5:
                return new Type3SingleShowAdapter(context, adItem);
            default:
                return null;
        }
    }

    /**
     * Uses the same format layout as createForType3 but with the Type2 classes; format 6 or
     * anything outside 1 to 5 yields null.
     */
    private static AdAdapterBase createForType2(Context context, AdItem adItem) {
        switch (adItem.getFormat()) {
            case 1:
                return new Type2BannerAdapter(context, adItem);
            case 2:
                return new Type2NativeBannerAdapter(context, adItem);
            case 3:
                return new Type2MediumRectBannerAdapter(context, adItem);
            case 4:
                return new Type2NativeAdAdapter(context, adItem);
            case 5:
                return new Type2SingleShowAdapter(context, adItem);
            default:
                return null;
        }
    }

    /**
     * Every case falls through to default, so each format, known or not, returns null and no type
     * 6 item gets an adapter.
     */
    private static AdAdapterBase createForType6(Context context, AdItem adItem) {
        switch (adItem.getFormat()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            default:
                return null;
        }
    }

    /**
     * Formats 1 to 5 pick the Type4 adapters in the shared order; other formats return null.
     */
    private static AdAdapterBase createForType4(Context context, AdItem adItem) {
        switch (adItem.getFormat()) {
            case 1:
                return new Type4BannerAdapter(context, adItem);
            case 2:
                return new Type4NativeBannerAdapter(context, adItem);
            case 3:
                return new Type4MediumRectBannerAdapter(context, adItem);
            case 4:
                return new Type4NativeAdAdapter(context, adItem);
            case 5:
                return new Type4SingleShowAdapter(context, adItem);
            default:
                return null;
        }
    }

    /**
     * Formats 1 to 5 pick the Type1 adapters in the shared order; other formats return null.
     */
    private static AdAdapterBase createForType1(Context context, AdItem adItem) {
        switch (adItem.getFormat()) {
            case 1:
                return new Type1BannerAdapter(context, adItem);
            case 2:
                return new Type1NativeBannerAdapter(context, adItem);
            case 3:
                return new Type1MediumRectBannerAdapter(context, adItem);
            case 4:
                return new Type1NativeAdAdapter(context, adItem);
            case 5:
                return new Type1SingleShowAdapter(context, adItem);
            default:
                return null;
        }
    }

    /**
     * Only format 5 builds an adapter; formats 1 to 4 and any other value return null, so a type 7
     * banner item yields nothing.
     */
    private static AdAdapterBase createForType7(Context context, AdItem adItem) {
        switch (adItem.getFormat()) {
            case 1:
                return null;
            case 2:
                return null;
            case 3:
                return null;
            case 4:
                return null;
            case 5:
                return new Type7SingleShowAdapter(context, adItem);
            default:
                return null;
        }
    }

    /**
     * Uses the untyped adapter classes and is the only helper with a case 6. For example, type 5
     * with format 6 gets an AltSingleShowAdapter, while format 6 under type 1 returns null.
     */
    private static AdAdapterBase createForType5(Context context, AdItem adItem) {
        switch (adItem.getFormat()) {
            case 1:
                return new BannerAdapterBase(context, adItem);
            case 2:
                return new NativeBannerAdapter(context, adItem);
            case 3:
                return new MediumRectBannerAdapter(context, adItem);
            case 4:
                return new NativeAdAdapter(context, adItem);
            case 5:
                return new SingleShowAdapter(context, adItem);
            case 6:
                return new AltSingleShowAdapter(context, adItem);
            default:
                return null;
        }
    }

    /**
     * Returns null both for invalid input and for type and format pairs that no helper supports;
     * the context and item are passed unchanged to the adapter constructor.
     */
    public static AdAdapterBase createAd(Context context, AdItem adItem) {
        // An item needs a non-empty name and a non-zero format and type. TextUtils.isEmpty treats
        // null and empty names alike, and the null check comes first so no getter runs on a null
        // item.
        if (adItem == null || TextUtils.isEmpty(adItem.getName())
                || adItem.getFormat() == 0
                || adItem.getType() == 0) {
            // A null item is dropped without logging, while an incomplete one is logged with its
            // toString.
            if (adItem != null) {
                AdLog.logError(StringDecoder.decode("") + adItem.toString());
            }
            return null;
        }
        // Type values 1 to 7 each route to their own helper; any other type, including negatives,
        // reaches default and returns null.
        switch (adItem.getType()) {
            case 1:
                return createForType1(context, adItem);
            case 2:
                return createForType2(context, adItem);
            case 3:
                return createForType3(context, adItem);
            case 4:
                return createForType4(context, adItem);
            case 5:
                return createForType5(context, adItem);
            case 6:
                return createForType6(context, adItem);
            case 7:
                return createForType7(context, adItem);
            default:
                return null;
        }
    }
}
