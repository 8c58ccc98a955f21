/*
 * Gives the merchant back office one client for its server operations: stores, products, orders,
 * refunds, coupons, activities and reservation meals. Callers get the shared instance from
 * getSession and call one method per operation. Each method passes the same three things to a
 * request helper inherited from ApiClient: the caller's request model, a new empty response object
 * of the matching type, and the caller's listener. The address comes from passing a fixed relative
 * path to ModeApi.getUrl. The only state in the class is the cached instance, and no method waits
 * for or returns a result.
 */
package com.work.api.open;

import com.http.network.listener.OnResultDataListener;
import com.work.api.open.contacts.ModeApi;
import com.work.api.open.model.AddAndUpdateStoreInfoReq;
import com.work.api.open.model.AddAndUpdateStoreInfoResp;
import com.work.api.open.model.AddProductBaseInfoReq;
import com.work.api.open.model.AddProductBaseInfoResp;
import com.work.api.open.model.AddPromCouponProductReq;
import com.work.api.open.model.AddPromCouponProductResp;
import com.work.api.open.model.CommListReq;
import com.work.api.open.model.CommListResp;
import com.work.api.open.model.DeleteByUserStoreInfoReq;
import com.work.api.open.model.DeleteByUserStoreInfoResp;
import com.work.api.open.model.DeleteMpProductReq;
import com.work.api.open.model.DeleteMpProductResp;
import com.work.api.open.model.DeliveredRefundAndProductReq;
import com.work.api.open.model.DeliveredRefundAndProductResp;
import com.work.api.open.model.DeliveredRefundAndProductWhenProductIsBackReq;
import com.work.api.open.model.DeliveredRefundAndProductWhenProductIsBackResp;
import com.work.api.open.model.DeliveredRefundReq;
import com.work.api.open.model.DeliveredRefundResp;
import com.work.api.open.model.EservationMealDetailReq;
import com.work.api.open.model.EservationMealDetailResp;
import com.work.api.open.model.EservationMealNoticeReq;
import com.work.api.open.model.EservationMealNoticeResp;
import com.work.api.open.model.EvaluateReq;
import com.work.api.open.model.EvaluateResp;
import com.work.api.open.model.FindMpProductSaleNumListReq;
import com.work.api.open.model.FindMpProductSaleNumListResp;
import com.work.api.open.model.FindStoreMpProductReq;
import com.work.api.open.model.FindStoreMpProductResp;
import com.work.api.open.model.GetByUserStoreInfoReq;
import com.work.api.open.model.GetByUserStoreInfoResp;
import com.work.api.open.model.GetProductSpecGroupReq;
import com.work.api.open.model.GetProductSpecGroupResp;
import com.work.api.open.model.GetPromCouponProductReq;
import com.work.api.open.model.GetPromCouponProductResp;
import com.work.api.open.model.IsBindMapStoreReq;
import com.work.api.open.model.IsBindMapStoreResp;
import com.work.api.open.model.OrderStoreListReq;
import com.work.api.open.model.OrderStoreListResp;
import com.work.api.open.model.ProductCategoryReq;
import com.work.api.open.model.ProductCategoryResp;
import com.work.api.open.model.ProductOffShelfReq;
import com.work.api.open.model.ProductOffShelfResp;
import com.work.api.open.model.QueryCategoryReq;
import com.work.api.open.model.QueryCategoryResp;
import com.work.api.open.model.QueryProductDiscountListByStoreReq;
import com.work.api.open.model.QueryProductDiscountListByStoreResp;
import com.work.api.open.model.QuerySpecsByMapReq;
import com.work.api.open.model.QuerySpecsByMapResp;
import com.work.api.open.model.ReservationMealCloseReq;
import com.work.api.open.model.ReservationMealCloseResp;
import com.work.api.open.model.ReservationMealManagerReq;
import com.work.api.open.model.ReservationMealManagerResp;
import com.work.api.open.model.SaveStoreActivityProductReq;
import com.work.api.open.model.SaveStoreActivityProductResp;
import com.work.api.open.model.SelectBrandReq;
import com.work.api.open.model.SelectBrandResp;
import com.work.api.open.model.SelectMallIndustryReq;
import com.work.api.open.model.SelectMallIndustryResp;
import com.work.api.open.model.SelectStoreActivityReq;
import com.work.api.open.model.SelectStoreActivityResp;
import com.work.api.open.model.SelectSysAreaMapAppReq;
import com.work.api.open.model.SelectSysAreaMapAppResp;
import com.work.api.open.model.ServiceCommListReq;
import com.work.api.open.model.ServiceCommListResp;
import com.work.api.open.model.StoreActivityExistsProductReq;
import com.work.api.open.model.StoreActivityExistsProductResp;
import com.work.api.open.model.StoreActivityProductReq;
import com.work.api.open.model.StoreActivityProductResp;
import com.work.api.open.model.StoreChangePriceReq;
import com.work.api.open.model.StoreChangePriceResp;
import com.work.api.open.model.StoreDeliveryReq;
import com.work.api.open.model.StoreDeliveryResp;
import com.work.api.open.model.StoreDetailListReq;
import com.work.api.open.model.StoreDetailListResp;
import com.work.api.open.model.StoreDetailReq;
import com.work.api.open.model.StoreDetailResp;
import com.work.api.open.model.StoreOrderListReq;
import com.work.api.open.model.StoreOrderListResp;
import com.work.api.open.model.StoreRefundReq;
import com.work.api.open.model.StoreRefundResp;
import com.work.api.open.model.UpdateMpProductReq;
import com.work.api.open.model.UpdateMpProductResp;
import com.work.api.open.model.UpdateStockNumReq;
import com.work.api.open.model.UpdateStockNumResp;
import com.work.api.open.model.WaitDeliveryRefundReq;
import com.work.api.open.model.WaitDeliveryRefundResp;

