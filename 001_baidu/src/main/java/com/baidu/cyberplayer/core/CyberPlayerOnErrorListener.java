package com.baidu.cyberplayer.core;

/**
 * errNo and detail receive the backend's what and extra. The return value is handed back to the
 * backend; on the MediaPlayer path, false also leads to completion.
 */
public interface CyberPlayerOnErrorListener {
    /**
     * 播放异常回调监听器
     *
     * @param player: CyberPlayer播放器实例
     * @param errNo: 错误码
     * @param detail: 错误描述信息：<br>
     * {@link CyberPlayer#MEDIA_ERROR_UNKNOWN}：未知错误<br>
     * {@link CyberPlayer#MEDIA_ERROR_NO_INPUTFILE}：无输入媒体<br>
     * {@link CyberPlayer#MEDIA_ERROR_INVALID_INPUTFILE}：无效输入媒体<br>
     * {@link CyberPlayer#MEDIA_ERROR_NO_SUPPORTED_CODEC}：媒体格式不支持<br>
     * {@link CyberPlayer#MEDIA_ERROR_SET_VIDEOMODE}：设置视频模式失败<br>
     * {@link CyberPlayer#MEDIA_ERROR_EIO}：IO错误<br>
     * {@link CyberPlayer#MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK}：不支持渐进播放<br>
     * {@link CyberPlayer#MEDIA_ERROR_SERVER_DIED}：服务进程d掉<br>
     * {@link CyberPlayer#MEDIA_ERROR_UAS_ERR_USER_SIGN}：用户sign错误<br>
     * {@link CyberPlayer#MEDIA_ERROR_UAS_ERRORPARAM}：应用程序参数错误<br>
     * {@link CyberPlayer#MEDIA_ERROR_UAS_USER_NOT_EXIT}：指定请求的user不存在<br>
     */
    boolean onError(CyberPlayer player, int errNo, int detail);
}
