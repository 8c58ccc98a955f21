package com.http.network;

import com.http.network.listener.OnResultDataListener;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;

/**
 * description : 一次请求的参数
 */
public class RequestParams {

    public String url;

    /**
     * GET sends req as a query string and POST or PUT as a JSON body. Any other type is sent as a
     * GET without req.
     */
    public HttpType type;

    public RequestWork req;

    /**
     * Must be set before the task runs; the task writes the code, message and params into it.
     */
    public ResponseWork resp;

    /**
     * May be null, in which case the result is dropped.
     */
    public OnResultDataListener listener;

    /**
     * Trailing values of the call, handed back as the response's position params.
     */
    public Object[] values;
}
