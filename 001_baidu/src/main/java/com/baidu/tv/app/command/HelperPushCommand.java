/*
 * Opens the video detail screen for a pushed title and episode with auto-play on, closing any
 * detail screen already in front so the new one replaces it.
 */
package com.baidu.tv.app.command;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.tv.app.Cloud2TVApplication;
import com.baidu.tv.app.activity.video.VideoDetailActivity;

import java.util.HashMap;

/**
 * <p/>
 * 小助手推送的选集，播放
 */
public class HelperPushCommand extends Command
{
    private String sid;
    private int episode;
    private String type;

    public HelperPushCommand(CommandMessage message)
    {
        super(message);
    }

    @Override
    public void execute(Context context)
    {
        // Only a current VideoDetailActivity is finished; any other foreground activity stays.
        if (Cloud2TVApplication.getActivity() != null && Cloud2TVApplication.getActivity() instanceof VideoDetailActivity)
        {
            Cloud2TVApplication.getActivity().finish();
        }

        Intent intent = new Intent(context, VideoDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("sid", sid);
        bundle.putInt("push_episode", episode);
        bundle.putBoolean("push_auto_play", true);

        // NEW_TASK lets a non-activity context start the screen; NO_HISTORY keeps it off the back
        // stack once the user leaves it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra", bundle);
        context.startActivity(intent);
    }

    @Override
    public void parseParams(HashMap<String, String> params)
    {
        sid = params.get("sid");
        type = params.get("type");
        String episodeStr = params.get("episode");
        // A missing or non-numeric episode makes parseInt throw NumberFormatException from the
        // constructor, so createCommand throws instead of returning a command.
        episode = Integer.parseInt(episodeStr);
    }
}
