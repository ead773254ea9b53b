/*
 * Defines a Binder interface with six calls and the two sides that carry them between processes.
 * On the service side, Stub.onTransact checks the caller's interface token and runs the matching
 * abstract method for transaction codes 1 to 6, writing a no-exception marker and any result into
 * the reply. On the client side, Proxy writes a token, sends the same code through the remote
 * binder and reads the marker and result back in the same order. asInterface picks between a
 * same-process object and a Proxy, and the token strings are built at run time by two
 * byte-chaining helpers.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRemoteStatusService extends IInterface {

    /**
     * Service implementations extend this class and supply the six methods; incoming transactions
     * reach them only through onTransact.
     */
    abstract class Stub extends Binder implements IRemoteStatusService {

        static {
            decryptString("", 0);
        }

        /**
         * A null binder yields null. queryLocalInterface returns an object only when the binder
         * lives in this process under the given descriptor, in which case it is used directly with
         * no parceling; any other binder is wrapped in a Proxy.
         */
        public static IRemoteStatusService asInterface(IBinder obj) {
            if(obj == null)
                return null;
            IInterface iinterface = obj.queryLocalInterface(decryptString("", 19));
            if(iinterface!=null && (iinterface instanceof IRemoteStatusService))
                return (IRemoteStatusService)iinterface;
            else
                return new Proxy(obj);
        }

        /**
         * Always null, so in every Proxy method the fallback test is true and the reply branch is
         * the one that runs.
         */
        public static IRemoteStatusService getDefaultImpl() {
            return null;
        }

        /**
         * Turns a string of character pairs into bytes: each pair gives one byte, with the first
         * character's position in the lookup alphabet as the high four bits and the second's as
         * the low four. The first byte is then XORed with 0x0D, and every later byte is XORed with
         * the previous output byte and with a mask of iKey XOR 0x1b, so each byte depends on all
         * earlier ones. Any exception, such as a string too short to yield a first byte, prints a
         * trace and returns an empty string.
         */
        public static String decryptString(String str, int iKey) {
            try {
                int len = str.length() / 2;
                char[] chars = str.toCharArray();
                byte[] bytes = new byte[len];
                for (int i = 0; i < len; i++) {
                    bytes[i] = (byte) ((("").indexOf(chars[i * 2]) << 4) | ("").indexOf(chars[(i * 2) + 1]));
                }
                byte b = (byte) (iKey ^ 0x1b);
                bytes[0] = (byte) (bytes[0] ^ '\r');
                byte b2 = bytes[0];
                for (int i2 = 1; i2 < len; i2++) {
                    byte b3 = bytes[i2];
                    b3 = (byte) ((b2 ^ b3) ^ b);
                    bytes[i2] = b3;
                    b2 = b3;
                }
                return new String(bytes, "");
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        /**
         * The descriptor is rebuilt on every transaction. Each of codes 1 to 6 calls
         * enforceInterface first, which throws if the caller's token differs, then writes the
         * no-exception marker before the result, matching the read order in Proxy; booleans travel
         * as 1 or 0. Code 1598968902 is IBinder.INTERFACE_TRANSACTION and is answered with the
         * descriptor alone, while any other code goes to Binder.onTransact.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = decryptString("", 28);
            switch (code) {
                case 1 : {
                    data.enforceInterface(descriptor);
                    boolean status = isReady();
                    reply.writeNoException();
                    reply.writeInt(status ? 1 : 0);
                    return true;
                }
                case 2 : {
                    data.enforceInterface(descriptor);
                    boolean status = isActive();
                    reply.writeNoException();
                    reply.writeInt(status ? 1 : 0);
                    return true;
                }
                case 3 : {
                    data.enforceInterface(descriptor);
                    String versionName = getVersionName();
                    reply.writeNoException();
                    reply.writeString(versionName);
                    return true;
                }
                case 4 : {
                    data.enforceInterface(descriptor);
                    String deviceId = getDeviceId();
                    reply.writeNoException();
                    reply.writeString(deviceId);
                    return true;
                }
                case 5 : {
                    data.enforceInterface(descriptor);
                    String channel = getChannelName();
                    reply.writeNoException();
                    reply.writeString(channel);
                    return true;
                }
                case 6 : {
                    data.enforceInterface(descriptor);
                    reset();
                    reply.writeNoException();
                    return true;
                }
                case 1598968902 : {
                    reply.writeString(descriptor);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side implementation that holds the remote binder and turns each method call into
         * one transaction whose code matches the Stub case for the same method.
         */
        public static final class Proxy implements IRemoteStatusService {

            public IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            /**
             * Same pair-to-byte and chaining scheme as decryptString, but with 0x2f for the first
             * byte and iKey XOR 0x36 as the mask.
             */
            public static String decryptToken(String str, int iKey) {
                try {
                    int len = str.length() / 2;
                    char[] chars = str.toCharArray();
                    byte[] bytes = new byte[len];
                    for (int i = 0; i < len; i++) {
                        bytes[i] = (byte) ((("").indexOf(chars[i * 2]) << 4) | ("").indexOf(chars[(i * 2) + 1]));
                    }
                    byte b = (byte) (iKey ^ 0x36);
                    bytes[0] = (byte) (bytes[0] ^ 0x2f);
                    byte b2 = bytes[0];
                    for (int i2 = 1; i2 < len; i2++) {
                        byte b3 = bytes[i2];
                        b3 = (byte) ((b2 ^ b3) ^ b);
                        bytes[i2] = b3;
                        b2 = b3;
                    }
                    return new String(bytes, "");
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }

            @Override
            public final IBinder asBinder() {
                return mRemote;
            }

            @Override
            public final boolean isReady() throws RemoteException {
                // Both parcels come from the pool and are returned in the finally block even when
                // transact or readException throws, so no call leaves a parcel behind.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean state = false;
                try {
                    data.writeInterfaceToken(decryptToken("", 4));
                    // With getDefaultImpl always null this is always true, so the reply is read
                    // even when transact itself returned false.
                    boolean status = mRemote.transact(1, data, reply, 0) || (getDefaultImpl()==null);
                    if(!status) {
                        state = getDefaultImpl().isReady();
                    }else {
                        // readException rethrows any exception the service recorded and must come
                        // before readInt, mirroring the writeNoException-then-value order in
                        // onTransact.
                        reply.readException();
                        // Any nonzero int counts as true, matching the 1 or 0 written by the
                        // service.
                        state = (reply.readInt() != 0);
                    }
                }finally {
                    reply.recycle();
                    data.recycle();
                }
                return state;
            }

            @Override
            public final boolean isActive() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean state = false;
                try {
                    data.writeInterfaceToken(decryptToken("", 66));
                    boolean status = mRemote.transact(2, data, reply, 0) || (getDefaultImpl()==null);
                    if(!status) {
                        state = getDefaultImpl().isActive();
                    }else {
                        reply.readException();
                        state = (reply.readInt() != 0);
                    }
                }finally {
                    reply.recycle();
                    data.recycle();
                }
                return state;
            }

            @Override
            public final String getVersionName() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String versionName = null;
                try {
                    data.writeInterfaceToken(decryptToken("", 50));
                    boolean status = mRemote.transact(3, data, reply, 0) || (getDefaultImpl()==null);
                    if(!status) {
                        versionName = getDefaultImpl().getVersionName();
                    }else {
                        reply.readException();
                        // readString mirrors writeString on the service side and returns whatever
                        // string, possibly null, was written.
                        versionName = reply.readString();
                    }
                }finally {
                    reply.recycle();
                    data.recycle();
                }
                return versionName;
            }

            @Override
            public final String getDeviceId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String deviceId = null;
                try {
                    data.writeInterfaceToken(decryptToken("", 103));
                    boolean status = mRemote.transact(4, data, reply, 0) || (getDefaultImpl()==null);
                    if(!status) {
                        deviceId = getDefaultImpl().getDeviceId();
                    }else {
                        reply.readException();
                        deviceId = reply.readString();
                    }
                }finally {
                    reply.recycle();
                    data.recycle();
                }
                return deviceId;
            }

            @Override
            public final String getChannelName() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String channelName = null;
                try {
                    data.writeInterfaceToken(decryptToken("", 64));
                    boolean status = mRemote.transact(5, data, reply, 0) || (getDefaultImpl()==null);
                    if(!status) {
                        channelName = getDefaultImpl().getChannelName();
                    }else {
                        reply.readException();
                        channelName = reply.readString();
                    }
                }finally {
                    reply.recycle();
                    data.recycle();
                }
                return channelName;
            }

            @Override
            public final void reset() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // reset returns nothing, so only the exception marker is read from the reply.
                    data.writeInterfaceToken(decryptToken("", 118));
                    boolean status = mRemote.transact(6, data, reply, 0) || (getDefaultImpl()==null);
                    if(!status) {
                        getDefaultImpl().reset();
                    }else {
                        reply.readException();
                    }
                }finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Declared in the order of transaction codes 1 to 6 used by Stub and Proxy.
     */
    boolean isReady() throws RemoteException;
    boolean isActive() throws RemoteException;
    String getVersionName() throws RemoteException;
    String getDeviceId() throws RemoteException;
    String getChannelName() throws RemoteException;
    void reset() throws RemoteException;
}
