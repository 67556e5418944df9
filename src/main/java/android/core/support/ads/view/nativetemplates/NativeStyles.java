package android.core.support.ads.view.nativetemplates;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;

/**
 * The styles GoogleNativeView applies to its template; a zero or null value leaves the template's own.
 */
public class NativeStyles {
    private int mainBackgroundResource;
    private Typeface primaryTextTypeface;
    private Typeface secondaryTextTypeface;
    private Typeface tertiaryTextTypeface;
    private Typeface callToActionTypeface;
    private int primaryTextColor;
    private int secondaryTextColor;
    private int tertiaryTextColor;
    private int callToActionTextColor;
    private float callToActionTextSize;
    private float primaryTextSize;
    private float secondaryTextSize;
    private float tertiaryTextSize;
    private ColorDrawable callToActionBackground;
    private ColorDrawable primaryTextBackground;
    private ColorDrawable secondaryTextBackground;
    private ColorDrawable tertiaryTextBackground;

    public int getMainBackgroundResource() {
        return mainBackgroundResource;
    }

    public Typeface getPrimaryTextTypeface() {
        return primaryTextTypeface;
    }

    public Typeface getSecondaryTextTypeface() {
        return secondaryTextTypeface;
    }

    public Typeface getTertiaryTextTypeface() {
        return tertiaryTextTypeface;
    }

    public Typeface getCallToActionTypeface() {
        return callToActionTypeface;
    }

    public int getPrimaryTextColor() {
        return primaryTextColor;
    }

    public int getSecondaryTextColor() {
        return secondaryTextColor;
    }

    public int getTertiaryTextColor() {
        return tertiaryTextColor;
    }

    public int getCallToActionTextColor() {
        return callToActionTextColor;
    }

    public float getCallToActionTextSize() {
        return callToActionTextSize;
    }

    public float getPrimaryTextSize() {
        return primaryTextSize;
    }

    public float getSecondaryTextSize() {
        return secondaryTextSize;
    }

    public float getTertiaryTextSize() {
        return tertiaryTextSize;
    }

    public ColorDrawable getCallToActionBackground() {
        return callToActionBackground;
    }

    public ColorDrawable getPrimaryTextBackground() {
        return primaryTextBackground;
    }

    public ColorDrawable getSecondaryTextBackground() {
        return secondaryTextBackground;
    }

    public ColorDrawable getTertiaryTextBackground() {
        return tertiaryTextBackground;
    }
}
