/*
 * An immutable pair of id and name; AnalyticsItems maps each page URL to one of these.
 */
package app.analytics;

/** The item a page view is logged as (view_item's item_id and item_name). */
public final class AnalyticsItem {
    public final String itemId;
    public final String itemName;

    public AnalyticsItem(String itemId, String itemName) {
        this.itemId = itemId;
        this.itemName = itemName;
    }
}
