/*
 * Bound service that talks to other processes through a Messenger: clients register a reply
 * Messenger, ask for the video list and get the answer pushed back. Incoming messages reach
 * ServiceHandler, which forwards them to handleMessage. MSG_GET_LETV_LIST calls
 * api.getLetvVideoList with letvListener, and that listener hands the JSON result to
 * sendToClients, which sends it to every registered client. The api comes from CloudTvImpl in
 * onCreate, so requests rely on onCreate having run first.
 */
package com.baidu.tv.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.widget.Toast;

import com.baidu.tv.api.Api;
import com.baidu.tv.cloud.CloudTvImpl;
import com.baidu.tv.util.Logger;

import java.util.ArrayList;

/**
 * 接口服务
 * 
 */
public class InterfaceMessengerService extends Service{
    
    final String tag = InterfaceMessengerService.class.getSimpleName();
    /**
     * 客户端列表
     */
    private ArrayList<Messenger> clients = new ArrayList<Messenger>();
    
    final static private int MSG_REGISTER = 1001;
    
    final static private int MSG_UNREGISTER = 1002;
    
    final static private int MSG_GET_LETV_LIST = 1003;
    
    /**
     * Its handler holds this service only weakly; a message arriving after the service has been
     * collected is dropped.
     */
    private final Messenger messenger = new Messenger(new ServiceHandler(this));
    
    private Api api;

    /** Held here: the request manager holds its listeners weakly. */
    private final MessengerLetvListener letvListener = new MessengerLetvListener(this);
    
    public InterfaceMessengerService() {
        super();
    }
    
    @Override
    public IBinder onBind(Intent intent) {
        Logger.debug(tag, "onBind()");
        return messenger.getBinder();
    }
    
    @Override
    public void onCreate() {
        Logger.debug(tag, "onCreate()");
        api = CloudTvImpl.getInstance(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        Logger.debug(tag, "onDestroy()");
        Logger.debug(tag, "Remote service has stopped");
        // Tell the user we stopped.  
        Toast.makeText(this, "Remote service has stopped", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRebind(Intent intent) {
        Logger.debug(tag, "onRebind()");
        super.onRebind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debug(tag, "onStartCommand()");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.debug(tag, "onUnbind()");
        return super.onUnbind(intent);
    }
    
    private void requestLetvVideoList() {
        Logger.debug(tag, "getLetvVideoList()");
        api.getLetvVideoList("letv", letvListener);
    }
    
    final void sendToClients(int what, String obj) {
        for (int i = clients.size() - 1; i >= 0; i--) {
            try {
                // One Message is built per client; arg1 and arg2 stay 0, and the string travels in
                // its data Bundle under "extra", which may be null.
                Message message = Message.obtain(null, what, 0, 0);
                message.getData().putString("extra", obj);
                
                clients.get(i).send(message);
                
            } catch (RemoteException e) {
                // The client is dead.  Remove it from the list; we are going through the list from back to front so this is safe to do inside the loop.  
                clients.remove(i);
            }
        }
        
    }
    
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_REGISTER:
                // Registering the same replyTo twice stores it twice, so that client receives
                // every broadcast twice; ArrayList.remove on unregister drops only one copy.
                clients.add(msg.replyTo);
                break;
            case MSG_UNREGISTER:
                clients.remove(msg.replyTo);
                break;
            // No reply is sent here; the list arrives later through letvListener.
            case MSG_GET_LETV_LIST:
                requestLetvVideoList();
                break;
            default:
                break;
        }
    }
}
