/*
 * Declares a Binder service interface whose abstract Stub nests Proxy2, a wrapper that keeps a
 * remote IBinder and hands it back from asBinder.
 */
package app.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface RemoteService extends IInterface {
  public static abstract class Stub extends Binder implements RemoteService {
    public static final int DEFAULT_CODE = 0;

    public static class Proxy2 implements RemoteService {
      public IBinder remote;

      public Proxy2(IBinder remote) {
        this.remote = remote;
      }

      @Override public IBinder asBinder() {
        return remote;
      }
    }
  }
}
