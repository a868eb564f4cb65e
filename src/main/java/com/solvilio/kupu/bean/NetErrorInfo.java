/*
 * Holds only the message string parsed from an error response body.
 */
package com.solvilio.kupu.bean;

/**
 * 服务器400返回的错误信息
 */
public class NetErrorInfo {
    private String message;

    public String getMessage() {
        return message;
    }
}
