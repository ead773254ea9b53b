/*
 * JSON-object setting whose key comes from StringDecoder; null default.
 */
package com.kwad.sdk.core.config.item;

import unnamed.StringDecoder;

public final class h extends JsonConfigItem {
    public h() {
        super(StringDecoder.decode("", ""));
    }
}
