/*
 * Declares no members, so it provides only an empty, non-extendable type.
 */
package com.baidu.sapi2.resource;

public final class AttrIds {
}
