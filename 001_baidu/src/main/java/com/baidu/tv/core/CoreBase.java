package com.baidu.tv.core;

/**
 * 请求处理中的自定义错误；RequestService把它交给buildResultBundle，结果以错误类型3返回
 */
public class CoreBase extends RuntimeException {

    private static final long serialVersionUID = 1L;
}
