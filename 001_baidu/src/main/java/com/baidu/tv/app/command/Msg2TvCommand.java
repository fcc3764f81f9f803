/*
 * Shows a pushed text message as a toast, stores it with its date, and refreshes the current
 * activity's fragment view.
 */
package com.baidu.tv.app.command;

import android.content.Context;

import com.baidu.tv.app.Cloud2TVApplication;
import com.baidu.tv.app.util.ToastUtil;
import com.baidu.tv.data.db.generator.Message2;
import com.baidu.tv.data.db.green.MessageStore;

import java.util.HashMap;

public class Msg2TvCommand extends Command
{
    private String date;
    private String msg;

    public Msg2TvCommand(CommandMessage message)
    {
        super(message);
    }

    @Override
    public void execute(Context context)
    {
        ToastUtil.makeText(context, msg);

        Message2 message2 = new Message2();
        message2.setDate(date);
        message2.setMessage(msg);
        MessageStore.insert(context, message2);

        // With no current activity or no fragment the refresh is skipped, but the message has
        // already been shown and stored.
        if (Cloud2TVApplication.getActivity() != null && Cloud2TVApplication.getActivity().getFragment() != null)
            Cloud2TVApplication.getActivity().getFragment().updateView();
    }

    @Override
    public void parseParams(HashMap<String, String> params)
    {

        date = params.get("date");
        msg = params.get("msg");
    }
}
