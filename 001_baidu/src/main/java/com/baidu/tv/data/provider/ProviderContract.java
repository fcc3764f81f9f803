/*
 * Base content URI that MovieTable and MusicTable extend with their table paths.
 */
package com.baidu.tv.data.provider;

import android.net.Uri;

public abstract class ProviderContract {

    public static final Uri BASE_URI = Uri.parse("content://com.baidu.tv.provider.PCSProvider");
}
