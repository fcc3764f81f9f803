/*
 * Binder returned from NetService.onBind. It keeps a reference to the service but handles every
 * transaction with Binder's default onTransact, adding no commands.
 */
package com.baidu.tv.baidutvhelper.service;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

class NetBinder extends Binder {
    final NetService service;

    NetBinder(NetService parent) {
        super();
        this.service = parent;
    }


    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return super.onTransact(code, data, reply, flags);
    }
}
