/*
 * Shows a pushed image by starting the remote image activity with the path param.
 */
package com.baidu.tv.app.command;

import android.content.Context;
import android.content.Intent;

import com.baidu.tv.app.activity.picture.ImageRemoteActivity;

import java.util.HashMap;

public class Image2TvCommand extends Command
{
    private String path;

    public Image2TvCommand(CommandMessage message)
    {
        super(message);
    }

    @Override
    public void execute(Context context)
    {
        Intent intent = new Intent(context, ImageRemoteActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    @Override
    public void parseParams(HashMap<String, String> params)
    {
        // Null when the message has no path or an empty one; it is passed on unchanged.
        path = params.get("path");
    }
}
