/*
 * Client-side base for binder interfaces. Subclasses get a request parcel from obtainWithToken,
 * which already carries the interface token, fill it, and pass it to transactAndRead, which sends
 * it through the held IBinder.
 */
package app.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BaseProxy implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    protected BaseProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    /**
     * The caller owns the returned reply and must recycle it. The finally block recycles data in
     * every case, including failure.
     */
    protected final Parcel transactAndRead(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(code, data, reply, 0);
            // Turns an exception that the remote side wrote into the reply into a thrown one,
            // before the reply is handed back.
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    protected final Parcel obtainWithToken() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }
}
