/*
 * Wraps a binder in a client-side proxy that asks a remote service for one identifier string:
 * getID writes an interface token into a request parcel, sends transaction code 3 and waits for
 * it, then checks the reply for a remote exception before reading a string from it.
 */
package com.kwad.sdk.core.deviceid;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import unnamed.StringDecoder;

public interface IdProvider extends IInterface {
    final class Proxy implements IdProvider {

        private final IBinder binder;

        public Proxy(IBinder iBinder) {
            binder = iBinder;
        }

        @Override
        public final IBinder asBinder() {
            return binder;
        }

        /**
         * Returns null if the transaction or the reply parsing throws; both parcels are recycled
         * on every path.
         */
        public final String getID() {
            Parcel obtain = Parcel.obtain();
            Parcel obtain2 = Parcel.obtain();
            try {
                obtain.writeInterfaceToken(StringDecoder.decode("",
                        ""));
                binder.transact(3, obtain, obtain2, 0);
                obtain2.readException();
                return obtain2.readString();
            } catch (Exception e) {
                return null;
            } finally {
                obtain.recycle();
                obtain2.recycle();
            }
        }
    }
}
