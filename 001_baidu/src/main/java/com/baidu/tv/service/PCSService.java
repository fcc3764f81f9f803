/*
 * Request-processing service that picks the operation for each numeric request type and shapes the
 * result bundle. getOperationForType builds a new operation with the base context on every call,
 * so no operation instance is shared between requests, and an unlisted type yields null.
 * buildResultBundle replaces a LegacyResultParser result with a bundle holding only an error
 * message and leaves every other result to the superclass. getMaxThreads asks for three worker
 * threads. Adding a request type means adding a case here; types that share a class get identical
 * operations, since only the context is passed on.
 */
package com.baidu.tv.service;

import android.content.Context;
import android.os.Bundle;

import com.baidu.tv.core.CoreBase;
import com.baidu.tv.data.legacy.LegacyResultParser;
import com.baidu.tv.data.operation.BaseOperation;
import com.baidu.tv.data.operation.FileListOperation;
import com.baidu.tv.data.operation.ImageFolderMetaOperation;
import com.baidu.tv.data.operation.ImageGroupListOperation;
import com.baidu.tv.data.operation.ImageGroupOperation;
import com.baidu.tv.data.operation.MovieRelevanceOperation;
import com.baidu.tv.data.operation.MusicAlbumRelationOperation;
import com.baidu.tv.data.operation.MusicHomepageOperation;
import com.baidu.tv.data.operation.MusicListOperation;
import com.baidu.tv.data.operation.MusicMulListOperation;
import com.baidu.tv.data.operation.MusicPlayListOperation;
import com.baidu.tv.data.operation.MusicSpecialOperation;
import com.baidu.tv.data.operation.QuotaOperation;
import com.baidu.tv.data.operation.SpeedTestOperation;
import com.baidu.tv.data.operation.TvAnthologyOperation;
import com.baidu.tv.data.operation.UserQuotaOperation;
import com.baidu.tv.data.operation.VideoListOperation;
import com.baidu.tv.data.operation.VideoMulListOperation;
import com.baidu.tv.data.operation.impl.AddTestTvOperation;
import com.baidu.tv.data.operation.impl.CloudTVComponentDownloadOperation;
import com.baidu.tv.data.operation.impl.CloudTVUpdateOperation;
import com.baidu.tv.data.operation.impl.DeleteTestTvOperation;
import com.baidu.tv.data.operation.impl.DeviceRegisterOperation;
import com.baidu.tv.data.operation.impl.ExtractSubtitleOperation;
import com.baidu.tv.data.operation.impl.GetPcsSharePlayOriginalUrlOperation;
import com.baidu.tv.data.operation.impl.HomePageOperation;
import com.baidu.tv.data.operation.impl.MergeOperation;
import com.baidu.tv.data.operation.impl.NotifyPlayErrorUrlOperation;
import com.baidu.tv.data.operation.impl.PcsFileOperation;
import com.baidu.tv.data.operation.impl.PcsStreamOperation;
import com.baidu.tv.data.operation.impl.RabitPlayOperation;
import com.baidu.tv.data.operation.impl.SearchKeywordOperation;
import com.baidu.tv.data.operation.impl.SearchResultsOperation;
import com.baidu.tv.data.operation.impl.SearchShooterDownloadOperation;
import com.baidu.tv.data.operation.impl.SearchShooterOperation;
import com.baidu.tv.data.operation.impl.SnifferErrorOperation;
import com.baidu.tv.data.operation.impl.VideoConditionOperation;
import com.baidu.tv.data.operation.impl.VideoHistoryAddOperation;
import com.baidu.tv.data.operation.impl.VideoHistoryDeleteOperation;
import com.baidu.tv.data.operation.impl.VideoHistoryListOperation;
import com.baidu.tv.data.operation.misc.ChannelListOperation;
import com.baidu.tv.data.operation.misc.MenuOperation;
import com.baidu.tv.data.operation.misc.StreamListOperation;
import com.baidu.tv.data.operation.video.VideoDetailOperation;
import com.baidu.tv.data.operation.video.VideoEpisodeListOperation;
import com.baidu.tv.data.operation.video.VideoEpisodeOperation;
import com.baidu.tv.data.operation.video.VideoFavoriteAddOperation;
import com.baidu.tv.data.operation.video.VideoFavoriteDeleteOperation;
import com.baidu.tv.data.operation.video.VideoFavoriteListOperation;
import com.baidu.tv.data.operation.video.VideoPcsListOperation;
import com.baidu.tv.data.operation.video.VideoQueryListOperation;
import com.baidu.tv.data.operation.video.VideoRelevanceOperation;
import com.baidu.tv.data.operation.video.VideoResolutionOperation;
import com.baidu.tv.data.operation.video.VideoSiteOperation;
import com.baidu.tv.data.operation.video.VideoSnifferOperation;
import com.baidu.tv.requestmanager.Request;
import com.baidu.tv.util.Logger;

