/*
 * Server-side base for binder interfaces. The constructor registers the object under its
 * descriptor, and onTransact routes each incoming call to handleTransaction, which subclasses
 * override to decode data and write reply.
 */
package app.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BaseStub extends Binder implements IInterface {
    protected BaseStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    /**
     * The default returns false for every code, which reports the call as not handled.
     */
    protected boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return false;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above LAST_CALL_TRANSACTION, the last user call code, go to the base Binder first.
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // Call codes at or below LAST_CALL_TRANSACTION must begin with a matching interface
            // token, such as the one obtainWithToken writes, or enforceInterface throws.
            data.enforceInterface(getInterfaceDescriptor());
        }
        return handleTransaction(code, data, reply, flags);
    }
}
