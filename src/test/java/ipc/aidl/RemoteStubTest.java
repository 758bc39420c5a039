/*
 * A RemoteProxy built directly on a RemoteStub delivers a transaction to the stub's
 * handleTransaction. The proxy writes 42 into a request parcel and transacts with code 7. The stub
 * records the code and the int it reads back.
 */
package ipc.aidl;

import static org.junit.Assert.assertArrayEquals;

import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class RemoteStubTest {
    @Test
    public void proxyCallReachesTheStub() throws RemoteException {
        int[] received = new int[2];
        RemoteStub stub = new RemoteStub("test.Service") {
            protected boolean handleTransaction(int code, Parcel in, Parcel out, int flag) {
                received[0] = code;
                received[1] = in.readInt();
                // Writes the usual Binder reply header that marks the call as having thrown
                // nothing.
                out.writeNoException();
                return true;
            }
        };
        var proxy = new RemoteProxy(stub, "test.Service") {
            void call(int value) throws RemoteException {
                Parcel request = newRequestParcel();
                request.writeInt(value);
                transact(7, request);
            }
        };
        proxy.call(42);
        assertArrayEquals(new int[] {7, 42}, received);
    }
}