/**
 * PCS API的请求处理服务
 * 
 */
public final class PCSService extends RequestService {

    @Override
    protected int getMaxThreads() {
        return 3;
    }

    @Override
    protected Bundle buildResultBundle(Request request, CoreBase result) {
        Bundle resultData;
        // A LegacyResultParser result is not serialized: the caller gets only the error-message
        // key with its fixed text and none of the parsed data.
        if (result instanceof LegacyResultParser) {
            resultData = new Bundle();
            resultData.putString("com.baidu.tv.extra.errorMessage",
                    "MyCustomRequestException thrown.");
        } else {
            // Every other result type goes through the superclass's bundle building unchanged.
            resultData = super.buildResultBundle(request, result);
        }
        // On the legacy path resultData is never null; otherwise it is whatever the superclass
        // returned.
        return resultData;
    }

    @Override
    public RequestExecutor getOperationForType(int requestType) {
        Logger.debug(tag, "[PCSService] getOperationForType() ：" + requestType);
        Context context = getBaseContext();
        // Starts as null so that the default branch and the final return agree; each named case
        // overwrites it exactly once.
        BaseOperation operation = null;
        // Case order does not matter. Java forbids duplicate labels, so each type maps to exactly
        // one class, while several classes serve more than one type.
        switch (requestType) {
            case 3:
                operation = new UserQuotaOperation(context);
                break;
            case 9:
                operation = new PcsFileOperation(context);
                break;
            case 7:
                operation = new PcsStreamOperation(context);
                break;
            case 21:
                operation = new AddTestTvOperation(context);
                break;
            case 23:
                operation = new DeleteTestTvOperation(context);
                break;
            case 11:
                operation = new DeviceRegisterOperation(context);
                break;
            case 230:
                operation = new VideoConditionOperation(context);
                break;
            case 13:
                operation = new VideoHistoryListOperation(context);
                break;
            // Stacked labels fall through to a single constructor: 20 and 60 both build a
            // SpeedTestOperation.
            case 20:
            case 60:
                operation = new SpeedTestOperation(context);
                break;
            case 15:
                operation = new VideoHistoryAddOperation(context);
                break;
            case 80:
                operation = new VideoHistoryDeleteOperation(context);
                break;
            // This QuotaOperation is the imported one from the data.operation package; type 224
            // builds the misc package's class of the same simple name.
            case 5:
            case 24:
                operation = new QuotaOperation(context);
                break;
            case 28:
                operation = new TvAnthologyOperation(context);
                break;
            // Type 25 builds the imported data.operation VideoListOperation, whereas 200 builds
            // the video package's class of the same simple name.
            case 25:
                operation = new VideoListOperation(context);
                break;
            case 26:
                operation = new VideoMulListOperation(context);
                break;
            // Unlike type 204, this VideoEpisodeOperation receives an explicit endpoint string in
            // addition to the context.
            case 29:
                operation = new VideoEpisodeOperation(context, "http://media-api.example/rest/3.1/video/page");
                break;
            case 40:
                operation = new MusicHomepageOperation(context);
                break;
            // 41 and 44 share MusicListOperation, and the type itself is not passed on, since the
            // constructor receives only the context.
            case 41:
            case 44:
                operation = new MusicListOperation(context);
                break;
            case 46:
                operation = new MusicMulListOperation(context);
                break;
            // MusicSpecialOperation serves 43, 47 and 49 through three separate cases, each with
            // its own break; all three produce the same class.
            case 43:
                operation = new MusicSpecialOperation(context);
                break;
            case 27:
                operation = new MovieRelevanceOperation(context);
                break;
            case 42:
                operation = new MusicAlbumRelationOperation(context);
                break;
            case 47:
                operation = new MusicSpecialOperation(context);
                break;
            case 48:
                operation = new MusicPlayListOperation(context);
                break;
            case 49:
                operation = new MusicSpecialOperation(context);
                break;
            case 53:
                operation = new ImageGroupListOperation(context);
                break;
            // 30 and 52 fall through to ImageGroupOperation, while 53 builds
            // ImageGroupListOperation instead.
            case 30:
            case 52:
                operation = new ImageGroupOperation(context);
                break;
            case 51:
                operation = new ImageFolderMetaOperation(context);
                break;
            case 35:
                operation = new FileListOperation(context);
                break;
            case 100:
                operation = new HomePageOperation(context);
                break;
            case 300:
                operation = new RabitPlayOperation(context);
                break;
            case 70:
                operation = new CloudTVUpdateOperation(context);
                break;
            case 17:
                operation = new MergeOperation(context);
                break;
            case 301:
                operation = new CloudTVComponentDownloadOperation(context);
                break;
            case 19:
                operation = new NotifyPlayErrorUrlOperation(context);
                break;
            case 200:
                // Fully qualified to tell it apart from the imported VideoListOperation used for
                // type 25.
                operation = new com.baidu.tv.data.operation.video.VideoListOperation(context);
                break;
            case 202:
                operation = new VideoDetailOperation(context);
                break;
            // 201 and 220 build the imported video-package VideoPcsListOperation; 221 below uses
            // the impl package's class of that name.
            case 201:
            case 220:
                operation = new VideoPcsListOperation(context);
                break;
            case 212:
                operation = new VideoQueryListOperation(context);
                break;
            case 236:
                operation = new VideoSiteOperation(context);
                break;
            case 214:
                operation = new VideoFavoriteListOperation(context);
                break;
            case 216:
                operation = new VideoFavoriteAddOperation(context);
                break;
            case 211:
                // The only operation in this switch constructed without a context.
                operation = new VideoResolutionOperation();
                break;
            case 218:
                operation = new VideoFavoriteDeleteOperation(context);
                break;
            case 204:
                operation = new VideoEpisodeOperation(context);
                break;
            case 234:
                operation = new VideoEpisodeListOperation(context);
                break;
            case 206:
                operation = new VideoRelevanceOperation(context);
                break;
            case 221:
                // Fully qualified because the video-package VideoPcsListOperation is the imported
                // one.
                operation = new com.baidu.tv.data.operation.impl.VideoPcsListOperation(context);
                break;
            case 106:
                operation = new SearchShooterDownloadOperation(context);
                break;
            case 232:
                operation = new MenuOperation(context);
                break;
            case 222:
                operation = new ChannelListOperation(context);
                break;
            case 224:
                // Fully qualified: the imported QuotaOperation used for 5 and 24 is a different
                // class.
                operation = new com.baidu.tv.data.operation.misc.QuotaOperation(context);
                break;
            case 104:
                operation = new SearchShooterOperation(context);
                break;
            case 102:
                operation = new ExtractSubtitleOperation(context);
                break;
            case 227:
                operation = new SnifferErrorOperation(context);
                break;
            case 225:
                operation = new SearchKeywordOperation(context);
                break;
            case 223:
                operation = new StreamListOperation(context);
                break;
            case 210:
                operation = new VideoSnifferOperation(context);
                break;
            case 226:
                operation = new SearchResultsOperation(context);
                break;
            case 228:
                operation = new GetPcsSharePlayOriginalUrlOperation(context);
                break;
            // No exception is thrown for an unlisted type; the caller receives null and has to
            // deal with it.
            default:
                operation = null;
                break;
        }
        // The declared return type RequestExecutor accepts a BaseOperation, so every operation
        // class built here can be returned as an executor.
        return operation;
    }
}
