// Part of the backend stand-in (see Backend): customers, delivery addresses, suppliers.
// "customers" holds each customer as /v1/crm/detail type 1 shows it, plus its "contacts" and
// "products" (types 2 and 3); owner_id is the account it belongs to. A customer's quotations,
// samples and orders (/v1/crm/apply types 1..3) are the owner's entries of "quotations",
// "samples" and "orders" whose customer id is the customer's; the list filter "status" groups
// their statuses: 1 under review (a quotation: waiting), 2 passed and beyond, 3 refused.
// "addresses" holds the delivery addresses (is_default "1" on at most one per account).
// "supplierItems" holds the items suppliers offer, at their list price (in hundredths). The price
// an account shares an item at ("supplierShares", created and cancelled in QuotationApi) shows on
// the supplier row instead of the list price until the share is cancelled.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

class CustomerApi {

    private static final String[] BASE_FIELDS = {"full_name", "short_name", "province", "city", "district",
            "address", "machine_number", "building_area", "pay_type", "staff", "is_lock", "is_share"};

    static void register(Backend b) {
        b.route("/v1/crm/list", true, call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject customer : customers(b, call)) {
                JsonObject row = new JsonObject();
                row.addProperty("id", customer.get("id").getAsString());
                row.add("full_name", customer.get("full_name"));
                row.addProperty("is_lock", text(customer, "is_lock"));
                rows.add(row);
            }
            return Backend.ok(Backend.page(rows, call, "size"));
        });

        b.route("/v1/crm/detail", true, call -> {
            JsonObject customer = customer(b, call);
            if (customer == null) {
                return Backend.fail(-500101, "客户不存在");
            }
            int type = call.intParam("type", 1);
            if (type == 2 || type == 3) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement row : customer.getAsJsonArray(type == 2 ? "contacts" : "products")) {
                    rows.add(row.getAsJsonObject());
                }
                return Backend.ok(Backend.page(rows, call, "size"));
            }
            JsonObject detail = new JsonObject();
            for (String key : new String[]{"id", "owner_id", "create_id", "create_time", "update_time", "building_type"}) {
                detail.addProperty(key, customer.has(key) ? customer.get(key).getAsInt() : 0);
            }
            detail.addProperty("is_delete", 0);
            for (String key : BASE_FIELDS) {
                detail.addProperty(key, text(customer, key));
            }
            JsonObject data = new JsonObject();
            data.add("detail", detail);
            return Backend.ok(data);
        });

        b.route("/v1/crm/apply", true, call -> {
            JsonObject customer = customer(b, call);
            if (customer == null) {
                return Backend.fail(-500101, "客户不存在");
            }
            int type = call.intParam("type", 1);
            int filter = call.intParam("status", 0);
            String list = type == 1 ? "quotations" : type == 2 ? "samples" : "orders";
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement element : b.list(list)) {
                JsonObject item = element.getAsJsonObject();
                String customerId = text(item, "customerId").isEmpty() ? text(item, "customer_id") : text(item, "customerId");
                int status = (int) number(item, "status");
                boolean waiting = status == 0;
                int group = waiting ? 1 : status == 2 ? 3 : 2;
                long owner = item.has("account_id") ? number(item, "account_id") : number(item, "accountId");
                if (owner == call.accountId() && customerId.equals(customer.get("id").getAsString())
                        && (filter < 1 || filter > 3 || filter == group)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("sn", text(item, "sn"));
                    row.addProperty("status", status);
                    row.addProperty("customer_id", customerId);
                    row.addProperty("customer", text(customer, "full_name"));
                    row.addProperty("detail", type == 1 ? QuotationApi.requestText(b, item) : text(item, "content"));
                    row.addProperty("create_time", number(item, "create_time") == 0 ? number(item, "createTime") : number(item, "create_time"));
                    rows.add(row);
                }
            }
            rows.sort((x, y) -> Long.compare(y.get("create_time").getAsLong(), x.get("create_time").getAsLong()));
            return Backend.ok(Backend.page(rows, call, "size"));
        });

        b.route("/v1/crm/create-crm", true, call -> {
            String fullName = call.param("fullName");
            if (blank(fullName)) {
                return Backend.fail(-500102, "请输入公司全称");
            }
            if (blank(call.param("province"))) {
                return Backend.fail(-500103, "请选择公司所在地区");
            }
            for (JsonObject other : customers(b, call)) {
                if (other.get("full_name").getAsString().equals(fullName.trim())) {
                    return Backend.fail(-500104, "该客户已存在");
                }
            }
            JsonArray contacts;
            JsonArray products;
            try {
                contacts = blank(call.param("contactInfo")) ? new JsonArray() : JsonParser.parseString(call.param("contactInfo")).getAsJsonArray();
                products = blank(call.param("productInfo")) ? new JsonArray() : JsonParser.parseString(call.param("productInfo")).getAsJsonArray();
            } catch (RuntimeException e) {
                return Backend.fail(-500105, "联系人或产品信息格式错误");
            }
            int id = b.nextId();
            JsonObject customer = new JsonObject();
            customer.addProperty("id", id);
            customer.addProperty("owner_id", call.accountId());
            customer.addProperty("create_id", call.accountId());
            customer.addProperty("create_time", Backend.now());
            customer.addProperty("update_time", Backend.now());
            customer.addProperty("full_name", fullName.trim());
            String[][] params = {{"short_name", "shortName"}, {"province", "province"}, {"city", "city"},
                    {"district", "district"}, {"address", "address"}, {"machine_number", "machineNumber"},
                    {"building_area", "buildingArea"}, {"pay_type", "payType"}, {"staff", "staff"}, {"is_lock", "isLock"}};
            for (String[] pair : params) {
                customer.addProperty(pair[0], blank(call.param(pair[1])) ? "" : call.param(pair[1]).trim());
            }
            customer.addProperty("building_type", "1".equals(call.param("buildingTypeRadioGroup")) ? 1 : 0);
            customer.addProperty("is_share", "0");
            customer.add("contacts", rows(b, contacts, id, "linkman", "title", "tel", "phone", "email", "fax"));
            customer.add("products", rows(b, products, id, "name", "detail", "remark"));
            b.list("customers").add(customer);
            return Backend.ok(String.valueOf(id));
        });

        b.route("/v1/crm/delete", true, call -> {
            JsonObject customer = customer(b, call);
            if (customer == null) {
                return Backend.fail(-500101, "客户不存在");
            }
            b.list("customers").remove(customer);
            return Backend.ok(true);
        });

        b.route("/v1/address/user/list", true, call -> Backend.ok(Backend.page(addresses(b, call), call, "size")));

        b.route("/v1/address/user/create", true, call -> {
            if (blank(call.param("receiver")) || blank(call.param("address"))) {
                return Backend.fail(-500201, "请填写收货人和地址");
            }
            if (blank(call.param("phone")) && blank(call.param("tel"))) {
                return Backend.fail(-500202, "请填写手机号码或固定电话");
            }
            JsonObject address = new JsonObject();
            address.addProperty("id", b.nextId());
            address.addProperty("account_id", String.valueOf(call.accountId()));
            address.addProperty("customer_id", 0);
            for (String key : new String[]{"receiver", "tel", "phone", "address"}) {
                address.addProperty(key, blank(call.param(key)) ? "" : call.param(key).trim());
            }
            address.addProperty("is_default", "0");
            address.addProperty("create_time", Backend.now());
            address.addProperty("update_time", Backend.now());
            address.addProperty("is_delete", 0);
            b.list("addresses").add(address);
            if ("1".equals(call.param("isDefault"))) {
                makeDefault(b, call, address);
            }
            return Backend.ok(address.get("id").getAsInt());
        });

        b.route("/v1/address/default/create", true, call -> {
            JsonObject address = address(b, call);
            if (address == null) {
                return Backend.fail(-500203, "地址不存在");
            }
            makeDefault(b, call, address);
            return Backend.ok(true);
        });

        b.route("/v1/address/user/default", true, call -> {
            for (JsonObject address : addresses(b, call)) {
                if ("1".equals(text(address, "is_default"))) {
                    return Backend.ok(address);
                }
            }
            return Backend.fail(-500204, "暂无默认地址");
        });

        b.route("/v1/address/user/delete", true, call -> {
            JsonObject address = address(b, call);
            if (address == null) {
                return Backend.fail(-500203, "地址不存在");
            }
            b.list("addresses").remove(address);
            return Backend.ok(true);
        });

        b.route("/v1/supplier/get-supplier-list", true, call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement element : b.list("supplierItems")) {
                JsonObject row = element.getAsJsonObject().deepCopy();
                JsonObject share = share(b, call, row.get("item_id").getAsString());
                if (share != null) {
                    row.add("price", share.get("price"));
                }
                rows.add(row);
            }
            return Backend.ok(Backend.page(rows, call, "size"));
        });
    }

    /** The account's customers, newest first. */
    private static List<JsonObject> customers(Backend b, Backend.Call call) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : b.list("customers")) {
            if (element.getAsJsonObject().get("owner_id").getAsInt() == call.accountId()) {
                items.add(element.getAsJsonObject());
            }
        }
        items.sort((x, y) -> Long.compare(y.get("create_time").getAsLong(), x.get("create_time").getAsLong()));
        return items;
    }

    private static JsonObject customer(Backend b, Backend.Call call) {
        for (JsonObject customer : customers(b, call)) {
            if (customer.get("id").getAsString().equals(call.param("crmId"))) {
                return customer;
            }
        }
        return null;
    }

    /** Contact or product rows as the detail reply lists them: every field a string. */
    private static JsonArray rows(Backend b, JsonArray given, int customerId, String... fields) {
        JsonArray rows = new JsonArray();
        for (JsonElement element : given) {
            JsonObject row = new JsonObject();
            for (String field : fields) {
                row.addProperty(field, text(element.getAsJsonObject(), field));
            }
            row.addProperty("id", String.valueOf(b.nextId()));
            row.addProperty("customer_id", String.valueOf(customerId));
            row.addProperty("create_time", String.valueOf(Backend.now()));
            row.addProperty("update_time", String.valueOf(Backend.now()));
            row.addProperty("is_delete", "0");
            rows.add(row);
        }
        return rows;
    }

    /** The account's addresses, the default first, then newest first. */
    private static List<JsonObject> addresses(Backend b, Backend.Call call) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : b.list("addresses")) {
            if (text(element.getAsJsonObject(), "account_id").equals(String.valueOf(call.accountId()))) {
                items.add(element.getAsJsonObject());
            }
        }
        items.sort((x, y) -> "1".equals(text(x, "is_default")) != "1".equals(text(y, "is_default"))
                ? ("1".equals(text(x, "is_default")) ? -1 : 1)
                : Long.compare(y.get("create_time").getAsLong(), x.get("create_time").getAsLong()));
        return items;
    }

    private static JsonObject address(Backend b, Backend.Call call) {
        for (JsonObject address : addresses(b, call)) {
            if (address.get("id").getAsString().equals(call.param("addressId"))) {
                return address;
            }
        }
        return null;
    }

    /** One default per account: this one, and none of the others. */
    private static void makeDefault(Backend b, Backend.Call call, JsonObject address) {
        for (JsonObject other : addresses(b, call)) {
            other.addProperty("is_default", other == address ? "1" : "0");
        }
        address.addProperty("update_time", Backend.now());
    }

    private static JsonObject share(Backend b, Backend.Call call, String itemId) {
        for (JsonElement element : b.list("supplierShares")) {
            JsonObject share = element.getAsJsonObject();
            if (share.get("account_id").getAsInt() == call.accountId() && share.get("item_id").getAsString().equals(itemId)) {
                return share;
            }
        }
        return null;
    }

    /** A field of the item or of its "detail", as text; "" when absent. */
    private static String text(JsonObject object, String key) {
        JsonElement value = object.has(key) ? object.get(key)
                : object.has("detail") && object.get("detail").isJsonObject() ? object.getAsJsonObject("detail").get(key) : null;
        return value == null || value.isJsonNull() || !value.isJsonPrimitive() ? "" : value.getAsString();
    }

    private static long number(JsonObject object, String key) {
        try {
            return Long.parseLong(text(object, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean blank(String text) {
        return text == null || text.trim().isEmpty() || "null".equals(text);
    }
}
