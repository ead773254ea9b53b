/*
 * Stand-in for LitePal (org.litepal.guolindev:core), an SQLite ORM not served by the registry. Only the members the
 * app calls. Saved records are kept in memory per class (see LitePalSupport); count reads them.
 */
package org.litepal;

import org.litepal.crud.LitePalSupport;

import java.util.ArrayList;
import java.util.List;

public class LitePal {
    public static int count(Class<?> modelClass) {
        return LitePalSupport.records(modelClass).size();
    }

    /** Every saved record of the class, in the order saved (the stand-in keeps no row ids to pick by). */
    @SuppressWarnings("unchecked")
    public static <T> List<T> findAll(Class<T> modelClass) {
        return new ArrayList<>((List<T>) LitePalSupport.records(modelClass));
    }
}
