// Part of the backend stand-in (see Backend): quotations.
// A quotation ("quotations") is an inquiry of an account: its answers ("query", keyed by the
// question ids of "standard"), a customer, a remark. The platform prices it outside the app:
// status 0 waiting, 1 priced ("formula" rows in fen, proportions in 1/100 %, "increase" in fen),
// 2 refused ("reason"). A master sets the premium ("increase") of its sub-accounts' priced ones.
// Items shared with the supplier are kept in "supplierShares".
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class QuotationApi {

    static void register(Backend b) {
        b.route("/v1/quote/approval/list", true, call -> {
            JsonObject account = self(call);
            if (account == null) {
                return Backend.fail(-400001, "账号不一致");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject quote : quotes(b)) {
                if (quote.get("account_id").getAsInt() == call.accountId()) {
                    rows.add(listRow(b, quote));
                }
            }
            return Backend.ok(Backend.page(rows, call, "size"));
        });

        b.route("/v1/quote/approval/childlist", true, call -> {
            if (self(call) == null) {
                return Backend.fail(-400001, "账号不一致");
            }
            String child = call.param("caccountId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject quote : quotes(b)) {
                JsonObject owner = b.find("accounts", "id", quote.get("account_id").getAsInt());
                if (owner.get("parent_id").getAsInt() == call.accountId()
                        && (child == null || child.isEmpty() || child.equals(owner.get("id").getAsString()))) {
                    rows.add(listRow(b, quote));
                }
            }
            return Backend.ok(Backend.page(rows, call, "size"));
        });

        b.route("/v1/quote/approval/detail", true, call -> {
            JsonObject quote = visible(b, call);
            if (quote == null) {
                return Backend.fail(-400002, "报价单不存在");
            }
            return Backend.ok(detail(b, quote));
        });

        b.route("/v1/quote/approval/info", true, call -> {
            JsonObject quote = visible(b, call);
            if (quote == null) {
                return Backend.fail(-400002, "报价单不存在");
            }
            JsonArray byo = new JsonArray();
            List<String> formula = new ArrayList<>();
            for (JsonObject row : rows(quote)) {
                if (row.get("is_byo").getAsInt() == 1) {
                    JsonObject item = new JsonObject();
                    item.add("name", row.get("name"));
                    item.add("is_regularity", row.get("is_regularity"));
                    item.add("proportion", row.get("proportion"));
                    byo.add(item);
                }
                if (row.get("is_regularity").getAsInt() == 0 && !row.has("sub")) {
                    formula.add(row.get("name").getAsString() + " " + percent(row.get("proportion").getAsInt()));
                }
            }
            JsonObject info = new JsonObject();
            info.addProperty("query", requestText(b, quote));
            info.add("customer", quote.get("customer"));
            info.addProperty("formula", String.join("，", formula));
            info.add("byo", byo);
            info.add("quoteId", quote.get("id"));
            info.add("sn", quote.get("sn"));
            return Backend.ok(info);
        });

        b.route("/v2/quote/approval/create", true, call -> {
            if (self(call) == null) {
                return Backend.fail(-400001, "账号不一致");
            }
            JsonObject query;
            try {
                query = JsonParser.parseString(call.param("query")).getAsJsonObject();
                sheet(b, query);
            } catch (Exception e) {
                return Backend.fail(-400101, "询价内容不正确");
            }
            for (JsonElement question : b.data.getAsJsonObject("standard").getAsJsonArray("quote")) {
                JsonObject q = question.getAsJsonObject();
                if (q.get("is_required").getAsInt() == 1 && !query.has(q.get("id").getAsString())) {
                    return Backend.fail(-400102, "请填写" + q.get("title").getAsString());
                }
            }
            String customer = call.param("customer") == null ? "" : call.param("customer").trim();
            JsonObject quote = new JsonObject();
            if (customer.matches("\\{\\[option_.+]}")) {
                JsonObject crm = b.find("customers", "id", customer.substring(9, customer.length() - 2));
                if (crm == null || crm.get("owner_id").getAsInt() != call.accountId()) {
                    return Backend.fail(-400103, "客户不存在");
                }
                quote.add("customer_id", crm.get("id"));
                quote.add("customer", crm.get("full_name"));
                quote.add("customer_short", crm.get("short_name"));
            } else {
                quote.addProperty("customer", customer);
            }
            int id = b.nextId();
            quote.addProperty("id", id);
            quote.addProperty("sn", "BJ" + id);
            quote.addProperty("account_id", call.accountId());
            quote.addProperty("status", 0);
            quote.add("query", query);
            quote.addProperty("remark", call.param("remark") == null ? "" : call.param("remark"));
            quote.addProperty("create_time", Backend.now());
            quote.addProperty("delayDate", new SimpleDateFormat("yyyy-MM-dd")
                    .format(new Date(System.currentTimeMillis() + 2 * 86400000L)));
            quote.addProperty("increase", "0");
            quote.addProperty("attritionRate", "0");
            quote.add("formula", new JsonArray());
            b.list("quotations").add(quote);
            return Backend.ok(quote.get("sn").getAsString());
        });

        b.route("/v1/quote/approval/save", true, call -> {
            JsonObject quote = self(call) == null ? null : b.find("quotations", "sn", call.param("sn"));
            if (quote == null || quote.get("account_id").getAsInt() != call.accountId()) {
                return Backend.fail(-400002, "报价单不存在");
            }
            if (quote.get("status").getAsInt() != 1) {
                return Backend.fail(-400201, "该报价尚未完成，不能修改");
            }
            List<JsonObject> changed = new ArrayList<>();
            List<JsonObject> entries = new ArrayList<>();
            try {
                for (JsonElement element : JsonParser.parseString(call.param("detail")).getAsJsonArray()) {
                    JsonObject entry = element.getAsJsonObject();
                    JsonObject row = row(quote, entry.get("id").getAsInt());
                    if (row == null) {
                        return Backend.fail(-400202, "报价项不存在");
                    }
                    if (entry.get("price").getAsInt() < 0 || entry.get("price").getAsInt() > row.get("price").getAsInt()) {
                        return Backend.fail(-400203, row.get("name").getAsString() + "的单价不能高于原价");
                    }
                    changed.add(row);
                    entries.add(entry);
                }
            } catch (Exception e) {
                return Backend.fail(-400204, "修改内容不正确");
            }
            for (int i = 0; i < changed.size(); i++) {
                changed.get(i).addProperty("price", entries.get(i).get("price").getAsInt());
                changed.get(i).addProperty("is_byo", entries.get(i).get("isByo").getAsInt());
            }
            return Backend.ok(true);
        });

        b.route("/v1/quote/premium/create", true, call -> {
            JsonObject child = b.find("accounts", "id", call.param("accountId"));
            if (!String.valueOf(call.accountId()).equals(call.param("parentId")) || child == null
                    || child.get("parent_id").getAsInt() != call.accountId()) {
                return Backend.fail(-400401, "不是您的子账号");
            }
            JsonObject quote = b.find("quotations", "sn", call.param("sn"));
            if (quote == null || quote.get("account_id").getAsInt() != child.get("id").getAsInt()) {
                return Backend.fail(-400002, "报价单不存在");
            }
            if (quote.get("status").getAsInt() != 1) {
                return Backend.fail(-400402, "报价尚未完成，不能加价");
            }
            BigDecimal price;
            try {
                price = new BigDecimal(call.param("price").trim()).movePointRight(2);
            } catch (Exception e) {
                price = BigDecimal.ZERO;
            }
            if (price.signum() <= 0) {
                return Backend.fail(-400403, "请输入正确的加价金额");
            }
            quote.addProperty("increase", price.setScale(0, RoundingMode.HALF_UP).toPlainString());
            quote.addProperty("isSetPriceByMaster", true);
            return Backend.ok(true);
        });

        b.route("/v1/supplier/share/create", true, call -> {
            if (self(call) == null) {
                return shareFail(-400001, "账号不一致");
            }
            int item = call.intParam("id", -1);
            int price = call.intParam("price", 0);
            if (!ownsItem(b, call.accountId(), item) && b.find("supplierItems", "item_id", item) == null) {
                return shareFail(-400301, "原料不存在");
            }
            if (price <= 0) {
                return shareFail(-400302, "分享价格不正确");
            }
            JsonObject share = share(b, call.accountId(), item);
            if (share == null) {
                share = new JsonObject();
                share.addProperty("id", b.nextId());
                share.addProperty("account_id", call.accountId());
                share.addProperty("item_id", item);
                b.list("supplierShares").add(share);
            }
            share.addProperty("price", price);
            share.addProperty("create_time", Backend.now());
            return Backend.ok(true);
        });

        b.route("/v1/supplier/share/cancle", true, call -> {
            if (self(call) == null) {
                return shareFail(-400001, "账号不一致");
            }
            JsonObject share = share(b, call.accountId(), call.intParam("id", -1));
            if (share == null) {
                return shareFail(-400303, "分享不存在");
            }
            return Backend.ok(b.list("supplierShares").remove(share));
        });
    }

    /** The logged-in account if the accountId param names it, else null. */
    private static JsonObject self(Backend.Call call) {
        return String.valueOf(call.accountId()).equals(call.param("accountId")) ? call.account : null;
    }

    /** The quotation named by sn if it is the caller's own or one of its sub-accounts'. */
    private static JsonObject visible(Backend b, Backend.Call call) {
        JsonObject quote = self(call) == null ? null : b.find("quotations", "sn", call.param("sn"));
        if (quote == null) {
            return null;
        }
        JsonObject owner = b.find("accounts", "id", quote.get("account_id").getAsInt());
        return owner != null && (owner.get("id").getAsInt() == call.accountId()
                || owner.get("parent_id").getAsInt() == call.accountId()) ? quote : null;
    }

    /** Newest first; those of a removed account are left out. */
    private static List<JsonObject> quotes(Backend b) {
        List<JsonObject> quotes = new ArrayList<>();
        for (JsonElement element : b.list("quotations")) {
            if (b.find("accounts", "id", element.getAsJsonObject().get("account_id").getAsInt()) != null) {
                quotes.add(element.getAsJsonObject());
            }
        }
        quotes.sort((x, y) -> y.get("create_time").getAsInt() - x.get("create_time").getAsInt());
        return quotes;
    }

    private static String childAccount(Backend b, JsonObject quote) {
        JsonObject owner = b.find("accounts", "id", quote.get("account_id").getAsInt());
        return String.valueOf(owner.get("parent_id").getAsInt() != 0);
    }

    private static String setByMaster(JsonObject quote) {
        return String.valueOf(quote.has("isSetPriceByMaster") && quote.get("isSetPriceByMaster").getAsBoolean());
    }

    private static JsonObject listRow(Backend b, JsonObject quote) {
        JsonObject row = new JsonObject();
        row.add("status", quote.get("status"));
        row.add("sn", quote.get("sn"));
        row.addProperty("detail", requestText(b, quote));
        row.addProperty("isChildAccount", childAccount(b, quote));
        row.addProperty("isSetPriceByMaster", setByMaster(quote));
        row.add("create_id", quote.get("account_id"));
        row.add("createTime", quote.get("create_time"));
        row.add("customerName", quote.get("customer"));
        return row;
    }

    private static JsonObject detail(Backend b, JsonObject quote) {
        JsonObject detail = new JsonObject();
        detail.add("sn", quote.get("sn"));
        detail.add("status", quote.get("status"));
        detail.addProperty("isChildAccount", childAccount(b, quote));
        detail.addProperty("isSetPriceByMaster", setByMaster(quote));
        detail.add("customerFullName", quote.get("customer"));
        detail.add("customerShortName", quote.has("customer_short") ? quote.get("customer_short") : quote.get("customer"));
        detail.add("createTime", quote.get("create_time"));
        detail.add("increase", quote.get("increase"));
        detail.addProperty("isDelay", quote.has("isDelay") ? quote.get("isDelay").getAsInt() : 0);
        detail.add("delayDate", quote.get("delayDate"));
        detail.add("detail", sheet(b, quote.getAsJsonObject("query")));
        JsonArray formula = quote.getAsJsonArray("formula").deepCopy();
        for (JsonElement row : formula) {
            JsonObject share = share(b, quote.get("account_id").getAsInt(), row.getAsJsonObject().get("item_id").getAsInt());
            row.getAsJsonObject().addProperty("supplier", share == null ? 0 : share.get("id").getAsInt());
        }
        JsonObject data = new JsonObject();
        data.add("detail", detail);
        data.add("formula", formula);
        data.add("remark", quote.get("remark"));
        data.add("attritionRate", quote.get("attritionRate"));
        if (quote.has("reason")) {
            JsonObject approval = new JsonObject();
            approval.add("mMessage", quote.get("reason"));
            data.add("lastApproval", approval);
        }
        return data;
    }

    /** Formula rows and their sub rows. */
    private static List<JsonObject> rows(JsonObject quote) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : quote.getAsJsonArray("formula")) {
            rows.add(element.getAsJsonObject());
            if (element.getAsJsonObject().has("sub")) {
                for (JsonElement sub : element.getAsJsonObject().getAsJsonArray("sub")) {
                    rows.add(sub.getAsJsonObject());
                }
            }
        }
        return rows;
    }

    private static JsonObject row(JsonObject quote, int id) {
        for (JsonObject row : rows(quote)) {
            if (row.get("id").getAsInt() == id) {
                return row;
            }
        }
        return null;
    }

    private static boolean ownsItem(Backend b, int accountId, int item) {
        for (JsonObject quote : quotes(b)) {
            if (quote.get("account_id").getAsInt() == accountId) {
                for (JsonObject row : rows(quote)) {
                    if (row.get("item_id").getAsInt() == item) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static JsonObject share(Backend b, int accountId, int item) {
        for (JsonElement element : b.list("supplierShares")) {
            JsonObject share = element.getAsJsonObject();
            if (share.get("account_id").getAsInt() == accountId && share.get("item_id").getAsInt() == item) {
                return share;
            }
        }
        return null;
    }

    /** The share replies carry their error text as "mMessage". */
    private static JsonObject shareFail(int code, String message) {
        JsonObject reply = Backend.fail(code, message);
        reply.addProperty("mMessage", message);
        return reply;
    }

    // ---- the answers of an inquiry, against the question tree of "standard" ----

    /**
     * One row {value: {title, sub: [answer]}} per answered question. An answer is an option id
     * ("11"), a text {"41": "1200"}, an option with its child {"21": "211"} or with a child and a
     * grandchild or a percentage (in 1/100 %) {"21": {"211": "2111"}}, {"31": {"311": "525"}}.
     * Unknown ids throw.
     */
    static JsonArray sheet(Backend b, JsonObject query) {
        JsonArray sheet = new JsonArray();
        for (JsonElement element : b.data.getAsJsonObject("standard").getAsJsonArray("quote")) {
            JsonObject question = element.getAsJsonObject();
            JsonElement answer = query.get(question.get("id").getAsString());
            if (answer == null) {
                continue;
            }
            JsonObject sub = new JsonObject();
            if (answer.isJsonPrimitive()) {
                JsonObject option = child(question, answer.getAsString());
                sub.add("name", option.get("name"));
                sub.add("type", option.get("type"));
            } else {
                String key = answer.getAsJsonObject().keySet().iterator().next();
                JsonElement value = answer.getAsJsonObject().get(key);
                JsonObject option = child(question, key);
                sub.add("name", option.get("name"));
                sub.add("type", option.get("type"));
                sub.add("is_numrice", option.get("is_numrice"));
                if ("t".equals(option.get("type").getAsString())) {
                    if (option.get("is_numrice").getAsInt() == 1) {
                        sub.addProperty("value", String.valueOf(Integer.parseInt(value.getAsString())));
                    } else {
                        sub.add("name", value);
                    }
                } else {
                    JsonObject second = new JsonObject();
                    String secondKey = value.isJsonPrimitive() ? value.getAsString()
                            : value.getAsJsonObject().keySet().iterator().next();
                    JsonObject child = child(option, secondKey);
                    second.add("name", child.get("name"));
                    if (!value.isJsonPrimitive()) {
                        String third = value.getAsJsonObject().get(secondKey).getAsString();
                        if ("t".equals(child.get("type").getAsString())) {
                            second.addProperty("value", String.valueOf(Integer.parseInt(third)));
                        } else {
                            JsonArray grand = new JsonArray();
                            JsonObject name = new JsonObject();
                            name.add("name", child(child, third).get("name"));
                            grand.add(name);
                            second.add("sub", grand);
                        }
                    }
                    JsonArray seconds = new JsonArray();
                    seconds.add(second);
                    sub.add("sub", seconds);
                }
            }
            JsonArray subs = new JsonArray();
            subs.add(sub);
            JsonObject value = new JsonObject();
            value.add("title", question.get("title"));
            value.add("sub", subs);
            JsonObject row = new JsonObject();
            row.add("value", value);
            sheet.add(row);
        }
        return sheet;
    }

    private static JsonObject child(JsonObject parent, String id) {
        for (JsonElement element : parent.getAsJsonArray("sub")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("no answer " + id);
    }

    /** The request as one line: "用途：注塑；颜色：红色 深红 亮面；用量：12吨". */
    static String requestText(Backend b, JsonObject quote) {
        List<String> parts = new ArrayList<>();
        for (JsonElement element : sheet(b, quote.getAsJsonObject("query"))) {
            JsonObject value = element.getAsJsonObject().getAsJsonObject("value");
            JsonObject sub = value.getAsJsonArray("sub").get(0).getAsJsonObject();
            StringBuilder text = new StringBuilder();
            if (sub.has("value")) {
                text.append(Integer.parseInt(sub.get("value").getAsString()) / 100).append(sub.get("name").getAsString());
            } else {
                text.append(sub.get("name").getAsString());
            }
            if (sub.has("sub")) {
                JsonObject second = sub.getAsJsonArray("sub").get(0).getAsJsonObject();
                text.append(" ").append(second.get("name").getAsString());
                if (second.has("value")) {
                    text.append(" ").append(percent(Integer.parseInt(second.get("value").getAsString())));
                }
                if (second.has("sub")) {
                    text.append(" ").append(second.getAsJsonArray("sub").get(0).getAsJsonObject().get("name").getAsString());
                }
            }
            parts.add(value.get("title").getAsString() + "：" + text);
        }
        return String.join("；", parts);
    }

    /** 2550 → "25.5%". */
    private static String percent(int hundredths) {
        return BigDecimal.valueOf(hundredths, 2).stripTrailingZeros().toPlainString() + "%";
    }
}
