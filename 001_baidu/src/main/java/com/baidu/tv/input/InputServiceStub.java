/*
 * Server side of the input-service binder. Subclasses implement the two methods, and onTransact
 * unpacks incoming parcels into calls on them. asInterface returns the local object when
 * queryLocalInterface finds one, otherwise a TvInputProxy that marshals calls over the binder.
 */
package com.baidu.tv.input;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class InputServiceStub extends Binder implements
		IInputService
{

	/**
	 * Must match the token TvInputProxy writes, because enforceInterface rejects any parcel that
	 * carries a different descriptor.
	 */
	static final String DESCRIPTOR = "com.baidu.tv.input.ITVInput";

	static final int TRANSACTION_getDescriptor = 1;

	static final int TRANSACTION_sendKey = 2;

	public InputServiceStub()
	{
		attachInterface(this, "com.baidu.tv.input.ITVInput");
	}

	public static IInputService asInterface(IBinder binder)
	{
		if (binder == null)
			return null;
		IInterface iInterface = binder
				.queryLocalInterface("com.baidu.tv.input.ITVInput");
		if ((iInterface != null) && (iInterface instanceof IInputService))
			return (IInputService) iInterface;
		return new TvInputProxy(binder);
	}

	public IBinder asBinder()
	{
		return this;
	}

	public boolean onTransact(int code, Parcel data, Parcel reply, int flag)
			throws RemoteException
	{
		switch (code)
		{
		// Codes this stub does not handle fall through to Binder's own handling.
		default:
			return super.onTransact(code, data, reply, flag);
		case TRANSACTION_getDescriptor:
			data.enforceInterface(DESCRIPTOR);
			String descriptor = getDescriptor();
			reply.writeNoException();
			reply.writeString(descriptor);
			return true;
		case TRANSACTION_sendKey:
			data.enforceInterface(DESCRIPTOR);
			// The four ints are matched by position to the order TvInputProxy writes them, not by
			// parameter name.
			sendKey(data.readInt(), data.readInt(), data.readInt(),
					data.readInt());
			reply.writeNoException();
			return true;
		// This is the framework's descriptor query, and no interface token is enforced for it.
		case INTERFACE_TRANSACTION:
			reply.writeString(DESCRIPTOR);
			return true;
		}
	}

}
