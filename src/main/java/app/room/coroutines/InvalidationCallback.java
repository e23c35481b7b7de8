/*
 * A Binder interface with a single callback that carries an array of table names. Stub.asInterface
 * returns the object directly when the binder is local and implements this interface under the
 * descriptor. Otherwise it wraps the binder in Proxy, which writes the descriptor and the names
 * into a parcel and sends them to the remote side as a one-way call.
 */
package app.room.coroutines;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface InvalidationCallback extends IInterface {

    void onInvalidated(String[] tables) throws RemoteException;

    abstract class Stub extends Binder implements InvalidationCallback {

        public static final int TRANSACT_FAILED;

        static {
            TRANSACT_FAILED = 0;
        }

        public static InvalidationCallback asInterface(IBinder obj) {
            // A null binder gives null, not a Proxy.
            if (obj == null) {
                return null;
            }
            IInterface iface = obj.queryLocalInterface("androidx.room.IMultiInstanceInvalidationCallback");
            if (iface != null && iface instanceof InvalidationCallback) {
                return (InvalidationCallback) iface;
            }
            return new Proxy(obj);
        }

        public static class Proxy implements InvalidationCallback {

            public IBinder remote;

            public Proxy(IBinder obj) {
                remote = obj;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onInvalidated(String[] tables) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    // The receiving side checks this token with enforceInterface before it reads
                    // any arguments.
                    data.writeInterfaceToken("androidx.room.IMultiInstanceInvalidationCallback");
                    data.writeStringArray(tables);
                    // Because the call is FLAG_ONEWAY, transact returns without waiting for the
                    // remote side, which is why the reply parcel is null.
                    boolean value = remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, null, Binder.FLAG_ONEWAY);
                    if (!value) {
                        int unused = Stub.TRANSACT_FAILED;
                    }
                } finally {
                    // The parcel is recycled in finally, so it goes back to the pool even if
                    // writing or transact throws.
                    data.recycle();
                }
            }
        }
    }
}
