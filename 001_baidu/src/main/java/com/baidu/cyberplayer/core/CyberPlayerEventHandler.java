/*
 * Runs a CyberPlayer's two-step prepare sequence on the looper it is given, which CyberPlayer's
 * constructor supplies from its background HandlerThread. Message 0 marks the player as sniffing,
 * optionally fetches metadata through the core and queues message 1. Message 1 marks it as
 * preparing and sets the data source on the engine chosen by mDecodeMode; in SW mode it may swap
 * the source for a transcoding URL. It then starts asynchronous preparation. The handler reads and
 * writes the player's package-private fields directly, so those fields are its shared state with
 * CyberPlayer.
 */
package com.baidu.cyberplayer.core;

import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.cyberplayer.internal.utils.CyberPlayerCommonUtils;
import com.baidu.cyberplayer.internal.utils.CyberPlayerLog;

import java.io.IOException;

class CyberPlayerEventHandler extends Handler {
    final CyberPlayer player;

    public CyberPlayerEventHandler(CyberPlayer mp, Looper loop) {
        super(loop);
        player = mp;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        // sniff metadata, then post the prepare event
        case 0:
            // Setting the status first lets reset and stop recognize this phase and remove a
            // pending play task.
            player.mPlayerStatus = PLAYER_STATUS.PLAYER_SNIFFERMETADATA;
            player.mMetaData = null;
            if (player.mAutoVCT && player.corePlayer != null) {
                player.mMetaData = player.corePlayer.nativeGetMetaData(player.mDataSource);
            }
            // Queued rather than called directly, so the prepare step runs after any messages
            // already waiting on this looper.
            sendEmptyMessage(1);
            break;
        // set the data source and prepare the active player
        case 1:
            player.mPlayerStatus = PLAYER_STATUS.PLAYER_PREPARING;

            CyberPlayerLog.v(player.TAG,
                    "current decode mode = " + ((player.mDecodeMode == CyberPlayer.DECODE_HW) ? "hw decode" : "sw decode"));
            CyberPlayerLog.v(player.TAG, "get metadata " + ((player.mMetaData == null) ? "fail" : "success"));

            if (player.mDecodeMode == CyberPlayer.DECODE_HW) {
                if (player.mediaPlayer != null) {
                    try {
                        player.mediaPlayer.setDataSource(player.mDataSource);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                        // Any exception from setDataSource is printed and the event ends before
                        // prepareAsync, with no error callback and the status left at PREPARING.
                        return;
                    } catch (SecurityException e) {
                        e.printStackTrace();
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                }
            } else {
                if (player.corePlayer != null) {
                    CyberPlayerLog.v(player.TAG, "auto video cloud transcoding mode = " + player.mAutoVCT);

                    // Rewriting needs auto transcoding on, metadata present and an http or https
                    // source; other sources go to the core unchanged.
                    if (player.mAutoVCT && player.mMetaData != null
                            && (player.mDataSource.startsWith("http://") || player.mDataSource.startsWith("https://"))) {
                        // Uses the sniffed size, for example 1280x720 on a device scored 0.5
                        // exceeds 640x480 and yields "1074".
                        String level = player.getTrancodeLevelWithDeviceAbility(player.mMetaData.getWidth(), player.mMetaData.getHeight());

                        if (level != null) {
                            // The media id is the MD5 of the original source, and the signature
                            // covers id, level and source joined by underscores and keyed with
                            // msSK.
                            String media_id = CyberPlayerCommonUtils.toMd5(player.mDataSource);
                            String lurl = "http://cybertran.baidu.com/video?ak=" + CyberPlayer.msAK;

                            String sign = CyberPlayer.getSignForURL(media_id + "_" + level + "_" + player.mDataSource, CyberPlayer.msSK);
                            lurl += ("&sign=" + sign);
                            lurl += ("&src_media_id=" + media_id);
                            lurl += ("&output_format=" + level);
                            lurl += ("&src=" + Uri.encode(player.mDataSource));

                            // Overwrites the player's stored source, so later reads such as
                            // isAuthorized see the transcoding URL instead.
                            player.mDataSource = lurl;
                        }
                        CyberPlayerLog.v(player.TAG,
                                "video resolution = " + player.mMetaData.getWidth() + "x" + player.mMetaData.getHeight()
                                        + ((level == null) ? ", noneed transcoding" : ", need transcoding"));
                    }

                    if (player.corePlayer != null) {
                        player.corePlayer.setDataSource(player.mDataSource);
                    }
                }
            }

            if (player.mDecodeMode == CyberPlayer.DECODE_HW) {
                if (player.mediaPlayer != null) {
                    int sdkInt = Build.VERSION.SDK_INT;

                    player.mediaPlayer.prepareAsync();
                }
            } else {
                if (player.corePlayer != null) {
                    // The stored scaling mode reaches the core here, before preparation, because
                    // setVideoScalingMode only stores it while idle or sniffing.
                    player.corePlayer.setVideoScalingMode(player.mScaleMode);
                    player.corePlayer.prepareAsync();
                }
            }
            break;
        }
    }
}
