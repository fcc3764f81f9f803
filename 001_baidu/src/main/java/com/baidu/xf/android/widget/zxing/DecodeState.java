/*
 * Enumerates three decode states, in the order PREVIEW, SUCCESS, DONE.
 */
package com.baidu.xf.android.widget.zxing;

enum DecodeState {

    PREVIEW,

    SUCCESS,

    DONE
}
