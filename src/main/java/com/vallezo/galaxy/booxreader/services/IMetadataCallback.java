/*
 * The form aidl emits for IMetadataCallback.aidl:
 * interface IMetadataCallback {
 *     void onReadCover(String uniqueId, String coverPath);
 *     void onReadDocMetadata(String uniqueId, String metadataJson);
 *     void onReadError(String uniqueId, String message);
 * }
 */
package com.vallezo.galaxy.booxreader.services;

/**
 * Carries three results back across a binder, each keyed by uniqueId. Stub receives calls and
 * Proxy sends them, and both sides must agree on DESCRIPTOR and the transaction codes.
 */
public interface IMetadataCallback extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.vallezo.galaxy.booxreader.services.IMetadataCallback
  {
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // This registers the stub under DESCRIPTOR, so queryLocalInterface in the same process
      // returns the stub itself.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.vallezo.galaxy.booxreader.services.IMetadataCallback interface,
     * generating a proxy if needed.
     */
    public static com.vallezo.galaxy.booxreader.services.IMetadataCallback asInterface(android.os.IBinder obj)
    {
      // A null binder gives a null interface.
      if ((obj==null)) {
        return null;
      }
      // Within the same process the stub is returned and called directly, with no parcels.
      // Otherwise calls go through a Proxy.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.vallezo.galaxy.booxreader.services.IMetadataCallback))) {
        return ((com.vallezo.galaxy.booxreader.services.IMetadataCallback)iin);
      }
      return new com.vallezo.galaxy.booxreader.services.IMetadataCallback.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      // The interface token is checked only for user call codes. If the token does not match
      // DESCRIPTOR, enforceInterface throws a SecurityException.
      if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
        data.enforceInterface(descriptor);
      }
      switch (code)
      {
        // The descriptor query is answered before the method switch.
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
      }
      switch (code)
      {
        case TRANSACTION_onReadCover:
        {
          // Arguments are read in the order Proxy writes them: uniqueId first, then the second
          // string. The two sides must keep this order.
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.lang.String _arg1;
          _arg1 = data.readString();
          this.onReadCover(_arg0, _arg1);
          // This lets the caller's readException return normally.
          reply.writeNoException();
          break;
        }
        case TRANSACTION_onReadDocMetadata:
        {
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.lang.String _arg1;
          _arg1 = data.readString();
          this.onReadDocMetadata(_arg0, _arg1);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_onReadError:
        {
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.lang.String _arg1;
          _arg1 = data.readString();
          this.onReadError(_arg0, _arg1);
          reply.writeNoException();
          break;
        }
        default:
        {
          // Unknown codes go to Binder's default handling.
          return super.onTransact(code, data, reply, flags);
        }
      }
      return true;
    }
    private static class Proxy implements com.vallezo.galaxy.booxreader.services.IMetadataCallback
    {
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      @Override public void onReadCover(java.lang.String uniqueId, java.lang.String coverPath) throws android.os.RemoteException
      {
        // Parcels come from a pool and are recycled in finally, even when transact throws.
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(uniqueId);
          _data.writeString(coverPath);
          // With flags 0 the caller waits for the reply, and readException rethrows any exception
          // sent back.
          boolean _status = mRemote.transact(Stub.TRANSACTION_onReadCover, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onReadDocMetadata(java.lang.String uniqueId, java.lang.String metadataJson) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(uniqueId);
          _data.writeString(metadataJson);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onReadDocMetadata, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onReadError(java.lang.String uniqueId, java.lang.String message) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(uniqueId);
          _data.writeString(message);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onReadError, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    /**
     * Codes follow declaration order, offset from FIRST_CALL_TRANSACTION. If the order changed on
     * one side only, calls would reach the wrong method.
     */
    static final int TRANSACTION_onReadCover = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_onReadDocMetadata = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_onReadError = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
  }
  /**
   * Both processes must use this same string, or the interface check fails.
   */
  public static final java.lang.String DESCRIPTOR = "com.vallezo.galaxy.booxreader.services.IMetadataCallback";
  public void onReadCover(java.lang.String uniqueId, java.lang.String coverPath) throws android.os.RemoteException;
  public void onReadDocMetadata(java.lang.String uniqueId, java.lang.String metadataJson) throws android.os.RemoteException;
  public void onReadError(java.lang.String uniqueId, java.lang.String message) throws android.os.RemoteException;
}
