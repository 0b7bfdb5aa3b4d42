/*
 * An immutable record of the values AppConfig.newCache produces: an expiry time in milliseconds,
 * an EntrySizer, the CacheOptions switches, two doubles and an entry limit. It keeps its own
 * maxEntries beside the EntrySizer's maxEntries, and nothing here keeps the two equal.
 */
package app.cache;

import app.sizing.EntrySizer;

/** The settings AppConfig.newCache builds: when they expire, and the fixed values that come with them. */
public final class CachePolicy {
    public final long expiresAtMillis;
    public final EntrySizer sizer;
    public final CacheOptions options;
    public final double multiplier;
    public final double base;
    public final int maxEntries;

    public CachePolicy(long expiresAtMillis, EntrySizer sizer, CacheOptions options, double multiplier, double base, int maxEntries) {
        this.expiresAtMillis = expiresAtMillis;
        this.sizer = sizer;
        this.options = options;
        this.multiplier = multiplier;
        this.base = base;
        this.maxEntries = maxEntries;
    }
}
