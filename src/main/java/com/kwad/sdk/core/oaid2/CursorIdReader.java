/*
 * Queries a content provider URI and returns the string in one named column of the first row. The
 * result is an empty string if the query returns no cursor, yields no rows or throws.
 */
package com.kwad.sdk.core.oaid2;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.kwad.sdk.crash.utils.IoUtils;
import unnamed.StringDecoder;

public final class CursorIdReader {
    private Context mContext;

    public CursorIdReader(Context context) {
        this.mContext = context;
    }

    public final String getOAID() {
        String oaid = "";
        Cursor cursor = null;
        try {
            Uri uri = Uri.parse(StringDecoder.decode("",
                    ""));
            cursor = mContext.getContentResolver().query(uri, null, null, null, null);
            // Only the first row is read; any further rows are ignored.
            if (cursor != null && cursor.moveToNext()) {
                oaid = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("","")));
                StringBuilder sb = new StringBuilder(StringDecoder.decode("",""));
            }
        } catch (Exception e) {
            //ignore
        } finally {
            // Closing in finally releases the cursor on both the success and the exception paths.
            IoUtils.closeQuietly(cursor);
        }
        return oaid;
    }
}
