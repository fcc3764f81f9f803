/*
 * Holds no members.
 */
package com.baidu.tv.app;

public final class AppConstants {
}
