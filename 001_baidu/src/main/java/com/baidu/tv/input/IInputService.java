/*
 * Binder interface for a remote input service: it reports its descriptor and injects a key event
 * for a device.
 */
package com.baidu.tv.input;

import android.os.IInterface;
import android.os.RemoteException;

public interface IInputService extends IInterface

{

	public abstract String getDescriptor() throws RemoteException;

	public abstract void sendKey(int deviceId, int keyCode, int scanCode,
			int action) throws RemoteException;

}
