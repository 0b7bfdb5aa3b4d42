/*
 * Stand-in for Realm (its native core does not load on the JVM): a small in-memory object store with
 * the calls the app makes. Rows live as long as the process.
 */
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Realm implements Closeable {
    private static final Map<Class<?>, List<Object>> STORE = new HashMap<>();
    private static boolean initialized;

    public interface Transaction {
        void execute(Realm realm);
    }

    public static synchronized void init(Context context) {
        initialized = true;
    }

    public static synchronized Realm getDefaultInstance() {
        if (!initialized) {
            throw new IllegalStateException("Call Realm.init(Context) before use.");
        }
        return new Realm();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        synchronized (Realm.class) {
            return new RealmQuery<>(new ArrayList<>(rows(clazz)));
        }
    }

    /**
     * Works outside a transaction and stores the object itself, unlike Realm, which throws without
     * a write transaction and copies.
     */
    public void insert(RealmObject object) {
        synchronized (Realm.class) {
            rows(object.getClass()).add(object);
        }
    }

    public void delete(Class<? extends RealmObject> clazz) {
        synchronized (Realm.class) {
            rows(clazz).clear();
        }
    }

    public void executeTransaction(Transaction transaction) {
        synchronized (Realm.class) {
            transaction.execute(this);
        }
    }

    /**
     * Does nothing, unlike Realm, whose close releases the instance.
     */
    @Override
    public void close() {
    }

    private static List<Object> rows(Class<?> clazz) {
        return STORE.computeIfAbsent(clazz, key -> new ArrayList<>());
    }
}
