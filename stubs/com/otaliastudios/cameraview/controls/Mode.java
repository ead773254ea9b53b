/* Stand-in for CameraView 2.x (com.otaliastudios:cameraview, see CameraView): picture or video mode. */
package com.otaliastudios.cameraview.controls;

public enum Mode {
    PICTURE,
    VIDEO
}
