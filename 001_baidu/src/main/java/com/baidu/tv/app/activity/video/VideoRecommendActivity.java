/*
 * Uses the shared list screen unchanged and adds no behaviour of its own.
 */
package com.baidu.tv.app.activity.video;

public class VideoRecommendActivity extends MetroListActivity {

}
