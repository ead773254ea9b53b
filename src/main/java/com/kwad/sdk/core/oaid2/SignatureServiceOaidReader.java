/*
 * Requests an identifier from a bound service and identifies the calling app by its package name
 * and a digest of its first signing certificate. getOAID binds to an explicit component with an
 * action. It waits up to three seconds for the binder that the connection callback places in a
 * one-slot queue. It then calls getSerID on a SerialIdService proxy, passing the package name, the
 * hex digest from getSignatureHash and a third string, and finally unbinds. Exceptions outside the
 * callback are swallowed, giving an empty string.
 */
package com.kwad.sdk.core.oaid2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.IBinder;

import java.security.MessageDigest;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import com.kwad.sdk.core.deviceid.SerialIdService;
import unnamed.StringDecoder;

public final class SignatureServiceOaidReader {
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder binder) {
            try {
                // Only InterruptedException is caught here, and put on a one-slot queue blocks
                // only while the slot is still occupied.
                binderQueue.put(binder);
            } catch (InterruptedException e) {
                //ignore
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName componentName) {

        }
    };

    private Context mContext;

    public SignatureServiceOaidReader(Context context) {
        this.mContext = context;
    }

    /**
     * Returns the lowercase hex digest of the first signing certificate. It returns null if the
     * package info or its signatures are missing, or if any step throws.
     */
    private String getSignatureHash() {
        try {
            PackageManager pm = mContext.getPackageManager();
            // GET_SIGNATURES fills PackageInfo.signatures, which is read below.
            PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            if (pi == null) {
                return null;
            }

            Signature[] signatures = pi.signatures;
            if (signatures != null && signatures.length > 0) {
                // Only the first certificate is hashed; any further signers are ignored.
                byte[] signatureBytes = signatures[0].toByteArray();
                MessageDigest messageDigest = MessageDigest.getInstance(StringDecoder.decode("",""));
                byte[] digestBytes = messageDigest.digest(signatureBytes);
                StringBuilder sb = new StringBuilder();
                for (byte b : digestBytes) {
                    // OR-ing with 0x100 forces three hex digits, and substring keeps the last two.
                    // For b = 5 this gives 0x105, then "105", then "05". For b = -1, b & 0xFF is
                    // 255, giving 0x1ff, then "1ff", then "ff".
                    sb.append(Integer.toHexString(b & 0xFF | 0x100).substring(1, 3));
                }
                return sb.toString();
            }

        } catch (Exception e) {
            // IGNORE
        }
        return null;
    }

    public final String getOAID() {
        String oaid = "";
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(
                    StringDecoder.decode("",""),
                    StringDecoder.decode("","")
                    ));
            intent.setAction(StringDecoder.decode("",""));

            // The connection callback runs on the main thread, so a caller on that thread waits
            // out the whole poll timeout.
            boolean hasBind = mContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            StringBuilder sb = new StringBuilder(StringDecoder.decode("",""));
            if (hasBind) {
                try {
                    // Null if no connection arrives within three seconds.
                    IBinder binder = binderQueue.poll(3, TimeUnit.SECONDS);
                    SerialIdService.Proxy proxy = new SerialIdService.Proxy(binder);
                    // getSignatureHash may pass null here when the signature cannot be read.
                    oaid = proxy.getSerID(mContext.getPackageName(), getSignatureHash(), StringDecoder.decode("",""));
                    StringBuilder sb2 = new StringBuilder(StringDecoder.decode("",""));
                } finally {
                    // Unbinds after every successful bind, even if getSerID throws.
                    mContext.unbindService(serviceConnection);
                }
            }
        } catch (Exception e) {
            //ignore
        }

        return oaid;
    }
}
