package com.work.api.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * The stand-in server's store joining paths: applications, shopping centres with their floors and
 * doors, industries, and the authorisation template image.
 */
class JoinRoutes {

    /** Application fields kept as sent, by add and by update alike. */
    static final List<String> FIELDS = Arrays.asList("storeName", "logoUrl", "address", "latitude",
            "longitude", "contactName", "contactPhone", "managePhone", "isFr", "isLices", "idCard",
            "businessLicenseImg", "authorizationImg", "cardImg", "otherProofImg", "shopImg", "accordingImg");

    private final ApiServer server;

    JoinRoutes(ApiServer server) {
        this.server = server;
    }

    void register() {
        server.guarded("store/addAndUpdateStoreInfo", this::apply);
        server.open("cbdapp/selectSysAreaMapApp", this::areas);
        server.open("cbdapp/selectMallIndustry", call -> server.object().set("list", server.list("industries")));
        server.open("manage/authorize-template.png", call -> template());
    }

    /**
     * Adds the user's store application, or replaces the one named by storeId, and puts it under
     * review; the mall, industry and doors are checked and their names kept with the store.
     */
    private Object apply(ApiServer.Call call) throws Exception {
        ObjectNode store;
        String storeId = call.text("storeId");
        if (storeId != null) {
            store = server.find("stores", "storeId", storeId);
            if (store == null || !call.userId.equals(store.path("userId").asText())) {
                throw new ApiServer.Refusal(400, "店铺不存在");
            }
        } else if (server.find("stores", "userId", call.userId) != null) {
            throw new ApiServer.Refusal(400, "您已提交过入驻申请");
        } else {
            store = server.object();
        }
        ObjectNode mall = server.find("areas", "mapId", call.text("mallCenter"));
        if (mall == null || !"1".equals(mall.path("parentId").asText())) {
            throw new ApiServer.Refusal(400, "请选择购物中心");
        }
        ObjectNode industry = server.find("industries", "id", call.text("industryId"));
        if (industry == null) {
            throw new ApiServer.Refusal(400, "请选择经营品类");
        }
        ArrayNode floors = server.mapper.createArrayNode();
        ArrayNode doors = server.mapper.createArrayNode();
        Set<String> floorIds = new LinkedHashSet<>();
        for (JsonNode doorId : call.params.path("doorIds")) {
            ObjectNode door = server.find("areas", "mapId", doorId.asText());
            ObjectNode floor = door == null ? null : server.find("areas", "mapId", door.path("parentId").asText());
            if (floor == null || !mall.path("mapId").asText().equals(floor.path("parentId").asText())) {
                throw new ApiServer.Refusal(400, "门牌号不属于所选购物中心");
            }
            doors.add(door.path("mapId").asText() + ":" + door.path("mapNameCode").asText());
            if (floorIds.add(floor.path("mapId").asText())) {
                floors.add(floor.path("mapId").asText() + ":" + floor.path("mapNameCode").asText());
            }
        }
        if (doors.size() == 0) {
            throw new ApiServer.Refusal(400, "请选择门牌号");
        }
        if (storeId == null) {
            storeId = "s" + (server.list("stores").size() + 100);
            store.put("storeId", storeId);
            store.put("userId", call.userId);
            store.put("storeCode", String.format("SC%04d", server.list("stores").size() + 100));
            server.list("stores").add(store);
        }
        for (String field : FIELDS) {
            store.remove(field);
            if (call.params.hasNonNull(field)) {
                store.set(field, call.params.get(field));
            }
        }
        store.put("mallCenter", mall.path("mapId").asText());
        store.put("mapName", mall.path("mapName").asText());
        store.put("industryId", industry.path("id").asText());
        store.put("industryName", industry.path("industryName").asText());
        store.put("industrys", industry.path("industrys").asInt());
        store.set("floorIds", floors);
        store.set("doorIds", doors);
        store.put("storeStatus", "2");
        store.put("applyTime", StoreRoutes.time(0));
        return server.object();
    }

    /** The areas under the parent ids (comma separated) whose name holds the searched text. */
    private Object areas(ApiServer.Call call) throws Exception {
        Set<String> parents = new LinkedHashSet<>(Arrays.asList(String.valueOf(call.text("parentId")).split(",")));
        String name = call.text("mapName");
        if (name != null) {
            // the screen encodes the name itself before the request encodes it again
            name = URLDecoder.decode(name, "UTF-8");
        }
        ArrayNode list = server.mapper.createArrayNode();
        for (JsonNode area : server.list("areas")) {
            if (parents.contains(area.path("parentId").asText())
                    && (name == null || area.path("mapName").asText().contains(name))) {
                list.add(area);
            }
        }
        return server.object().set("list", list);
    }

    /** The authorisation letter template: a blank form page as a PNG. */
    private byte[] template() throws Exception {
        BufferedImage page = new BufferedImage(300, 420, BufferedImage.TYPE_INT_RGB);
        Graphics2D pen = page.createGraphics();
        pen.setColor(Color.WHITE);
        pen.fillRect(0, 0, 300, 420);
        pen.setColor(Color.DARK_GRAY);
        pen.fillRect(90, 30, 120, 16);
        for (int y = 90; y < 360; y += 30) {
            pen.drawLine(30, y, 270, y);
        }
        pen.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(page, "png", png);
        return png.toByteArray();
    }
}
