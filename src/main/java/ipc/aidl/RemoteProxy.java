package ipc.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Provides clients with access to the remote IPC 
 * interface.
 * 
 *
 */
public abstract class RemoteProxy implements 
	IInterface {

	/*
	 * Rethrows any throwable without
	 * declaring it.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
	    // The cast to T is erased at runtime, so any Throwable, checked or not, leaves here
	    // unwrapped. The RuntimeException return type only lets callers write "throw
	    // sneakyThrow(t)".
	    throw (T) t;
	}
	private final IBinder binder;
	private final String descriptor;
	
	/**
	 * Initializes the remote proxy plumbing.
	 * 
	 * @param binder IBinder object associated
	 * with the remote interface (a proxy in essence).
	 * @param descriptor Name of the interface 
	 * fully qualified (ex. namespace.classname,
	 * namespace.packagename.classname, etc)
	 * 
	 * See this as the skeleton for client code
	 * that interacts with a remote module/
	 * process via IPC
	 */
	protected RemoteProxy(IBinder binder,String descriptor) {
		this.binder=binder;
		this.descriptor=descriptor;
	}
	@Override
	public final IBinder asBinder() {
		return binder;
	}

	/**
	 * Returns a Parcel, with the interface
	 * token already written, to be populated
	 * by the caller with the request data.
	 * 
	 * @return A Parcel
	 * object to transfer data between
	 * two processes
	 * 
	 * @see android.os.Parcel
	 */
	protected final Parcel newRequestParcel() {
		final Parcel p=Parcel.obtain();
		// The token must come before any request data, because the stub's enforceInterface reads
		// it first. Callers append their arguments after this.
		p.writeInterfaceToken(descriptor);
		return p;
	}
	
	/**
	 * Partners with the stub's transact method
	 * to comprise the two-process dialogue in 
	 * the IPC call. Both the request and the
	 * reply parcel are recycled afterwards.
	 * 
	 *
	 * @param code Transaction code, used
	 * by the stub to evaluate
	 * the right transaction to perform
	 * @param request The container of input
	 * data for the transaction
	 * @throws RemoteException If the transaction
	 * fails or the reply carries an exception
	 * 
	 * @see android.os.Parcel
	 */
	protected final void transact(int code,Parcel request) 
			throws RemoteException {
		final Parcel output=
				Parcel.obtain();

		try {
			this.binder.transact(
					code,
					request,
					output,
					0
			);
			// If the stub wrote an exception into the reply, this rethrows it here. It has to run
			// before output is recycled.
			output.readException();
		}finally {
			// Both parcels are recycled on success and on failure, so the caller must not touch
			// request after this call.
			request.recycle();
			output.recycle();		
		}
	}
	
	/**
	 * Sends the stub a one way execution via IPC,
	 * ignoring any returned data it might
	 * pack.
	 * 
	 * @param code Transaction code, used by the
	 * stub to evaluate the right transaction to perform
	 * @param request The data to be exposed in the 
	 * IPC communication to the stub owning code.
	 * 
	 * @see android.os.Parcel
	 */
	protected final void transactOneway(
			int code,Parcel request) {
		try {
			try {
				// With FLAG_ONEWAY no reply comes back, so no reply parcel is obtained and null is
				// passed.
				this.binder.transact(code, request, null, IBinder.FLAG_ONEWAY);
			}finally {
				request.recycle();
			}
		}catch(Throwable t) {
			// Any failure, RemoteException included, propagates without being declared or wrapped.
			throw RemoteProxy.<RuntimeException>sneakyThrow(t);
		}
	}
	
}
