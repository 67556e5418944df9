/*
 * Sorts a list of ads in place by the weight in each ad's configuration.
 */
package android.core.support.ads.cache;

import android.core.support.ads.ad.BaseAdWrapper;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AdListUtils {

    /**
     * Orders a format's ads by their configured weight, heaviest first.
     */
    public static void update(List<BaseAdWrapper> list) {
        Collections.sort(list, new Comparator<BaseAdWrapper>() {
            @Override
            public int compare(BaseAdWrapper a, BaseAdWrapper b) {
                // The arguments are swapped so that larger weights come first: with a at 5 and b
                // at 2 this is compare(2, 5), which is negative, so a goes first. Collections.sort
                // is stable, so ads of equal weight keep their order.
                return Integer.compare(b.getAdConfig().getWeight(), a.getAdConfig().getWeight());
            }
        });
    }
}
