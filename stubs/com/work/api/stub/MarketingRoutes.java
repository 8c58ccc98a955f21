package com.work.api.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in server's marketing paths: store activities and gift coupons. An activity is the
 * platform's (acClass 1, every store), a shopping centre's (2, the stores of its mallCenter) or a
 * store's own (3); it and a coupon keep their products' ids in "productIds". Only products on sale
 * (productStatus 2) can join one. A product carries at most one gift coupon.
 */
class MarketingRoutes {

    private static final int PAGE_SIZE = 10;

    private final ApiServer server;

    MarketingRoutes(ApiServer server) {
        this.server = server;
    }

    void register() {
        server.guarded("storeApp/selectStoreActivity", this::activities);
        server.guarded("storeApp/storeActivityProduct", this::productsOutside);
        server.guarded("storeApp/storeActivityExistsProduct", this::productsInside);
        server.guarded("storeApp/saveStoreActivityProduct", this::saveActivityProducts);
        server.guarded("promcoupon/getPromCouponProductList", this::coupons);
        server.guarded("product/queryProductDiscountListByStore", this::couponProducts);
        server.guarded("promcoupon/addPromCouponProduct", this::addCouponProducts);
    }

    /** One page of the activities the user's store takes part in. */
    private Object activities(ApiServer.Call call) throws Exception {
        ObjectNode store = server.store(call);
        List<JsonNode> found = new ArrayList<>();
        for (JsonNode activity : server.list("activities")) {
            if (visible(activity, store)) {
                found.add(((ObjectNode) activity.deepCopy()).without("productIds"));
            }
        }
        return server.page(found, call.number("pageNum", 1), PAGE_SIZE);
    }

    /** One page of the store's products on sale not yet in the activity, by name. */
    private Object productsOutside(ApiServer.Call call) throws Exception {
        ObjectNode store = server.store(call);
        ArrayNode ids = (ArrayNode) activity(call.text("activityId"), store).get("productIds");
        List<JsonNode> found = new ArrayList<>();
        for (ObjectNode product : products(store, name(call))) {
            if (product.path("productStatus").asInt() == 2 && !contains(ids, product)) {
                found.add(product.put("isSelectedActivity", 0));
            }
        }
        return server.page(found, call.number("pageNum", 1), PAGE_SIZE);
    }

    /** One page of the store's products in the activity (or gift coupon), by name. */
    private Object productsInside(ApiServer.Call call) throws Exception {
        ObjectNode store = server.store(call);
        String id = call.text("activityId");
        ObjectNode coupon = server.find("coupons", "id", id);
        boolean ofCoupon = coupon != null && store.path("storeId").asText().equals(coupon.path("storeId").asText());
        ArrayNode ids = (ArrayNode) (ofCoupon ? coupon : activity(id, store)).get("productIds");
        List<JsonNode> found = new ArrayList<>();
        for (ObjectNode product : products(store, name(call))) {
            if (contains(ids, product)) {
                found.add(product.put(ofCoupon ? "isSelectedCoupon" : "isSelectedActivity", 1));
            }
        }
        return server.page(found, call.number("pageNum", 1), PAGE_SIZE);
    }

    /**
     * Puts the checked products of the store into the activity (new ones must be on sale) and takes
     * the unchecked ones out; answers the count of products added.
     */
    private Object saveActivityProducts(ApiServer.Call call) throws Exception {
        ObjectNode store = server.store(call);
        ArrayNode ids = (ArrayNode) activity(call.text("activityId"), store).get("productIds");
        JsonNode sent = call.params.path("products");
        for (JsonNode product : sent) {
            ObjectNode kept = product(product.path("productId").asText(), store);
            if (product.path("checked").asBoolean() && !contains(ids, kept)) {
                onSale(kept);
            }
        }
        int count = 0;
        for (JsonNode product : sent) {
            int at = indexOf(ids, product.get("productId"));
            if (product.path("checked").asBoolean() && at < 0) {
                ids.add(product.get("productId"));
                count++;
            } else if (!product.path("checked").asBoolean() && at >= 0) {
                ids.remove(at);
            }
        }
        return server.object().put("count", count);
    }

    /** One page of the store's gift coupons. */
    private Object coupons(ApiServer.Call call) throws Exception {
        ObjectNode store = server.store(call);
        List<JsonNode> found = new ArrayList<>();
        for (JsonNode coupon : server.list("coupons")) {
            if (store.path("storeId").asText().equals(coupon.path("storeId").asText())) {
                found.add(((ObjectNode) coupon.deepCopy()).without("productIds"));
            }
        }
        return server.page(found, call.number("pageNum", 1), PAGE_SIZE);
    }

