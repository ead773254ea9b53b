/*
 * Declares getOaid and a proxy that implements it over a binder: the request parcel carries only
 * the interface token, transaction code 1 is sent and waited on, and the reply is checked for a
 * remote exception before its string is returned.
 */
package com.kwad.sdk.core.deviceid;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import unnamed.StringDecoder;

public interface OaidProvider extends IInterface {

    String getOaid();

    final class Proxy implements OaidProvider {

        private IBinder binder;

        public Proxy(final IBinder binder) {
            this.binder = binder;
        }

        @Override
        public final IBinder asBinder() {
            return binder;
        }

        @Override
        public final String getOaid() {
            final Parcel data = Parcel.obtain();
            final Parcel reply = Parcel.obtain();
            // Exceptions from the transaction or the reply are swallowed and reported as null; the
            // finally block recycles reply and data.
            try {
                data.writeInterfaceToken(StringDecoder.decode("",
                        ""));
                binder.transact(1, data, reply, 0);
                reply.readException();
                final String result = reply.readString();
                return result;
            } catch (Exception e) {
                return null;
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}
