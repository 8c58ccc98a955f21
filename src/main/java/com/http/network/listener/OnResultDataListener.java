package com.http.network.listener;

import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;

/**
 * description : 请求结果事件, called on the main thread with the request that was sent
 */
public interface OnResultDataListener {

    /**
     * Anything thrown here is caught and printed by ConnectDataTask and does not reach the caller.
     */
    void onResult(RequestWork req, ResponseWork resp) throws Exception;
}
