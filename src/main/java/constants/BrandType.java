/*
 * Only the two non-main brands have constants; the main brand is a null BrandType.
 */
package constants;

/** The brands whose pages differ from the main one. */
public enum BrandType {
    MENS,
    SENANG
}
