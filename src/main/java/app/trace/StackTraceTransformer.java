package app.trace;

/**
 * With one abstract method, a lambda or method reference can implement it.
 */
public interface StackTraceTransformer {
    /**
     * Transforms the raw stack trace.
     *
     * @param stackTrace the raw stack trace
     * @return transformed stack trace
     */
    StackTraceElement[] transformStackTrace(final StackTraceElement[] stackTrace);
}
