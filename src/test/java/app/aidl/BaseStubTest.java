/*
 * Runs a binder call within the process: the stub's handler reads an int and writes back twice its
 * value, and the proxy sends the value with transaction code 1 and reads the answer.
 */
package app.aidl;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class BaseStubTest {
    @Test
    public void proxyGetsTheStubsReply() throws RemoteException {
        BaseStub doubler = new BaseStub("test.Doubler") {
            protected boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
                // The reply begins with the no-exception header, as a binder reply does, and the
                // doubled value follows it.
                reply.writeNoException();
                reply.writeInt(data.readInt() * 2);
                return true;
            }
        };
        var proxy = new BaseProxy(doubler, "test.Doubler") {
            int twice(int value) throws RemoteException {
                Parcel data = obtainWithToken();
                data.writeInt(value);
                Parcel reply = transactAndRead(1, data);
                try {
                    return reply.readInt();
                } finally {
                    // The reply Parcel is recycled in finally, after its int is read, even if
                    // reading throws.
                    reply.recycle();
                }
            }
        };
        // 21 doubled by the stub gives 42.
        assertEquals(42, proxy.twice(21));
    }
}
