package com.work.api.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in server's product paths: categories, brands, publishing, the store's products, stock
 * and sales.
 * A product keeps its spec combinations under "specGroups" (itemIds, unitPrice, stockNum, barcode)
 * and its custom colours under "interimSpec"; its price and stock then follow the combinations.
 */
class ProductRoutes {

    private static final int PAGE_SIZE = 10;

    private final ApiServer server;

    ProductRoutes(ApiServer server) {
        this.server = server;
    }

    void register() {
        server.open("comm/list", call -> categories("goods", call.text("parentId"), false));
        server.open("comm/serviceCommList", call -> server.object().set("commList", categories("service", "0", false).get("list")));
        server.open("product/queryCategory", call -> categories(null, call.text("categoryId"), true));
        server.guarded("product/querySpecsByMap", this::querySpecs);
        server.guarded("product/addAppProductBaseInfo", this::add);
        server.guarded("product/findStoreMpProduct", this::storeProducts);
        server.guarded("product/getProductSpecGroups", call -> server.object().set("list", groups(product(call))));
        server.guarded("product/updateMpProduct", this::update);
        server.guarded("product/deleteMpProduct", this::delete);
        server.guarded("product/productOffShelf", this::offShelf);
        server.guarded("product/updateStockNum", this::updateStock);
        server.guarded("product/findMpProductSaleNumList", this::sales);
        server.open("product/selectBrand", this::brands);
    }

    /** The brands whose name holds the key (which the app sends URL-encoded), a page at a time. */
    private Object brands(ApiServer.Call call) throws Exception {
        String key = call.text("chinaName") == null ? "" : URLDecoder.decode(call.text("chinaName"), "UTF-8");
        List<JsonNode> found = new ArrayList<>();
        for (JsonNode brand : server.list("brands")) {
            if (brand.path("chinaName").asText().contains(key)) {
                found.add(brand);
            }
        }
        return server.page(found, call.number("pageNum", 1), call.number("pageSize", PAGE_SIZE));
    }

    /** {"list": the categories under the parent (of the module when given), with their children when asked}. */
    private ObjectNode categories(String modul, String parentId, boolean withChildren) {
        ObjectNode answer = server.object();
        ArrayNode list = answer.putArray("list");
        for (JsonNode category : server.list("categories")) {
            if (category.path("commParent").asText().equals(parentId)
                    && (modul == null || modul.equals(category.path("commModul").asText()))) {
                ObjectNode item = category.deepCopy();
                if (withChildren) {
                    item.set("list", categories(null, category.path("commId").asText(), false).get("list"));
                }
                list.add(item);
            }
        }
        return answer;
    }

    /** The category's specs; with a product, the values it uses are selected and its custom colours added. */
    private Object querySpecs(ApiServer.Call call) throws Exception {
        ObjectNode product = call.text("productId") == null || call.text("productId").isEmpty() ? null : product(call);
        List<String> used = new ArrayList<>();
        if (product != null) {
            for (JsonNode group : product.path("specGroups")) {
                for (JsonNode id : group.path("itemIds")) {
                    used.add(id.asText());
                }
            }
        }
        ObjectNode answer = server.object();
        ArrayNode list = answer.putArray("list");
        for (JsonNode spec : server.list("specs")) {
            if (!contains(spec.path("categoryIds"), call.text("categoryId"))) {
                continue;
            }
            ObjectNode item = server.object();
            item.put("specId", spec.path("specId").asText());
            item.put("specName", spec.path("specName").asText());
            ArrayNode values = item.putArray("specValue");
            for (JsonNode value : spec.path("specValue")) {
                values.add(((ObjectNode) value.deepCopy()).put("isSelected", used.contains(value.path("itemId").asText()) ? 1 : 0));
            }
            ArrayNode custom = item.putArray("interimSpecValue");
            if (product != null && spec.path("specType").asInt() == 1) {
                for (JsonNode value : customColours(product)) {
                    custom.add(((ObjectNode) value.deepCopy()).put("isSelected", used.contains(value.path("itemId").asText()) ? 1 : 0));
                }
            }
            list.add(item);
        }
        return answer;
    }

    /** Stores a new product of the user's store, pending review. */
    private Object add(ApiServer.Call call) throws Exception {
        ObjectNode store = server.store(call);
        ObjectNode product = server.object();
        product.put("productId", "p" + UUID.randomUUID().toString().substring(0, 8));
        product.put("storeId", store.path("storeId").asText());
        product.put("productStatus", 1);
        product.put("remark", "");
        product.put("isDeleted", 0);
        product.put("createTime", StoreRoutes.time(0));
        product.put("videoUrl", "");
        product.put("chinaName", "");
        product.put("productDes", "");
        product.putArray("specGroups");
        product.putArray("interimSpec");
        apply(call, product);
        server.list("products").add(product);
        return server.object().put("message", "发布成功，请等待审核");
    }

