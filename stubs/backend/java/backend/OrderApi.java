// Part of the backend stand-in (see Backend): orders.
// "orders" holds each order as the detail reply shows it ({detail, quote, samples} and, as the
// order advances, wuxing, delivery, received, events) plus its owner "accountId", "create_time"
// and the row text "content". detail.status: 0 under review, 1 approved (production plan to
// confirm), 2 refused, 3 waiting for material, 4 waiting for payment, 5 waiting for production,
// 6 in production, 7 waiting for delivery, 8 in delivery, 9 signed (usage result to report),
// 10 closed without exception, 11 closed with exception.
// "orderSamples" holds the passed samples an order can be applied for, with the price items of
// their formula ("items", as /v1/order/quote/detail answers them); "ordered" marks the ones used.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

class OrderApi {

    /** The list filter "status" 1..5 and the order statuses it groups; "0" (or none) is all. */
    private static final int[][] FILTERS = {{0, 1, 2}, {3, 4}, {5, 6}, {7, 8}, {9, 10, 11}};

    static void register(Backend b) {
        b.route("/v1/order/approval/list", true, call -> {
            int filter = call.intParam("status", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject order : own(b, "orders", call)) {
                JsonObject detail = order.getAsJsonObject("detail");
                int status = detail.get("status").getAsInt();
                if (filter < 1 || filter > FILTERS.length || Arrays.stream(FILTERS[filter - 1]).anyMatch(s -> s == status)) {
                    JsonObject row = new JsonObject();
                    row.add("sn", detail.get("sn"));
                    row.addProperty("status", status);
                    row.add("customer_id", detail.get("customerId"));
                    row.add("customerName", detail.get("customerShortName"));
                    row.add("detail", order.get("content"));
                    row.add("create_time", order.get("create_time"));
                    rows.add(row);
                }
            }
            return Backend.ok(Backend.page(rows, call, "size"));
        });

        b.route("/v1/order/approval/detail", true, call -> {
            JsonObject order = order(b, call);
            return order == null ? Backend.fail(-400101, "订单不存在") : Backend.ok(order);
        });

        b.route("/v1/order/samples/list", true, call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject sample : own(b, "orderSamples", call)) {
                if (!sample.has("ordered")) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"sn", "quoteSn", "quoteId", "customerId", "customerName", "detail", "uqs", "createTime", "accountId"}) {
                        row.add(key, sample.get(key));
                    }
                    rows.add(row);
                }
            }
            return Backend.ok(Backend.page(rows, call, "size"));
        });

        b.route("/v1/order/quote/detail", true, call -> {
            JsonObject sample = sample(b, call, call.param("sn"));
            return sample == null ? Backend.fail(-400201, "样料不存在") : Backend.ok(sample.get("items"));
        });

        b.route("/v1/order/approval/create", true, call -> create(b, call));

        b.route("/v1/order/production/confirm", true, call -> {
            JsonObject order = order(b, call);
            if (order == null) {
                return Backend.fail(-400101, "订单不存在");
            }
            JsonObject detail = order.getAsJsonObject("detail");
            if (detail.get("status").getAsInt() != 1) {
                return Backend.fail(-400102, "订单不在待确认状态");
            }
            detail.addProperty("status", 3);
            return Backend.ok(true);
        });

        b.route("/v1/order/confirm/create", true, call -> {
            JsonObject order = order(b, call);
            if (order == null) {
                return Backend.fail(-400101, "订单不存在");
            }
            JsonObject detail = order.getAsJsonObject("detail");
            boolean pass = "Y".equals(call.param("confirm"));
            String message = call.param("message");
            if (detail.get("status").getAsInt() != 9) {
                return Backend.fail(-400103, "订单尚未签收");
            }
            if (!pass && (!"N".equals(call.param("confirm")) || message == null || message.trim().isEmpty())) {
                return Backend.fail(-400104, "请填写异常原因");
            }
            detail.addProperty("status", pass ? 10 : 11);
            JsonObject event = new JsonObject();
            event.addProperty("id", b.nextId());
            event.addProperty("sn", detail.get("sn").getAsString());
            event.addProperty("account_id", call.accountId());
            event.addProperty("create_id", call.accountId());
            event.addProperty("create_time", Backend.now());
            event.addProperty("status", pass ? 1 : 0);
            event.addProperty("level", pass ? 0 : 1);
            JsonObject text = new JsonObject();
            text.addProperty("message", pass ? "使用无异常" : message.trim());
            event.add("message", text);
            JsonObject events = new JsonObject();
            events.add("detail", new JsonArray());
            events.getAsJsonArray("detail").add(event);
            order.add("events", events);
            return Backend.ok(true);
        });
    }

    /** Applies for an order from a passed sample: the new order waits for review (status 0). */
    private static JsonObject create(Backend b, Backend.Call call) {
        JsonObject sample = sample(b, call, call.param("samplesSn"));
        if (sample == null || sample.has("ordered")) {
            return Backend.fail(-400201, "样料不存在或已下单");
        }
        int number = call.intParam("number", 0);
        int payType = call.intParam("payType", 0);
        String deliveryType = call.param("deliveryType");
        if (number <= 0) {
            return Backend.fail(-400202, "请填写订购数量");
        }
        if (call.intParam("needTime", 0) <= 0) {
            return Backend.fail(-400203, "请选择交货日期");
        }
        if (payType < 1 || payType > 3) {
            return Backend.fail(-400204, "请选择付款方式");
        }
        if ("1".equals(deliveryType) && blank(call.param("address"))) {
            return Backend.fail(-400205, "请选择收货地址");
        }
        JsonArray quote;
        try {
            quote = blank(call.param("quote")) ? new JsonArray() : JsonParser.parseString(call.param("quote")).getAsJsonArray();
        } catch (Exception e) {
            return Backend.fail(-400206, "配方格式错误");
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("sn", "DD" + b.nextId());
        detail.addProperty("status", 0);
        detail.addProperty("customerId", sample.get("customerId").getAsInt());
        detail.add("customerShortName", sample.get("customerName"));
        detail.add("customerFullName", sample.get("customerFullName"));
        detail.add("samplesSn", sample.get("sn"));
        detail.addProperty("needTime", call.intParam("needTime", 0));
        detail.addProperty("payType", payType);
        detail.addProperty("deliveryType", deliveryType);
        detail.addProperty("isPackage", call.intParam("isPackage", 0));
        detail.addProperty("number", number);
        detail.addProperty("delayDate", "");
        for (String key : new String[]{"receiver", "tel", "phone", "address", "remark", "arrivalTime",
                "itemDeliveryType", "itemReceiver", "itemAddress", "itemPhone", "itemTel"}) {
            detail.addProperty(key, call.param(key));
        }
        JsonObject order = new JsonObject();
        order.addProperty("accountId", call.accountId());
        order.addProperty("create_time", Backend.now());
        order.add("content", sample.get("detail"));
        order.add("detail", detail);
        JsonObject orderQuote = sample.getAsJsonObject("quote").deepCopy();
        orderQuote.add("items", quote);
        order.add("quote", orderQuote);
        order.add("samples", sample.get("samples"));
        b.list("orders").add(order);
        sample.addProperty("ordered", detail.get("sn").getAsString());
        return Backend.ok(true);
    }

    /** The account's items of a list, newest first. */
    private static List<JsonObject> own(Backend b, String list, Backend.Call call) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement item : b.list(list)) {
            if (item.getAsJsonObject().get("accountId").getAsInt() == call.accountId()) {
                items.add(item.getAsJsonObject());
            }
        }
        String time = list.equals("orders") ? "create_time" : "createTime";
        items.sort(Comparator.comparingInt((JsonObject o) -> o.get(time).getAsInt()).reversed());
        return items;
    }

    private static JsonObject order(Backend b, Backend.Call call) {
        for (JsonObject order : own(b, "orders", call)) {
            if (order.getAsJsonObject("detail").get("sn").getAsString().equals(call.param("sn"))) {
                return order;
            }
        }
        return null;
    }

    private static JsonObject sample(Backend b, Backend.Call call, String sn) {
        for (JsonObject sample : own(b, "orderSamples", call)) {
            if (sample.get("sn").getAsString().equals(sn)) {
                return sample;
            }
        }
        return null;
    }

    private static boolean blank(String text) {
        return text == null || text.trim().isEmpty() || "null".equals(text);
    }
}
