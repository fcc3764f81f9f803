/*
 * Puts the input service's binder into NetService.inputService on connect and clears it on
 * disconnect, so request handlers see null whenever the remote service is not bound.
 */
package com.baidu.tv.baidutvhelper.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.baidu.tv.input.IInputService;
import com.baidu.tv.input.InputServiceStub;

class NetServiceConnection implements ServiceConnection {

    final NetService service;

    NetServiceConnection(NetService parent) {
        super();
        this.service = parent;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Stored as IInputService, the type ControlHttpServer calls sendKey on.
        this.service.inputService = InputServiceStub.asInterface(service);

        try {
            IInputService svc = this.service.inputService;
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.service.inputService = null;
    }
}
