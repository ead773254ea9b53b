/*
 * Stand-in for LitePal (not served, see LitePalSupport): the callback of an asynchronous save.
 */
package org.litepal.crud.callback;

public interface SaveCallback {
    void onFinish(boolean success);
}
