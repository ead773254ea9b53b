/*
 * Stand-in for LitePal (org.litepal.guolindev:core), an SQLite ORM not served by the registry: the base class of
 * the app's records. save() keeps the record in memory for its class (saveAsync() on a background thread), delete()
 * drops it.
 */
package org.litepal.crud;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LitePalSupport {
    private static final Map<Class<?>, List<LitePalSupport>> TABLES = new HashMap<>();

    public static synchronized List<LitePalSupport> records(Class<?> modelClass) {
        List<LitePalSupport> table = TABLES.get(modelClass);
        return table == null ? new ArrayList<>() : new ArrayList<>(table);
    }

    public synchronized boolean save() {
        List<LitePalSupport> table = TABLES.computeIfAbsent(getClass(), k -> new ArrayList<>());
        if (!table.contains(this)) table.add(this);
        return true;
    }

    /** Saves the record on a background thread once a listener is given (SaveExecutor.listen). */
    public org.litepal.crud.async.SaveExecutor saveAsync() {
        return new org.litepal.crud.async.SaveExecutor(this);
    }

    public synchronized int delete() {
        List<LitePalSupport> table = TABLES.get(getClass());
        return table != null && table.remove(this) ? 1 : 0;
    }
}