    /** Edits the store's product with what the form sent; it goes back to review. */
    private Object update(ApiServer.Call call) throws Exception {
        ObjectNode product = product(call);
        if (product.path("productStatus").asInt() == 1) {
            throw new ApiServer.Refusal(400, "商品审核中，不能修改");
        }
        apply(call, product);
        product.put("productStatus", 1);
        product.put("remark", "");
        return server.object().put("message", "修改成功");
    }

    /** Checks the form's fields and writes them into the product. */
    private void apply(ApiServer.Call call, ObjectNode product) throws Exception {
        ObjectNode category = server.find("categories", "commId", call.text("categoryId"));
        if (category == null || category.path("commLevel").asInt() != 3) {
            throw new ApiServer.Refusal(400, "请选择商品类目");
        }
        String name = call.text("productName");
        if (name == null || name.trim().isEmpty()) {
            throw new ApiServer.Refusal(400, "商品名称不能为空");
        }
        ArrayNode images = (ArrayNode) server.mapper.readTree(call.text("imgJson") == null ? "[]" : call.text("imgJson"));
        String cover = null;
        for (JsonNode image : images) {
            if (image.path("imageType").asInt() == 2) {
                cover = image.path("imageUrl").asText();
            }
        }
        if (cover == null || cover.isEmpty()) {
            throw new ApiServer.Refusal(400, "请上传商品主图");
        }
        ArrayNode groups = server.mapper.createArrayNode();
        for (JsonNode row : call.params.path("specs").path("productSpecg")) {
            groups.add(group(row, product));
        }
        if (groups.size() == 0 && call.text("unitPrice") == null) {
            throw new ApiServer.Refusal(400, "商品价格不能为空");
        }
        product.put("categoryId", category.path("commId").asText());
        product.put("productName", name.trim());
        product.set("mpProductImages", images);
        product.put("imageUrl", cover);
        product.put("updateTime", StoreRoutes.time(0));
        for (String field : new String[]{"videoUrl", "simpleDesc", "productZk", "productTj"}) {
            if (call.text(field) != null) {
                product.put(field, call.text(field));
            }
        }
        if (call.text("brandIdName") != null) {
            product.put("chinaName", call.text("brandIdName"));
        }
        if (groups.size() > 0) {
            product.set("specGroups", groups);
            ArrayNode custom = server.mapper.createArrayNode();
            for (JsonNode spec : call.params.path("specs").path("interimSpec")) {
                for (JsonNode value : spec.path("specValue")) {
                    if (!value.path("itemName").asText("").isEmpty()) {
                        custom.add(server.object().put("itemId", value.path("itemId").asText()).put("itemName", value.path("itemName").asText()));
                    }
                }
            }
            product.set("interimSpec", server.mapper.createArrayNode().add(server.object().set("specValue", custom)));
            product.put("productDes", "");
            followGroups(product);
        } else {
            product.putArray("specGroups");
            product.put("unitPrice", number(call.text("unitPrice"), "商品价格"));
            if (call.text("stockNum") != null) {
                product.put("stockNum", String.valueOf(number(call.text("stockNum"), "商品库存").intValue()));
            }
            if (call.text("productDes") != null) {
                product.put("productDes", call.text("productDes"));
            }
        }
    }

    /** One spec combination of the form: the values it is made of, its price, stock and bar code. */
    private ObjectNode group(JsonNode row, ObjectNode product) throws ApiServer.Refusal {
        ObjectNode group = server.object();
        ArrayNode ids = group.putArray("itemIds");
        for (JsonNode id : row.path("itemIds")) {
            if (!id.asText().isEmpty()) {
                ids.add(id.asText());
            }
        }
        String id = row.path("specgroupId").asText("");
        for (JsonNode old : product.path("specGroups")) {
            if (id.isEmpty() && old.path("itemIds").equals(ids)) {
                id = old.path("specgroupId").asText();
            }
        }
        group.put("specgroupId", id.isEmpty() ? "g" + UUID.randomUUID().toString().substring(0, 8) : id);
        group.put("unitPrice", number(row.path("unitPrice").asText(null), "商品价格"));
        if (row.path("stockNum").asInt(-1) < 0) {
            throw new ApiServer.Refusal(400, "商品库存不能为空");
        }
        group.put("stockNum", row.path("stockNum").asInt());
        group.put("barcode", row.path("barcode").asText(""));
        return group;
    }

    /** The product's price (the lowest) and stock (the sum) from its spec combinations. */
    private static void followGroups(ObjectNode product) {
        BigDecimal lowest = null;
        int stock = 0;
        for (JsonNode group : product.path("specGroups")) {
            BigDecimal price = group.path("unitPrice").decimalValue();
            lowest = lowest == null || price.compareTo(lowest) < 0 ? price : lowest;
            stock += group.path("stockNum").asInt();
        }
        if (lowest != null) {
            product.put("unitPrice", lowest);
        }
        product.put("stockNum", String.valueOf(stock));
    }

