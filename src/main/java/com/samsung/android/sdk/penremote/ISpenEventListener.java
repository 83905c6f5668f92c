/*
 * Defines a one-method Binder callback that carries SpenEvent objects into the listening process.
 * The holder of a Proxy calls onEvent, which writes a presence flag and the event into a Parcel.
 * The listener's Stub reads them back and calls its own onEvent. When the event is null, only a 0
 * flag is sent and the receiver gets null.
 */
package com.samsung.android.sdk.penremote;

import android.os.IInterface;
import android.os.RemoteException;

public interface ISpenEventListener extends IInterface {

    void onEvent(SpenEvent event) throws RemoteException;

    public static abstract class Stub extends android.os.Binder implements
            com.samsung.android.sdk.penremote.ISpenEventListener {

        public static final String DESCRIPTOR = "com.samsung.android.sdk.penremote.ISpenEventListener";

        /**
         * This is the only transaction code the interface defines.
         */
        public static final int TRANSACTION_onEvent = 1;

        public Stub() {
            // attachInterface lets asInterface return this stub directly when the binder is used
            // in its own process.
            this.attachInterface(this,
                    "com.samsung.android.sdk.penremote.ISpenEventListener");
        }

        public static com.samsung.android.sdk.penremote.ISpenEventListener asInterface(
                android.os.IBinder argIbinder) {
            if (argIbinder == null) {
                return null;
            }
            android.os.IInterface localInterface;
            // A non-null result means the binder is a local stub, so calls on it skip parceling.
            localInterface = argIbinder
                    .queryLocalInterface("com.samsung.android.sdk.penremote.ISpenEventListener");
            if ((localInterface != null)
                    && ((localInterface instanceof com.samsung.android.sdk.penremote.ISpenEventListener))) {
                return ((com.samsung.android.sdk.penremote.ISpenEventListener) localInterface);
            } else {
                return new com.samsung.android.sdk.penremote.ISpenEventListener.Stub.Proxy(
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

            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;

            case TRANSACTION_onEvent:
                data.enforceInterface(DESCRIPTOR);
                SpenEvent event;
                // The leading int is a presence flag, and a value of 0 means onEvent receives
                // null.
                if (0 != data.readInt()) {
                    // CREATOR reads the timestamp, the count and the floats in the order
                    // writeToParcel wrote them.
                    event = com.samsung.android.sdk.penremote.SpenEvent.CREATOR
                            .createFromParcel(data);
                } else {
                    event = null;
                }
                this.onEvent(event);
                // The reply is written only after onEvent returns, so the sender's transact waits
                // for the whole callback.
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements
                com.samsung.android.sdk.penremote.ISpenEventListener {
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
            public void onEvent(SpenEvent argE) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (argE != null) {
                        // The flag 1 goes before the event's fields to match the readInt check in
                        // onTransact.
                        data.writeInt(1);
                        argE.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 make this a blocking call that returns once the listener has handled
                    // the event.
                    remote.transact(
                            com.samsung.android.sdk.penremote.ISpenEventListener.Stub.TRANSACTION_onEvent,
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
