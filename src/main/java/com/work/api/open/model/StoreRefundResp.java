/*
 * Response to a seller rejecting a pending-shipment order; onResultData maps a String body
 * straight onto the one OpenProduct held in product.
 */
package com.work.api.open.model;

import com.http.network.RequestParams;
import com.http.network.task.ObjectMapperFactory;
import com.work.api.open.model.client.OpenProduct;

// 我是商家--订单服务-待发货审核拒绝
public class StoreRefundResp extends BaseResp {
    private OpenProduct product;

    public OpenProduct getProduct() {
        return product;
    }

    public void setProduct(OpenProduct product) {
        this.product = product;
    }

    @Override
    public void onResultData(RequestParams urlParams, Object result) {
        try {
            // Non-String results leave product unchanged, and an empty String is not filtered
            // here, so it goes to the mapper.
            if (result instanceof String) {
                product = ObjectMapperFactory.getObjectMapper().onJsonToModel((String) result, OpenProduct.class);
            }
        } catch (Exception e) {
            // Catches every Exception, not just IOException, so a failure of any kind during
            // mapping ends here.
            e.printStackTrace();
            // A body that does not map onto the product is a failed answer.
            setHttpCode(0);
        }
    }
}