/**
 * Inherits requestGet, requestPost and requestPut from ApiClient. All of its methods are
 * fire-and-forget: the result or failure reaches only the OnResultDataListener given with the
 * call, along with the values varargs passed through unchanged.
 */
public class TALRETROStore extends ApiClient {
    /**
     * Cached instance shared by every caller of getSession. It is null until the first getSession
     * call, and nothing in this class clears or replaces it after that.
     */
    private static TALRETROStore Instance = null;

    /**
     * 商家后台网关
     *
     * @return
     */
    public static TALRETROStore getSession() {
        // Lazy creation: the first call builds the client, and later calls skip this branch and
        // get the same object. Its inherited state is therefore shared by all screens that use the
        // session.
        if (Instance == null) {
            Instance = new TALRETROStore();
        }
        // Never returns null, because the branch above fills the field before this line whenever
        // it was empty.
        return Instance;
    }

    /**
     * 基础信息修改
     *
     * @param requestModel
     * @param listener
     * @param values
     */
    public void addAndUpdateStoreInfo(AddAndUpdateStoreInfoReq requestModel, OnResultDataListener listener, Object... values) {
        // Same request and response types as updateNewStoreInfo, but a different path. Callers
        // choose the endpoint by choosing the method, not by anything in the model.
        requestPost(ModeApi.getUrl("store/addAndUpdateStoreInfo"), requestModel, new AddAndUpdateStoreInfoResp(), listener, values);
    }

    /**
     * 新基础信息修改
     *
     * @param requestModel
     * @param listener
     * @param values
     */
    public void updateNewStoreInfo(AddAndUpdateStoreInfoReq requestModel, OnResultDataListener listener, Object... values) {
        // Reuses AddAndUpdateStoreInfoReq and AddAndUpdateStoreInfoResp, so a model built for
        // addAndUpdateStoreInfo can be sent here unchanged; only the path
        // "store/updateNewStoreInfo" differs.
        requestPost(ModeApi.getUrl("store/updateNewStoreInfo"), requestModel, new AddAndUpdateStoreInfoResp(), listener, values);
    }

