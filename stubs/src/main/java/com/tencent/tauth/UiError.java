/* Stand-in for Tencent's QQ open SDK: why a QQ sign-in failed. */
package com.tencent.tauth;

public class UiError {
}
