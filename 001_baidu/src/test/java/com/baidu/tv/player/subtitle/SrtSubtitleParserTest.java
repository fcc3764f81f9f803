package com.baidu.tv.player.subtitle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A downloaded SRT file in a Chinese charset, stored and looked up by play time as the subtitle engine does. */
@RunWith(RobolectricTestRunner.class)
public class SrtSubtitleParserTest {

    @Test
    public void gbkFileIsDetectedParsedAndLookedUpByTime() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), "subtitle.srt");
        Files.copy(new File("src/test/java/com/baidu/tv/player/subtitle/gbk.srt").toPath(), file.toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        SrtSubtitleParser parser = new SrtSubtitleParser();

        assertTrue(parser.saveSubtitles(context, file));

        assertEquals("师父说：天下武功，唯快不破。", parser.getCurSubtitle(context, 1000).getContent());
        assertEquals("我们今天就在这里把话说清楚，\n不要再回头看那些过去的事情。", parser.getCurSubtitle(context, 7999).getContent());
        assertNull(parser.getCurSubtitle(context, 4500));
        assertEquals(62000, (int) parser.getNextSubtitle(context, 8000).getStart());
        assertEquals(66250, (int) parser.getCurSubtitle(context, 65000).getEnd());
    }
}
