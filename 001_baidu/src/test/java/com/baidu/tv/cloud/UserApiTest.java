package com.baidu.tv.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.baidu.tv.data.model.Quota;
import com.baidu.tv.data.model.temp.OperationEffectedStatus;
import com.baidu.tv.data.model.temp.OperationStatusErrCode;
import com.baidu.tv.data.model.temp.update.CloudTVUpdateInfo;
import com.baidu.tv.data.model.temp.video.VideoHistoryList;
import com.baidu.tv.data.model.temp.video.VideoList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the server keeps for a TV: favourites, history, its registration; the quota and the update check. */
@RunWith(RobolectricTestRunner.class)
public class UserApiTest extends ApiTestBase {
    static final String OPERATION = "com.baidu.tv.extra.operation.result";

    @Test
    public void favouritesAndQuota() throws Exception {
        OperationStatusErrCode added = call(l -> api.addFavoriteVideo(null, "900001", l, "1_104")).bundle.getParcelable(OPERATION);
        assertTrue(added.isEffected());
        VideoList favs = call(l -> api.getVideoFavoriteList(null, "900001", l, null, 0, 10)).bundle
                .getParcelable("com.baidu.tv.result.video.list");
        assertEquals("1_104", favs.getItems().get(0).getSid());

        Quota quota = call(l -> api.getQuota(null, "900001", l)).bundle.getParcelable("com.baidu.tv.extra.quota");
        assertEquals(1, quota.favUsed);
        assertEquals(100, quota.favTotal);

        OperationStatusErrCode gone = call(l -> api.cancelFavoriteVideo(null, "900001", l, "1_104")).bundle.getParcelable(OPERATION);
        assertTrue(gone.isEffected());
        favs = call(l -> api.getVideoFavoriteList(null, "900001", l, null, 0, 10)).bundle
                .getParcelable("com.baidu.tv.result.video.list");
        assertEquals(0, favs.getTotal());
    }

    @Test
    public void history() throws Exception {
        assertTrue(call(l -> api.addVideoHistory(null, "900002", l, "2_201", 3, null, 600, 2700)).bundle.getBoolean(OPERATION));
        VideoHistoryList list = call(l -> api.getVideoHistoryList(null, "900002", l, null, 0, 10)).bundle
                .getParcelable("com.baidu.tv.result.video.history.list");
        assertEquals("2_201", list.getItems().get(0).getSid());
        assertEquals(3, list.getItems().get(0).getHepisode());
        assertEquals(600, list.getItems().get(0).getStamp());

        OperationEffectedStatus deleted = call(l -> api.deleteVideoHistory(null, null, "900002", l)).bundle.getParcelable(OPERATION);
        assertEquals(1, deleted.getEffected());
    }

    @Test
    public void registerAndUpdate() throws Exception {
        Bundle tv = call(l -> api.deviceRegister("push-1", "192.168.1.2", l)).bundle;
        assertEquals("http://tv.example/m/login?tv_id=" + tv.getString("com.baidu.tv.extra.tvid"),
                tv.getString("com.baidu.tv.extra.loginurl"));
        // no device id: the server refuses it
        assertEquals("connection 400", call(l -> api.deviceRegister(null, "192.168.1.2", l)).error);

        CloudTVUpdateInfo update = call(l -> api.getCloudTvUpdate("1.0", "dev", l)).bundle
                .getParcelable("com.baidu.tv.result.cloudtv.update");
        assertEquals("2.1.0", update.getVersion());
    }
}
