/*
 * Server side of a Binder interface. The constructor attaches this object under the service
 * descriptor so that local queryLocalInterface calls find it. onTransact reads each call's
 * arguments in the order the caller wrote them. Calls 1 to 3 cast this to
 * MultiInstanceInvalidationService$b, so any other subclass would throw ClassCastException on
 * them.
 */
package app.room.coroutines;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.room.MultiInstanceInvalidationService$b;

public abstract class InvalidationService extends Binder implements IInterface {

    public InvalidationService() {
        this.attachInterface(this, "androidx.room.IMultiInstanceInvalidationService");
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION:
                // Answers the standard interface query with the descriptor string.
                reply.writeString("androidx.room.IMultiInstanceInvalidationService");
                return true;
            case FIRST_CALL_TRANSACTION:
                // For this code the caller writes the callback binder first and then a string. The
                // reply holds the no-exception header followed by the int result.
                data.enforceInterface("androidx.room.IMultiInstanceInvalidationService");
                InvalidationCallback callback = InvalidationCallback.Stub.asInterface(data.readStrongBinder());
                String name = data.readString();
                int retval = ((MultiInstanceInvalidationService$b) this).d(callback, name);
                reply.writeNoException();
                reply.writeInt(retval);
                return true;
            case FIRST_CALL_TRANSACTION + 1:
                data.enforceInterface("androidx.room.IMultiInstanceInvalidationService");
                InvalidationCallback callback2 = InvalidationCallback.Stub.asInterface(data.readStrongBinder());
                int clientId = data.readInt();
                MultiInstanceInvalidationService$b binder = (MultiInstanceInvalidationService$b) this;
                // Both removals run while holding the monitor of this$0.c, so other code that
                // synchronizes on the same object sees them happen together.
                synchronized (binder.this$0.c) {
                    binder.this$0.c.unregister(callback2);
                    binder.this$0.b.remove(Integer.valueOf(clientId));
                }
                reply.writeNoException();
                return true;
            case FIRST_CALL_TRANSACTION + 2:
                data.enforceInterface("androidx.room.IMultiInstanceInvalidationService");
                int clientId2 = data.readInt();
                String[] tables = data.createStringArray();
                MultiInstanceInvalidationService$b binder2 = (MultiInstanceInvalidationService$b) this;
                // This code writes nothing to reply, not even the no-exception header, so a caller
                // must not read a reply for it.
                binder2.c(clientId2, tables);
                return true;
            default:
                // Unknown codes fall back to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
        }
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
