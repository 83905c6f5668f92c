/*
 * The form aidl emits for IMetadataService.aidl:
 * interface IMetadataService {
 *     void readCoverAndDocMetada(String metadata, IMetadataCallback callback);
 * }
 */
package com.vallezo.galaxy.booxreader.services;

/**
 * Registering this object under DESCRIPTOR lets queryLocalInterface find it, so a caller in the
 * same process gets the stub itself back from asInterface.
 */
public interface IMetadataService extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.vallezo.galaxy.booxreader.services.IMetadataService
  {
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.vallezo.galaxy.booxreader.services.IMetadataService interface,
     * generating a proxy if needed.
     */
    public static com.vallezo.galaxy.booxreader.services.IMetadataService asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      // A binder from this process returns the registered stub, and calls then go straight to it
      // without parcels; a remote binder returns null here and gets wrapped in a Proxy.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.vallezo.galaxy.booxreader.services.IMetadataService))) {
        return ((com.vallezo.galaxy.booxreader.services.IMetadataService)iin);
      }
      return new com.vallezo.galaxy.booxreader.services.IMetadataService.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
        // The proxy writes DESCRIPTOR as the first item of the parcel; enforceInterface reads and
        // checks it, so a parcel meant for another interface is rejected before any argument is
        // read.
        data.enforceInterface(descriptor);
      }
      switch (code)
      {
        // INTERFACE_TRANSACTION asks which interface this binder implements, and the reply is the
        // descriptor.
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
      }
      switch (code)
      {
        case TRANSACTION_readCoverAndDocMetada:
        {
          java.lang.String _arg0;
          // Arguments are read in the order the proxy writes them: the string first, then the
          // callback binder.
          _arg0 = data.readString();
          com.vallezo.galaxy.booxreader.services.IMetadataCallback _arg1;
          _arg1 = com.vallezo.galaxy.booxreader.services.IMetadataCallback.Stub.asInterface(data.readStrongBinder());
          this.readCoverAndDocMetada(_arg0, _arg1);
          // Marks the reply as free of exceptions, which the proxy's readException reads next.
          reply.writeNoException();
          break;
        }
        default:
        {
          // Codes this interface does not define go to Binder's own handling.
          return super.onTransact(code, data, reply, flags);
        }
      }
      return true;
    }
    private static class Proxy implements com.vallezo.galaxy.booxreader.services.IMetadataService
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
      @Override public void readCoverAndDocMetada(java.lang.String metadata, com.vallezo.galaxy.booxreader.services.IMetadataCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(metadata);
          // A null callback is sent as a null binder.
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          // Flags 0 make a two-way call, so transact blocks until the remote side has replied.
          boolean _status = mRemote.transact(Stub.TRANSACTION_readCoverAndDocMetada, _data, _reply, 0);
          // Rethrows any exception the remote side wrote into the reply.
          _reply.readException();
        }
        finally {
          // Recycling in finally returns both parcels to the pool even when transact or
          // readException throws.
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    /**
     * Both sides must use this code for the method; it is the first user transaction code.
     */
    static final int TRANSACTION_readCoverAndDocMetada = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
  }
  public static final java.lang.String DESCRIPTOR = "com.vallezo.galaxy.booxreader.services.IMetadataService";
  public void readCoverAndDocMetada(java.lang.String metadata, com.vallezo.galaxy.booxreader.services.IMetadataCallback callback) throws android.os.RemoteException;
}
