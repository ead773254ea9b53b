/*
 * JSON-object setting with a null default and a key from StringDecoder.
 */
package com.kwad.sdk.core.config.item;

import unnamed.StringDecoder;

public final class TipsConfigItem extends JsonConfigItem {
    public TipsConfigItem() {
        super(StringDecoder.decode("", ""));
    }
}
