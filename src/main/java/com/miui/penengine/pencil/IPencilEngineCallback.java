/*
 * Defines the Binder callback through which the pencil engine reports strokes to a registered
 * listener, using the same Stub and Proxy pattern as IPencilEngine. A listener subclasses Stub and
 * is passed to IPencilEngine.registerCallback. The engine side wraps the received binder with this
 * asInterface and calls onStroke. Proxy writes the call as three ints, which onTransact reads back
 * in the same order. Unhandled transactions go to a fallback if one was set.
 */
package com.miui.penengine.pencil;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPencilEngineCallback extends IInterface {
  void onStroke(int score, int count, int red) throws RemoteException;

  abstract class Stub extends Binder implements IPencilEngineCallback {
    /**
     * With a single method, code 1 is the only application transaction, and both sides must agree
     * on it.
     */
    public static final int TRANSACTION_onStroke = 1;
    public static final String DESCRIPTOR = "com.xiaomi.touchservice.pencilengine.IPencilEngineCallback";

    public static IPencilEngineCallback getDefaultImpl() {
      return Proxy.sDefaultImpl;
    }

    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Follows the same set-once rule as IPencilEngine.Stub.setDefaultImpl, but keeps its own
     * separate fallback.
     */
    public static boolean setDefaultImpl(IPencilEngineCallback impl) {
      if (Proxy.sDefaultImpl != null) {
        throw new IllegalStateException("setDefaultImpl() called twice");
      } else if (impl != null) {
        Proxy.sDefaultImpl = impl;
        return true;
      } else {
        return false;
      }
    }

    public static IPencilEngineCallback asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      return (iin != null && iin instanceof IPencilEngineCallback) ? (IPencilEngineCallback) iin : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch (code) {
        case TRANSACTION_onStroke: {
          data.enforceInterface(DESCRIPTOR);
          // score, count and red are read in exactly the order Proxy.onStroke writes them.
          int _arg0 = data.readInt();
          int _arg1 = data.readInt();
          int _arg2 = data.readInt();
          this.onStroke(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case IBinder.INTERFACE_TRANSACTION: {
          reply.writeString(DESCRIPTOR);
          return true;
        }
        default:
          return super.onTransact(code, data, reply, flags);
      }
    }

    public static class Proxy implements IPencilEngineCallback {
      public static IPencilEngineCallback sDefaultImpl;
      public IBinder mRemote;

      public Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      public String getInterfaceDescriptor() {
        return DESCRIPTOR;
      }

      @Override
      public void onStroke(int score, int count, int red) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(score);
          data.writeInt(count);
          data.writeInt(red);
          // Synchronous call with flags 0: the caller waits for the reply, and readException
          // rethrows any error it reports.
          boolean _status = mRemote.transact(Stub.TRANSACTION_onStroke, data, reply, 0);
          if (!_status && Stub.getDefaultImpl() != null) {
            Stub.getDefaultImpl().onStroke(score, count, red);
            return;
          }
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }

  /**
   * No-op callback that ignores every stroke and has no binder of its own.
   */
  class EmptyPencilEngineCallback implements IPencilEngineCallback {
    @Override
    public void onStroke(int score, int count, int red) throws RemoteException {
    }

    @Override
    public IBinder asBinder() {
      return null;
    }
  }
}
