package com.renbeno.ytb.lib_common.model;

import java.io.Serializable;

/**
 * The server's reply envelope without a payload: {"httpCode":200,"msg":"...","timestamp":"..."}.
 */
public class SimpleResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    public int httpCode; // 状态码
    public String msg; // 提示信息
    /**
     * Server time of the reply, epoch milliseconds as a string.
     */
    public String timestamp; // 时间戳
}
