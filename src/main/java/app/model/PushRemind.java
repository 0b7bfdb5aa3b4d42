/*
 * A mutable holder with one public Date field, which is null until it is assigned.
 */
package app.model;

import java.util.Date;

/** When the push-reminder banner was last shown. */
public final class PushRemind {
    public Date a;
}
