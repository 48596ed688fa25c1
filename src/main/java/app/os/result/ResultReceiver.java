/*
 * A Parcelable result callback that crosses processes as a binder. On the sending side,
 * writeToParcel creates a ResultBinder on first use and writes it into the parcel. On the
 * receiving side, the parcel constructor wraps that binder through asInterface, so its send
 * forwards to the original object. Calls that arrive at a ResultBinder reach onReceiveResult,
 * either directly or posted to the handler.
 */
package app.os.result;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ResultReceiver implements Parcelable {
    public static final Creator<ResultReceiver> CREATOR = new Creator<ResultReceiver>() {
        public ResultReceiver createFromParcel(Parcel parcel) {
            return new ResultReceiver(parcel);
        }

        public ResultReceiver[] newArray(int size) {
            return new ResultReceiver[size];
        }
    };
    /**
     * When true, send delivers locally instead of going through receiver; the parcel constructor
     * sets it false.
     */
    public final boolean runOnHandler;
    public final Handler handler;
    /**
     * Binder endpoint for send. It stays null until writeToParcel or the parcel constructor sets
     * it, and writeToParcel only touches it while holding this object's lock.
     */
    public ResultReceiverAidl receiver;

    /**
     * Local binder endpoint: incoming send calls run onReceiveResult on the handler's thread when
     * a handler is set, and on the calling thread otherwise.
     */
    public class ResultBinder extends ResultReceiverAidl.Stub {
        public void send(int resultCode, Bundle resultData) {
            if (handler != null) {
                handler.post(new ReceiveRunnable(resultCode, resultData));
            } else {
                ResultReceiver.this.onReceiveResult(resultCode, resultData);
            }
        }
    }

    public class ReceiveRunnable implements Runnable {
        public final int resultCode;
        public final Bundle resultData;

        public ReceiveRunnable(int resultCode, Bundle resultData) {
            this.resultCode = resultCode;
            this.resultData = resultData;
        }

        public void run() {
            ResultReceiver.this.onReceiveResult(this.resultCode, this.resultData);
        }
    }

    /**
     * Empty hook for subclasses, so results are dropped unless a subclass overrides it.
     */
    public void onReceiveResult(int resultCode, Bundle resultData) {
    }

    public int describeContents() {
        return 0;
    }

    public ResultReceiver(Parcel parcel) {
        this.runOnHandler = false;
        this.handler = null;
        // Yields the local object when the binder belongs to this process, a StubProxy for a
        // remote binder, or null if the parcel held a null binder.
        this.receiver = ResultReceiverAidl.Stub.asInterface(parcel.readStrongBinder());
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // The lock lets only one ResultBinder ever be created, so every parcel written from this
        // object carries the same binder.
        synchronized (this) {
            if (this.receiver == null) {
                this.receiver = new ResultBinder();
            }
            parcel.writeStrongBinder(this.receiver.asBinder());
        }
    }

    public void send(int resultCode, Bundle resultData) {
        if (this.runOnHandler) {
            if (handler != null) {
                handler.post(new ReceiveRunnable(resultCode, resultData));
            } else {
                onReceiveResult(resultCode, resultData);
            }
            return;
        }
        // Copied to a local so the null check and the call use the same reference.
        ResultReceiverAidl resultReceiverAidl = this.receiver;
        if (resultReceiverAidl != null) {
            try {
                resultReceiverAidl.send(resultCode, resultData);
            } catch (RemoteException unused) {
            }
        }
    }
}