    /**
     * 新增商品信息
     *
     * @param requestModel
     * @param listener
     * @param values
     */
    public void addProductBaseInfo(AddProductBaseInfoReq requestModel, OnResultDataListener listener, Object... values) {
        // The path is "product/addAppProductBaseInfo", not the method name, so a search by method
        // name will not find this endpoint string.
        requestPost(ModeApi.getUrl("product/addAppProductBaseInfo"), requestModel, new AddProductBaseInfoResp(), listener, values);
    }

    /**
     * 返回商城类目
     *
     * @param requestModel
     * @param listener
     * @param values
     */
    public void productCategory(ProductCategoryReq requestModel, OnResultDataListener listener, Object... values) {
        // Sent through requestGet, so the request model supplies the query for a read. A new
        // ProductCategoryResp is created per call, so concurrent lookups never share a response
        // object.
        requestGet(ModeApi.getUrl("product/productCategory"), requestModel, new ProductCategoryResp(), listener, values);
    }

    /**
     * 返回品牌
     *
     * @param requestModel
     * @param listener
     * @param values
     */
    public void selectBrand(SelectBrandReq requestModel, OnResultDataListener listener, Object... values) {
        // Brand lookup under the same "product/" prefix as the category calls. It uses requestGet
        // with a fresh SelectBrandResp for each call.
        requestGet(ModeApi.getUrl("product/selectBrand"), requestModel, new SelectBrandResp(), listener, values);
    }

    /**
     * 店铺下的订单列表
     *
     * @param requestModel
     * @param listener
     * @param values
     */
    public void orderStore(OrderStoreListReq requestModel, OnResultDataListener listener, Object... values) {
        // Targets "order/store/list". storeOrderList further down uses the different path
        // "order/store/order/list" with its own request and response types, so the two are not
        // interchangeable.
        requestGet(ModeApi.getUrl("order/store/list"), requestModel, new OrderStoreListResp(), listener, values);
    }

    /**
     * 用户店铺信息
     *
     * @param requestModel
     * @param listener
     * @param values
     */
    public void getByUserStoreInfoList(GetByUserStoreInfoReq requestModel, OnResultDataListener listener, Object... values) {
        // Read of the user's store records through requestGet. deleteByUserStoreInfo removes them
        // through requestPost with its own types.
        requestGet(ModeApi.getUrl("store/getByUserStoreInfoList"), requestModel, new GetByUserStoreInfoResp(), listener, values);
    }

    /**
     * 查询地图范围内App运营位
     *
     * @param requestModel
     * @param listener
     * @param values
     */
    public void selectSysAreaMapApp(SelectSysAreaMapAppReq requestModel, OnResultDataListener listener, Object... values) {
        // One of the "cbdapp/" paths, together with isBindMapStore and selectMallIndustry, all
        // read through requestGet.
        requestGet(ModeApi.getUrl("cbdapp/selectSysAreaMapApp"), requestModel, new SelectSysAreaMapAppResp(), listener, values);
    }

    /**
     * 查询是否绑定地图店铺
     *
     * @param requestModel
     * @param listener
     * @param values
     */
    public void isBindMapStore(IsBindMapStoreReq requestModel, OnResultDataListener listener, Object... values) {
        // Answers whether the store is bound to a map store. The answer arrives only through the
        // listener as an IsBindMapStoreResp, and nothing is stored on this client.
        requestGet(ModeApi.getUrl("cbdapp/isBindMapStore"), requestModel, new IsBindMapStoreResp(), listener, values);
    }

    /**
     * 订单详情
     *
     * @param requestModel
     * @param listener
     * @param values
     */
    public void storeDetail(StoreDetailReq requestModel, OnResultDataListener listener, Object... values) {
        // Single-order read on "order/store/detail". detailList uses "order/store/detailList" with
        // StoreDetailListReq and StoreDetailListResp.
        requestGet(ModeApi.getUrl("order/store/detail"), requestModel, new StoreDetailResp(), listener, values);
    }

    /**
     * 订单发货
     *
     * @param requestModel
     * @param listener
     * @param values
     */
    public void storeDelivery(StoreDeliveryReq requestModel, OnResultDataListener listener, Object... values) {
        // Shipping an order is sent through requestPut, like the other order state changes in this
        // class (changePrice and the refund approvals).
        requestPut(ModeApi.getUrl("order/store/delivery"), requestModel, new StoreDeliveryResp(), listener, values);
    }

