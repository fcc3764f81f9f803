/*
 * Stand-in for the outside input app com.baidu.tv.baidutvcontrol: its service TVInputService, whose binder
 * (com.baidu.tv.input.ITVInput: 1 = getDescriptor, 2 = sendKey with the key code in the fourth int) injects keys.
 * This one records the key codes it is sent; a run or test hands onBind's binder to Robolectric's service binding.
 */
package com.baidu.tv.input;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TVInputService extends Service {
    private static final String DESCRIPTOR = "com.baidu.tv.input.ITVInput";

    /** The key codes sent, in order. */
    public final List<Integer> keys = new CopyOnWriteArrayList<>();

    private final Binder binder = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == 1) {
                data.enforceInterface(DESCRIPTOR);
                reply.writeNoException();
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == 2) {
                data.enforceInterface(DESCRIPTOR);
                data.readInt();
                data.readInt();
                data.readInt();
                keys.add(data.readInt());
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
