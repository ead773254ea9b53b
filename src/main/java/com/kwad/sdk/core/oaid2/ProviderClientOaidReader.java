/*
 * Gets an OAID by calling a method on a content provider through a ContentProviderClient. The
 * method reads the OAID string from the returned Bundle only when the Bundle's status code is 0.
 * Any exception, including a missing provider, leaves the result as an empty string.
 */
package com.kwad.sdk.core.oaid2;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import unnamed.StringDecoder;

public final class ProviderClientOaidReader {
    private Context mContext;

    public ProviderClientOaidReader(Context context) {
        this.mContext = context;
    }

    public final String getOAID() {
        String oaid = "";
        try {

            Uri uri = Uri.parse(StringDecoder.decode("",""));

            int sdk = Build.VERSION.SDK_INT;
            // acquireContentProviderClient returns null when no provider matches. The call on the
            // next line then throws and the catch handles it.
            ContentProviderClient client = mContext.getContentResolver().acquireContentProviderClient(uri);
            Bundle bundle = client.call(StringDecoder.decode("",""), null, null);

            // ContentProviderClient.close exists only from API 24 (N), so older releases use
            // release instead.
            if (sdk >= Build.VERSION_CODES.N) {
                client.close();
            } else {
                client.release();
            }
            if (bundle != null) {
                // A missing status key defaults to -1, which counts as failure.
                int code = bundle.getInt(StringDecoder.decode("",""), -1);
                if (code == 0) {
                    oaid = bundle.getString(StringDecoder.decode("",""));
                }
                bundle.getString(StringDecoder.decode("",""));
                StringBuilder sb = new StringBuilder(StringDecoder.decode("",""));
                StringDecoder.decode("","");
            }

        } catch (Exception e) {
            // IGNORE
        }

        return oaid;
    }
}
