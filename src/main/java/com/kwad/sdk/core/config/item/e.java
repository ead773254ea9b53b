/*
 * JSON-object setting with a null default, keyed by a StringDecoder result.
 */
package com.kwad.sdk.core.config.item;

import unnamed.StringDecoder;

public final class e extends JsonConfigItem {
    public e() {
        super(StringDecoder.decode("", ""));
    }
}
