/*
 * Declares an empty package-private class with no members.
 */
package com.baidu.tv.widget.mediaplayer;

class EmptyPlayerHolder {
}
