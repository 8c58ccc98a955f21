/*
 * Holds the API's endpoint paths and joins them to a root to form full request URLs. Each constant
 * is a path relative to that root. getUrl prefixes it either with the "host" setting or with a
 * root built from the scheme, host name and port, which depend on the "debug" setting.
 */
package com.work.api.open.contacts;

import com.work.util.SharedUtils;

public final class ModeApi {

    /**
     * Paths carry no leading slash because the default root already ends with "/"; a path written
     * with one would produce a double slash.
     */
    public static final String version = "storeApp/version";

    public static final String login = "store/loginStore";

    public static final String preSMS = "user/preSMS";

    public static final String sendSMS = "user/smsCode";

    public static final String register = "user/register";

    public static final String updatePwd = "user/updatePwd";

    public static final String coreUpdatePwd = "user/core/updateUserPwd";

    public static final String OSS = "oss/ossAuthentication";

    public static final String addAddress = "user/core/addAddress";

    public static final String userAddressList = "user/core/userAddressList";

    public static final String deleteAddress = "user/core/deleteAddress";

    public static final String updateAddress = "user/core/updateAddress";

    public static final String updateAddressDefault = "user/core/updateAddressDefault";

    public static final String defaultAddress = "order/user/gain/default/address";

    public static final String orderStoreList = "order/store/list";

    public static final String waitDeliveryRefund = "order/store/waitDeliveryRefund";

    public static final String deliveredRefund = "order/store/deliveredRefund";

    public static final String deliveredRefundAndProduct = "order/store/deliveredRefundAndProduct";

    public static final String deliveredRefundAndProductWhenProductIsBack = "order/store/deliveredRefundAndProductWhenProductIsBack";

    public static final String storeDetail = "order/store/detail";

    public static final String storeDelivery = "order/store/delivery";

    public static final String storeRefund = "order/store/refund";

    public static final String storeOrderList = "order/store/order/list";

    public static final String evaluate = "order/store/evaluate";

    public static final String getStatus = "live/getStatus";

    public static final String storeDetailList = "order/store/detailList";

    public static final String querySpecsByMap = "product/querySpecsByMap";

    public static final String selectSysAreaMapApp = "cbdapp/selectSysAreaMapApp";

    public static final String isBindMapStore = "cbdapp/isBindMapStore";

    public static final String queryCategory = "product/queryCategory";

    public static final String getProductSpecGroups = "product/getProductSpecGroups";

    public static final String productCategory = "product/productCategory";

    public static final String addProductBaseInfo = "product/addAppProductBaseInfo";

    public static final String selectBrand = "product/selectBrand";

    public static final String findMpProductSaleNumList = "product/findMpProductSaleNumList";

    public static final String updateStockNum = "product/updateStockNum";

    public static final String updateMpProduct = "product/updateMpProduct";

    public static final String productOffShelf = "product/productOffShelf";

    public static final String findStoreMpProduct = "product/findStoreMpProduct";

    public static final String deleteMpProduct = "product/deleteMpProduct";

    public static final String getByUserStoreInfoList = "store/getByUserStoreInfoList";

    public static final String deleteByUserStoreInfo = "store/deleteByUserStoreInfo";

    public static final String storeActivityProduct = "storeApp/storeActivityProduct";

    public static final String saveStoreActivityProduct = "storeApp/saveStoreActivityProduct";

    public static final String selectStoreActivity = "storeApp/selectStoreActivity";

    public static final String storeActivityExistsProduct = "storeApp/storeActivityExistsProduct";

    public static final String updateNewStoreInfo = "store/updateNewStoreInfo";

    public static final String addAndUpdateStoreInfo = "store/addAndUpdateStoreInfo";

    public static final String reservationMealManager = "storeApp/reservationMealManager";

    public static final String reservationMealClose = "storeApp/reservationMealClose";

    public static final String eservationMealNotice = "storeApp/eservationMealNotice";

    public static final String eservationMealDetail = "storeApp/eservationMealDetail";

    public static final String queryProductDiscountListByStore = "product/queryProductDiscountListByStore";

    public static final String changePrice = "order/store/changePrice";

    public static final String commList = "comm/list";

    public static final String serviceCommList = "comm/serviceCommList";

    public static final String addPromCouponProduct = "promcoupon/addPromCouponProduct";

    public static final String getPromCouponProductList = "promcoupon/getPromCouponProductList";


    public static final String selectMallIndustry = "cbdapp/selectMallIndustry";


    /**
     * Evaluated once when the class loads, like Port and Scheme, so toggling "debug" afterwards
     * does not change them for the life of the loaded class. Debug picks a local address and
     * release picks the public host.
     */
    private static final String HostName = SharedUtils.getBoolean("debug") ? "192.168.3.222" : "api.store-app.example";

    /**
     * Debug adds port 10010; the release root has no port and so uses the scheme's default.
     */
    private static final String Port = SharedUtils.getBoolean("debug") ? ":10010" : "";

    /**
     * Debug uses plain HTTP and release uses HTTPS, so the debug server is reached unencrypted.
     */
    private static final String Scheme = SharedUtils.getBoolean("debug") ? "http://" : "https://";


    /**
     * The "host" setting, when present, is the API root (scheme, host, port and "/") in place of
     * the hosts above.
     */
    public static String getUrl(String model) {
        // Read on every call, unlike the debug values, so a changed "host" takes effect at the
        // next request without reloading the class.
        String host = SharedUtils.getString("host");
        // A null or empty host falls back to Scheme + HostName + Port + "/". Otherwise model is
        // appended directly, so a host of "R/" turns the login path into "R/store/loginStore". A
        // host without the trailing "/" would run straight into the path.
        return (host == null || host.isEmpty() ? Scheme + HostName + Port + "/" : host) + model;
    }
}
