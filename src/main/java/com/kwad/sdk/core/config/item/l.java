/*
 * String setting that behaves as StringConfigItem; both constructors pass only the key and default
 * up.
 */
package com.kwad.sdk.core.config.item;

public final class l extends StringConfigItem {
    public l(String key, String defaultValue) {
        super(key, defaultValue);
    }

    public l(String key, String defaultValue, boolean z) {
        super(key, defaultValue);
    }
}
