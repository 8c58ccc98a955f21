package com.work.api.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in server's return address paths of the store. An address ("addresses") belongs to a
 * user (user_id) and keeps the fields OpenAddress reads; its areaName is the province, city and
 * district of its area_code, named after the area list the app ships (assets/address.txt).
 */
class AddressRoutes {

    private static final String AREAS = "src/main/assets/address.txt";

    private final ApiServer server;
    private int made;

    AddressRoutes(ApiServer server) {
        this.server = server;
    }

    void register() {
        server.guarded("user/core/userAddressList", this::addresses);
        server.guarded("user/core/addAddress", this::add);
        server.guarded("user/core/updateAddress", this::update);
        server.guarded("user/core/updateAddressDefault", this::makeDefault);
        server.guarded("user/core/deleteAddress", this::delete);
        server.guarded("order/user/gain/default/address", this::defaultAddress);
    }

    /** One page (currentPage from 1, pageNum rows) of the user's addresses, the default first. */
    private Object addresses(ApiServer.Call call) {
        List<JsonNode> found = new ArrayList<>();
        for (JsonNode address : server.list("addresses")) {
            if (call.userId.equals(address.path("user_id").asText())) {
                found.add(address.path("is_default").asInt() == 1 ? 0 : found.size(), address);
            }
        }
        return server.page(found, call.number("currentPage", 1), call.number("pageNum", 10));
    }

    /** A new address of the user; the user's first one becomes the default. */
    private Object add(ApiServer.Call call) throws Exception {
        boolean first = true;
        for (JsonNode address : server.list("addresses")) {
            first &= !call.userId.equals(address.path("user_id").asText());
        }
        ObjectNode address = server.object();
        address.put("address_id", "addr-" + (++made) + "-" + System.currentTimeMillis() % 100000);
        address.put("user_id", call.userId);
        address.put("is_default", first ? 1 : 0);
        fill(address, call);
        server.list("addresses").add(address);
        return server.object();
    }

    private Object update(ApiServer.Call call) throws Exception {
        fill(mine(call), call);
        return server.object();
    }

    /** Makes the address the user's only default. */
    private Object makeDefault(ApiServer.Call call) throws Exception {
        ObjectNode chosen = mine(call);
        for (JsonNode address : server.list("addresses")) {
            if (call.userId.equals(address.path("user_id").asText())) {
                ((ObjectNode) address).put("is_default", address == chosen ? 1 : 0);
            }
        }
        return server.object();
    }

    private Object delete(ApiServer.Call call) throws Exception {
        server.list("addresses").remove(indexOf(mine(call)));
        return server.object();
    }

    /** The user's default address, as DefaultAddressResp reads it. */
    private Object defaultAddress(ApiServer.Call call) throws Exception {
        for (JsonNode address : server.list("addresses")) {
            if (call.userId.equals(address.path("user_id").asText()) && address.path("is_default").asInt() == 1) {
                ObjectNode answer = server.object();
                answer.put("addressId", address.path("address_id").asText());
                answer.put("areaName", address.path("areaName").asText());
                answer.put("consignee", address.path("consignee").asText());
                answer.put("detailAddress", address.path("detail_address").asText());
                answer.put("phoneNumber", address.path("phone_number").asText());
                answer.put("postCode", address.path("post_code").asText());
                return answer;
            }
        }
        throw new ApiServer.Refusal(404, "暂无默认地址");
    }

    /** The user's address named by addressId. */
    private ObjectNode mine(ApiServer.Call call) throws ApiServer.Refusal {
        ObjectNode address = server.find("addresses", "address_id", call.text("addressId"));
        if (address == null || !call.userId.equals(address.path("user_id").asText())) {
            throw new ApiServer.Refusal(404, "地址不存在");
        }
        return address;
    }

    private int indexOf(JsonNode address) {
        ArrayNode addresses = server.list("addresses");
        for (int i = 0; i < addresses.size(); i++) {
            if (addresses.get(i) == address) {
                return i;
            }
        }
        return -1;
    }

    /** Sets the address's fields from the request; each is required, the area must exist. */
    private void fill(ObjectNode address, ApiServer.Call call) throws Exception {
        String[][] fields = {{"consignee", "consignee"}, {"phoneNumber", "phone_number"}, {"areaCode", "area_code"},
                {"detailAddress", "detail_address"}, {"postCode", "post_code"}};
        for (String[] field : fields) {
            String value = call.text(field[0]);
            if (value == null || value.trim().isEmpty()) {
                throw new ApiServer.Refusal(400, "地址信息不完整");
            }
        }
        String areaName = areaName(server.mapper.readTree(new File(AREAS)).path("list"), call.text("areaCode"));
        if (areaName == null) {
            throw new ApiServer.Refusal(400, "区域不存在");
        }
        for (String[] field : fields) {
            address.put(field[1], call.text(field[0]));
        }
        address.put("areaName", areaName);
    }

    /** The names from the province down to the area with the code, or null when none has it. */
    private static String areaName(JsonNode areas, String code) {
        for (JsonNode area : areas) {
            if (code.equals(area.path("id").asText())) {
                return area.path("name").asText();
            }
            String below = areaName(area.path("child"), code);
            if (below != null) {
                return area.path("name").asText() + below;
            }
        }
        return null;
    }
}