    /**
     * 订单详情列表
     *
     * @param requestModel
     * @param listener
     * @param values
     */
    public void detailList(StoreDetailListReq requestModel, OnResultDataListener listener, Object... values) {
        // Read via requestGet; each call gets a new StoreDetailListResp for the listener.
        requestGet(ModeApi.getUrl("order/store/detailList"), requestModel, new StoreDetailListResp(), listener, values);
    }

    /**
     * 查询上架商品列表
     *
     * @param requestModel
     * @param listener
     * @param values
     */
    public void findStoreMpProduct(FindStoreMpProductReq requestModel, OnResultDataListener listener, Object... values) {
        // Lists the store's products through requestGet. findMpProductSaleNumList reads a
        // different path, "product/findMpProductSaleNumList", with its own types.
        requestGet(ModeApi.getUrl("product/findStoreMpProduct"), requestModel, new FindStoreMpProductResp(), listener, values);
    }

    /**
     * 删除商品
     *
     * @param requestModel
     * @param listener
     * @param values
     */
    public void deleteMpProduct(DeleteMpProductReq requestModel, OnResultDataListener listener, Object... values) {
        // Product removal goes through requestPut with the model in DeleteMpProductReq, unlike
        // deleteByUserStoreInfo, which goes through requestPost.
        requestPut(ModeApi.getUrl("product/deleteMpProduct"), requestModel, new DeleteMpProductResp(), listener, values);
    }

    /**
     * 商品下架
     *
     * @param requestModel
     * @param listener
     * @param values
     */
    public void productOffShelf(ProductOffShelfReq requestModel, OnResultDataListener listener, Object... values) {
        // Taking a product off the shelf is a requestPut to "product/productOffShelf"; the model
        // says which product.
        requestPut(ModeApi.getUrl("product/productOffShelf"), requestModel, new ProductOffShelfResp(), listener, values);
    }

    /**
     * 商品编辑
     *
     * @param requestModel
     * @param listener
     * @param values
     */
    public void updateMpProduct(UpdateMpProductReq requestModel, OnResultDataListener listener, Object... values) {
        // Product edits are sent with requestPut; the endpoint is "product/updateMpProduct" and
        // the reply type is UpdateMpProductResp.
        requestPut(ModeApi.getUrl("product/updateMpProduct"), requestModel, new UpdateMpProductResp(), listener, values);
    }

    /**
     * 添加库存
     *
     * @param requestModel
     * @param listener
     * @param values
     */
    public void updateStockNum(UpdateStockNumReq requestModel, OnResultDataListener listener, Object... values) {
        // Stock changes are a separate requestPut on "product/updateStockNum", apart from the full
        // product edit in updateMpProduct.
        requestPut(ModeApi.getUrl("product/updateStockNum"), requestModel, new UpdateStockNumResp(), listener, values);
    }

    /**
     * 改价
     *
     * @param requestModel
     * @param listener
     * @param values
     */
    public void changePrice(StoreChangePriceReq requestModel, OnResultDataListener listener, Object... values) {
        // Price change on an order path, "order/store/changePrice", not a product path, sent
        // through requestPut.
        requestPut(ModeApi.getUrl("order/store/changePrice"), requestModel, new StoreChangePriceResp(), listener, values);
    }

    /**
     * 提交退款/发货前取消订单
     *
     * @param requestModel
     * @param listener
     * @param values
     */
    public void storeRefund(StoreRefundReq requestModel, OnResultDataListener listener, Object... values) {
        // Sent through requestGet, unlike the refund approvals below, which use requestPut. Keep
        // this helper if the endpoint is left as it is.
        requestGet(ModeApi.getUrl("order/store/refund"), requestModel, new StoreRefundResp(), listener, values);
    }

