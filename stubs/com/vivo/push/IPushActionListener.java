/*
 * Stand-in for the vivo push SDK (not served): the answer to a push call.
 */
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
