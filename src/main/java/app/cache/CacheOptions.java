/*
 * An immutable holder that passes three boolean switches into CachePolicy as one value, in the
 * order reports, ANRs, build ids.
 */
package app.cache;

/** The three switches of a CachePolicy. */
public final class CacheOptions {
    public final boolean collectReports;
    public final boolean collectAnrs;
    public final boolean collectBuildIds;

    public CacheOptions(boolean collectReports, boolean collectAnrs, boolean collectBuildIds) {
        this.collectReports = collectReports;
        this.collectAnrs = collectAnrs;
        this.collectBuildIds = collectBuildIds;
    }
}
