/*
 * Declares an empty subclass of CoreBase that adds no members of its own.
 */
package com.baidu.tv.data.legacy;

import com.baidu.tv.core.CoreBase;

public class LegacyResultParser extends CoreBase {
}
