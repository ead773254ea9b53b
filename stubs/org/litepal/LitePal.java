/*
 * Stand-in for LitePal (org.litepal.guolindev:core), an SQLite ORM not served by the registry. Only the members the
 * app calls. Saved records are kept in memory per class (see LitePalSupport); count reads them.
 */
package org.litepal;

import org.litepal.crud.LitePalSupport;

public class LitePal {
    public static int count(Class<?> modelClass) {
        return LitePalSupport.records(modelClass).size();
    }
}
