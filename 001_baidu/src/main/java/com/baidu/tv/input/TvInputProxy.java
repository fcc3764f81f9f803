/*
 * Client side of the input-service binder. Each call writes the interface token and its arguments
 * into a pooled Parcel and transacts synchronously. readException rethrows any remote failure, and
 * both parcels are recycled in finally.
 */
package com.baidu.tv.input;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class TvInputProxy implements IInputService
{
	TvInputProxy(IBinder binder)
	{
		mBinder = binder;
	}

	public IBinder asBinder()
	{
		return mBinder;
	}

	public String getDescriptor() throws RemoteException
	{
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try
		{
			data.writeInterfaceToken(InputServiceStub.DESCRIPTOR);
			mBinder.transact(InputServiceStub.TRANSACTION_getDescriptor, data,
					reply, 0);
			reply.readException();
			String _result = reply.readString();
			return _result;
		} finally
		{
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Answered locally from the constant, with no transaction, unlike getDescriptor.
	 */
	public String getInterfaceDescriptor()
	{
		return InputServiceStub.DESCRIPTOR;
	}

	@Override
	public void sendKey(int deviceId, int keyCode, int action, int mask)
			throws RemoteException
	{
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try
		{
			data.writeInterfaceToken(InputServiceStub.DESCRIPTOR);
			data.writeInt(deviceId);
			data.writeInt(keyCode);
			data.writeInt(action);
			data.writeInt(mask);
			// Flag 0 makes this a blocking two-way call. The reply carries only the exception
			// status.
			mBinder.transact(InputServiceStub.TRANSACTION_sendKey, data, reply,
					0);
			reply.readException();
		} finally
		{
			reply.recycle();
			data.recycle();
		}

	}

	private IBinder mBinder;
}
