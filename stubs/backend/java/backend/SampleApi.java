// Part of the backend stand-in (see Backend): samples.
// "samples" holds each sample as the detail reply shows it ({detail, quote} and, as the sample
// advances, test, booking, wuxing, delivery, received, success, events) plus its owner "accountId",
// "create_time" and the row text "content". detail.status: 0 under review, 1 approved (production
// to confirm), 2 refused, 3 waiting for material, 4 waiting for payment, 5 waiting for production,
// 6 in production, 7 waiting for delivery, 8 shipped, 9 received (test to book or start), 10 in
// test, 11 test passed, 12 test failed, 13 to be produced again (production to confirm).
// A sample is applied for on a priced quotation of "quotations" (QuotationApi), found by its sn.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

class SampleApi {

    /** The applied list's filter "status" 1..5 and the sample statuses it groups; "0" is all. */
    private static final int[][] FILTERS = {{0, 1, 2, 13}, {3, 4, 5, 6}, {7, 8, 9}, {10}, {11, 12}};

    static void register(Backend b) {
        b.route("/v1/samples/approval/list", true, call -> {
            int filter = call.intParam("status", 0);
            String customerId = call.param("customerId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject sample : own(b, call)) {
                JsonObject detail = sample.getAsJsonObject("detail");
                int status = detail.get("status").getAsInt();
                boolean inFilter = filter < 1 || filter > FILTERS.length || Arrays.stream(FILTERS[filter - 1]).anyMatch(s -> s == status);
                if (inFilter && (blank(customerId) || customerId.equals(detail.get("customerId").getAsString()))) {
                    JsonObject row = new JsonObject();
                    row.add("sn", detail.get("sn"));
                    row.addProperty("status", status);
                    row.add("customer_id", detail.get("customerId"));
                    row.add("customerName", detail.get("customerShortName"));
                    row.add("detail", sample.get("content"));
                    row.add("create_time", sample.get("create_time"));
                    rows.add(row);
                }
            }
            return Backend.ok(Backend.page(rows, call, "size"));
        });

        b.route("/v1/samples/quote/list", true, call -> {
            boolean child = call.account.get("parent_id").getAsInt() != 0;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement item : b.list(QUOTES)) {
                JsonObject quote = item.getAsJsonObject();
                if (quote.get("account_id").getAsInt() == call.accountId() && priced(quote)) {
                    JsonObject row = new JsonObject();
                    row.add("sn", quote.get("sn"));
                    row.addProperty("detail", QuotationApi.requestText(b, quote));
                    row.add("createTime", quote.get("create_time"));
                    row.addProperty("customerName", text(quote, "customer"));
                    row.addProperty("isChildAccount", String.valueOf(child));
                    row.addProperty("isSetPriceByMaster", String.valueOf(priceSetFor(b, quote) && child));
                    rows.add(row);
                }
            }
            rows.sort(Comparator.comparingLong((JsonObject o) -> o.get("createTime").getAsLong()).reversed());
            return Backend.ok(Backend.page(rows, call, "size"));
        });

        b.route("/v1/samples/approval/create", true, call -> create(b, call));

        b.route("/v1/samples/approval/detail", true, call -> {
            JsonObject sample = sample(b, call);
            return sample == null ? Backend.fail(-500101, "样料不存在") : Backend.ok(sample);
        });

        b.route("/v1/samples/production/confirm", true, call -> {
            JsonObject sample = sample(b, call);
            if (sample == null) {
                return Backend.fail(-500101, "样料不存在");
            }
            JsonObject detail = sample.getAsJsonObject("detail");
            int status = detail.get("status").getAsInt();
            if (status != 1 && status != 13) {
                return Backend.fail(-500102, "样料不在待确认生产状态");
            }
            detail.addProperty("status", 3);
            return Backend.ok(true);
        });

