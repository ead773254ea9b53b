/*
 * Stand-in for Luban (top.zibin:Luban), an image compression library not served by the registry.
 * Only the members the app calls.
 */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
