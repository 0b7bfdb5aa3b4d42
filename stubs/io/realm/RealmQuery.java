/* Stand-in for Realm (its native core does not load on the JVM): a query over one class. */
package io.realm;

import java.util.List;

public final class RealmQuery<E> {
    private final List<Object> rows;

    RealmQuery(List<Object> rows) {
        this.rows = rows;
    }

    @SuppressWarnings("unchecked")
    public E findFirst() {
        // The stored object itself, not a managed Realm object.
        return rows.isEmpty() ? null : (E) rows.get(0);
    }
}
