/*
 * JSON-object setting with a null default and a StringDecoder key.
 */
package com.kwad.sdk.core.config.item;

import unnamed.StringDecoder;

public final class i extends JsonConfigItem {
    public i() {
        super(StringDecoder.decode("", ""));
    }
}
