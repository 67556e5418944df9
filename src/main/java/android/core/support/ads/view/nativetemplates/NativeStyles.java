/*
 * Supplies the typefaces, colours, text sizes and backgrounds for the native template's text lines
 * and its call-to-action, with one getter per setting.
 */
package android.core.support.ads.view.nativetemplates;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;

/**
 * The styles GoogleNativeView applies to its template; a zero or null value leaves the template's own.
 * Each getter gives that default: a subclass overrides the ones it styles.
 */
public class NativeStyles {
    /**
     * A drawable resource id. Android never assigns 0 as a resource id, so 0 can safely mean
     * "none".
     */
    public int getMainBackgroundResource() {
        return 0;
    }

    /**
     * The typeface getters all return null here, which leaves the template's own typefaces in
     * place.
     */
    public Typeface getPrimaryTextTypeface() {
        return null;
    }

    public Typeface getSecondaryTextTypeface() {
        return null;
    }

    public Typeface getTertiaryTextTypeface() {
        return null;
    }

    public Typeface getCallToActionTypeface() {
        return null;
    }

    /**
     * The colour getters return 0 here, which leaves the template's own colours in place.
     */
    public int getPrimaryTextColor() {
        return 0;
    }

    public int getSecondaryTextColor() {
        return 0;
    }

    public int getTertiaryTextColor() {
        return 0;
    }

    public int getCallToActionTextColor() {
        return 0;
    }

    /**
     * The size getters return 0 here, which leaves the template's own text sizes in place.
     */
    public float getCallToActionTextSize() {
        return 0;
    }

    public float getPrimaryTextSize() {
        return 0;
    }

    public float getSecondaryTextSize() {
        return 0;
    }

    public float getTertiaryTextSize() {
        return 0;
    }

    /**
     * The backgrounds are typed as ColorDrawable, so only solid colours can be supplied.
     */
    public ColorDrawable getCallToActionBackground() {
        return null;
    }

    public ColorDrawable getPrimaryTextBackground() {
        return null;
    }

    public ColorDrawable getSecondaryTextBackground() {
        return null;
    }

    public ColorDrawable getTertiaryTextBackground() {
        return null;
    }
}
