/*
 * Obtains an OAID from a bound service. The request intent names a package, a class and an action,
 * and carries this app's package name as an extra. The binder arrives through the connection
 * callback into a one-slot queue. getOAID waits up to three seconds for it, calls getOAID on an
 * OaidService proxy, then unbinds. Exceptions are swallowed and an empty string is returned.
 */
package com.kwad.sdk.core.oaid2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import com.kwad.sdk.core.deviceid.OaidService;
import unnamed.StringDecoder;

public final class ExtraPackageServiceOaidReader {
    /**
     * Holds at most one binder, moving it from the main-thread callback to the thread waiting in
     * getOAID.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder binder) {
            try {
                binderQueue.put(binder);
            } catch (Exception e) {
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName componentName) {
        }
    };

    /**
     * Set once in the constructor. This context is used to bind, to unbind and to supply the
     * package name sent in the intent.
     */
    public Context mContext;

    public ExtraPackageServiceOaidReader(Context context) {
        this.mContext = context;
    }

    public final String getOAID() {
        String oaid = "";
        try {
            Intent intent = new Intent();
            intent.setClassName(
                    StringDecoder.decode("",""),
                    StringDecoder.decode("","")
                    );
            intent.setAction(StringDecoder.decode("",""));
            // The caller's own package name travels with the intent as an extra.
            intent.putExtra(StringDecoder.decode("",""), mContext.getPackageName());

            // Because the callback runs on the main thread, calling getOAID from the main thread
            // makes the poll below wait out its full timeout.
            boolean hasBind = mContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            StringBuilder sb = new StringBuilder(StringDecoder.decode("",""));
            if (hasBind) {
                try {
                    // Yields null if the service does not connect within three seconds.
                    IBinder binder = binderQueue.poll(3, TimeUnit.SECONDS);
                    OaidService.Proxy proxy = new OaidService.Proxy(binder);
                    oaid = proxy.getOAID();
                    StringBuilder sb2 = new StringBuilder(StringDecoder.decode("",""));
                } finally {
                    // Unbinds whether or not the proxy call succeeded, once binding had succeeded.
                    mContext.unbindService(serviceConnection);
                }
            }
        } catch (Exception e) {
            //ignore
        }

        return oaid;
    }
}
