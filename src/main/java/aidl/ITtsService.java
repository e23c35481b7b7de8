/*
 * Java the AIDL compiler produces for aidl/ITtsService.aidl:
 *   package aidl;
 *   interface ITtsService {
 *       void startSynthesizer(String text);
 *       void pauseSynthesizer();
 *       void cancelSynthesizer();
 *       void resumeSynthesizer();
 *   }
 * (the .aidl file is not in the checkout; the methods are those TtsInternalService.TtsBinder implements).
 */
package aidl;

/**
 * Binder interface for controlling speech synthesis across processes: the serving side extends
 * Stub, and Proxy forwards each call as a transaction to a remote binder.
 */
public interface ITtsService extends android.os.IInterface {
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements aidl.ITtsService {
    /**
     * Interface token written first into every request parcel and checked on receipt; both sides
     * must use the same string or enforceInterface rejects the call.
     */
    private static final java.lang.String DESCRIPTOR = "aidl.ITtsService";

    /** Construct the stub at attach it to the interface. */
    public Stub() {
      // Registering this object under the descriptor lets queryLocalInterface return it directly
      // to callers in the same process.
      this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Cast an IBinder object into an aidl.ITtsService interface,
     * generating a proxy if needed.
     */
    public static aidl.ITtsService asInterface(android.os.IBinder obj) {
      // A null binder yields null rather than a proxy.
      if ((obj == null)) {
        return null;
      }
      // In the serving process the binder is the Stub itself, so calls skip parceling; otherwise a
      // Proxy marshals them.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin != null) && (iin instanceof aidl.ITtsService))) {
        return ((aidl.ITtsService) iin);
      }
      return new aidl.ITtsService.Stub.Proxy(obj);
    }

    @Override
    public android.os.IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
        throws android.os.RemoteException {
      java.lang.String descriptor = DESCRIPTOR;
      // Each code is the offset assigned in the TRANSACTION_ constants, and the Proxy must send
      // the same numbers.
      switch (code) {
        // Answers the framework's descriptor query without checking the token.
        case INTERFACE_TRANSACTION: {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_startSynthesizer: {
          // Rejects a parcel whose leading token is not this descriptor before any argument is
          // read.
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          this.startSynthesizer(_arg0);
          // Marks the reply as successful, so readException on the calling side returns normally.
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_pauseSynthesizer: {
          data.enforceInterface(descriptor);
          this.pauseSynthesizer();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_cancelSynthesizer: {
          data.enforceInterface(descriptor);
          this.cancelSynthesizer();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_resumeSynthesizer: {
          data.enforceInterface(descriptor);
          this.resumeSynthesizer();
          reply.writeNoException();
          return true;
        }
        default: {
          // Unknown codes go to Binder's own handling, which covers the framework's other
          // transaction codes.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }

    private static class Proxy implements aidl.ITtsService {
      private android.os.IBinder mRemote;

      Proxy(android.os.IBinder remote) {
        mRemote = remote;
      }

      @Override
      public android.os.IBinder asBinder() {
        return mRemote;
      }

      public java.lang.String getInterfaceDescriptor() {
        return DESCRIPTOR;
      }

      @Override
      public void startSynthesizer(java.lang.String text) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(text);
          // Flags 0 makes the call synchronous: it blocks until the serving side has written its
          // reply.
          mRemote.transact(Stub.TRANSACTION_startSynthesizer, _data, _reply, 0);
          // Rethrows on this side an exception reported in the reply.
          _reply.readException();
        } finally {
          // Both parcels come from a shared pool and are returned even when the transaction
          // throws.
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void pauseSynthesizer() throws android.os.RemoteException {
        transactNoArgs(Stub.TRANSACTION_pauseSynthesizer);
      }

      @Override
      public void cancelSynthesizer() throws android.os.RemoteException {
        transactNoArgs(Stub.TRANSACTION_cancelSynthesizer);
      }

      @Override
      public void resumeSynthesizer() throws android.os.RemoteException {
        transactNoArgs(Stub.TRANSACTION_resumeSynthesizer);
      }

      /**
       * Shared body of the three calls that carry no arguments: only the interface token is sent.
       */
      private void transactNoArgs(int code) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(code, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }

    /**
     * Codes are offsets from FIRST_CALL_TRANSACTION in declaration order; reordering or
     * renumbering them breaks clients built against the old values.
     */
    static final int TRANSACTION_startSynthesizer = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_pauseSynthesizer = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_cancelSynthesizer = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_resumeSynthesizer = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
  }

  public void startSynthesizer(java.lang.String text) throws android.os.RemoteException;

  public void pauseSynthesizer() throws android.os.RemoteException;

  public void cancelSynthesizer() throws android.os.RemoteException;

  public void resumeSynthesizer() throws android.os.RemoteException;
}