    /**
     * 删除用户店铺信息
     *
     * @param requestModel
     * @param listener
     * @param values
     */
    public void deleteByUserStoreInfo(DeleteByUserStoreInfoReq requestModel, OnResultDataListener listener, Object... values) {
        // Removal of user store records goes through requestPost, and the reply is parsed into
        // DeleteByUserStoreInfoResp.
        requestPost(ModeApi.getUrl("store/deleteByUserStoreInfo"), requestModel,new DeleteByUserStoreInfoResp(), listener, values);
    }

    /**
     * app-公共
     *
     * @param requestModel
     * @param listener
     * @param values
     */
    public void commList(CommListReq requestModel, OnResultDataListener listener, Object... values) {
        // Generic "comm/list" read; serviceCommList uses the separate path "comm/serviceCommList"
        // for help-center content.
        requestGet(ModeApi.getUrl("comm/list"), requestModel, new CommListResp(), listener, values);
    }

    /**
     * Category query on "product/queryCategory", a different endpoint from productCategory, with
     * its own QueryCategoryReq and QueryCategoryResp types.
     */
    public void queryCategory(QueryCategoryReq requestModel, OnResultDataListener listener, Object... values) {
        // Read through requestGet with a new QueryCategoryResp each time, so a listener never
        // receives an object reused from an earlier call.
        requestGet(ModeApi.getUrl("product/queryCategory"), requestModel, new QueryCategoryResp(), listener, values);
    }

    /**
     * 行业列表
     *
     * @param requestModel
     * @param listener
     * @param values
     */
    public void selectMallIndustry(SelectMallIndustryReq requestModel, OnResultDataListener listener, Object... values) {
        // Industry list read from the "cbdapp/" group via requestGet.
        requestGet(ModeApi.getUrl("cbdapp/selectMallIndustry"), requestModel, new SelectMallIndustryResp(), listener, values);
    }

    /**
     * 根据地图编号查询规格
     *
     * @param requestModel
     * @param listener
     * @param values
     */
    public void querySpecsByMap(QuerySpecsByMapReq requestModel, OnResultDataListener listener, Object... values) {
        // Read through requestGet; the map number that selects the specs travels in
        // QuerySpecsByMapReq.
        requestGet(ModeApi.getUrl("product/querySpecsByMap"), requestModel, new QuerySpecsByMapResp(), listener, values);
    }

    /**
     * 生成规格组合数据
     *
     * @param requestModel
     * @param listener
     * @param values
     */
    public void getProductSpecGroups(GetProductSpecGroupReq requestModel, OnResultDataListener listener, Object... values) {
        // Spec combinations are produced on the server and returned through requestGet; this
        // client does not build them locally.
        requestGet(ModeApi.getUrl("product/getProductSpecGroups"), requestModel, new GetProductSpecGroupResp(), listener, values);
    }

    /**
     * 获取优惠券商品列表
     *
     * @param requestModel
     * @param listener
     * @param values
     */
    public void getPromCouponProductList(GetPromCouponProductReq requestModel, OnResultDataListener listener, Object... values) {
        // Read of coupon products under the "promcoupon/" prefix; addPromCouponProduct writes to
        // the same group through requestPost.
        requestGet(ModeApi.getUrl("promcoupon/getPromCouponProductList"), requestModel, new GetPromCouponProductResp(), listener, values);
    }

    /**
     * 新增优惠券商品
     *
     * @param requestModel
     * @param listener
     * @param values
     */
    public void addPromCouponProduct(AddPromCouponProductReq requestModel, OnResultDataListener listener, Object... values) {
        // Adding coupon products uses requestPost with AddPromCouponProductReq; the reply comes
        // back as AddPromCouponProductResp.
        requestPost(ModeApi.getUrl("promcoupon/addPromCouponProduct"), requestModel, new AddPromCouponProductResp(), listener, values);
    }

    /**
     * 查询营销活动列表
     *
     * @param requestModel
     * @param listener
     * @param values
     */
    public void selectStoreActivity(SelectStoreActivityReq requestModel, OnResultDataListener listener, Object... values) {
        // First call of the "storeApp/" activity group: it lists activities through requestGet
        // before any product-level activity call.
        requestGet(ModeApi.getUrl("storeApp/selectStoreActivity"), requestModel, new SelectStoreActivityResp(), listener, values);
    }

