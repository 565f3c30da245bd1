package com.mall.model;

/**
 * Envelope every answer starts with: status ("0" success, "-1" token expired) and msg.
 */
public class RequestEntity {

    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
