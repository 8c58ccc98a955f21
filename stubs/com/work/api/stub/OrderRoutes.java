package com.work.api.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The stand-in server's order paths: goods orders, shipping, price changes, refunds and catering
 * payments.
 * <p>
 * An order ("orders") keeps its storeId, status (101 unpaid, 201 paid, 301 shipped, 801 received,
 * 804 cancelled ...), payMoney, payTime once paid, postage, the buyer and the delivery address,
 * its coupon and points discounts (couMoney, dkMoney), and its product lines ("products": id,
 * productId, num, oldUnitPrice the price paid for one, status, specgroupItems). A refund
 * ("refunds") is of one line (orderDetailId): refundType 1 before shipping, 2 money only, 3 goods
 * and money; status 1 applied, 2 in progress, 3 refunded, 4 refused. The line's status follows its
 * refund: 203/401/501 applied, 502 goods to come back, 504 goods sent back, 802/403/803 refunded,
 * 205/404/503 refused.
 */
class OrderRoutes {

    private static final int PAGE_SIZE = 10;

    private final ApiServer server;

    OrderRoutes(ApiServer server) {
        this.server = server;
    }

    void register() {
        // Seeded times are day offsets from now, like the orders' payDay.
        for (JsonNode order : server.list("orders")) {
            if (order.has("closeDay")) {
                ((ObjectNode) order).put("planCloseTime", StoreRoutes.time(((ObjectNode) order).remove("closeDay").asInt()));
            }
        }
        for (JsonNode refund : server.list("refunds")) {
            if (refund.has("createDay")) {
                int day = ((ObjectNode) refund).remove("createDay").asInt();
                ((ObjectNode) refund).put("createTime", StoreRoutes.time(day)).put("orderPlanCloseTime", StoreRoutes.time(day + 7));
            }
            if (refund.has("agreeDay")) {
                ((ObjectNode) refund).put("agree", StoreRoutes.time(((ObjectNode) refund).remove("agreeDay").asInt()));
            }
        }
        server.guarded("order/store/list", this::orders);
        server.guarded("order/store/detail", call -> order(call, call.text("orderCode")).deepCopy());
        server.guarded("order/store/delivery", this::deliver);
        server.guarded("order/store/changePrice", this::changePrice);
        server.guarded("order/store/detailList", this::refunds);
        server.guarded("order/store/refund", this::refund);
        server.guarded("order/store/waitDeliveryRefund", this::refundBeforeShipping);
        server.guarded("order/store/deliveredRefund", this::refundMoney);
        server.guarded("order/store/deliveredRefundAndProduct", this::takeGoodsBack);
        server.guarded("order/store/deliveredRefundAndProductWhenProductIsBack", this::goodsAreBack);
        server.guarded("order/store/order/list", this::payments);
    }

    /** One page of the store's orders in the statuses (comma-separated), the latest first. */
    private Object orders(ApiServer.Call call) throws Exception {
        String storeId = storeId(call);
        List<String> codes = Arrays.asList(call.text("status").split(","));
        List<JsonNode> found = new ArrayList<>();
        for (JsonNode order : server.list("orders")) {
            if (storeId.equals(order.path("storeId").asText()) && codes.contains(order.path("status").asText())) {
                found.add(0, order);
            }
        }
        return server.page(found, call.number("pageNum", 1), PAGE_SIZE);
    }

    /** Ships an order that waits for it, with the courier and tracking number when given. */
    private Object deliver(ApiServer.Call call) throws Exception {
        ObjectNode order = order(call, call.text("orderCode"));
        String status = order.path("status").asText();
        if (!"201".equals(status) && !"202".equals(status)) {
            throw new ApiServer.Refusal(400, "该订单不是待发货状态");
        }
        order.put("status", 301);
        order.put("deliverTime", StoreRoutes.time(0));
        order.put("logisticsCompany", call.text("logisticsCompany"));
        order.put("logisticsNumber", call.text("logisticsNumber"));
        for (JsonNode line : order.path("products")) {
            if (status.equals(line.path("status").asText())) {
                ((ObjectNode) line).put("status", 301);
            }
        }
        return server.object();
    }

