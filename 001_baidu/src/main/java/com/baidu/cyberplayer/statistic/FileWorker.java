/*
 * Background thread that writes a snapshot of JSON records into a statistics file through
 * StatisticFile.writeDataToFile, which runs on this thread.
 */
package com.baidu.cyberplayer.statistic;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class FileWorker extends Thread {
    private String filename;
    private List<JSONObject> data;
    final StatisticFile statisticFile;

    public FileWorker(StatisticFile statisticFile, String filename, List list) {
        super("Cp_FileWorker");
        this.statisticFile = statisticFile;
        this.filename = filename;
        // The list is copied here, so changes the caller makes to its own list after starting the
        // thread do not affect what gets written.
        this.data = new ArrayList<JSONObject>(list);
    }

    @Override
    public void run() {
        statisticFile.writeDataToFile(filename, data);
    }
}
