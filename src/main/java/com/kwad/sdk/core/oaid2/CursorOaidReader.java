/*
 * Reads an ID from a content provider. getOAID queries a URI with one selection argument and
 * passes the cursor to extractOaid, which reads a string column from the first row. Any Throwable
 * is printed and leaves an empty result, and the cursor is closed in finally.
 */
package com.kwad.sdk.core.oaid2;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.kwad.sdk.crash.utils.IoUtils;
import unnamed.StringDecoder;

public final class CursorOaidReader {
    private Context mContext;

    public CursorOaidReader(Context context) {
        this.mContext = context;
    }

    /**
     * Returns an empty string for a null or closed cursor, or when the first named column is
     * absent.
     */
    private static String extractOaid(Cursor cursor) {
        String oaid = "";
        if (cursor == null || cursor.isClosed()) {
            return oaid;
        }
        int idx;
        cursor.moveToFirst();
        idx = cursor.getColumnIndex(StringDecoder.decode("",""));
        // getColumnIndex returns -1 for a missing column, so this guard keeps the empty default
        // instead of reading index -1.
        if (idx >= 0) {
            oaid = cursor.getString(idx);
        }
        idx = cursor.getColumnIndex(StringDecoder.decode("",""));
        if (idx >= 0) {
            cursor.getInt(idx);
        }
        idx = cursor.getColumnIndex(StringDecoder.decode("",""));
        if (idx >= 0) {
            cursor.getLong(idx);
        }
        return oaid;
    }

    public final String getOAID() {
        String oaid = "";
        Cursor cursor = null;
        try {
            Uri uri = Uri.parse(StringDecoder.decode("",""));
            // Passes a null selection with a single selection argument, leaving its meaning to the
            // provider.
            cursor = mContext.getContentResolver()
                    .query(uri, null, null, new String[]{
                            StringDecoder.decode("","")
                    }, null);
            oaid = extractOaid(cursor);
            StringBuilder sb = new StringBuilder(StringDecoder.decode("",""));
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(cursor);
        }
        return oaid;
    }

}
