/*
 * Binder proxy whose getID sends transaction code 1 carrying only an interface token and returns
 * the string found in the reply.
 */
package com.kwad.sdk.core.deviceid;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import unnamed.StringDecoder;

public interface VendorIdService extends IInterface {
    final class Proxy implements VendorIdService {
        private IBinder binder;

        public Proxy(final IBinder binder) {
            this.binder = binder;
        }

        @Override
        public final IBinder asBinder() {
            return binder;
        }

        /**
         * Returns null when transact, readException or readString throws; in finally the reply
         * parcel is recycled before the request on every path.
         */
        public final String getID() {
            final Parcel obtain = Parcel.obtain();
            final Parcel obtain2 = Parcel.obtain();
            try {
                obtain.writeInterfaceToken(StringDecoder.decode("",
                        ""));
                binder.transact(1, obtain, obtain2, 0);
                obtain2.readException();
                return obtain2.readString();
            } catch (Exception e) {
                return null;
            } finally {
                obtain2.recycle();
                obtain.recycle();
            }
        }
    }
}
