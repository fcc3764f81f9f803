/*
 * Keeps the subtitle lines of the current track in one table: they are bulk inserted, cleared,
 * shifted in time and looked up by playback time. Each line covers start inclusive to end
 * exclusive, and lookups return the qualifying line with the earliest start.
 */
package com.baidu.tv.data.db.green;

import android.content.Context;

import com.baidu.tv.data.db.generator.SubtitlesDao;
import com.baidu.tv.data.db.generator.Subtitle;

import java.util.List;

public class SubtitleStore {

    /**
     * Inserts the whole list in one transaction; the result is -1 whether or not rows were
     * inserted.
     */
    public static long insertInTx(Context context, List<Subtitle> props){
        SubtitlesDao subtitlesDao = DbManager.getInstance(context).getSubtitlesDao();
        if (props == null || props.isEmpty())
            return -1;
        subtitlesDao.insertInTx(props);
        return -1;
    }
    
    public static int deleteAll(Context context){
        SubtitlesDao subtitlesDao = DbManager.getInstance(context).getSubtitlesDao();
        // Deletes every row; the return value is always 0.
        subtitlesDao.queryBuilder().buildDelete().executeDeleteWithoutDetachingEntities();
        return 0;
    }
    
    /**
     * 更新数据库里边的时间轴
     * 
     * @param context
     * @param timeGap 时间偏移量
     * @return 字幕列表不为空时返回true
     */
    public static boolean resync(Context context, int timeGap){
        SubtitlesDao subtitlesDao = DbManager.getInstance(context).getSubtitlesDao();
        // Each line needs a non-null start and end, since both are unboxed when the offset is
        // added; a negative timeGap moves lines earlier, for example a start of 5000 with -800
        // becomes 4200.
        List<Subtitle> props = subtitlesDao.queryBuilder().list();
        if (props != null) {
            for (Subtitle subtitle : props) {
                if (subtitle != null) {
                    subtitle.setStart(subtitle.getStart() + timeGap);
                    subtitle.setEnd(subtitle.getEnd() + timeGap);
                }
            }
            subtitlesDao.updateInTx(props);
            return true;
        }
        return false;
    }
    
    /**
     * 
     * @param context
     * @param curTime 当前播放点
     * @return 根据当前播放点查找的字幕对象
     */
    public static Subtitle queryCurSubtitle(Context context, int curTime) {
        SubtitlesDao subtitlesDao = DbManager.getInstance(context).getSubtitlesDao();
        // For example, with lines [1000,3000) and [4000,6000), time 3000 matches neither and
        // returns null, while time 4000 returns the second.
        List<Subtitle> res = subtitlesDao.queryBuilder().where(SubtitlesDao.Properties.Start.le(curTime), 
                SubtitlesDao.Properties.End.gt(curTime))
                .orderAsc(SubtitlesDao.Properties.Start)
                .limit(1)
                .list();
        
        if(res != null && !res.isEmpty()){
            return res.get(0);
        }
        return null;
    }
    
    /**
     * 
     * @param context
     * @param curTime 当前播放点
     * @return 距离当前播放点最近的下一个字幕对象
     */
    public static Subtitle queryNextSubtitle(Context context, int curTime) {
        SubtitlesDao subtitlesDao = DbManager.getInstance(context).getSubtitlesDao();
        // A line matches if it starts or ends after the time, so one still showing also qualifies:
        // time 2000 returns [1000,3000) and time 3500 returns [4000,6000).
        List<Subtitle> res = subtitlesDao.queryBuilder().whereOr(SubtitlesDao.Properties.Start.gt(curTime), SubtitlesDao.Properties.End.gt(curTime))
                .orderAsc(SubtitlesDao.Properties.Start)
                .limit(1)
                .list();
        
        if(res != null && !res.isEmpty()){
            return res.get(0);
        }
        return null;
    }

}
