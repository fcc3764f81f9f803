/*
 * Parses an ASS/SSA subtitle file into Subtitle records that BaseSubtitleParser then stores. It
 * clears the subtitle store, detects the charset, then reads line by line and acts on bracketed
 * section headers. [Script Info] supplies the Timer value and a v4+ flag, style sections are read
 * past, and each Dialogue line under [Events] becomes a Subtitle through parseAssDialogue, which
 * finds Start and End by the section's Format line. Running out of lines inside a section ends
 * parsing through the NullPointerException catch, and whatever was collected is returned.
 */
package com.baidu.tv.player.subtitle;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import com.baidu.tv.data.db.generator.Subtitle;
import com.baidu.tv.data.db.green.SubtitleStore;
import com.baidu.tv.util.Logger;

public class AssSubtitleParser extends BaseSubtitleParser {

	@Override
	protected List<Subtitle> parseFile(Context context, File srcFile)
			throws IOException {
		long updateTimeLong = System.currentTimeMillis();
		List<Subtitle> subtitles = new ArrayList<Subtitle>();

		// The store is cleared before the file is opened, so clearing still happens if opening or
		// parsing then fails.
		SubtitleStore.deleteAll(context);

		Logger.debug(
				tag,
				"2:Delete().from(SrtSubtitle.class) time consuming = "
						+ (System.currentTimeMillis() - updateTimeLong));

		updateTimeLong = System.currentTimeMillis();
		BufferedReader raf;
		// The charset comes from the file's bytes, and utf-8 is used when detection finds none.
		String charsetName = detectCharset(srcFile.getPath());
		Logger.debug(tag, "charsetName = " + charsetName);
		// If the file can't be opened, the IOException leaves here, before the try, and no
		// subtitles are returned.
		FileInputStream fin = new FileInputStream(srcFile);

		InputStreamReader sin = new InputStreamReader(fin, charsetName);
		raf = new BufferedReader(sin);
		boolean v4plusused = false;
		// A value of 100 means no scaling; any other Timer value rescales the times in
		// parseAssDialogue.
		float timer = 100.0F;
		try {
			String line = raf.readLine();
			// Each section handler stops once it has read the next header line, so continue
			// subscript re-examines that line without reading another.
			subscript: while (line != null) {
				line = line.trim();
				if (line.startsWith("[")) {
					if (line.equalsIgnoreCase("[Script info]")) {
						// At end of file readLine returns null and trim throws
						// NullPointerException; the empty catch below turns this into the end of
						// parsing.
						line = raf.readLine().trim();
						// parse script info
						while (!line.startsWith("[")) {
							if (line.startsWith("Title:")
									|| line.startsWith("Original Script:")) {
								// nothing to do
							} else if (line.startsWith("Script Type:")) {
								// split(":")[1] is the text after the first colon, so "Script
								// Type: v4.00+" gives "v4.00+".
								if (line.split(":")[1].trim().equalsIgnoreCase(
										"v4.00+")) {
									v4plusused = true;
								} else if (line.split(":")[1].trim()
										.equalsIgnoreCase("v4.00")) {

								} else {
								}
							} else if (line.startsWith("Timer:")) {
								// Decimal commas are accepted, so "Timer: 100,0000" parses as
								// 100.0.
								timer = Float.parseFloat(line.split(":")[1]
										.trim().replace(',', '.'));
							}

							line = raf.readLine().trim();
						}
						continue subscript;
					} else if (line.equalsIgnoreCase("[v4 Styles]")
							|| line.equalsIgnoreCase("[v4 Styles+]")
							|| line.equalsIgnoreCase("[v4+ Styles]")) {
						// A header containing "+" also sets the v4+ flag, even without a Script
						// Type line.
						if (line.contains("+") && !v4plusused) {
							v4plusused = true;
						}
						line = raf.readLine().trim();
						if (line.startsWith("Format:")) {
						} else {
							// Lines are skipped until the Format line is reached.
							while (!line.startsWith("Format:")) {
								line = raf.readLine().trim();
							}
						}
						line = raf.readLine().trim();
						// Style lines are read through but not kept.
						while (!line.startsWith("[")) {
							if (line.startsWith("Style:")) {
							}
							line = raf.readLine().trim();
						}
						continue subscript;
					} else if (line.trim().equalsIgnoreCase("[Events]")) {
						// parse dialogue events
						line = raf.readLine().trim();
						if (line.startsWith("Format:")) {
						} else {
							while (!line.startsWith("Format:")) {
								line = raf.readLine().trim();
							}
						}
						// The Format field names, for example "Layer, Start, End, Style, Name,
						// MarginL, MarginR, MarginV, Effect, Text", give the column order that
						// parseAssDialogue uses to find Start and End.
						String eventformat = line.split(":")[1].trim();
						String dialoguesplit[] = eventformat.split(",");
						line = raf.readLine().trim();
						while (!line.startsWith("[")) {
							if (line.startsWith("Dialogue:")) {
								Subtitle sub = new Subtitle();
								// Removing the "Dialogue:" prefix and splitting with a limit of 10
								// keeps commas inside the tenth field, the text, intact.
								subtitles
										.add(parseAssDialogue(
												line.split(":", 2)[1]
														.trim().split(",", 10),
												dialoguesplit, timer));
							}
							line = raf.readLine().trim();
						}
						continue subscript;
					} else if (line.trim().equalsIgnoreCase("[Fonts]")) {
						// Here only the next line is read; lines that don't start with "[" then
						// fall through to the plain read at the bottom until the next header.
						line = raf.readLine().trim();
						continue;
					} else if (line.trim().equalsIgnoreCase("[Graphics]")) {
						line = raf.readLine().trim();
						continue;
					} else {
						line = raf.readLine().trim();
						continue;
					}
				}

				/* skip this line */
				line = raf.readLine();
			}
		} catch (NullPointerException e) {
		} finally {
			// Closing happens in finally, so it runs after normal completion and after an
			// exception alike.
			fin.close();
		}
		Logger.debug(
				tag,
				"3:parseFromFile() time consuming  = "
						+ (System.currentTimeMillis() - updateTimeLong));
		return subtitles;

	}

