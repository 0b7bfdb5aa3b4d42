/*
 * An immutable entry count; CachePolicy keeps one of these beside its own maxEntries.
 */
package app.sizing;

/** How many entries a CachePolicy keeps. */
public final class EntrySizer {
    public final int maxEntries;

    public EntrySizer(int maxEntries) {
        this.maxEntries = maxEntries;
    }
}
