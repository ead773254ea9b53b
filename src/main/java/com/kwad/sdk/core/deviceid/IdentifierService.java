/*
 * Client-side binder proxy offering two calls to one remote service: getIdentifier sends
 * transaction 1 and returns the reply string, and isTrackingEnabled sends transaction 2 and maps
 * the reply integer to a boolean. Each call builds a fresh request parcel holding only the
 * interface token, checks the reply for a remote exception before reading, and recycles both
 * parcels in finally.
 */
package com.kwad.sdk.core.deviceid;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import unnamed.StringDecoder;

public interface IdentifierService extends IInterface {
    final class Proxy implements IdentifierService {

        private IBinder binder;

        public Proxy(IBinder iBinder) {
            binder = iBinder;
        }

        @Override
        public final IBinder asBinder() {
            return binder;
        }

        /**
         * Any failure yields null instead of an exception.
         */
        public final String getIdentifier() {
            Parcel obtain = Parcel.obtain();
            Parcel obtain2 = Parcel.obtain();
            try {
                obtain.writeInterfaceToken(StringDecoder.decode("",
                        ""));
                binder.transact(1, obtain, obtain2, 0);
                obtain2.readException();
                return obtain2.readString();
            } catch (Exception e) {
                return null;
            } finally {
                obtain.recycle();
                obtain2.recycle();
            }
        }

        /**
         * True only when the reply integer is 0; any nonzero value, or any exception during the
         * call, leaves the default false.
         */
        public final boolean isTrackingEnabled() {
            boolean z = false;
            Parcel obtain = Parcel.obtain();
            Parcel obtain2 = Parcel.obtain();
            try {
                obtain.writeInterfaceToken(StringDecoder.decode("",
                        ""));
                binder.transact(2, obtain, obtain2, 0);
                obtain2.readException();
                if (obtain2.readInt() == 0) {
                    z = true;
                }
            } catch (Exception e) {
            } finally {
                obtain.recycle();
                obtain2.recycle();
            }
            return z;
        }
    }
}