	private Subtitle parseAssDialogue(String[] dialogueSplit,
			String[] eventformat, float timer) {

		// Field 9, the last of the ten split fields, is taken as the text. Brace tags such as
		// {\b1} are removed, and both real newlines and the \N escape become <br />.
		String newText = dialogueSplit[9].replaceAll("\\{.*?\\}", "")
				.replace("\n", "<br />").replace("\\N", "<br />");

		String timeStampFormat = "h:mm:ss.cs";
		String startText = "";
		String endText = "";
		// Start and End are found by their Format names, so their columns may vary; if either is
		// missing, its string stays empty.
		for (int i = 0; i < eventformat.length; i++) {
			if (eventformat[i].trim().equalsIgnoreCase("Style")) {
			} else if (eventformat[i].trim().equalsIgnoreCase("Start")) {
				startText = dialogueSplit[i].trim();
			} else if (eventformat[i].trim().equalsIgnoreCase("End")) {
				endText = dialogueSplit[i].trim();
			}
		}

		Subtitle newSubtitle = SubtitleUtils.makeAssSubtitles(timeStampFormat,
				startText, endText, newText);

		// Times are divided by Timer/100, so with Timer 200 a start of 4000 becomes 2000,
		// truncated by the int cast.
		if (timer != 100.0F) {
			// 按 Timer 比例换算时间
			newSubtitle.setStart((int) (newSubtitle.getStart().intValue() / (timer / 100)));
			newSubtitle.setEnd((int) (newSubtitle.getEnd().intValue() / (timer / 100)));
		}
		return newSubtitle;

	}

}
