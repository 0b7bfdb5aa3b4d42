/* Stand-in for Realm (its native core does not load on the JVM): the base of stored objects. */
package io.realm;

/**
 * Empty, unlike Realm's class, which offers isValid and deleteFromRealm.
 */
public abstract class RealmObject {
}
