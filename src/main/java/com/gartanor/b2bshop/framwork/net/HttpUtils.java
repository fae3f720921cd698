/*
 * Runs each request on a shared thread pool. param adds query parameters; get sends a plain
 * request, and postUploadFileByParams also posts the files given to setParamsFile as multipart.
 * The body is parsed with Gson into the type argument of the callback's anonymous subclass. The
 * callback then runs on the main thread: onSuccess for a successful NetResponse, onFailure for
 * anything else.
 */
package com.gartanor.b2bshop.framwork.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gartanor.b2bshop.framwork.net.response.NetResponse;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Requests to the shop server: params go in the query, the answer is read into the callback's type
 * and handed to it on the main thread.
 */
public class HttpUtils<T> {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final String BOUNDARY = "----b2bshopBoundary";

    /**
     * Insertion order is kept, so parameters appear in the url in the order param was called. A
     * repeated key replaces the value but keeps its first place.
     */
    private final Map<String, Object> params = new LinkedHashMap<>();
    private Map<String, Object> paramsFile = new LinkedHashMap<>();
    /**
     * A value of 2 selects the member API base in buildUrl; any other value selects the default
     * API base.
     */
    private int urlType = 1;

    public HttpUtils(Context context) {
    }

    public HttpUtils<T> param(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }

    public void setParamsFile(Map<String, Object> paramsFile) {
        this.paramsFile = paramsFile;
    }

    public void get(CallBack<?> callBack) {
        request(false, callBack);
    }

    public void postUploadFileByParams(CallBack<?> callBack) {
        request(true, callBack);
    }

    private String buildUrl() throws Exception {
        // For example, param("action","getindex") then param("uid","abc") gives
        // base?action=getindex&uid=abc. A null value is sent as the text null.
        StringBuilder url = new StringBuilder(urlType == 2 ? NetConfig.URL_API_MEMBER : NetConfig.URL_API);
        char separator = '?';
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            url.append(separator).append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            separator = '&';
        }
        return url.toString();
    }

    @SuppressWarnings("unchecked")
    private void request(boolean upload, CallBack<?> callBack) {
        final CallBack<Object> back = (CallBack<Object>) callBack;
        EXECUTOR.execute(() -> {
            Object result;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(buildUrl()).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                // Upload requests still carry their params in the url; the body holds only the
                // files.
                if (upload) writeFiles(conn);
                InputStream in = conn.getInputStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Reads until read returns -1 at the end of the stream, keeping the whole body in
                // memory.
                for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
                in.close();
                // The callback must be an anonymous subclass with a concrete type argument, such
                // as new CallBack<NetResponse<X>>(){...}. Otherwise the cast throws or the result
                // is not a NetResponse, and either way onFailure is called.
                Type type = ((ParameterizedType) back.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                result = new Gson().fromJson(body.toString("UTF-8"), type);
            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }
            final Object answer = result;
            // Every path ends on the main thread, so callbacks may touch views. Any answer that is
            // not a NetResponse, including the null left after an exception, gets the fixed
            // message in this call.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!(answer instanceof NetResponse)) {
                    back.onFailure("网络异常,请稍后重试");
                } else if (((NetResponse<?>) answer).FIsSuccess) {
                    back.onSuccess(answer);
                } else {
                    back.onFailure(((NetResponse<?>) answer).FMessage);
                }
            });
        });
    }

    private void writeFiles(HttpURLConnection conn) throws Exception {
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        OutputStream out = conn.getOutputStream();
        for (Map.Entry<String, Object> entry : paramsFile.entrySet()) {
            // Each value must be a File; otherwise the cast throws and the request ends in
            // onFailure.
            File file = (File) entry.getValue();
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                    + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            out.write(Files.readAllBytes(file.toPath()));
            out.write("\r\n".getBytes("UTF-8"));
        }
        // The closing boundary adds two trailing dashes to end the multipart body.
        out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        out.close();
    }
}
