/*
 * Declares getSerID and a binder proxy that forwards three strings to a remote service through
 * transaction 1 and returns the string it replies with, or null on any failure.
 */
package com.kwad.sdk.core.deviceid;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import unnamed.StringDecoder;

public interface SerialIdService extends IInterface {
    String getSerID(String str, String str2, String str3);

    final class Proxy implements SerialIdService {

        private IBinder binder;

        public Proxy(final IBinder binder) {
            this.binder = binder;
        }

        @Override
        public final IBinder asBinder() {
            return binder;
        }

        @Override
        public final String getSerID(String packageName, String appId, String deviceId) {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(StringDecoder.decode("", ""));
                // The three strings follow the token in parameter order; parcel fields are read
                // back by position, so reordering these writes changes which value the receiver
                // sees.
                data.writeString(packageName);
                data.writeString(appId);
                data.writeString(deviceId);
                binder.transact(1, data, reply, 0);
                reply.readException();
                return reply.readString();
            } catch (Exception e) {
                return null;
            } finally {
                data.recycle();
                reply.recycle();
            }
        }
    }
}
