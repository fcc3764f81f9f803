/*
 * Builds a share URL from the stored device_id and tv_id values, plus the player's sid when there
 * is one. It renders the URL through QRCodeUtil at 400 by 400 and puts the bitmap into the
 * activity's QR image view. PauseStatus posts it when playback pauses.
 */
package com.baidu.tv.app.activity.video.refactor.status;

import android.graphics.Bitmap;

import com.baidu.tv.app.activity.video.refactor.VideoPlayActivity;
import com.baidu.tv.app.oauth.QRCodeUtil;
import com.baidu.tv.data.db.DatabaseHelper;

class QrCodeRunnable implements Runnable {

    final PauseStatus pauseStatus;
    final VideoPlayActivity activity;

    QrCodeRunnable(PauseStatus status, VideoPlayActivity videoPlayActivity) {
        pauseStatus = status;
        activity = videoPlayActivity;
    }

    @Override
    public void run() {
        StringBuilder shareUrlBuilder = new StringBuilder("http://api.player.example/");
        shareUrlBuilder.append("m/play?");
        // The identifiers are read from DatabaseHelper on every run, so the code reflects whatever
        // is stored when the pause happens.
        shareUrlBuilder.append("dv=" + DatabaseHelper.getInstance(activity).get("device_id"));
        shareUrlBuilder.append("&tv_id=" + DatabaseHelper.getInstance(activity).get("tv_id"));
        // With no sid, that parameter is left out entirely and the URL ends with the tv_id value.
        if (pauseStatus.player.getSid() != null)
            shareUrlBuilder.append("&sid=" + pauseStatus.player.getSid());
        Bitmap qrBitmap = QRCodeUtil.getQRCodeBitmap(shareUrlBuilder.toString(), 400, 400);
        activity.getQrImageView().setImageBitmap(qrBitmap);
    }
}
