package com.work.api.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The stand-in server's store paths: the store of the logged-in user with its figures, and its
 * changes from the store information screen.
 */
class StoreRoutes {

    private final ApiServer server;

    StoreRoutes(ApiServer server) {
        this.server = server;
    }

    void register() {
        for (JsonNode order : server.list("orders")) {
            if (order.has("payDay")) {
                ((ObjectNode) order).put("payTime", time(((ObjectNode) order).remove("payDay").asInt()));
            }
        }
        server.guarded("store/getByUserStoreInfoList", this::storeInfo);
        server.guarded("store/updateNewStoreInfo", this::update);
    }

    /** Changes the fields sent (phone, photos, licence ...) of the user's store named by storeId. */
    private Object update(ApiServer.Call call) throws Exception {
        ObjectNode store = server.find("stores", "storeId", call.text("storeId"));
        if (store == null || !call.userId.equals(store.path("userId").asText())) {
            throw new ApiServer.Refusal(400, "店铺不存在");
        }
        for (String field : JoinRoutes.FIELDS) {
            if (call.params.hasNonNull(field)) {
                store.set(field, call.params.get(field));
            }
        }
        store.put("updateTime", time(0));
        return server.object();
    }

    /** The user's store, with yesterday's, today's and all revenue and order counts. */
    private Object storeInfo(ApiServer.Call call) {
        ObjectNode store = server.find("stores", "userId", call.userId);
        if (store == null) {
            return server.object();
        }
        ObjectNode answer = store.deepCopy();
        String today = day(0);
        String yesterday = day(-1);
        BigDecimal now = BigDecimal.ZERO, before = BigDecimal.ZERO, all = BigDecimal.ZERO;
        int nowCount = 0, beforeCount = 0, allCount = 0;
        for (JsonNode order : server.list("orders")) {
            if (!store.path("storeId").asText().equals(order.path("storeId").asText())
                    || order.path("payTime").asText("").isEmpty()) {
                continue;
            }
            BigDecimal money = new BigDecimal(order.path("payMoney").asText("0"));
            String payDay = order.path("payTime").asText().substring(0, 10);
            if (payDay.equals(today)) {
                now = now.add(money);
                nowCount++;
            } else if (payDay.equals(yesterday)) {
                before = before.add(money);
                beforeCount++;
            }
            all = all.add(money);
            allCount++;
        }
        answer.put("nowPrice", now.toPlainString());
        answer.put("nowOrderNum", String.valueOf(nowCount));
        answer.put("yesterdayPrice", before.toPlainString());
        answer.put("yesterOrderNum", String.valueOf(beforeCount));
        answer.put("countPrice", all.toPlainString());
        answer.put("countOrderNum", String.valueOf(allCount));
        return answer;
    }

    /** The date (yyyy-MM-dd) this many days from today. */
    static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }

    /** A time (yyyy-MM-dd HH:mm:ss) this many days from now. */
    static String time(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(calendar.getTime());
    }
}
