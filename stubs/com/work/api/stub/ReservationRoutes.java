package com.work.api.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The stand-in server's reservation paths of a catering store. A reservation keeps its storeId,
 * status (1 queueing, 2 closed, 3 cancelled), the times it was notified ("noticeTimes") and its
 * pre-ordered dishes ("dishes": productName, productNo the count, unitPrice).
 */
class ReservationRoutes {

    private final ApiServer server;

    ReservationRoutes(ApiServer server) {
        this.server = server;
    }

    void register() {
        server.guarded("storeApp/reservationMealManager", this::reservations);
        server.guarded("storeApp/eservationMealNotice", this::notice);
        server.guarded("storeApp/reservationMealClose", this::close);
        server.guarded("storeApp/eservationMealDetail", this::detail);
    }

    /**
     * One page (pageNum from 1, pageSize) of the store's reservations in the status: the queue in
     * the order they were made, closed and cancelled ones the latest first.
     */
    private Object reservations(ApiServer.Call call) throws Exception {
        String storeId = storeId(call);
        int status = call.number("status", 1);
        List<JsonNode> found = new ArrayList<>();
        for (JsonNode reservation : server.list("reservations")) {
            if (storeId.equals(reservation.path("storeId").asText()) && reservation.path("status").asInt() == status) {
                found.add(((ObjectNode) reservation.deepCopy()).without(Arrays.asList("dishes", "noticeTimes")));
            }
        }
        found.sort(Comparator.comparing(reservation -> status == 1 ? reservation.path("createTime").asText()
                : reservation.path("updateTime").asText()));
        if (status != 1) {
            Collections.reverse(found);
        }
        return server.page(found, call.number("pageNum", 1), call.number("pageSize", 20));
    }

    /** Tells the diner of a queueing reservation that the table is ready. */
    private Object notice(ApiServer.Call call) throws Exception {
        ObjectNode reservation = queueing(call);
        reservation.withArray("noticeTimes").add(StoreRoutes.time(0));
        return server.object();
    }

    /** Closes a queueing reservation (status 2). */
    private Object close(ApiServer.Call call) throws Exception {
        if (call.number("status", 0) != 2) {
            throw new ApiServer.Refusal(400, "状态错误");
        }
        ObjectNode reservation = queueing(call);
        reservation.put("status", 2);
        reservation.put("updateTime", StoreRoutes.time(0));
        return server.object();
    }

    /** The reservation's pre-ordered dishes. */
    private Object detail(ApiServer.Call call) throws Exception {
        ObjectNode answer = server.object();
        answer.set("list", reservation(call).withArray("dishes").deepCopy());
        return answer;
    }

    private String storeId(ApiServer.Call call) throws ApiServer.Refusal {
        return server.store(call).path("storeId").asText();
    }

    /** The store's reservation named by "id". */
    private ObjectNode reservation(ApiServer.Call call) throws ApiServer.Refusal {
        ObjectNode reservation = server.find("reservations", "id", call.text("id"));
        if (reservation == null || !storeId(call).equals(reservation.path("storeId").asText())) {
            throw new ApiServer.Refusal(400, "预约不存在");
        }
        return reservation;
    }

    /** The store's reservation named by "id", which must still be queueing. */
    private ObjectNode queueing(ApiServer.Call call) throws ApiServer.Refusal {
        ObjectNode reservation = reservation(call);
        if (reservation.path("status").asInt() != 1) {
            throw new ApiServer.Refusal(400, "该预约已关闭或取消");
        }
        return reservation;
    }
}
