/*
 * Stand-in for the Huawei HMS push agent (not served): the result of connecting.
 */
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {
    void onConnect(int rst);
}
