/*
 * Blocking HTTP helpers over one shared OkHttpClient, so connections are pooled across calls. Each
 * method runs its call on the caller's thread and returns once the reply headers arrive, which is
 * why callers run them on worker threads.
 */
package com.app.util;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 网络请求工具类,所有请求共用一个OkHttpClient;
 * 方法都是同步执行的,调用者需在子线程中调用
 */
public class OkHttpMethod {

    private static final OkHttpClient client = new OkHttpClient();

    /**
     * GET请求,返回Response
     */
    public static Response get(String url) throws IOException {
        Request request = new Request.Builder().url(url).build();
        return client.newCall(request).execute();
    }

    /**
     * GET请求,返回响应体字符串
     */
    public static String getAsString(String url) throws IOException {
        // Reads the whole body as text whatever the status code, and string() also closes the
        // body.
        Response response = get(url);
        return response.body().string();
    }

    /**
     * 表单POST请求
     */
    public static Response post(String url, Param... params) throws IOException {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        // A null params array posts an empty form, and a null value is sent as an empty string
        // instead of being skipped.
        if (params != null) {
            for (Param param : params) {
                builder.add(param.key, param.value == null ? "" : param.value);
            }
        }
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        return client.newCall(request).execute();
    }

    /**
     * 请求参数
     */
    public static class Param {
        public String key;
        public String value;

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