        b.route("/v1/samples/test/booking", true, call -> {
            JsonObject sample = sample(b, call);
            if (sample == null) {
                return Backend.fail(-500101, "样料不存在");
            }
            if (sample.getAsJsonObject("detail").get("status").getAsInt() != 9) {
                return Backend.fail(-500103, "样料尚未签收，不能预约试样");
            }
            if (blank(call.param("date"))) {
                return Backend.fail(-500104, "请选择试样时间");
            }
            boolean booked = sample.has("booking") && !blank(sample.getAsJsonObject("booking").get("test_time").getAsString());
            if (booked != "1".equals(call.param("update"))) {
                return Backend.fail(-500105, booked ? "已预约试样，请修改预约时间" : "尚未预约试样");
            }
            JsonObject booking = new JsonObject();
            booking.addProperty("test_time", call.param("date"));
            booking.addProperty("work", call.param("work"));
            sample.add("booking", booking);
            return Backend.ok(true);
        });

        b.route("/v1/samples/test/pending", true, call -> {
            JsonObject sample = sample(b, call);
            if (sample == null) {
                return Backend.fail(-500101, "样料不存在");
            }
            JsonObject detail = sample.getAsJsonObject("detail");
            if (detail.get("status").getAsInt() != 9) {
                return Backend.fail(-500103, "样料尚未签收，不能送测");
            }
            detail.addProperty("status", 10);
            return Backend.ok(true);
        });

