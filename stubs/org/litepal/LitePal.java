/*
 * Stand-in for LitePal (org.litepal.guolindev:core), an SQLite ORM not served by the registry. Only the members the
 * app calls. Saved records are kept in memory per class (see LitePalSupport); count reads them. The in-memory store
 * is never created from a schema nor upgraded, so a registered database listener is kept and never called.
 */
package org.litepal;

import org.litepal.crud.LitePalSupport;
import org.litepal.tablemanager.callback.DatabaseListener;

public class LitePal {
    private static DatabaseListener databaseListener;

    public static void registerDatabaseListener(DatabaseListener listener) {
        databaseListener = listener;
    }

    public static int count(Class<?> modelClass) {
        return LitePalSupport.records(modelClass).size();
    }
}
