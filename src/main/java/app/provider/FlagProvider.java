/*
 * A single untyped getter; the caller decides which type the returned Object is read as.
 */
package app.provider;

/** Gives the value of a flag. */
public interface FlagProvider {
    Object getValue();
}
