package com.baidu.tv.app;

/**
 * The attribute sets that custom views read from their layouts.
 */
public final class StyleableIds {

    /** [0] the setting's name, [1] the row background, [2] whether the name shows. */
    public static final int[] MenuPcsVideoPlaySettingItemView = R.styleable.MenuPcsVideoPlaySettingItemView;
}
