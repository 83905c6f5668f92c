/*
 * Defines a Binder interface for a remote pencil engine and the code that carries its four calls
 * between processes. A caller gets an IPencilEngine from Stub.asInterface. That returns the local
 * object when the binder lives in the same process and otherwise wraps the binder in a Proxy.
 * Proxy writes each call into a Parcel tagged with DESCRIPTOR and a transaction code, and
 * Stub.onTransact checks the tag, reads the arguments in the same order and invokes the
 * implementation. If a remote transact reports that it was not handled and a fallback was
 * installed with setDefaultImpl, Proxy sends the call to that fallback instead.
 */
package com.miui.penengine.pencil;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPencilEngine extends IInterface {
  void registerCallback(IPencilEngineCallback callback) throws RemoteException;
  void registerCallbackNamed(IPencilEngineCallback callback, String name) throws RemoteException;
  int computeScore(int x, int y) throws RemoteException;
  void reset() throws RemoteException;

  /**
   * Service-side base: subclasses supply the four methods, and onTransact routes each incoming
   * code to one of them.
   */
  abstract class Stub extends Binder implements IPencilEngine {
    /**
     * Proxy sends these codes and onTransact switches on them, so both sides must agree. The
     * numbering is not in declaration order, and renumbering one side alone would invoke the wrong
     * method.
     */
    public static final int TRANSACTION_registerCallback = 1;
    public static final int TRANSACTION_reset = 2;
    public static final int TRANSACTION_computeScore = 3;
    public static final int TRANSACTION_registerCallbackNamed = 4;
    /**
     * Token that Proxy writes first and enforceInterface checks, so both peers must use the
     * identical string.
     */
    public static final String DESCRIPTOR = "com.xiaomi.touchservice.pencilengine.IPencilEngine";

    public static IPencilEngine getDefaultImpl() {
      return Proxy.sDefaultImpl;
    }

    public Stub() {
      // Registers this object under DESCRIPTOR so queryLocalInterface returns it, which lets
      // asInterface skip the Proxy inside the same process.
      this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Once a fallback is set, any further call throws, even one with null. While none is set, a
     * null argument returns false and leaves it unset.
     */
    public static boolean setDefaultImpl(IPencilEngine impl) {
      if (Proxy.sDefaultImpl != null) {
        throw new IllegalStateException("setDefaultImpl() called twice");
      } else if (impl != null) {
        Proxy.sDefaultImpl = impl;
        return true;
      } else {
        return false;
      }
    }

    public static IPencilEngine asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      // A local match is returned directly, so calls stay in-process. Any other binder, including
      // one whose local interface has another type, gets a new Proxy.
      return (iin != null && iin instanceof IPencilEngine) ? (IPencilEngine) iin : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch (code) {
        case TRANSACTION_registerCallback: {
          // Rejects a parcel whose token differs before any argument is read.
          data.enforceInterface(DESCRIPTOR);
          // A null binder gives a null callback, mirroring Proxy, which writes null for a null
          // callback.
          IPencilEngineCallback _arg0 = IPencilEngineCallback.Stub.asInterface(data.readStrongBinder());
          this.registerCallback(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_reset: {
          data.enforceInterface(DESCRIPTOR);
          this.reset();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_computeScore: {
          data.enforceInterface(DESCRIPTOR);
          // Arguments are read in the order Proxy writes them: x first, then y.
          int _arg0 = data.readInt();
          int _arg1 = data.readInt();
          int _result = this.computeScore(_arg0, _arg1);
          reply.writeNoException();
          // The result follows the no-exception marker, and Proxy reads the reply in this same
          // order.
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_registerCallbackNamed: {
          data.enforceInterface(DESCRIPTOR);
          IPencilEngineCallback _arg0 = IPencilEngineCallback.Stub.asInterface(data.readStrongBinder());
          // The name string comes after the binder, as Proxy.registerCallbackNamed writes it.
          String _arg1 = data.readString();
          this.registerCallbackNamed(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        // Answers the framework's descriptor query without checking any token.
        case IBinder.INTERFACE_TRANSACTION: {
          reply.writeString(DESCRIPTOR);
          return true;
        }
        default:
          // Unknown codes go to Binder's own handling.
          return super.onTransact(code, data, reply, flags);
      }
    }

    /**
     * Each method obtains two Parcels, writes the token and the arguments, and transacts
     * synchronously with flags 0. Both Parcels are recycled in finally, whether the call returns,
     * falls back or throws.
     */
    public static class Proxy implements IPencilEngine {
      /**
       * One fallback shared by every proxy of this interface; it is set through
       * Stub.setDefaultImpl.
       */
      public static IPencilEngine sDefaultImpl;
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
      public void registerCallback(IPencilEngineCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
          boolean _status = mRemote.transact(Stub.TRANSACTION_registerCallback, data, reply, 0);
          // A false result means the code was not handled remotely. Only then, and only with a
          // fallback installed, is the call redirected. Otherwise readException rethrows any
          // exception reported in the reply.
          if (!_status && Stub.getDefaultImpl() != null) {
            Stub.getDefaultImpl().registerCallback(callback);
            return;
          }
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void registerCallbackNamed(IPencilEngineCallback callback, String method) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
          data.writeString(method);
          boolean _status = mRemote.transact(Stub.TRANSACTION_registerCallbackNamed, data, reply, 0);
          if (!_status && Stub.getDefaultImpl() != null) {
            Stub.getDefaultImpl().registerCallbackNamed(callback, method);
            return;
          }
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public int computeScore(int x, int y) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(x);
          data.writeInt(y);
          boolean _status = mRemote.transact(Stub.TRANSACTION_computeScore, data, reply, 0);
          if (!_status && Stub.getDefaultImpl() != null) {
            return Stub.getDefaultImpl().computeScore(x, y);
          }
          reply.readException();
          return reply.readInt();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void reset() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_reset, data, reply, 0);
          if (!_status && Stub.getDefaultImpl() != null) {
            Stub.getDefaultImpl().reset();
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
   * No-op implementation: both registrations are dropped, computeScore returns 0, reset does
   * nothing and asBinder returns null, so it has no binder of its own.
   */
  class DefaultPencilEngine implements IPencilEngine {
    @Override
    public void registerCallback(IPencilEngineCallback callback) throws RemoteException {
    }

    @Override
    public void registerCallbackNamed(IPencilEngineCallback callback, String method) throws RemoteException {
    }

    @Override
    public int computeScore(int x, int y) throws RemoteException {
      return 0;
    }

    @Override
    public void reset() throws RemoteException {
    }

    @Override
    public IBinder asBinder() {
      return null;
    }
  }
}
