/*
 * Reads path, access token, sid and episode params into fields, but execute is empty, so running
 * this command has no effect.
 */
package com.baidu.tv.app.command;

import android.content.Context;

import java.util.HashMap;

public class TestPlay2TvCommand extends Command
{

    private String path;
    private String accessToken;
    private String sid;
    private String episode;
    private int index = 0;

    public TestPlay2TvCommand(CommandMessage message)
    {
        super(message);
    }

    @Override
    public void execute(Context context)
    {
    }

    @Override
    public void parseParams(HashMap<String, String> params)
    {
        path = params.get("path");
        accessToken = params.get("access_token");
        sid = params.get("sid");
        episode = params.get("episode");
    }
}
