package ipc.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 
 * 
 * Class implementation that should be
 * extended to expose code via AIDL. 
 * Subclasses handle the calls in
 * {@link #handleTransaction}, to which
 * onTransact delegates.
 * 
 * 
 *
 */
public abstract class RemoteStub extends Binder 
	implements IInterface {
	
	/**
	 * 
	 * 
	 * Initializes the plumbing required to
	 * transact via IPC the module's services.
	 * 
	 * @param descriptor Descriptor of the
	 *  interface attached to this binder
	 */
	protected RemoteStub(String descriptor) {
		// Binds the descriptor to this object. queryLocalInterface then returns this object for
		// same-process callers, and getInterfaceDescriptor returns it for the token check below.
		this.attachInterface(this,descriptor);
	}
	
	/**
	 * Returns the object used to locate or invoke
	 * the remote interface. This implementation 
	 * class exposes its own IBinder (itself)
	 */
	@Override
	public final IBinder asBinder() {
		return this;
	}
	
	/**
	 * Overrides the method of Binder,
	 * makes up the two-endpoint interprocess communication.
	 * Codes above IBinder.LAST_CALL_TRANSACTION are first offered to Binder;
	 * for all others the interface token is enforced.
	 * 
	 * @param code Index or code of the transaction
	 * used by components to identify the operation
	 * that needs to be executed to fulfill the request
	 * @param in Parceable Input data. Each component
	 * modelling an stub extracts the required information
	 * to carry on the operation
	 * @param out Parceable Output data.
	 * @param flag Flags of operation.
	 * 
	 * @see android.os.IBinder#FLAG_ONEWAY
	 * @see android.os.Parcel
	 * 
	 * @return true if the transaction was handled,
	 * otherwise false
	 */
	@Override
	public final boolean onTransact(int code,
			Parcel in,Parcel out,int flag) throws RemoteException {
		// Codes above IBinder.LAST_CALL_TRANSACTION are system transactions
		// offered to Binder first. If Binder declines one, it still reaches handleTransaction
		// without a token check. Lower codes must carry the descriptor token that newRequestParcel
		// writes, or enforceInterface throws.
		if(code>IBinder.LAST_CALL_TRANSACTION) {
			if(super.onTransact(code,in,out,flag))
				return true;
		}else
			in.enforceInterface(
				this.getInterfaceDescriptor());
		// A code at or below LAST_CALL_TRANSACTION reaches here only after its token has matched.
		return this.handleTransaction(
			code,in,out,flag);
	}
	
	/**
	 * Handles the transaction per
	 * implementation of {@link RemoteStub}
	 * 
	 * @param code Code of the transaction
	 * @param in Input parceable data that
	 * should be extracted from the stream
	 * @param out Output parceable data instance
	 * encoded at the remote process
	 * @param flag Flag of operation as defined
	 * by Binder
	 * 
	 * @return true if the transaction was handled
	 */
	protected abstract boolean handleTransaction(
		int code,Parcel in,Parcel out,int flag);
}