    /**
     * 查询商家活动关联的商品列表
     *
     * @param requestModel
     * @param listener
     * @param values
     */
    public void storeActivityProduct(StoreActivityProductReq requestModel, OnResultDataListener listener, Object... values) {
        // Reads products linked to an activity. The write counterpart is saveStoreActivityProduct,
        // which uses requestPost on the same "storeApp/" prefix.
        requestGet(ModeApi.getUrl("storeApp/storeActivityProduct"), requestModel, new StoreActivityProductResp(), listener, values);
    }

    /**
     * 修改商家活动关联的商品信息
     *
     * @param requestModel
     * @param listener
     * @param values
     */
    public void saveStoreActivityProduct(SaveStoreActivityProductReq requestModel, OnResultDataListener listener, Object... values) {
        // Saves changes to activity-linked products through requestPost; the listener receives a
        // SaveStoreActivityProductResp.
        requestPost(ModeApi.getUrl("storeApp/saveStoreActivityProduct"), requestModel, new SaveStoreActivityProductResp(), listener, values);
    }

    /**
     * 查询商品在那些促销活动里
     *
     * @param requestModel
     * @param listener
     * @param values
     */
    public void storeActivityExistsProduct(StoreActivityExistsProductReq requestModel, OnResultDataListener listener, Object... values) {
        // Reverse lookup, from a product to the activities that contain it, through requestGet on
        // "storeApp/storeActivityExistsProduct".
        requestGet(ModeApi.getUrl("storeApp/storeActivityExistsProduct"), requestModel, new StoreActivityExistsProductResp(), listener, values);
    }

    /**
     * 查询商品折扣活动商品列表
     *
     * @param requestModel
     * @param listener
     * @param values
     */
    public void queryProductDiscountListByStore(QueryProductDiscountListByStoreReq requestModel, OnResultDataListener listener, Object... values) {
        // Discount product list sits under "product/", not "storeApp/", even though it concerns a
        // promotion.
        requestGet(ModeApi.getUrl("product/queryProductDiscountListByStore"), requestModel, new QueryProductDiscountListByStoreResp(), listener, values);
    }

    /**
     * 获取上架的商品
     *
     * @param requestModel
     * @param listener
     * @param values
     */
    public void findMpProductSaleNumList(FindMpProductSaleNumListReq requestModel, OnResultDataListener listener, Object... values) {
        // Reads on-shelf products from "product/findMpProductSaleNumList" through requestGet.
        requestGet(ModeApi.getUrl("product/findMpProductSaleNumList"), requestModel, new FindMpProductSaleNumListResp(), listener, values);
    }

    /**
     * 添加评论
     *
     * @param requestModel
     * @param listener
     * @param values
     */
    public void evaluate(EvaluateReq requestModel, OnResultDataListener listener, Object... values) {
        // Review submission goes through requestPost to the order path "order/store/evaluate".
        requestPost(ModeApi.getUrl("order/store/evaluate"), requestModel, new EvaluateResp(), listener, values);
    }

    /**
     * 商家同意退款
     *
     * @param requestModel
     * @param listener
     * @param values
     */
    public void waitDeliveryRefund(WaitDeliveryRefundReq requestModel, OnResultDataListener listener, Object... values) {
        // Merchant approval of a refund on "order/store/waitDeliveryRefund", sent through
        // requestPut like the other approval calls.
        requestPut(ModeApi.getUrl("order/store/waitDeliveryRefund"), requestModel, new WaitDeliveryRefundResp(), listener, values);
    }

    /**
     * 商家同意退货退款
     *
     * @param requestModel
     * @param listener
     * @param values
     */
    public void deliveredRefund(DeliveredRefundReq requestModel, OnResultDataListener listener, Object... values) {
        // Approval of a return and refund; a separate endpoint from deliveredRefundAndProduct,
        // which also covers sending back the goods.
        requestPut(ModeApi.getUrl("order/store/deliveredRefund"), requestModel, new DeliveredRefundResp(), listener, values);
    }

