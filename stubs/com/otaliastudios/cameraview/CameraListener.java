/* Stand-in for CameraView 2.x (com.otaliastudios:cameraview, see CameraView): what the camera reports. */
package com.otaliastudios.cameraview;

public abstract class CameraListener {
    public void onCameraOpened() {
    }

    public void onPictureTaken(PictureResult result) {
    }
}
