package com.torvomex.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import featurecat.lizzie.Lizzie;

import java.io.IOException;
import java.util.ResourceBundle;

import okhttp3.ResponseBody;
import retrofit2.HttpException;

/**
 * Turns a failed call into an exception whose message a user can read in the error dialogs.
 */
public class ExceptionHandle {

    /**
     * Always answers a ResponseException with e as its cause. The first matching type picks the
     * message, and anything unmatched gets http.error.unknown.
     */
    public static Throwable handleException(Throwable e) {
        ResourceBundle resourceBundle = Lizzie.resourceBundle;
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            // 优先显示服务端返回的 message
            String message = errorBodyMessage(httpException);
            if (message == null || message.isEmpty()) {
                // The bundle text holds a {code} placeholder; a 404 response puts "404" in its
                // place.
                message = resourceBundle.getString("http.error.status")
                        .replace("{code}", String.valueOf(httpException.code()));
            }
            return new ResponseException(message, e);
        }
        // Transport failures from OkHttp, such as no connection, arrive as IOException.
        if (e instanceof IOException) {
            return new ResponseException(resourceBundle.getString("http.error.network"), e);
        }
        if (e instanceof JSONException) {
            return new ResponseException(resourceBundle.getString("http.error.parse"), e);
        }
        return new ResponseException(resourceBundle.getString("http.error.unknown"), e);
    }

    /**
     * The "message" of the JSON error body, or null when the body holds none.
     */
    private static String errorBodyMessage(HttpException httpException) {
        if (httpException.response() == null) {
            return null;
        }
        ResponseBody body = httpException.response().errorBody();
        if (body == null) {
            return null;
        }
        try {
            // Reading the body consumes it. A failed read or a non-JSON body gives null, so the
            // caller falls back to the status text.
            JSONObject json = JSON.parseObject(body.string());
            return json == null ? null : json.getString("message");
        } catch (IOException | JSONException ex) {
            return null;
        }
    }

    /**
     * A failure with a user-readable message; the cause is the original failure.
     */
    public static class ResponseException extends RuntimeException {
        public ResponseException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
