/*
 * A single-method supplier that returns an untyped Object, leaving its type to the caller.
 */
package app.flags;

/** Supplies a configuration object. */
public interface ConfigSupplier {
    Object get();
}
