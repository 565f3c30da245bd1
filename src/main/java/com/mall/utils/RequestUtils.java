/*
 * Turns a parameter map into a JSON request body with Gson.
 */
package com.mall.utils;

import com.google.gson.Gson;

import java.util.Map;

/**
 * 描述：请求参数转为 JSON 请求体
 */
public class RequestUtils {

    public static String RequestParam(Map<String, ?> params) {
        return new Gson().toJson(params);
    }
}
