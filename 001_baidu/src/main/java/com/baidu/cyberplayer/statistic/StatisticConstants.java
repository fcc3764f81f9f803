/*
 * Fixed codes for statistics upload: the server endpoint, global switches read by other classes
 * such as StatisticFile, two-character field keys for user-behaviour records, and six-character
 * event codes. The class only holds constants and cannot be instantiated.
 */
package com.baidu.cyberplayer.statistic;

public final class StatisticConstants {
    public static final String ueStatisticServer = "http://statistics.example/mediasdk/video?method=androidlog";
    public static final boolean GLOBAL_DISABLE = false;
    public static final boolean GLOBAL_POSTER_DEBUG = false;
    public static final boolean GLOBAL_DEBUG = false;

    /**
     * User Behaviour Daten字段包括如下字段, 固定长度 2.
     */
    public static final String USER_BEHAVIOUR_TYPE = "01";
    /**
     * The field keys continue the "01" sequence, and each one is exactly two characters.
     */
    public static final String USER_BEHAVIOUR_TIME = "02";
    public static final String USER_BEHAVIOUR_NET = "03";
    public static final String USER_BEHAVIOUR_URL = "04";
    public static final String USER_BEHAVIOUR_VIDEO_WIDTH = "05";
    public static final String USER_BEHAVIOUR_VIDEO_HEIGHT = "06";
    public static final String USER_BEHAVIOUR_VIDEO_DURAITON = "07";
    public static final String USER_BEHAVIOUR_PLAY_DURAITON = "08";
    public static final String USER_BEHAVIOUR_TV_NAME = "09";
    public static final String USER_BEHAVIOUR_ERROR_NO = "10";

    /**
     * PLAYER codes start with "01" and DLNA codes with "02". Within each pair, the ACCOMPLISH and
     * ERROR codes differ in the middle two characters ("01" and "02").
     */
    public static final String PLAYER_ACCOMPLISH_VIDEO = "010101";
    public static final String PLAYER_ERROR_VIDEO = "010201";

    public static final String DLNA_ACCOMPLISH_VIDEO = "020101";
    public static final String DLNA_ERROR_VIDEO = "020201";

    private StatisticConstants() {
    }
}
