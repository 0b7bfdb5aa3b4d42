/*
 * Keeps the brand in one static field shared by the whole process; it is null, the main brand,
 * until setBrand runs, and every call replaces it.
 */
package brand;

import constants.BrandType;

/** The brand of the signed-in customer, as the login reply gives it. */
public final class BrandSettings {
    private static BrandType brand;

    private BrandSettings() {
    }

    public static BrandType getBrand() {
        return brand;
    }

    /** "2" is MENS, "4" is SENANG; any other code is the main brand (null). */
    public static void setBrand(String code) {
        // Comparing from the literal makes a null code end as null instead of throwing.
        if ("2".equals(code)) {
            brand = BrandType.MENS;
        } else if ("4".equals(code)) {
            brand = BrandType.SENANG;
        } else {
            brand = null;
        }
    }
}
