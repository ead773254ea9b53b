/*
 * Fetches an OAID from another app's service in four steps. getOAID binds to an explicit package
 * and class, takes the binder that the connection callback queues, calls getOaid on an
 * OaidProvider proxy, and unbinds. Failures to bind, time-outs and remote errors all end in the
 * catch, so the caller receives an empty string.
 */
package com.kwad.sdk.core.oaid2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import com.kwad.sdk.core.deviceid.OaidProvider;
import unnamed.StringDecoder;

public final class ClassNameServiceOaidReader {
    /**
     * A one-element queue hands the binder from the callback to the thread blocked in getOAID.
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

    public ClassNameServiceOaidReader(Context context) {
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
            // The connection callback arrives on the main thread, so calling this method there
            // stalls until the three-second poll expires.
            boolean hasBind = mContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            if (hasBind) {
                try {
                    // The result is null if the service has not connected in time.
                    IBinder iBinder = binderQueue.poll(3, TimeUnit.SECONDS);
                    OaidProvider.Proxy client = new OaidProvider.Proxy(iBinder);
                    oaid = client.getOaid();
                    StringBuilder sb = new StringBuilder(StringDecoder.decode("",""));
                } finally {
                    // The finally block runs on every path after a successful bind, so the service
                    // is always unbound.
                    mContext.unbindService(serviceConnection);
                }
            }
        } catch (Exception e) {
            //ignore
        }
        return oaid;
    }
}
