/*
 * Stand-in for CameraView 2.x (com.otaliastudios:cameraview, see CameraView): a picture taken, as JPEG bytes, with
 * the facing it was taken with. toFile writes the bytes and answers on the main thread (null when writing failed).
 */
package com.otaliastudios.cameraview;

import android.os.Handler;
import android.os.Looper;

import com.otaliastudios.cameraview.controls.Facing;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PictureResult {
    private final byte[] data;
    private final Facing facing;

    PictureResult(byte[] data, Facing facing) {
        this.data = data;
        this.facing = facing;
    }

    public byte[] getData() {
        return data;
    }

    public Facing getFacing() {
        return facing;
    }

    public void toFile(File file, FileCallback callback) {
        File written = file;
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            written = null;
        }
        File answer = written;
        new Handler(Looper.getMainLooper()).post(() -> callback.onFileReady(answer));
    }
}
