/* Stand-in for CameraView 2.x (com.otaliastudios:cameraview, see CameraView): the camera facing. */
package com.otaliastudios.cameraview.controls;

public enum Facing {
    BACK,
    FRONT
}
