/*
 * JSON-object setting whose key comes from StringDecoder; its default is null.
 */
package com.kwad.sdk.core.config.item;

import unnamed.StringDecoder;

public final class c extends JsonConfigItem {
    public c() {
        super(StringDecoder.decode("", ""));
    }
}