    /**
     * Changes the prices of an unpaid order: each entry of changeJson gives one line's new unit
     * price; a postage given replaces the order's. payMoney becomes the lines' sum plus the
     * postage.
     */
    private Object changePrice(ApiServer.Call call) throws Exception {
        ObjectNode order = order(call, call.text("orderCode"));
        String status = order.path("status").asText();
        if (!"101".equals(status) && !"102".equals(status)) {
            throw new ApiServer.Refusal(400, "订单已付款，不能改价");
        }
        JsonNode changes = server.mapper.readTree(call.text("changeJson"));
        List<BigDecimal> prices = new ArrayList<>();
        for (JsonNode change : changes) {
            line(order, change.path("orderDetailId").asText()); // refuses a line not in the order
            BigDecimal price = money(change.path("newPrice"));
            if (price.signum() <= 0) {
                throw new ApiServer.Refusal(400, "改价后的价格须大于0");
            }
            prices.add(price);
        }
        ObjectNode answer = server.object();
        ArrayNode list = answer.putArray("list");
        for (int i = 0; i < prices.size(); i++) {
            String id = changes.get(i).path("orderDetailId").asText();
            line(order, id).put("oldUnitPrice", prices.get(i).doubleValue());
            list.addObject().put("orderDetailId", id).put("newPrice", prices.get(i).doubleValue());
        }
        String postage = call.text("postage");
        if (postage != null && !postage.isEmpty()) {
            order.put("postage", new BigDecimal(postage).doubleValue());
        }
        BigDecimal pay = money(order.path("postage"));
        for (JsonNode line : order.path("products")) {
            pay = pay.add(money(line.path("oldUnitPrice")).multiply(BigDecimal.valueOf(line.path("num").asInt())));
        }
        order.put("payMoney", pay.setScale(2, RoundingMode.HALF_UP).toPlainString());
        return answer;
    }

    /**
     * One page of the store's refunded lines whose status is one of the given, the latest refund
     * first; unitPrice is the amount to refund, which the list shows.
     */
    private Object refunds(ApiServer.Call call) throws Exception {
        String storeId = storeId(call);
        List<String> codes = Arrays.asList(call.text("status").split(","));
        List<JsonNode> found = new ArrayList<>();
        for (JsonNode refund : server.list("refunds")) {
            ObjectNode order = server.find("orders", "orderCode", refund.path("orderCode").asText());
            ObjectNode line = line(order, refund.path("orderDetailId").asText());
            if (storeId.equals(order.path("storeId").asText()) && codes.contains(line.path("status").asText())) {
                ObjectNode item = line.deepCopy();
                item.put("orderCode", order.path("orderCode").asText());
                item.put("refundCode", refund.path("refundCode").asText());
                item.put("unitPrice", money(refund.path("refundAmount")).doubleValue());
                item.put("createTime", refund.path("createTime").asText());
                found.add(item);
            }
        }
        found.sort(Comparator.comparing((JsonNode item) -> item.path("createTime").asText()).reversed());
        return server.page(found, call.number("pageNum", 1), PAGE_SIZE);
    }

    /**
     * The refund of a line (orderDetailId) as RefundDetailFragment reads it: the line, the
     * refund's own fields and status, the line's status as orderStatus, the buyer's phone.
     */
    private Object refund(ApiServer.Call call) throws Exception {
        ObjectNode refund = null;
        for (JsonNode each : server.list("refunds")) {
            if (each.path("orderDetailId").asText().equals(call.text("orderDetailId"))) {
                refund = (ObjectNode) each;
            }
        }
        if (refund == null) {
            throw new ApiServer.Refusal(404, "退款不存在");
        }
        ObjectNode order = order(call, refund.path("orderCode").asText());
        ObjectNode line = line(order, refund.path("orderDetailId").asText());
        ObjectNode answer = line.deepCopy();
        answer.put("orderStatus", line.path("status").asInt());
        answer.setAll(refund);
        answer.put("userPhone", order.path("userAccount").asText());
        return answer;
    }

    /** Agrees to refund an order not yet shipped (refundType 1). */
    private Object refundBeforeShipping(ApiServer.Call call) throws Exception {
        ObjectNode refund = applied(call, 1);
        settle(refund, 3, 802, null);
        refund.put("agree", StoreRoutes.time(0));
        return server.object();
    }

    /**
     * Agrees to refund the money only (refundType 2), or refuses a refund of any type; the
     * message tells which.
     */
    private Object refundMoney(ApiServer.Call call) throws Exception {
        if (!Boolean.parseBoolean(call.text("agree"))) {
            refuse(call);
            return server.object().put("message", "已拒绝");
        }
        ObjectNode refund = applied(call, 2);
        settle(refund, 3, 403, call.text("explain"));
        refund.put("agree", StoreRoutes.time(0));
        return server.object().put("message", "退款成功");
    }

    /**
     * Agrees that the buyer sends the goods back (refundType 3) to one of the user's addresses,
     * or refuses.
     */
    private Object takeGoodsBack(ApiServer.Call call) throws Exception {
        if (!Boolean.parseBoolean(call.text("agree"))) {
            refuse(call);
            return server.object();
        }
        ObjectNode refund = applied(call, 3);
        ObjectNode address = server.find("addresses", "address_id", call.text("addressId"));
        if (address == null || !call.userId.equals(address.path("user_id").asText())) {
            throw new ApiServer.Refusal(400, "请选择退货地址");
        }
        String explain = call.text("explain");
        settle(refund, 2, 502, explain == null || explain.isEmpty() ? "同意退货，请将商品寄回退货地址" : explain);
        refund.put("agree", StoreRoutes.time(0));
        refund.put("addressId", address.path("address_id").asText());
        return server.object();
    }

