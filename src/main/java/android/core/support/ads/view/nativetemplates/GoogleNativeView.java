/*
 * Shows a Google native ad in a template layout. Constructors that receive XML attributes read
 * which layout resource to use and inflate it into this frame. onFinishInflate then looks up the
 * template's child views by id and keeps them in fields. setStyles pushes fonts, colors, sizes and
 * backgrounds onto those views. setNativeAd fills them from a UnifiedNativeAd, registers them with
 * the inner UnifiedNativeAdView and finally hands it the ad. Both setters dereference the view
 * fields without checks, so the lookups must have run first.
 */
package android.core.support.ads.view.nativetemplates;

import android.content.Context;
import android.content.res.TypedArray;
import android.core.support.ads.R;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralvovo.livevideo.chat.StringDecoder;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * 用来显示模板化的广告的view
 *
 */

public class GoogleNativeView extends FrameLayout {

    /** native模板的名称 */
    private static final String nativeAdTypeName = StringDecoder.decode("");
    /** banner模板的名称 */
    private static final String bannerAdTypeName = StringDecoder.decode("");

    // The native ad view to be customized.
    private UnifiedNativeAdView nativeAdView;
    /**
     * Child views of the inflated template, found by id in onFinishInflate; primary holds the
     * headline, secondary the body, tertiary the store or advertiser line.
     */
    private TextView            primaryView;
    private TextView            tertiaryView;
    private TextView            secondaryView;
    private LinearLayout        headlineContainer;
    private LinearLayout        bodyContainer;
    private RatingBar           ratingBar;
    private LinearLayout        backgroundContainer;
    private ImageView           iconView;
    private Button              ctaView;
    private MediaView           mediaView;
    private LinearLayout        thirdLineContainer;

    /**
     * Layout resource id of the inflated template, read from gnt_template_type;
     * getTemplateTypeName compares it against the two known layouts.
     */
    private int                 templateType;
    /**
     * Last styles passed to setStyles; applyStyles reads it without a null check, so it must be
     * set before applyStyles runs.
     */
    private NativeStyles        styles;

    /**
     * Does not load attributes or inflate a template, so this constructor leaves the child view
     * fields null.
     */
    public GoogleNativeView(Context context) {
        super(context);
    }

