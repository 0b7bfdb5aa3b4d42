/*
 * A static table, filled once when the class is first used, that maps a page URL to the id and
 * name its view is logged under.
 */
package app.analytics;

import java.util.HashMap;
import java.util.Map;

/** The page-view table: the app's own pages by their exact URL. */
public final class AnalyticsItems {
    /**
     * A lookup must match the whole string, so a query, fragment or trailing slash finds nothing:
     * get returns null for ".../news?page=2", because only ".../news" is a key.
     */
    public static final Map<String, AnalyticsItem> byUrl = new HashMap<>();

    static {
        byUrl.put("https://app.salon.example/login/index", new AnalyticsItem("T0200", "login"));
        byUrl.put("https://app.salon.example/toppage", new AnalyticsItem("T0300", "toppage"));
        byUrl.put("https://app.salon.example/news", new AnalyticsItem("T0301", "news"));
        byUrl.put("https://app.salon.example/coupon", new AnalyticsItem("T0302", "coupon"));
        byUrl.put("https://app.salon.example/stampcard", new AnalyticsItem("T0303", "stampcard"));
        byUrl.put("https://app.salon.example/notice", new AnalyticsItem("T0304", "notice"));
        byUrl.put("https://app.salon.example/inquiry/index", new AnalyticsItem("T0305", "inquiry"));
        // Each inquiry step (index, confirm, complete) is its own entry, T0305 to T0307, so each
        // step is logged as a separate page.
        byUrl.put("https://app.salon.example/inquiry/confirm", new AnalyticsItem("T0306", "inquiry_confirm"));
        byUrl.put("https://app.salon.example/inquiry/complete", new AnalyticsItem("T0307", "inquiry_complete"));
    }

    private AnalyticsItems() {
    }
}
