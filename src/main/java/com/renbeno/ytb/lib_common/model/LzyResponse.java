package com.renbeno.ytb.lib_common.model;

import java.io.Serializable;

/**
 * The server's reply envelope with a payload: {"httpCode":200,"msg":"...","data":...}.
 * A reply with httpCode other than 200 carries the text to show in msg and no data.
 */
public class LzyResponse<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    public int httpCode; // 状态码
    public String msg; // 提示信息
    public T data; // 数据
}