    /** The store's products of one status, a page at a time, newest first; or the one product asked for. */
    private Object storeProducts(ApiServer.Call call) throws Exception {
        ObjectNode store = server.store(call);
        List<ObjectNode> found = new ArrayList<>();
        if (call.text("productId") != null) {
            found.add(product(call));
        } else {
            int status = call.number("productStatus", 0);
            for (ObjectNode product : products(store)) {
                if (product.path("productStatus").asInt() == status) {
                    found.add(product);
                }
            }
            found.sort(Comparator.comparing((ObjectNode product) -> product.path("updateTime").asText()).reversed());
        }
        Map<String, Integer> sold = sold(store, null);
        List<ObjectNode> answers = new ArrayList<>();
        for (ObjectNode product : found) {
            answers.add(answer(product, sold));
        }
        return server.page(answers, call.text("productId") != null ? 1 : call.number("pageNum", 1), PAGE_SIZE);
    }

    /** The product's spec combinations with the values they are made of; a product without specs has one, without values. */
    private ArrayNode groups(ObjectNode product) {
        ArrayNode list = server.mapper.createArrayNode();
        for (JsonNode group : product.path("specGroups")) {
            ObjectNode item = server.object();
            item.put("specgroupId", group.path("specgroupId").asText());
            item.put("barcode", group.path("barcode").asText());
            item.put("stockNum", group.path("stockNum").asInt());
            item.set("unitPrice", group.path("unitPrice"));
            ArrayNode values = item.putArray("items");
            for (JsonNode id : group.path("itemIds")) {
                values.add(specItem(product, id.asText()));
            }
            list.add(item);
        }
        if (list.size() == 0) {
            ObjectNode item = server.object();
            item.put("specgroupId", product.path("productId").asText());
            item.put("barcode", product.path("productDes").asText());
            item.put("stockNum", product.path("stockNum").asInt());
            item.set("unitPrice", product.path("unitPrice"));
            item.putArray("items");
            list.add(item);
        }
        return list;
    }

    /** A spec value of a combination, with its spec: a category value or one of the product's custom colours. */
    private ObjectNode specItem(ObjectNode product, String itemId) {
        ObjectNode item = server.object();
        item.put("specItemId", itemId);
        for (JsonNode spec : server.list("specs")) {
            for (JsonNode value : spec.path("specValue")) {
                if (value.path("itemId").asText().equals(itemId)) {
                    return item.put("specId", spec.path("specId").asText()).put("specName", spec.path("specName").asText())
                            .put("specType", spec.path("specType").asInt()).put("itemName", value.path("itemName").asText());
                }
            }
        }
        for (JsonNode value : customColours(product)) {
            if (value.path("itemId").asText().equals(itemId)) {
                item.put("itemName", value.path("itemName").asText());
            }
        }
        for (JsonNode spec : server.list("specs")) {
            if (spec.path("specType").asInt() == 1) {
                return item.put("specId", spec.path("specId").asText()).put("specName", spec.path("specName").asText()).put("specType", 1);
            }
        }
        return item;
    }

    private Object delete(ApiServer.Call call) throws Exception {
        product(call).put("isDeleted", 1);
        return server.object().put("message", "删除成功");
    }

    private Object offShelf(ApiServer.Call call) throws Exception {
        ObjectNode product = product(call);
        if (product.path("productStatus").asInt() != 2) {
            throw new ApiServer.Refusal(400, "只有已上架的商品可以下架");
        }
        product.put("productStatus", 4);
        product.put("updateTime", StoreRoutes.time(0));
        return server.object().put("message", "下架成功");
    }

    /** Sets the stock: of each spec combination sent, or of the product without specs. */
    private Object updateStock(ApiServer.Call call) throws Exception {
        ObjectNode product = product(call);
        JsonNode rows = call.params.path("specs").path("productSpecg");
        if (rows.size() > 0) {
            for (JsonNode row : rows) {
                ObjectNode group = null;
                for (JsonNode old : product.path("specGroups")) {
                    if (old.path("specgroupId").asText().equals(row.path("specgroupId").asText())) {
                        group = (ObjectNode) old;
                    }
                }
                if (group == null || row.path("stockNum").asInt(-1) < 0) {
                    throw new ApiServer.Refusal(400, "库存修改失败");
                }
                group.put("stockNum", row.path("stockNum").asInt());
            }
            followGroups(product);
        } else {
            int stock = number(call.text("stockNum"), "库存数量").intValue();
            if (stock < 0 || product.path("specGroups").size() > 0) {
                throw new ApiServer.Refusal(400, "库存修改失败");
            }
            product.put("stockNum", String.valueOf(stock));
        }
        return server.object().put("message", "库存修改成功");
    }

