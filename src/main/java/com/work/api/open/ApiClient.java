/*
 * Packs a URL, a request model, the response model to fill, a listener and extra values into
 * RequestParams and starts a ConnectDataTask with them. The three verb methods differ only in the
 * HttpType they pass. Before sending, a BaseReq whose token is empty is given the token of the
 * first stored user.
 */
package com.work.api.open;

import android.text.TextUtils;

import com.http.network.HttpType;
import com.http.network.RequestParams;
import com.http.network.listener.OnResultDataListener;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.http.network.task.ConnectDataTask;
import com.pelrono.db.GreenDao;
import com.pelrono.db.model.User;
import com.work.api.open.model.BaseReq;

import java.util.List;

/**
 * Sends the request models to the API: GET as query parameters, POST and PUT as a JSON body. A
 * request without a token carries the stored user's token.
 */
public class ApiClient {

    protected void requestGet(String url, RequestWork req, ResponseWork resp, OnResultDataListener listener, Object... values) {
        request(getParams(url, HttpType.GET, req, resp, listener, values));
    }

    protected void requestPost(String url, RequestWork req, ResponseWork resp, OnResultDataListener listener, Object... values) {
        request(getParams(url, HttpType.POST, req, resp, listener, values));
    }

    protected void requestPut(String url, RequestWork req, ResponseWork resp, OnResultDataListener listener, Object... values) {
        request(getParams(url, HttpType.PUT, req, resp, listener, values));
    }

    /**
     * Copies each argument as given, with no null checks; it is protected, so subclasses can build
     * params without sending them.
     */
    protected RequestParams getParams(String url, HttpType type, RequestWork req, ResponseWork resp, OnResultDataListener listener, Object... values) {
        RequestParams params = new RequestParams();
        params.url = url;
        params.type = type;
        params.req = req;
        params.resp = resp;
        params.listener = listener;
        params.values = values;
        return params;
    }

    private void request(RequestParams params) {
        // An empty string counts as a missing token, while a non-empty token already set is kept;
        // requests that are not a BaseReq go out unchanged.
        if (params.req instanceof BaseReq && TextUtils.isEmpty(((BaseReq) params.req).getToken())) {
            ((BaseReq) params.req).setToken(getStoredToken());
        }
        new ConnectDataTask(params).execute();
    }

    private String getStoredToken() {
        // Loads every stored user on the calling thread, for each request that lacks a token; with
        // no users the token becomes null and the request is still sent.
        List<User> users = GreenDao.getSession().getUserDao().queryBuilder().list();
        return users.isEmpty() ? null : users.get(0).getToken();
    }
}
