/*
 * Obtains an identifier from a bound service. getOAID binds with an action intent limited to one
 * package, waits up to three seconds for the binder queued by the connection callback, then reads
 * getIdentifier through an IdentifierService proxy. Errors inside and outside the bind are both
 * swallowed, so the method returns an empty string on failure.
 */
package com.kwad.sdk.core.oaid2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import com.kwad.sdk.core.deviceid.IdentifierService;
import unnamed.StringDecoder;

public final class PackageServiceOaidReader {
    /**
     * Single-slot queue that passes the binder from onServiceConnected to getOAID.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder binder) {
            try {
                binderQueue.put(binder);
            } catch (Exception e) {
                //ignore
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName componentName) {
        }
    };
    private Context mContext;

    public PackageServiceOaidReader(Context context) {
        this.mContext = context;
    }

    public final String getOAID() {
        String oaid = "";
        try {
            Intent intent = new Intent(StringDecoder.decode("",""));
            // Android requires service intents to be explicit from API 21 on; setting the package
            // satisfies that for an action-based intent.
            intent.setPackage(StringDecoder.decode("",""));
            // Connection callbacks run on the main thread, so a main-thread caller blocks until
            // the poll times out.
            boolean hasBind = mContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            if (hasBind) {
                try {
                    IBinder binder = binderQueue.poll(3, TimeUnit.SECONDS);
                    IdentifierService.Proxy proxy = new IdentifierService.Proxy(binder);
                    oaid = proxy.getIdentifier();
                    // Only getIdentifier supplies the result.
                    proxy.isTrackingEnabled();
                    StringBuilder sb = new StringBuilder(StringDecoder.decode("",""));
                    StringDecoder.decode("","");
                } catch (Exception e) {
                    //ignore
                } finally {
                    // The finally block unbinds after the inner catch has handled any remote
                    // failure.
                    mContext.unbindService(serviceConnection);
                }
            }
        } catch (Exception e) {
            //ignore
        }
        return oaid;
    }
}
