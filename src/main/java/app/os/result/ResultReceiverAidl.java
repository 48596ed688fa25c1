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
         * Both ends must use the same descriptor. writeInterfaceToken and enforceInterface compare
         * against it.
         */
        private static final String DESCRIPTOR = "android.support.v4.os.IResultReceiver";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the in-process object when this binder is local, otherwise a proxy that goes
         * through transact. A null binder gives null.
         */
        public static ResultReceiverAidl asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            // A local interface of some other type also falls back to a proxy.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof ResultReceiverAidl)) {
                return new StubProxy(iBinder);
            }
            return (ResultReceiverAidl) queryLocalInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Code 1 is send. INTERFACE_TRANSACTION replies with the descriptor, and every other code
         * goes to Binder.
         */
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            if (i != 1) {
                if (i != INTERFACE_TRANSACTION) {
                    return super.onTransact(i, parcel, parcel2, i2);
                }
                parcel2.writeString(DESCRIPTOR);
                return true;
            }
            // Throws if the caller wrote a different interface token.
            parcel.enforceInterface(DESCRIPTOR);
            int readInt = parcel.readInt();
            Bundle bundle;
            // The int flag says whether a Bundle follows: 0 means null. This must mirror the write
            // order in StubProxy.send.
            if (parcel.readInt() != 0) {
                bundle = Bundle.CREATOR.createFromParcel(parcel);
            } else {
                bundle = null;
            }
            send(readInt, bundle);
            return true;
        }
    }
    /**
     * Delivers a result code and an optional Bundle, which may be null.
     */
    void send(int i, Bundle bundle) throws RemoteException;
    class StubProxy implements ResultReceiverAidl {
        public IBinder remote;

        public StubProxy(IBinder iBinder) {
            this.remote = iBinder;
        }

        public void send(int i, Bundle bundle) throws RemoteException {
            Parcel obtain = Parcel.obtain();
            try {
                obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                obtain.writeInt(i);
                if (bundle != null) {
                    obtain.writeInt(1);
                    bundle.writeToParcel(obtain, 0);
                } else {
                    obtain.writeInt(0);
                }
                // Flag 1 is FLAG_ONEWAY, so the call does not wait and there is no reply parcel.
                // Errors thrown by the receiver never come back here.
                this.remote.transact(1, obtain, null, 1);
            } finally {
                // Runs even when transact throws, so the parcel always returns to the pool.
                obtain.recycle();
            }
        }

        public IBinder asBinder() {
            return this.remote;
        }
    }
}