    /**
     * The store's products on sale with the number sold in the period (0 all, 1 today, 2 this
     * week, 3 this month, 4 this quarter, 5 this year), sorted by it, a page at a time.
     */
    private Object sales(ApiServer.Call call) throws Exception {
        ObjectNode store = server.store(call);
        Map<String, Integer> sold = sold(store, since(call.number("date", 1)));
        List<ObjectNode> found = new ArrayList<>();
        for (ObjectNode product : products(store)) {
            if (product.path("productStatus").asInt() == 2) {
                found.add(answer(product, sold));
            }
        }
        Comparator<ObjectNode> bySales = Comparator.comparingInt(product -> product.path("saleNum").asInt());
        found.sort("asc".equals(call.text("productSort")) ? bySales : bySales.reversed());
        return server.page(found, call.number("pageNum", 1), PAGE_SIZE);
    }

    /** The first day (yyyy-MM-dd) of the sales period, or null for all time. */
    private static String since(int date) {
        Calendar day = Calendar.getInstance();
        switch (date) {
            case 0:
                return null;
            case 2:
                day.setFirstDayOfWeek(Calendar.MONDAY);
                day.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                break;
            case 3:
                day.set(Calendar.DAY_OF_MONTH, 1);
                break;
            case 4:
                day.set(Calendar.MONTH, day.get(Calendar.MONTH) / 3 * 3);
                day.set(Calendar.DAY_OF_MONTH, 1);
                break;
            case 5:
                day.set(Calendar.DAY_OF_YEAR, 1);
                break;
            default:
                break;
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
    }

    /** Number sold by product id: the store's paid orders (paid on or after the day, when given). */
    private Map<String, Integer> sold(ObjectNode store, String since) {
        Map<String, Integer> sold = new HashMap<>();
        for (JsonNode order : server.list("orders")) {
            String paid = order.path("payTime").asText("");
            if (!store.path("storeId").asText().equals(order.path("storeId").asText()) || paid.isEmpty()
                    || since != null && paid.substring(0, 10).compareTo(since) < 0) {
                continue;
            }
            for (JsonNode item : order.path("products")) {
                sold.merge(item.path("productId").asText(), item.path("num").asInt(), Integer::sum);
            }
        }
        return sold;
    }

    /** A copy of the product as the app reads it: with its category path and the number sold. */
    private ObjectNode answer(ObjectNode product, Map<String, Integer> sold) {
        ObjectNode answer = product.deepCopy();
        answer.remove("specGroups");
        answer.remove("interimSpec");
        String path = "";
        ObjectNode category = server.find("categories", "commId", product.path("categoryId").asText());
        while (category != null) {
            path = category.path("commName").asText() + (path.isEmpty() ? "" : ">>" + path);
            category = server.find("categories", "commId", category.path("commParent").asText());
        }
        answer.put("categoryName", path);
        answer.put("saleNum", String.valueOf(sold.getOrDefault(product.path("productId").asText(), 0)));
        return answer;
    }

    /** The store's products that are not deleted. */
    private List<ObjectNode> products(ObjectNode store) {
        List<ObjectNode> found = new ArrayList<>();
        for (JsonNode product : server.list("products")) {
            if (store.path("storeId").asText().equals(product.path("storeId").asText()) && product.path("isDeleted").asInt() != 1) {
                found.add((ObjectNode) product);
            }
        }
        return found;
    }

    /** The store's product named by the "productId" parameter. */
    private ObjectNode product(ApiServer.Call call) throws ApiServer.Refusal {
        ObjectNode store = server.store(call);
        for (ObjectNode product : products(store)) {
            if (product.path("productId").asText().equals(call.text("productId"))) {
                return product;
            }
        }
        throw new ApiServer.Refusal(400, "商品不存在");
    }

    private static List<JsonNode> customColours(ObjectNode product) {
        List<JsonNode> values = new ArrayList<>();
        for (JsonNode spec : product.path("interimSpec")) {
            for (JsonNode value : spec.path("specValue")) {
                values.add(value);
            }
        }
        return values;
    }

    private static boolean contains(JsonNode list, String value) {
        for (JsonNode item : list) {
            if (item.asText().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** The text as a number not below zero, or a refusal naming the field. */
    private static BigDecimal number(String text, String name) throws ApiServer.Refusal {
        BigDecimal number;
        try {
            number = new BigDecimal(text.trim());
        } catch (RuntimeException e) {
            number = null;
        }
        if (number == null || number.signum() < 0) {
            throw new ApiServer.Refusal(400, name + "格式不正确");
        }
        return number;
    }
}