    public GoogleNativeView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        loadAttributes(context, attrs);
    }

    public GoogleNativeView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        loadAttributes(context, attrs);
    }

    public GoogleNativeView(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        loadAttributes(context, attrs);
    }

    /**
     * 用特定的样式呈现view.
     *
     * @param styles
     *            The NativeStyles to apply to the view.
     */
    public void setStyles(final NativeStyles styles) {
        this.styles = styles;
        applyStyles();
    }

    // Applies the background color and text styles to the corresponding
    // GNT elements.
    private void applyStyles() {
        // A zero resource id means no main background. When one is given, it goes on the container
        // and the three text views, and any per-view ColorDrawable background further down
        // replaces it on the view it targets.
        final int mainBackground = styles.getMainBackgroundResource();
        if (mainBackground != 0) {
            backgroundContainer.setBackgroundResource(mainBackground);
            primaryView.setBackgroundResource(mainBackground);
            secondaryView.setBackgroundResource(mainBackground);
            tertiaryView.setBackgroundResource(mainBackground);
        }

        // Every style value below follows one rule: null typefaces and drawables, zero colors and
        // non-positive sizes leave the layout's value unchanged, so a fully transparent color (0)
        // cannot be applied through these fields.
        final Typeface primary = styles.getPrimaryTextTypeface();
        if (primary != null) {
            primaryView.setTypeface(primary);
        }

        final Typeface secondary = styles.getSecondaryTextTypeface();
        if (secondary != null) {
            secondaryView.setTypeface(secondary);
        }

        final Typeface tertiary = styles.getTertiaryTextTypeface();
        if (tertiary != null) {
            tertiaryView.setTypeface(tertiary);
        }

        final Typeface cta = styles.getCallToActionTypeface();
        if (cta != null) {
            ctaView.setTypeface(cta);
        }

        final int primaryTextColor = styles.getPrimaryTextColor();
        if (primaryTextColor != 0) {
            primaryView.setTextColor(primaryTextColor);
        }

        final int secondaryTextColor = styles.getSecondaryTextColor();
        if (secondaryTextColor != 0) {
            secondaryView.setTextColor(secondaryTextColor);
        }

        final int tertiaryTextColor = styles.getTertiaryTextColor();
        if (tertiaryTextColor != 0) {
            tertiaryView.setTextColor(tertiaryTextColor);
        }

        final int ctaColor = styles.getCallToActionTextColor();
        if (ctaColor != 0) {
            ctaView.setTextColor(ctaColor);
        }

        final float ctaSize = styles.getCallToActionTextSize();
        if (ctaSize > 0) {
            // The one-argument setTextSize takes scaled pixels, so for example 14f gives 14sp.
            ctaView.setTextSize(ctaSize);
        }

        final float primarySize = styles.getPrimaryTextSize();
        if (primarySize > 0) {
            primaryView.setTextSize(primarySize);
        }

        final float secondarySize = styles.getSecondaryTextSize();
        if (secondarySize > 0) {
            secondaryView.setTextSize(secondarySize);
        }

        final float tertiarySize = styles.getTertiaryTextSize();
        if (tertiarySize > 0) {
            tertiaryView.setTextSize(tertiarySize);
        }

        final ColorDrawable ctaBackground = styles.getCallToActionBackground();
        if (ctaBackground != null) {
            ctaView.setBackground(ctaBackground);
        }

        final ColorDrawable primaryBackground = styles.getPrimaryTextBackground();
        if (primaryBackground != null) {
            primaryView.setBackground(primaryBackground);
        }

        final ColorDrawable secondaryBackground = styles.getSecondaryTextBackground();
        if (secondaryBackground != null) {
            secondaryView.setBackground(secondaryBackground);
        }

        final ColorDrawable tertiaryBackground = styles.getTertiaryTextBackground();
        if (tertiaryBackground != null) {
            tertiaryView.setBackground(tertiaryBackground);
        }

        // Redraw the view to apply the changes.
        invalidate();
        // Typeface and text size changes can alter measured sizes, so a layout pass is requested
        // as well as the redraw.
        requestLayout();
    }

    private boolean isNullOrEmpty(final String string) {
        return string == null || string.isEmpty();
    }

    /**
     * 读取属性并加载模板布局
     */
    private void loadAttributes(final Context context, final AttributeSet attrs) {
        // When the gnt_template_type attribute is absent, the native template layout is used as
        // the default.
        final TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.GoogleNativeView, 0, 0);
        try {
            templateType = attributes.getResourceId(R.styleable.GoogleNativeView_gnt_template_type, R.layout.admob_unified_native_ad);
        } finally {
            // Recycled in finally so the TypedArray is returned even if reading the attribute
            // throws.
            attributes.recycle();
        }

        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(StringDecoder.decode(""));
        // Inflates with this view as parent, attaching the template's root as a child so the
        // findViewById lookups in onFinishInflate search inside it.
        inflater.inflate(templateType, this);
    }

    public UnifiedNativeAdView getNativeAdView() {
        return nativeAdView;
    }

    /**
     * @return 返回template的名称
     */
    public String getTemplateTypeName() {
        // Any other template id, such as a custom layout, yields an empty string.
        if (templateType == R.layout.admob_unified_native_ad) {
            return nativeAdTypeName;
        } else if (templateType == R.layout.admob_unified_banner_ad) {
            return bannerAdTypeName;
        }

        return "";
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Each id is expected in the inflated template; ratingBar is used at once, so a template
        // without rating_bar throws a NullPointerException here.
        nativeAdView = findViewById(R.id.native_ad_view);
        primaryView = findViewById(R.id.primary);
        secondaryView = findViewById(R.id.secondary);
        bodyContainer = findViewById(R.id.body);
        ratingBar = findViewById(R.id.rating_bar);
        // Disabled so the bar only displays the ad's rating and takes no touch input.
        ratingBar.setEnabled(false);
        tertiaryView = findViewById(R.id.tertiary);
        thirdLineContainer = findViewById(R.id.third_line);
        ctaView = findViewById(R.id.cta);
        iconView = findViewById(R.id.icon);
        mediaView = findViewById(R.id.media_view);
        headlineContainer = findViewById(R.id.headline);
        backgroundContainer = findViewById(R.id.background);
    }

    // 商店信息和广告商信息都有的时候返回true
    private boolean hasStoreAndAdvertiser(final UnifiedNativeAd nativeAd) {

        // Null and empty strings count as absent. Together with hasStoreOnly and
        // hasAdvertiserOnly, this splits ads into disjoint cases by which of store and advertiser
        // are present.
        final String store = nativeAd.getStore();
        final String advertiser = nativeAd.getAdvertiser();

        return !(isNullOrEmpty(advertiser) || isNullOrEmpty(store));
    }

    // 只有当广告中有商店信息的时候才返回true
    private boolean hasStoreOnly(final UnifiedNativeAd nativeAd) {

        final String store = nativeAd.getStore();
        final String advertiser = nativeAd.getAdvertiser();

        // Example: a store name with a null advertiser gives true, while a store name with an
        // advertiser gives false and falls to hasStoreAndAdvertiser.
        return !isNullOrEmpty(store) && isNullOrEmpty(advertiser);
    }

    // 如果只有广告商信息就返回true
    private boolean hasAdvertiserOnly(final UnifiedNativeAd nativeAd) {

        final String store = nativeAd.getStore();
        final String advertiser = nativeAd.getAdvertiser();

        return !isNullOrEmpty(advertiser) && isNullOrEmpty(store);
    }

    /**
     * 把native广告传到view
     */
    public void setNativeAd(final UnifiedNativeAd nativeAd) {
        // 尽可能的从gnt的UnifiedNativeAd中填充view
        final String store = nativeAd.getStore();
        final String advertiser = nativeAd.getAdvertiser();
        final String headline = nativeAd.getHeadline();
        final String body = nativeAd.getBody();
        final String cta = nativeAd.getCallToAction();
        final Double starRating = nativeAd.getStarRating();
        final NativeAd.Image icon = nativeAd.getIcon();

        // Despite its name, this text goes into tertiaryView, the third line; it stays empty when
        // neither store nor advertiser is present.
        String secondaryText = "";

        // Registers layout views as the ad's call-to-action and headline assets; every asset
        // registration here comes before the final setNativeAd call.
        nativeAdView.setCallToActionView(ctaView);
        nativeAdView.setHeadlineView(headlineContainer);
        if (nativeAdView != null) {
            nativeAdView.setMediaView(mediaView);
        }

        // 如果第三个view用不上，就必须有些逻辑来处理
        if (hasStoreOnly(nativeAd)) {
            // Store only: the store name fills the third line and tertiaryView is registered as
            // the store asset.
            secondaryText = store;
            nativeAdView.setStoreView(tertiaryView);
            thirdLineContainer.setVisibility(View.VISIBLE);
        } else if (hasAdvertiserOnly(nativeAd)) {
            secondaryText = advertiser;
            nativeAdView.setAdvertiserView(tertiaryView);
            thirdLineContainer.setVisibility(View.VISIBLE);
            // With a third line shown, the body gets one line; in the case with neither store nor
            // advertiser it gets three lines instead.
            secondaryView.setLines(1);
        } else if (hasStoreAndAdvertiser(nativeAd)) {
            // When both are present the advertiser wins: tertiaryView shows it and is registered
            // as the advertiser, and the store is not displayed.
            secondaryText = advertiser;
            nativeAdView.setAdvertiserView(tertiaryView);
            thirdLineContainer.setVisibility(View.VISIBLE);
            secondaryView.setLines(1);
        } else {
            // Neither value: the third line is hidden and tertiaryView is not registered as any
            // asset.
            thirdLineContainer.setVisibility(View.GONE);
            secondaryView.setLines(3);
        }

        primaryView.setText(headline);
        tertiaryView.setText(secondaryText);
        ctaView.setText(cta);

        // 如果有个评级信息，就展示它
        if (starRating != null && starRating > 0) {
            secondaryView.setVisibility(View.GONE);
            ratingBar.setVisibility(View.VISIBLE);
            ratingBar.setMax(5);
            ratingBar.setRating(starRating.floatValue());
            nativeAdView.setStarRatingView(ratingBar);
        } else {
            // secondaryView serves as the body view when there is no rating; a null body leaves it
            // empty.
            secondaryView.setText(body);
            secondaryView.setVisibility(View.VISIBLE);
            ratingBar.setVisibility(View.GONE);
            nativeAdView.setBodyView(secondaryView);
        }

        // 给view指定一个图标，如果有的话
        if (icon != null) {
            iconView.setVisibility(VISIBLE);
            iconView.setImageDrawable(icon.getDrawable());
        } else {
            iconView.setVisibility(GONE);
        }

        // 最后把NativeAd传给底层的View
        nativeAdView.setNativeAd(nativeAd);
    }
}
