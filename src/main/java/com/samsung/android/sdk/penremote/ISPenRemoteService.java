/*
 * Defines the Binder IPC contract for registering and unregistering an event-listener callback per
 * feature type. A caller gets an implementation through Stub.asInterface. In the same process this
 * is the Stub object itself. Across processes it is a Proxy that writes the token, the int type
 * and the listener binder into a Parcel and calls transact. Stub.onTransact reads them back in the
 * same order and calls the abstract methods that the serving side implements.
 */
package com.samsung.android.sdk.penremote;

import android.os.IInterface;
import android.os.RemoteException;

public interface ISPenRemoteService extends IInterface {

    void registerSpenEventListener(int type, ISpenEventListener listener)
            throws RemoteException;

    void unregisterSpenEventListener(int type, ISpenEventListener listener)
            throws RemoteException;

    public static abstract class Stub extends android.os.Binder implements
            com.samsung.android.sdk.penremote.ISPenRemoteService {
        /**
         * Proxy writes this token and Stub checks it, so both sides must use the identical string.
         */
        public static final String DESCRIPTOR = "com.samsung.android.sdk.penremote.ISPenRemoteService";

        /**
         * Proxy sends this code and onTransact uses it to pick the matching branch, so the two
         * sides must agree on every code.
         */
        public static final int TRANSACTION_registerSpenEventListener = 1;

        public static final int TRANSACTION_unregisterSpenEventListener = 2;

        public Stub() {
            // attachInterface makes queryLocalInterface with this descriptor return this object,
            // which lets asInterface skip the Proxy for in-process callers.
            this.attachInterface(this,
                    "com.samsung.android.sdk.penremote.ISPenRemoteService");
        }

        public static com.samsung.android.sdk.penremote.ISPenRemoteService asInterface(
                android.os.IBinder argIbinder) {
            if (argIbinder == null) {
                return null;
            }
            android.os.IInterface localInterface;
            // queryLocalInterface returns non-null only for a binder living in this process that
            // was attached with this descriptor.
            localInterface = argIbinder
                    .queryLocalInterface("com.samsung.android.sdk.penremote.ISPenRemoteService");
            if ((localInterface != null)
                    && ((localInterface instanceof com.samsung.android.sdk.penremote.ISPenRemoteService))) {
                return ((com.samsung.android.sdk.penremote.ISPenRemoteService) localInterface);
            } else {
                // For a remote binder every call goes through a new Proxy that marshals arguments
                // over transact.
                return new com.samsung.android.sdk.penremote.ISPenRemoteService.Stub.Proxy(
                        argIbinder);
            }
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data,
                android.os.Parcel reply, int flags) throws RemoteException {
            switch (code) {

            // Callers can ask which interface this binder implements, and this transaction answers
            // with the descriptor string.
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;

            case TRANSACTION_registerSpenEventListener:
                // enforceInterface reads the token written by writeInterfaceToken and throws
                // SecurityException if it does not match.
                data.enforceInterface(DESCRIPTOR);
                // Fields are read in the order the Proxy wrote them: first the int type, then the
                // listener binder.
                int registerType = data.readInt();
                // asInterface returns null for a null binder, the local stub for an in-process
                // listener, or a Proxy for a remote one.
                ISpenEventListener registerListener = ISpenEventListener.Stub
                        .asInterface(data.readStrongBinder());
                this.registerSpenEventListener(registerType, registerListener);
                // Writing no exception marks success, so the Proxy's readException returns
                // normally.
                reply.writeNoException();
                return true;

            case TRANSACTION_unregisterSpenEventListener:
                data.enforceInterface(DESCRIPTOR);
                int unregisterType = data.readInt();
                ISpenEventListener unregisterListener = ISpenEventListener.Stub
                        .asInterface(data.readStrongBinder());
                this.unregisterSpenEventListener(unregisterType, unregisterListener);
                reply.writeNoException();
                return true;
            }
            // Codes not handled above go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements
                com.samsung.android.sdk.penremote.ISPenRemoteService {
            public android.os.IBinder remote;

            public Proxy(android.os.IBinder argIbinder) {
                remote = argIbinder;
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void registerSpenEventListener(int type,
                    ISpenEventListener listener) throws RemoteException {
                // Both parcels come from the pool and are recycled in the finally block, including
                // when transact or readException throws.
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(type);
                    // A null listener is sent as a null binder, and the Stub turns it back into
                    // null.
                    data.writeStrongBinder((((listener != null)) ? (listener
                            .asBinder()) : (null)));
                    // With flags 0 the call is synchronous and blocks until the service's
                    // onTransact has written the reply.
                    remote.transact(
                            com.samsung.android.sdk.penremote.ISPenRemoteService.Stub.TRANSACTION_registerSpenEventListener,
                            data, reply, 0);
                    // readException rethrows any exception the serving side recorded in the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unregisterSpenEventListener(int type,
                    ISpenEventListener listener) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Same layout as registration: the token, then the type, then the listener
                    // binder, sent under transaction code 2.
                    data.writeInt(type);
                    data.writeStrongBinder((((listener != null)) ? (listener
                            .asBinder()) : (null)));
                    remote.transact(
                            com.samsung.android.sdk.penremote.ISPenRemoteService.Stub.TRANSACTION_unregisterSpenEventListener,
                            data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
