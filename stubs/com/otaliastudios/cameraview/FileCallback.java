/* Stand-in for CameraView 2.x (com.otaliastudios:cameraview, see CameraView): a picture written to a file. */
package com.otaliastudios.cameraview;

import java.io.File;

public interface FileCallback {
    void onFileReady(File file);
}