    /** The goods the buyer sent back came: the money is refunded. */
    private Object goodsAreBack(ApiServer.Call call) throws Exception {
        ObjectNode refund = refund(call, call.text("refundCode"));
        if (refund.path("status").asInt() != 2) {
            throw new ApiServer.Refusal(400, "该退款不在退货中");
        }
        if (line(refund).path("status").asInt() != 504) {
            throw new ApiServer.Refusal(400, "买家尚未寄回商品");
        }
        settle(refund, 3, 803, null);
        return server.object();
    }

    /** One page of the store's paid orders as payments (OpenCurrent), the latest first. */
    private Object payments(ApiServer.Call call) throws Exception {
        String storeId = storeId(call);
        List<JsonNode> found = new ArrayList<>();
        for (JsonNode order : server.list("orders")) {
            if (storeId.equals(order.path("storeId").asText()) && !order.path("payTime").asText("").isEmpty()) {
                ObjectNode payment = server.object();
                payment.put("accountNo", order.path("userAccount").asText());
                payment.put("payTime", order.path("payTime").asText());
                payment.put("couMoney", order.path("couMoney").asText("0.00"));
                payment.put("dkMoney", order.path("dkMoney").asText("0.00"));
                payment.put("cashMoney", order.path("payMoney").asText());
                found.add(payment);
            }
        }
        found.sort(Comparator.comparing((JsonNode payment) -> payment.path("payTime").asText()).reversed());
        return server.page(found, call.number("pageNum", 1), call.number("pageSize", PAGE_SIZE));
    }

    /** Refuses a refund still waiting for the store's answer. */
    private void refuse(ApiServer.Call call) throws Exception {
        ObjectNode refund = applied(call, 0);
        String explain = call.text("explain");
        int[] lineStatus = {0, 205, 404, 503};
        settle(refund, 4, lineStatus[refund.path("refundType").asInt()],
                explain == null || explain.isEmpty() ? "商家拒绝退款" : explain);
    }

    /** The store's refund (refundCode) of the type (0 any) that waits for the store's answer. */
    private ObjectNode applied(ApiServer.Call call, int type) throws Exception {
        ObjectNode refund = refund(call, call.text("refundCode"));
        if (refund.path("status").asInt() != 1) {
            throw new ApiServer.Refusal(400, "该退款已处理");
        }
        if (type != 0 && refund.path("refundType").asInt() != type) {
            throw new ApiServer.Refusal(400, "退款类型不符");
        }
        return refund;
    }

    /** Moves the refund and its line to their new status; a refund that ends gets its time. */
    private void settle(ObjectNode refund, int status, int lineStatus, String message) throws ApiServer.Refusal {
        refund.put("status", status);
        line(refund).put("status", lineStatus);
        if (message != null) {
            refund.put("soreMess", message);
        }
        if (status == 3) {
            refund.put("succ", StoreRoutes.time(0));
        }
    }

    private ObjectNode refund(ApiServer.Call call, String refundCode) throws Exception {
        ObjectNode refund = server.find("refunds", "refundCode", refundCode);
        if (refund == null) {
            throw new ApiServer.Refusal(404, "退款不存在");
        }
        order(call, refund.path("orderCode").asText());
        return refund;
    }

    /** The line the refund is of. */
    private ObjectNode line(JsonNode refund) throws ApiServer.Refusal {
        return line(server.find("orders", "orderCode", refund.path("orderCode").asText()), refund.path("orderDetailId").asText());
    }

    private static ObjectNode line(JsonNode order, String id) throws ApiServer.Refusal {
        for (JsonNode line : order.path("products")) {
            if (id.equals(line.path("id").asText())) {
                return (ObjectNode) line;
            }
        }
        throw new ApiServer.Refusal(400, "订单明细不存在");
    }

    /** The user's store's order with the code. */
    private ObjectNode order(ApiServer.Call call, String orderCode) throws Exception {
        ObjectNode order = server.find("orders", "orderCode", orderCode);
        if (order == null || !storeId(call).equals(order.path("storeId").asText())) {
            throw new ApiServer.Refusal(404, "订单不存在");
        }
        return order;
    }

    private String storeId(ApiServer.Call call) throws ApiServer.Refusal {
        return server.store(call).path("storeId").asText();
    }

    private static BigDecimal money(JsonNode value) {
        return value.isValueNode() && !value.asText().isEmpty() ? new BigDecimal(value.asText()) : BigDecimal.ZERO;
    }

}
