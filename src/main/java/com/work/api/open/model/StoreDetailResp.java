/*
 * Pending-shipment order response that takes the raw body in onResultData rather than relying on
 * field binding, maps it onto one OpenOrderStore, and keeps that for getOrderStore.
 */
package com.work.api.open.model;

import android.text.TextUtils;

import com.http.network.RequestParams;
import com.http.network.task.ObjectMapperFactory;
import com.work.api.open.model.client.OpenOrderStore;

import java.io.IOException;

// 我是商家--销售商品服务-待发货列表
public class StoreDetailResp extends BaseResp {
    private OpenOrderStore orderStore;

    public OpenOrderStore getOrderStore() {
        return orderStore;
    }

    public void setOrderStore(OpenOrderStore orderStore) {
        this.orderStore = orderStore;
    }

    @Override
    public void onResultData(RequestParams urlParams, Object result) {
        // A non-String result, a null, or an empty string skips parsing and leaves orderStore as
        // it was, which is null if it was never set.
        if (result instanceof String) {
            if (!TextUtils.isEmpty((String) result)) {
                try {
                    // Only IOException is caught here, so any other exception thrown by the mapper
                    // leaves this method.
                    OpenOrderStore orderStore = ObjectMapperFactory.getObjectMapper().onJsonToModel((String) result, OpenOrderStore.class);
                    setOrderStore(orderStore);
                } catch (IOException e) {
                    e.printStackTrace();
                    // A body that does not map onto the order is a failed answer.
                    setHttpCode(0);
                }
            }
        }
    }
}