    /**
     * 商家同意退货退款并退商品
     *
     * @param requestModel
     * @param listener
     * @param values
     */
    public void deliveredRefundAndProduct(DeliveredRefundAndProductReq requestModel, OnResultDataListener listener, Object... values) {
        // Differs from deliveredRefund only in endpoint and model types. The listener receives a
        // DeliveredRefundAndProductResp.
        requestPut(ModeApi.getUrl("order/store/deliveredRefundAndProduct"), requestModel, new DeliveredRefundAndProductResp(), listener, values);
    }

    /**
     * 查询帮助中心
     *
     * @param requestModel
     * @param listener
     * @param values
     */
    public void serviceCommList(ServiceCommListReq requestModel, OnResultDataListener listener, Object... values) {
        // Help-center read on "comm/serviceCommList"; the general "comm/list" endpoint is reached
        // through commList instead.
        requestGet(ModeApi.getUrl("comm/serviceCommList"), requestModel, new ServiceCommListResp(), listener, values);
    }

    /**
     * 预约餐列表
     *
     * @param requestModel
     * @param listener
     * @param values
     */
    public void reservationMealManager(ReservationMealManagerReq requestModel, OnResultDataListener listener, Object... values) {
        // Reservation meal list through requestGet. eservationMealDetail, eservationMealNotice and
        // reservationMealClose act on entries from this list.
        requestGet(ModeApi.getUrl("storeApp/reservationMealManager"), requestModel, new ReservationMealManagerResp(), listener, values);
    }

    /**
     * 预约餐详情
     *
     * @param requestModel
     * @param listener
     * @param values
     */
    public void eservationMealDetail(EservationMealDetailReq requestModel, OnResultDataListener listener, Object... values) {
        // The path keeps the same spelling as the method name, "storeApp/eservationMealDetail",
        // and the request must match it exactly.
        requestGet(ModeApi.getUrl("storeApp/eservationMealDetail"), requestModel, new EservationMealDetailResp(), listener, values);
    }

    /**
     * 预约餐提醒
     *
     * @param requestModel
     * @param listener
     * @param values
     */
    public void eservationMealNotice(EservationMealNoticeReq requestModel, OnResultDataListener listener, Object... values) {
        // Sending a reservation meal reminder is a requestPost, unlike the reads in this group.
        requestPost(ModeApi.getUrl("storeApp/eservationMealNotice"), requestModel, new EservationMealNoticeResp(), listener, values);
    }

    /**
     * 预约餐商家关闭预约餐
     *
     * @param requestModel
     * @param listener
     * @param values
     */
    public void reservationMealClose(ReservationMealCloseReq requestModel, OnResultDataListener listener, Object... values) {
        // Closing reservation meals is sent through requestPost to
        // "storeApp/reservationMealClose".
        requestPost(ModeApi.getUrl("storeApp/reservationMealClose"), requestModel, new ReservationMealCloseResp(), listener, values);
    }

    /**
     * Order list read on "order/store/order/list". It is distinct from orderStore, which uses
     * "order/store/list" and OrderStoreListReq.
     */
    public void storeOrderList(StoreOrderListReq requestModel, OnResultDataListener listener, Object... values) {
        // Read through requestGet with a fresh StoreOrderListResp handed to the listener.
        requestGet(ModeApi.getUrl("order/store/order/list"), requestModel, new StoreOrderListResp(), listener, values);
    }

    /**
     * 商家同意退货退款 并退商品
     *
     * @param requestModel
     * @param listener
     * @param values
     */
    public void deliveredRefundAndProductWhenProductIsBack(DeliveredRefundAndProductWhenProductIsBackReq requestModel, OnResultDataListener listener,
                                                           Object... values) {
        // Approval variant for the case where the goods are back. It uses its own endpoint and
        // types, sent with requestPut like deliveredRefundAndProduct.
        requestPut(ModeApi.getUrl("order/store/deliveredRefundAndProductWhenProductIsBack"), requestModel, new DeliveredRefundAndProductWhenProductIsBackResp(),
                listener, values);
    }

}
