/*
 * Subclass of CommonFile that declares no fields or methods of its own.
 */
package com.baidu.tv.data.model.temp;

public class AVFile extends CommonFile {
}
