package com.kwad.sdk.core.config.item;

import unnamed.StringDecoder;

/**
 * JSON-object setting keyed by a StringDecoder result, with a null default.
 */
public final class o extends JsonConfigItem {
    public o() {
        super(StringDecoder.decode("", ""));
    }
}
