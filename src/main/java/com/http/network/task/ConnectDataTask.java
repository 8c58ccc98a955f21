/*
 * Runs one HTTP exchange described by a RequestParams on a shared thread pool, then posts the
 * listener call to the main looper. connect builds either a query string or a JSON body from the
 * request model and sends it with HttpURLConnection. It records the status on the response and
 * hands over the body, as text or as a decoded bitmap, to the response's onResultData. Any
 * exception along the way becomes status 0 with a failure message, and the listener is still
 * called.
 */
package com.http.network.task;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.http.network.HttpType;
import com.http.network.RequestParams;
import com.http.network.utils.SLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * description : 网络请求任务. The request runs on a worker thread; the listener gets its result on
 * the main thread.
 */
public class ConnectDataTask implements Runnable {

    /**
     * A cached pool reuses idle threads and creates new ones when every thread is busy, so
     * requests never wait in a queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final RequestParams params;

    public ConnectDataTask(RequestParams params) {
        this.params = params;
    }

    public void execute() {
        EXECUTOR.execute(this);
    }

    /**
     * 下载图片: the response gets the decoded Bitmap.
     */
    public void downImg() {
        // Overwrites the type set by the caller, so connect sends a GET and takes the image
        // branch.
        params.type = HttpType.DOWN_IMAGE;
        execute();
    }

    @Override
    public void run() {
        try {
            connect();
        } catch (Exception e) {
            SLog.e(params.url + " " + e);
            // Status 0 makes isSuccess false for a request that never got an answer.
            params.resp.setHttpCode(0);
            params.resp.setMessage("网络连接失败");
        }
        // Position params are attached on both the success path and the failure path.
        if (params.values != null) {
            params.resp.setPositionParams(Arrays.asList(params.values));
        }
        // The listener runs on the UI thread, so it can touch views; an exception it throws is
        // only printed.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (params.listener != null) {
                    try {
                        params.listener.onResult(params.req, params.resp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void connect() throws IOException {
        ObjectMapperFactory mapper = ObjectMapperFactory.getObjectMapper();
        String url = params.url;
        String body = null;
        if (params.type == HttpType.GET && params.req != null) {
            // Null fields are left out. Example: the URL "a/b?x=1" with the field p=2 becomes
            // "a/b?x=1&p=2".
            url += (url.contains("?") ? "&" : "?") + toQuery(mapper.convertValue(params.req, Map.class));
        } else if (params.type == HttpType.POST || params.type == HttpType.PUT) {
            // A null request still sends an empty JSON object.
            body = params.req == null ? "{}" : mapper.onModelToJson(params.req);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        // Only POST and PUT build a body, so any other type is sent as GET.
        connection.setRequestMethod(body == null ? "GET" : params.type.name());
        connection.setRequestProperty("Accept", "application/json");
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
        }
        int code = connection.getResponseCode();
        params.resp.setHttpCode(code);
        // Statuses from 400 up are read from the error stream, which may be null; a null stream
        // reads as an empty body.
        InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
        byte[] data = in == null ? new byte[0] : readAll(in);
        connection.disconnect();
        // Only a 200 image answer is decoded as a bitmap; any other status passes text, so the
        // message can still be filled.
        if (params.type == HttpType.DOWN_IMAGE && code == 200) {
            params.resp.onResultData(params, BitmapFactory.decodeByteArray(data, 0, data.length));
        } else {
            params.resp.onResultData(params, new String(data, "UTF-8"));
        }
    }

    private static String toQuery(Map<?, ?> fields) throws IOException {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<?, ?> field : fields.entrySet()) {
            Object value = field.getValue();
            if (value == null) {
                continue;
            }
            // Nested maps and lists are sent as JSON text; other values use their string form.
            String text = value instanceof Map || value instanceof Iterable
                    ? ObjectMapperFactory.getObjectMapper().onModelToJson(value) : String.valueOf(value);
            if (query.length() > 0) {
                query.append('&');
            }
            // Key and value are URL-encoded in UTF-8, so for example "a b" becomes "a+b".
            query.append(URLEncoder.encode(String.valueOf(field.getKey()), "UTF-8"))
                    .append('=').append(URLEncoder.encode(text, "UTF-8"));
        }
        return query.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        in.close();
        return out.toByteArray();
    }
}