    /**
     * One page of the store's products on sale by name, each marked whether it already has a gift
     * coupon.
     */
    private Object couponProducts(ApiServer.Call call) throws Exception {
        ObjectNode store = server.store(call);
        coupon(call.text("discountId"), store);
        List<JsonNode> found = new ArrayList<>();
        for (ObjectNode product : products(store, name(call))) {
            if (product.path("productStatus").asInt() == 2) {
                found.add(product.put("isSelectedCoupon", couponOf(product) == null ? 0 : 1));
            }
        }
        return server.page(found, call.number("pageNum", 1), PAGE_SIZE);
    }

    /** Gives the coupon to the store's products whose ids are listed ("a,b,c"). */
    private Object addCouponProducts(ApiServer.Call call) throws Exception {
        ObjectNode store = server.store(call);
        ObjectNode coupon = coupon(call.text("couponId"), store);
        List<ObjectNode> products = new ArrayList<>();
        String ids = call.text("promProductId");
        for (String id : ids == null || ids.isEmpty() ? new String[0] : ids.split(",")) {
            ObjectNode product = onSale(product(id, store));
            JsonNode other = couponOf(product);
            if (other != null && other != coupon) {
                throw new ApiServer.Refusal(400, product.path("productName").asText() + "已加入其他礼券");
            }
            products.add(product);
        }
        for (ObjectNode product : products) {
            if (!contains((ArrayNode) coupon.get("productIds"), product)) {
                coupon.withArray("productIds").add(product.get("productId"));
            }
        }
        return server.object();
    }

    /** Whether the store takes part in the activity. */
    private static boolean visible(JsonNode activity, ObjectNode store) {
        switch (activity.path("acClass").asInt()) {
            case 1:
                return true;
            case 2:
                return store.path("mallCenter").asText().equals(activity.path("mallCenter").asText());
            default:
                return store.path("storeId").asText().equals(activity.path("storeId").asText());
        }
    }

    private ObjectNode activity(String id, ObjectNode store) throws ApiServer.Refusal {
        ObjectNode activity = server.find("activities", "id", id);
        if (activity == null || !visible(activity, store)) {
            throw new ApiServer.Refusal(400, "活动不存在");
        }
        activity.withArray("productIds");
        return activity;
    }

    private ObjectNode coupon(String id, ObjectNode store) throws ApiServer.Refusal {
        ObjectNode coupon = server.find("coupons", "id", id);
        if (coupon == null || !store.path("storeId").asText().equals(coupon.path("storeId").asText())) {
            throw new ApiServer.Refusal(400, "礼券不存在");
        }
        coupon.withArray("productIds");
        return coupon;
    }

    /** The store's product with this id. */
    private ObjectNode product(String id, ObjectNode store) throws ApiServer.Refusal {
        ObjectNode product = server.find("products", "productId", id);
        if (product == null || !store.path("storeId").asText().equals(product.path("storeId").asText())) {
            throw new ApiServer.Refusal(400, "商品不存在");
        }
        return product;
    }

    private static ObjectNode onSale(ObjectNode product) throws ApiServer.Refusal {
        if (product.path("productStatus").asInt() != 2) {
            throw new ApiServer.Refusal(400, product.path("productName").asText() + "未上架");
        }
        return product;
    }

    /** The coupon the product is in, or null. */
    private JsonNode couponOf(JsonNode product) {
        for (JsonNode coupon : server.list("coupons")) {
            if (contains((ArrayNode) coupon.get("productIds"), product)) {
                return coupon;
            }
        }
        return null;
    }

    /** Copies of the store's products whose name holds the text (all when it is null). */
    private List<ObjectNode> products(ObjectNode store, String name) {
        List<ObjectNode> found = new ArrayList<>();
        for (JsonNode product : server.list("products")) {
            if (store.path("storeId").asText().equals(product.path("storeId").asText())
                    && product.path("isDeleted").asInt() != 1
                    && (name == null || product.path("productName").asText().contains(name))) {
                found.add(product.deepCopy());
            }
        }
        return found;
    }

    /** The searched product name, which the app URL-encodes once before sending. */
    private static String name(ApiServer.Call call) throws Exception {
        String name = call.text("productName");
        return name == null || name.isEmpty() ? null : URLDecoder.decode(name, "UTF-8");
    }

    private static boolean contains(ArrayNode ids, JsonNode product) {
        return indexOf(ids, product.get("productId")) >= 0;
    }

    private static int indexOf(ArrayNode ids, JsonNode id) {
        for (int i = 0; ids != null && i < ids.size(); i++) {
            if (ids.get(i).asText().equals(id.asText())) {
                return i;
            }
        }
        return -1;
    }

}
