/*
 * Stand-in for CameraView 2.x (com.otaliastudios:cameraview; camera hardware can't be had here): a view that
 * "opens" when its lifecycle owner is started and takes a picture of what is put before its lens: the JPEG bytes
 * given to setSource, or else one frame of its own drawing (a JPEG of the view's background colour). Listeners
 * hear onPictureTaken on the main thread.
 */
package com.otaliastudios.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Mode;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {
    private static byte[] source;
    private final List<CameraListener> listeners = new ArrayList<>();
    private Facing facing = Facing.FRONT;
    private Mode mode = Mode.PICTURE;
    private boolean takingPicture;
    private boolean opened;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** What the lens sees next (JPEG bytes), for every camera view; null goes back to the view's own frame. */
    public static void setSource(byte[] jpeg) {
        source = jpeg;
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onStart(LifecycleOwner o) {
                open();
            }

            @Override
            public void onStop(LifecycleOwner o) {
                opened = false;
            }
        });
    }

    public void open() {
        if (opened) return;
        opened = true;
        for (CameraListener l : new ArrayList<>(listeners)) l.onCameraOpened();
    }

    public boolean isOpened() {
        return opened;
    }

    public void addCameraListener(CameraListener listener) {
        listeners.add(listener);
    }

    public Facing getFacing() {
        return facing;
    }

    public void setFacing(Facing facing) {
        this.facing = facing;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public boolean isTakingPicture() {
        return takingPicture;
    }

    public void takePicture() {
        if (takingPicture || mode != Mode.PICTURE) return;
        takingPicture = true;
        byte[] data = source != null ? source : ownFrame();
        PictureResult result = new PictureResult(data, facing);
        new Handler(Looper.getMainLooper()).post(() -> {
            takingPicture = false;
            for (CameraListener l : new ArrayList<>(listeners)) l.onPictureTaken(result);
        });
    }

    private byte[] ownFrame() {
        int width = Math.max(getWidth(), 64);
        int height = Math.max(getHeight(), 64);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(facing == Facing.FRONT ? Color.rgb(224, 172, 105) : Color.rgb(90, 90, 90));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
