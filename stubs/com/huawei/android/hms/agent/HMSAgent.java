/*
 * Stand-in for the Huawei HMS push agent (com.huawei.android.hms.agent, not served). It accepts the calls and
 * delivers nothing: no connection result and no push token.
 */
package com.huawei.android.hms.agent;

import android.app.Activity;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

public final class HMSAgent {
    public static void connect(Activity activity, ConnectHandler handler) {
    }

    public static final class Push {
        public static void getToken(GetTokenHandler handler) {
        }
    }
}
