/*
 * Stand-in for LitePal (org.litepal.guolindev:core), an SQLite ORM not served by the registry. Only the members the
 * app calls. Saved records are kept in memory per class (see LitePalSupport); count reads them. The in-memory store
 * is never created from a schema nor upgraded, so a registered database listener is kept and never called.
 */
package org.litepal;

import org.litepal.crud.LitePalSupport;
import org.litepal.tablemanager.callback.DatabaseListener;

import java.util.ArrayList;
import java.util.List;

public class LitePal {
    private static DatabaseListener databaseListener;

    public static void registerDatabaseListener(DatabaseListener listener) {
        databaseListener = listener;
    }

    /** Records matching [conditions]: "column = ?" clauses joined by "and", then one argument for each "?". */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static int count(Class<?> modelClass) {
        return LitePalSupport.records(modelClass).size();
    }

    /** Every saved record of the class, in the order saved (the stand-in keeps no row ids to pick by). */
    @SuppressWarnings("unchecked")
    public static <T> List<T> findAll(Class<T> modelClass) {
        return new ArrayList<>((List<T>) LitePalSupport.records(modelClass));
    }
}
