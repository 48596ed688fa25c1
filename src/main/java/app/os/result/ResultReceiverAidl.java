/*
 * A binder interface with one call, send(resultCode, Bundle). Stub is the receiving end:
 * onTransact unpacks a FIRST_CALL_TRANSACTION parcel and calls send. StubProxy is the sending end
 * and writes the same layout: interface token, the int code, then a 1 or 0 marker, with the bundle
 * following the 1. asInterface chooses between the local Stub and a new proxy.
 */
package app.os.result;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ResultReceiverAidl extends IInterface {
    abstract class Stub extends Binder implements ResultReceiverAidl {
        /**
         * Both ends must use this same string: writeInterfaceToken writes it and enforceInterface
         * checks it, so changing it on one side only makes calls fail.
         */
        private static final String DESCRIPTOR = "android.support.v4.os.IResultReceiver";

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface hands it back to
            // callers in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static ResultReceiverAidl asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // In the same process this returns the Stub itself, so calls skip parceling; otherwise
            // it returns null and the binder gets wrapped in a StubProxy.
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof ResultReceiverAidl)) {
                return new StubProxy(iBinder);
            }
            return (ResultReceiverAidl) queryLocalInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * FIRST_CALL_TRANSACTION is send. INTERFACE_TRANSACTION replies with the descriptor, and every
         * other code goes to Binder.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != FIRST_CALL_TRANSACTION) {
                if (code != INTERFACE_TRANSACTION) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Reads the token that StubProxy wrote and throws if it differs from DESCRIPTOR,
            // before any payload is read.
            data.enforceInterface(DESCRIPTOR);
            int resultCode = data.readInt();
            Bundle resultData;
            // Marker int: 0 means a null bundle, and any other value means a Bundle follows; this
            // matches the 1 or 0 that StubProxy writes.
            if (data.readInt() != 0) {
                resultData = Bundle.CREATOR.createFromParcel(data);
            } else {
                resultData = null;
            }
            send(resultCode, resultData);
            // No reply is written, because the proxy calls one-way with a null reply parcel.
            return true;
        }
    }
    void send(int resultCode, Bundle resultData) throws RemoteException;
    class StubProxy implements ResultReceiverAidl {
        /**
         * Binder of the receiving Stub, which may sit in another process.
         */
        public IBinder remote;

        public StubProxy(IBinder iBinder) {
            this.remote = iBinder;
        }

        public void send(int resultCode, Bundle resultData) throws RemoteException {
            // obtain takes a parcel from a pool; the finally block recycles it even when transact
            // throws.
            Parcel data = Parcel.obtain();
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR);
                data.writeInt(resultCode);
                if (resultData != null) {
                    data.writeInt(1);
                    resultData.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                // FLAG_ONEWAY: the call does not wait and there is no reply parcel.
                // Errors thrown by the receiver never come back here.
                this.remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, null, IBinder.FLAG_ONEWAY);
            } finally {
                data.recycle();
            }
        }

        /**
         * Returns the wrapped remote binder, so writing a proxy into a parcel passes on the
         * original Stub's binder.
         */
        public IBinder asBinder() {
            return this.remote;
        }
    }
}
