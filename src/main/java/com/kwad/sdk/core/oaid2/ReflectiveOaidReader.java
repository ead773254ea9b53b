/*
 * Loads a class by name and invokes one of its methods with the context to get an OAID. Any
 * failure while loading or invoking gives an empty string.
 */
package com.kwad.sdk.core.oaid2;

import android.content.Context;

import com.kwad.sdk.utils.ReflectUtils;
import unnamed.StringDecoder;

public final class ReflectiveOaidReader {
    private Context mContext;

    public ReflectiveOaidReader(Context context) {
        this.mContext = context;
    }

    public final String getOAID() {
        String oaid = "";
        try {
            Class<?> clz = ReflectUtils.forName(StringDecoder.decode("",""));
            // The cast assumes the invoked method returns a String; any other type throws and
            // lands in the catch.
            oaid = (String) ReflectUtils.invokeMethod(clz, StringDecoder.decode("",""), mContext);
            StringBuilder sb = new StringBuilder(StringDecoder.decode("",""));
        } catch (Exception e) {
            //ignore
        }
        return oaid;
    }
}
