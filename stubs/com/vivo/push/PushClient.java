/*
 * Stand-in for the vivo push SDK (com.vivo.push, not served). It keeps what it is asked (turned on, bound aliases)
 * in memory and delivers nothing: no answer to turning push on, no register id, no message.
 */
package com.vivo.push;

import android.content.Context;

import com.vivo.push.util.VivoPushException;

import java.util.LinkedHashSet;
import java.util.Set;

public class PushClient {
    private static final PushClient INSTANCE = new PushClient();

    private boolean initialized;
    private boolean turnedOn;
    private final Set<String> aliases = new LinkedHashSet<>();

    public static PushClient getInstance(Context context) {
        return INSTANCE;
    }

    public void initialize() throws VivoPushException {
        initialized = true;
    }

    public void turnOnPush(IPushActionListener listener) {
        turnedOn = true;
    }

    public String getRegId() {
        return null;
    }

    public void bindAlias(String alias, IPushActionListener listener) {
        aliases.add(alias);
    }

    public void unBindAlias(String alias, IPushActionListener listener) {
        aliases.remove(alias);
    }

    public Set<String> getAliases() {
        return new LinkedHashSet<>(aliases);
    }
}
