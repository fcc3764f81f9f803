/*
 * Starts the player for pushed video, either a file reached through a path and access token or a
 * title reached by sid. Any player already in front is finished first, and the chosen source is
 * packed into the extra bundle.
 */
package com.baidu.tv.app.command;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.tv.app.Cloud2TVApplication;
import com.baidu.tv.app.activity.video.refactor.VideoPlayActivity;

import java.util.HashMap;

public class Play2TvCommand extends Command
{
    private String path;
    private String accessToken;
    private String sid;
    private String episode;
    private String dlink;
    private int index = 0;
    private String downloadUrl;


    public Play2TvCommand(CommandMessage message)
    {
        super(message);
    }

    @Override
    public void execute(Context context)
    {
        if (Cloud2TVApplication.getActivity() != null && Cloud2TVApplication.getActivity() instanceof VideoPlayActivity)
        {
            Cloud2TVApplication.getActivity().finish();
        }

        Intent intent = new Intent(context, VideoPlayActivity.class);
        Bundle bundle = new Bundle();
        // The file route needs both path and access token; if either is missing, the sid route is
        // used. Example: sid s1 with episode 4 gives media 3 and e_index 4, while sid alone gives
        // media 2.
        if (path == null || accessToken == null)
        {
            bundle.putString("sid", sid);
            // media 2: movie, 3: teleplay
            bundle.putInt("media", episode == null ? 2 : 3);
            if (episode != null)
                bundle.putInt("e_index", Integer.parseInt(episode));
        }
        else
        {
            bundle.putString("access_token", accessToken);
            bundle.putString("path", path);
            // media 1: local file
            bundle.putInt("media", 1);
            // dlink and download_url may be null and are passed on as they are.
            bundle.putString("dlink", dlink);
            bundle.putString("pcs_url", downloadUrl);
        }

        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra", bundle);
        context.startActivity(intent);
    }

    @Override
    public void parseParams(HashMap<String, String> params)
    {
        path = params.get("path");
        accessToken = params.get("access_token");
        sid = params.get("sid");
        episode = params.get("episode");
        dlink = params.get("dlink");
        downloadUrl = params.get("download_url");
    }
}
