/*
 * Expands each banner into one LocalBanner per rule, copying the banner's id and deeplink onto
 * that rule's phase, deposit count and age verification. The output keeps banner order first, then
 * rule order within each banner.
 */
package fortuna.vegas.android.data.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class RuleFlattener {
    public static final List<LocalBanner> flatTransform(List<Banner> list) {
        if (list != null) {
            ArrayList flattened = new ArrayList();
            for (Banner banner : list) {
                List<BannerRule> rules = banner.getRules();
                // Presized to this banner's rule count.
                ArrayList localBanners = new ArrayList(CollectionsKt.collectionSizeOrDefault(rules, 10));
                Iterator<BannerRule> it = rules.iterator();
                while (it.hasNext()) {
                    BannerRule bannerRule = it.next();
                    // For example, a banner with two rules adds two entries that share its id and
                    // deeplink, and a banner with no rules adds none.
                    localBanners.add(new LocalBanner(banner.getBannerId(), banner.getDeeplink(), bannerRule.getPhase(), bannerRule.getDepositCount(), bannerRule.getAgeVerification()));
                }
                CollectionsKt.addAll(flattened, localBanners);
            }
            return flattened;
        }
        // A null input gives an empty list, never null.
        return CollectionsKt.emptyList();
    }
}
