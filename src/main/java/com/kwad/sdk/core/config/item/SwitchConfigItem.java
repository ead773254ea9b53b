package com.kwad.sdk.core.config.item;

// An int switch: on when the value is 1.
public class SwitchConfigItem extends IntConfigItem {
    public SwitchConfigItem(String key, int defaultValue) {
        super(key, defaultValue);
    }

    public boolean isSwitchOn() {
        return getValue() == 1;
    }
}
