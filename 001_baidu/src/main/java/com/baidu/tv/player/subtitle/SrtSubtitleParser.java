/*
 * Parses SRT subtitle files. parseFile clears the store, detects the charset, memory-maps the
 * whole file and decodes it to one string; parseSrtContent then finds each cue with a single
 * regular expression and builds Subtitle records from its timeline and text.
 */
package com.baidu.tv.player.subtitle;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.baidu.tv.data.db.generator.Subtitle;
import com.baidu.tv.data.db.green.SubtitleStore;
import com.baidu.tv.util.Logger;

public class SrtSubtitleParser extends BaseSubtitleParser {

	private List<Subtitle> parseSrtContent(String srtContentStr) {
		List<Subtitle> subtitles = new ArrayList<Subtitle>();

		long updateTimeLong = System.currentTimeMillis();
		Matcher m;

		// 数字标识
		String regexIndex = "\\d+";
		// 时间轴行
		String regexTimeline = "([\\d\\s]\\d:[\\d\\s]\\d:[\\d\\s]\\d,[\\d\\s][\\d\\s]\\d"
				+ "[\\s]*"
				+ "-->"
				+ "[\\s]*"
				+ "[\\d\\s]\\d:[\\d\\s]\\d:[\\d\\s]\\d,[\\d\\s][\\d\\s]\\d)";
		// 极有可能出现的字幕定位行，不解析
		String regexLocate = "(X1:\\d.*?)??";

		// 字幕内容行，非贪婪模式
		String regexContent = "(.*?)";

		// (?s) lets "." match newlines, so the lazy content group spans multi-line text up to the
		// first blank line. A cue needs an index line, a timeline such as "00:00:01,000 -->
		// 00:00:04,500", text, then an empty line, so a last cue with no trailing blank line is
		// not matched.
		String regex = "(?s)" + regexIndex + "[\\s]*" + "\\r?\\n"
				+ regexTimeline + "[\\s]*" + regexLocate + "\\r?\\n"
				+ regexContent + "\\r?\\n" + "\\r?\\n";

		Pattern p = Pattern.compile(regex);
		m = p.matcher(srtContentStr);

		while (m.find()) {
			// Group 1 is the whole timeline, group 2 the optional locate text (ignored), and group
			// 3 the content.
			String time = m.group(1);

			// group(2) locate

			String content = m.group(3);
			// CRLF line breaks inside the text are turned into plain LF.
			content = content.replaceAll("\\r?\\n", "\n");
			
			Subtitle newSubtitle = SubtitleUtils.makeSrtSubtitles(time,
					content);
			subtitles.add(newSubtitle);
		}

		Logger.debug(
				tag,
				"4:parseSrtSubtitle() time consuming  = "
						+ (System.currentTimeMillis() - updateTimeLong));
		return subtitles;
	}

	@Override
	protected List<Subtitle> parseFile(Context context, File srcFile)
			throws IOException {
		long updateTimeLong = System.currentTimeMillis();
		SubtitleStore.deleteAll(context);
		Logger.debug(
				tag,
				"2:Delete().from(SrtSubtitle.class) time consuming = "
						+ (System.currentTimeMillis() - updateTimeLong));
		updateTimeLong = System.currentTimeMillis();
		
		String charsetName = detectCharset(srcFile.getPath());
		Logger.debug(tag, "charsetName = " + charsetName);
		FileInputStream fin = new FileInputStream(srcFile);
		FileChannel fc = fin.getChannel();
		MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
		// newDecoder reports malformed input by throwing instead of substituting, so a wrong
		// charset guess makes decode throw; saveSubtitles catches this as an IOException.
		CharsetDecoder decoder = Charset.forName(charsetName).newDecoder();
		String srtContentStr = decoder.decode(bb).toString();
		fin.close();
		Logger.debug(
				tag,
				"3:parseFromFile() time consuming  = "
						+ (System.currentTimeMillis() - updateTimeLong));
		return parseSrtContent(srtContentStr);

	}

}
