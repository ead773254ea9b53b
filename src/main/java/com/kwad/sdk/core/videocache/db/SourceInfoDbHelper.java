/*
 * Stores SourceInfo records (url, length, mime) in a single SQLite table, keyed by the string
 * passed to put and get. put first checks for an existing row through get, then either updates
 * that row or inserts a new one. get reads only the first matching row and turns it back into a
 * SourceInfo through fromCursor. The schema is created once in onCreate, and any change of
 * database version is refused.
 */
package com.kwad.sdk.core.videocache.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.kwad.sdk.core.videocache.SourceInfo;
import com.kwad.sdk.crash.utils.IoUtils;
import com.kwad.sdk.utils.Preconditions;

import unnamed.StringDecoder;

final class SourceInfoDbHelper extends SQLiteOpenHelper implements SourceInfoStore {
    /**
     * Column list for get's query; fromCursor looks up each column it reads by name, so the order
     * of entries here does not affect it.
     */
    private static final String[] projection = new String[]{
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
    };

    public SourceInfoDbHelper(Context context) {
        // The database version is fixed at 1 with no cursor factory; the helper opens the database
        // lazily, on the first getReadableDatabase or getWritableDatabase call.
        super(context, StringDecoder.decode("", ""), null, 1);
        Preconditions.checkNotNull(context);
    }

    /**
     * Reads the cursor's current row, so the caller must already have moved it onto a row;
     * getColumnIndexOrThrow throws IllegalArgumentException if a column it needs is absent.
     */
    private static SourceInfo fromCursor(Cursor cursor) {
        return new SourceInfo(
                cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))),
                cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))),
                cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))));
    }

    @Override
    public final void put(String str, SourceInfo sourceInfo) {
        Preconditions.checkAllNotNull(str, sourceInfo);
        // The existence check is a separate read query run before the write, so each put makes two
        // database calls; an existing row is updated with the key as selection argument, otherwise
        // a new row is inserted.
        boolean z = get(str) != null;
        ContentValues contentValues = toContentValues(sourceInfo);
        if (z) {
            getWritableDatabase().update(StringDecoder.decode("", ""), contentValues,
                    StringDecoder.decode("", ""), new String[]{str});
        } else {
            getWritableDatabase().insert(StringDecoder.decode("", ""), null, contentValues);
        }
    }

    @Override
    public final SourceInfo get(String str) {
        // A null or empty key is rejected before any query runs.
        Preconditions.checkNotEmpty(str);
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().query(StringDecoder.decode("", ""), projection,
                    StringDecoder.decode("", ""), new String[]{str}, null, null, null);
            // No matching row gives null rather than an exception; if several rows share the key,
            // only the first is read.
            return (cursor == null || !cursor.moveToFirst()) ? null : fromCursor(cursor);
        } finally {
            // Runs on both the return and the exception path, so the cursor is released either
            // way; it is still null if the query itself threw.
            IoUtils.closeQuietly(cursor);
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase sQLiteDatabase) {
        Preconditions.checkNotNull(sQLiteDatabase);
        sQLiteDatabase.execSQL(StringDecoder.decode("", ""));
    }

    private static ContentValues toContentValues(SourceInfo sourceInfo) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(StringDecoder.decode("", ""), sourceInfo.url);
        // The length is boxed so that ContentValues stores it as a long value.
        contentValues.put(StringDecoder.decode("", ""), Long.valueOf(sourceInfo.length));
        contentValues.put(StringDecoder.decode("", ""), sourceInfo.mime);
        return contentValues;
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        // Any version change aborts opening; with the version fixed at 1 this is reached only if
        // the constructor's version is raised.
        throw new IllegalStateException(StringDecoder.decode("", ""));
    }
}
