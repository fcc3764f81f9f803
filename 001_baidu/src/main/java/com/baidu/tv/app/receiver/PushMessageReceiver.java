package com.baidu.tv.app.receiver;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.baidu.tv.app.command.CommandFactory;
import com.baidu.tv.app.event.UserBoundEvent;
import com.baidu.tv.app.util.BindState;
import com.baidu.tv.data.db.DatabaseHelper;
import com.baidu.tv.util.Logger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * Push消息处理receiver。 onBind用来处理startWork返回值；
 * onMessage用来接收透传消息； onSetTags、onDelTags、onListTags是tag相关操作的回调；
 * onNotificationClicked在通知被点击时回调； onUnbind是stopWork接口的返回值回调;
 * 返回值中的errorCode为0表示成功。
 */
public class PushMessageReceiver extends FrontiaPushMessageReceiver {
    /** TAG to Log */
    public static final String LOG_TAG = PushMessageReceiver.class.getSimpleName();

	/**
	 * Holds the user id from the last successful onBind.
	 */
	private String boundUserId;


    /*
     * 绑定请求的结果通过onBind返回。绑定成功时，
     * 保存user id并发送绑定事件。
     * 
     * @param context 
     * @param errorCode 错误码。0表示成功；非0表示失败。
     * @param appid 应用id
     * @param userId 应用user id
     * @param channelId 应用channel id
     * @param requestId 向服务端发起的请求id
     */
    @Override 
    public void onBind(Context context, int errorCode, String appid,
            String userId, String channelId, String requestId) {
        // All bind parameters go to Logger.debug. Log.i below records only the error code.
        String responseString = "onBind errorCode=" + errorCode + " appid="
                + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;
        Logger.debug(LOG_TAG, responseString);

        Log.i(LOG_TAG, "onBind errorCode : " + errorCode);
        // 绑定成功
        if (errorCode == 0) {
            BindState.setBind(context, true);

			boundUserId = userId;
            // The push user id is stored under the key device_id.
            DatabaseHelper.getInstance(context).put("device_id", boundUserId);
			// Posted after the database write, so subscribers that read device_id see the new
			// value.
			EventBus.getDefault().post(new UserBoundEvent(userId));
        }
    }
   
    /*
     * delTags() 的返回值
     * 
     * @param context
     * @param errorCode 错误码
     * @param sucessTags 成功删除的tag
     * @param failTags 删除失败的tag
     * @param requestId 向服务端发起的请求id
     */
    @Override
    public void onDelTags(Context context, int errorCode,
            List<String> sucessTags, List<String> failTags, String requestId) {
        String responseString = "onDelTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        Log.d(LOG_TAG, responseString);

        logStatus(context ,responseString);
    }

    /*
     * listTags() 的返回值
     * 
     * @param context
     * @param errorCode 错误码
     * @param tags 当前应用设置的所有tag。
     * @param requestId 向服务端发起的请求id
     */
    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
            String requestId) {
        String responseString = "onListTags errorCode=" + errorCode + " tags="
                + tags;
        Log.d(LOG_TAG, responseString);

        logStatus(context ,responseString);
    }

    /*
     * 接收透传消息，并将消息内容作为命令执行
     */
    @Override
    public void onMessage(Context context, String message,
            String customContentString) {
        String messageString = "透传消息 message=\"" + message
                + "\" customContentString=" + customContentString;
        Logger.debug(LOG_TAG, messageString);

        // Any exception from building or running the command is caught and printed, so a malformed
        // message never leaves this callback.
        try {
            // With a null context the message is only logged, and no command is created.
            if( context != null ) {
                CommandFactory.createCommand(message).execute(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 用来接收服务器通知点击的处理
     * 
     * @param context
     * @param title 通知标题
     * @param description 通知内容
     * @param customContentString 通知自定义内容
     */
    @Override
    public void onNotificationClicked(Context context, String title,
            String description, String customContentString) {
        String notifyString = "通知点击 title=\"" + title + "\" description=\""
                + description + "\" customContent=" + customContentString;
        Log.d(LOG_TAG, notifyString);

        // 自定义内容获取方式，mykey对应通知推送时自定义内容中设置的键
        if (customContentString != null & TextUtils.isEmpty(customContentString)) {
            try {
                JSONObject customJson = new JSONObject(customContentString);
                if (customJson.isNull("mykey")) {
                    customJson.getString("mykey");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        logStatus(context ,notifyString);
    }

    /*
     * setTags() 的返回值
     * 
     * @param context
     * @param errorCode 错误码
     * @param sucessTags 设置成功的tag
     * @param failTags 设置失败的tag
     * @param requestId 向服务端发起的请求id
     */
    @Override
    public void onSetTags(Context context, int errorCode,
            List<String> sucessTags, List<String> failTags, String requestId) {
        String responseString = "onSetTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        Log.d(LOG_TAG, responseString);

        logStatus(context ,responseString);
    }

    /*
     * 调用unBind(Context context)接口后的返回结果
     * @param context
     * @param errorCode 错误码。0表示停止成功；非0表示失败。
     * @param requestId 向服务端发起的请求id
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode
                + " requestId = " + requestId;
        Log.d(LOG_TAG, responseString);

        // Only a successful unbind clears the bind flag. The stored device_id is left as it is.
        if (errorCode == 0) {
			BindState.setBind(context, false);
        }

        logStatus(context ,responseString);
    }

    /**
     * Writes a fixed debug entry. Each callback logs its own details before calling this.
     */
    private void logStatus(Context context, String message) {
        Log.d(LOG_TAG, "updateContent");
    }
}