        b.route("/v1/samples/test/create", true, call -> testResult(b, call));
    }

    /** Applies for a sample of a priced quotation: the new sample waits for review (status 0). */
    private static JsonObject create(Backend b, Backend.Call call) {
        JsonObject quote = b.find(QUOTES, "sn", call.param("sn"));
        JsonObject owner = quote == null ? null : b.find("accounts", "id", quote.get("account_id").getAsInt());
        if (owner == null || owner.get("id").getAsInt() != call.accountId() && owner.get("parent_id").getAsInt() != call.accountId()
                || !priced(quote)) {
            return Backend.fail(-500201, "报价单不存在或尚未报价");
        }
        if (!priceSetFor(b, quote)) {
            return Backend.fail(-500202, "主账号尚未设置报价");
        }
        boolean byo = "1".equals(call.param("byo"));
        long needTime = call.intParam("needTime", 0);
        long arrivalTime = call.intParam("arrivalTime", 0);
        int number = call.intParam("number", 0);
        if (needTime <= 0) {
            return Backend.fail(-500203, "请选择需求时间");
        }
        if (byo && arrivalTime <= 0) {
            return Backend.fail(-500204, "请选择原料到货时间");
        }
        if (byo && needTime - arrivalTime <= 259200) {
            return Backend.fail(-500205, "需求时间须比原料到货时间晚3天以上");
        }
        if (byo && "2".equals(call.param("itemDeliveryType")) && blank(call.param("itemAddress"))) {
            return Backend.fail(-500206, "请选择原料地址");
        }
        if ("1".equals(call.param("deliveryType")) && blank(call.param("address"))) {
            return Backend.fail(-500207, "请选择收货地址");
        }
        if (number < 100 || number > 5000) {
            return Backend.fail(-500208, "样料数量应为1到50");
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("sn", "YL" + b.nextId());
        detail.addProperty("status", 0);
        detail.addProperty("customerId", blank(call.param("customerId")) ? text(quote, "customer_id") : call.param("customerId"));
        detail.addProperty("customerShortName", text(quote, quote.has("customer_short") ? "customer_short" : "customer"));
        detail.addProperty("customerFullName", text(quote, "customer"));
        detail.addProperty("samplesId", b.nextId());
        detail.addProperty("needTime", needTime);
        detail.addProperty("number", number);
        detail.addProperty("free", call.intParam("free", 2));
        detail.addProperty("payType", call.intParam("payType", 1));
        for (String key : new String[]{"deliveryType", "receiver", "tel", "phone", "address", "byo", "arrivalTime",
                "itemDeliveryType", "itemReceiver", "itemAddress", "itemPhone", "itemTel"}) {
            detail.addProperty(key, blank(call.param(key)) ? "" : call.param(key));
        }
        JsonObject sample = new JsonObject();
        sample.addProperty("accountId", call.accountId());
        sample.addProperty("create_time", Backend.now());
        sample.addProperty("content", QuotationApi.requestText(b, quote));
        sample.add("detail", detail);
        sample.add("quote", sampleQuote(b, quote, number));
        b.list("samples").add(sample);
        return Backend.ok(detail.get("sn").getAsString());
    }

    /** The test result: "Y" passes the sample (11), "N" with a reason fails it (12). */
    private static JsonObject testResult(Backend b, Backend.Call call) {
        JsonObject sample = sample(b, call);
        if (sample == null) {
            return Backend.fail(-500101, "样料不存在");
        }
        JsonObject detail = sample.getAsJsonObject("detail");
        if (detail.get("status").getAsInt() != 10) {
            return Backend.fail(-500106, "样料不在试样中");
        }
        boolean pass = "Y".equals(call.param("test"));
        if (!pass && (!"N".equals(call.param("test")) || blank(call.param("message")))) {
            return Backend.fail(-500107, "请填写未通过原因");
        }
        detail.addProperty("status", pass ? 11 : 12);
        sample.addProperty("success", pass);
        if (pass) {
            b.list("orderSamples").add(orderable(b, sample));
        } else {
            JsonObject event = new JsonObject();
            event.addProperty("id", b.nextId());
            event.add("sn", detail.get("sn"));
            event.addProperty("account_id", call.accountId());
            event.addProperty("create_id", call.accountId());
            event.addProperty("create_time", Backend.now());
            event.addProperty("update_time", Backend.now());
            event.addProperty("is_delete", 0);
            event.addProperty("status", 0);
            event.addProperty("level", 1);
            JsonObject text = new JsonObject();
            text.addProperty("message", call.param("message").trim());
            event.add("message", text);
            JsonObject events = new JsonObject();
            events.add("detail", new JsonArray());
            events.getAsJsonArray("detail").add(event);
            sample.add("events", events);
        }
        return Backend.ok(true);
    }

    /** A passed sample as OrderApi's "orderSamples" keeps it: an order can now be applied for. */
    private static JsonObject orderable(Backend b, JsonObject sample) {
        JsonObject detail = sample.getAsJsonObject("detail");
        JsonObject quote = b.find(QUOTES, "sn", sample.getAsJsonObject("quote").get("sn").getAsString());
        JsonArray items = quote == null ? new JsonArray() : quote.getAsJsonArray("formula").deepCopy();
        for (JsonElement row : items) {
            row.getAsJsonObject().addProperty("supplier", 0);
            row.getAsJsonObject().addProperty("byo", "0");
            row.getAsJsonObject().addProperty("trend", "");
        }
        JsonObject entry = new JsonObject();
        entry.add("sn", detail.get("sn"));
        entry.add("accountId", sample.get("accountId"));
        entry.add("quoteSn", sample.getAsJsonObject("quote").get("sn"));
        entry.addProperty("quoteId", sample.getAsJsonObject("quote").get("quoteId").getAsString());
        entry.add("samplesId", detail.get("samplesId"));
        entry.addProperty("customerId", detail.get("customerId").getAsString().matches("\\d+") ? detail.get("customerId").getAsInt() : 0);
        entry.add("customerName", detail.get("customerShortName"));
        entry.add("customerFullName", detail.get("customerFullName"));
        entry.add("detail", sample.get("content"));
        entry.addProperty("uqs", "");
        entry.addProperty("createTime", Backend.now());
        entry.add("quote", sample.get("quote"));
        JsonObject samples = new JsonObject();
        JsonObject samplesDetail = new JsonObject();
        samplesDetail.add("needTime", detail.get("needTime"));
        samplesDetail.add("number", detail.get("number"));
        samples.add("detail", samplesDetail);
        samples.add("quote", new JsonObject());
        samples.getAsJsonObject("quote").add("price", sample.getAsJsonObject("quote").get("price"));
        entry.add("samples", samples);
        entry.add("items", items);
        return entry;
    }

    // ---- the quotations a sample is applied for (kept by QuotationApi in "quotations") ----

    private static final String QUOTES = "quotations";

    private static boolean priced(JsonObject quote) {
        return quote.get("status").getAsInt() == 1;
    }

    private static String text(JsonObject quote, String key) {
        return quote.has(key) && !quote.get(key).isJsonNull() ? quote.get(key).getAsString() : "";
    }

    /** A sub-account's quotation waits for the premium its master sets. */
    private static boolean priceSetFor(Backend b, JsonObject quote) {
        JsonObject owner = b.find("accounts", "id", quote.get("account_id").getAsInt());
        return owner.get("parent_id").getAsInt() == 0
                || quote.has("isSetPriceByMaster") && quote.get("isSetPriceByMaster").getAsBoolean();
    }

    /** The formula rows with the sub rows in place of their group row. */
    private static List<JsonObject> leafRows(JsonObject quote) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : quote.getAsJsonArray("formula")) {
            JsonObject row = element.getAsJsonObject();
            if (row.has("sub")) {
                row.getAsJsonArray("sub").forEach(sub -> rows.add(sub.getAsJsonObject()));
            } else {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The sample's quote part: sn, id, request and formula text, total price (fen) and byo items. */
    private static JsonObject sampleQuote(Backend b, JsonObject quote, int number) {
        List<String> formula = new ArrayList<>();
        double price = Long.parseLong(text(quote, "increase").isEmpty() ? "0" : text(quote, "increase")) / 100.0;
        JsonArray disable = new JsonArray();
        for (JsonObject row : leafRows(quote)) {
            if (row.get("is_regularity").getAsInt() != 0) {
                continue;
            }
            int proportion = row.get("proportion").getAsInt();
            formula.add(row.get("name").getAsString() + " "
                    + BigDecimal.valueOf(proportion, 2).stripTrailingZeros().toPlainString() + "%");
            if (row.get("is_byo").getAsInt() == 1) {
                JsonObject item = new JsonObject();
                item.add("name", row.get("name"));
                item.addProperty("number", (long) proportion * number / 10000);
                item.addProperty("status", 0);
                disable.add(item);
            } else {
                price += proportion / 100.0 * (row.get("price").getAsInt() / 100.0) / 100;
            }
        }
        JsonObject sampleQuote = new JsonObject();
        sampleQuote.add("sn", quote.get("sn"));
        sampleQuote.add("quoteId", quote.get("id"));
        sampleQuote.addProperty("query", QuotationApi.requestText(b, quote));
        sampleQuote.addProperty("formula", String.join("，", formula));
        // The unit price (yuan) times the weight (number / 100) over 1000, as the form showed it, in fen.
        sampleQuote.addProperty("price", Math.round(price * number / 1000));
        JsonObject item = new JsonObject();
        item.add("disable", disable);
        sampleQuote.add("item", item);
        return sampleQuote;
    }

    // ---- samples ----

    /** The account's samples, newest first. */
    private static List<JsonObject> own(Backend b, Backend.Call call) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement item : b.list("samples")) {
            if (item.getAsJsonObject().get("accountId").getAsInt() == call.accountId()) {
                items.add(item.getAsJsonObject());
            }
        }
        items.sort(Comparator.comparingInt((JsonObject o) -> o.get("create_time").getAsInt()).reversed());
        return items;
    }

    private static JsonObject sample(Backend b, Backend.Call call) {
        for (JsonObject sample : own(b, call)) {
            if (sample.getAsJsonObject("detail").get("sn").getAsString().equals(call.param("sn"))) {
                return sample;
            }
        }
        return null;
    }

    private static boolean blank(String text) {
        return text == null || text.trim().isEmpty() || "null".equals(text);
    }
}
