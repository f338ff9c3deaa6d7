// Part of the backend stand-in (see Backend): ticket, login, account, rights, standard config,
// messages and notices, share links and their pages, the app version and its download.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

class ShellApi {

    static void register(Backend b) {
        b.route("/common/ticket/get", false, call -> Backend.ok(b.issueTicket()));

        b.route("/v1/oauth/login", false, call -> {
            JsonObject account = b.find("accounts", "username", call.param("username"));
            if (account == null || !account.get("password").getAsString().equals(call.param("password"))) {
                return Backend.fail(-300101, "用户名或密码错误");
            }
            account.addProperty("remember", "1".equals(call.param("remember")));
            return Backend.ok(b.openSession(account.get("id").getAsInt()));
        });

        b.route("/v1/oauth/account", true, call -> {
            JsonObject account = call.account;
            JsonObject info = new JsonObject();
            info.addProperty("id", account.get("id").getAsInt());
            info.addProperty("username", account.get("username").getAsString());
            info.addProperty("accountType", account.get("accountType").getAsString());
            info.addProperty("remember", account.has("remember") && account.get("remember").getAsBoolean());
            info.addProperty("register_time", account.get("create_time").getAsInt());
            info.addProperty("create_time", account.get("create_time").getAsInt());
            return Backend.ok(info);
        });

        b.route("/v1/user/info", true, call -> {
            JsonObject account = b.find("accounts", "id", call.param("accountId"));
            if (account == null) {
                return Backend.fail(-300201, "账户不存在");
            }
            JsonObject info = new JsonObject();
            info.addProperty("is_open", account.get("is_open").getAsInt());
            info.addProperty("phone", account.get("phone").getAsString());
            return Backend.ok(info);
        });

        b.route("/common/config/standard-load", true, call -> {
            JsonObject standard = b.data.getAsJsonObject("standard").deepCopy();
            standard.addProperty("md5", Backend.md5(b.data.get("standard").toString()));
            return Backend.ok(standard);
        });

        b.route("/v1/oauth/logout", true, call -> {
            b.closeSession(call.token);
            return Backend.ok(true);
        });

        b.route("/v1/message/message-list", true, call -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement e : b.list("messages")) {
                if (e.getAsJsonObject().get("account_id").getAsInt() == call.accountId()) {
                    items.add(e.getAsJsonObject());
                }
            }
            items.sort((x, y) -> Long.compare(y.get("create_time").getAsLong(), x.get("create_time").getAsLong()));
            items.replaceAll(ShellApi::messageReply);
            return Backend.ok(Backend.page(items, call, "pageSize"));
        });

        // A notice counts as read by an account once notice-info has told that account about it.
        b.route("/v1/message/notice-info", true, call -> {
            int hasNotice = 0;
            for (JsonElement e : b.list("notices")) {
                JsonArray readBy = e.getAsJsonObject().getAsJsonArray("read_by");
                if (!readBy.contains(new JsonPrimitive(call.accountId()))) {
                    readBy.add(call.accountId());
                    hasNotice = 1;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("hasNotice", hasNotice);
            return Backend.ok(data);
        });

        b.plainRoute("/h5/notice", call -> {
            StringBuilder body = new StringBuilder();
            for (JsonElement e : b.list("notices")) {
                JsonObject n = e.getAsJsonObject();
                body.append("<h3>").append(html(n.get("title").getAsString())).append("</h3><p>")
                        .append(html(n.get("content").getAsString())).append("</p><p>")
                        .append(time(n.get("create_time").getAsLong())).append("</p>");
            }
            return page("平台公告", body.toString());
        });

        // One link per document number, served under this server as its detail page; forceCreate
        // replaces it with a new one.
        b.route("/v2/share/url/create", true, call -> {
            String sn = call.param("sn");
            if (sn == null || sn.trim().isEmpty() || "null".equals(sn)) {
                return Backend.fail(-400101, "单号不能为空");
            }
            if (findDocument(b, sn) == null) {
                return Backend.fail(-400102, "单据不存在");
            }
            JsonObject link = b.find("shareLinks", "sn", sn);
            if (link == null || "true".equals(call.param("forceCreate"))) {
                b.list("shareLinks").remove(link);
                link = new JsonObject();
                link.addProperty("code", Backend.md5(sn + b.nextId()).substring(0, 12));
                link.addProperty("sn", sn);
                link.addProperty("account_id", call.accountId());
                link.addProperty("create_time", Backend.now());
                b.list("shareLinks").add(link);
            }
            return Backend.ok(b.url() + "/share/" + link.get("code").getAsString());
        });

        b.plainRoute("/share/", call -> sharePage(b, call.path));

        b.route("/common/app/get", false, call -> {
            JsonObject release = b.data.getAsJsonObject("appRelease");
            JsonObject data = new JsonObject();
            data.addProperty("version", release.get("version").getAsString());
            data.addProperty("url", b.url() + "/common/app/download");
            data.addProperty("update", compareVersions(release.get("version").getAsString(), call.param("version")) > 0 ? 1 : 0);
            return Backend.ok(data);
        });

        b.plainRoute("/common/app/download", call -> {
            Backend.Raw apk = new Backend.Raw("application/vnd.android.package-archive",
                    b.data.getAsJsonObject("appRelease").get("content").getAsString().getBytes(StandardCharsets.UTF_8));
            apk.chunked = true;
            return apk;
        });
    }

    private static JsonObject messageReply(JsonObject m) {
        JsonObject r = new JsonObject();
        r.addProperty("id", m.get("id").getAsInt());
        r.addProperty("account_id", m.get("account_id").getAsString());
        r.addProperty("category", m.get("category").getAsString());
        r.addProperty("title", m.get("title").getAsString());
        r.addProperty("message", m.get("message").getAsString());
        r.addProperty("is_read", m.get("is_read").getAsInt());
        r.addProperty("create_time", time(m.get("create_time").getAsLong()));
        r.addProperty("update_time", time(m.get("create_time").getAsLong()));
        return r;
    }

    /** The list name and item of the quotation, sample or order numbered sn, or null. */
    private static Object[] findDocument(Backend b, String sn) {
        for (String list : new String[] {"quotations", "samples", "orders"}) {
            for (JsonElement e : b.list(list)) {
                JsonObject item = e.getAsJsonObject();
                JsonObject numbered = item.has("detail") ? item.getAsJsonObject("detail") : item;
                if (numbered.has("sn") && numbered.get("sn").getAsString().equals(sn)) {
                    return new Object[] {list, item};
                }
            }
        }
        return null;
    }

    private static Backend.Raw sharePage(Backend b, String path) {
        JsonObject link = b.find("shareLinks", "code", path.substring("/share/".length()));
        Object[] doc = link == null ? null : findDocument(b, link.get("sn").getAsString());
        if (doc == null) {
            return page("单据不存在", "<p>该分享链接已失效</p>");
        }
        String title = doc[0].equals("quotations") ? "报价详情" : doc[0].equals("samples") ? "样料详情" : "订单详情";
        StringBuilder rows = new StringBuilder("<p>单号：" + html(link.get("sn").getAsString()) + "</p><table>");
        for (Map.Entry<String, JsonElement> field : ((JsonObject) doc[1]).entrySet()) {
            if (field.getValue().isJsonPrimitive()) {
                rows.append("<tr><td>").append(html(field.getKey())).append("</td><td>")
                        .append(html(field.getValue().getAsString())).append("</td></tr>");
            }
        }
        return page(title, rows.append("</table>").toString());
    }

    private static Backend.Raw page(String title, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + html(title) + "</title></head><body><h2>"
                + html(title) + "</h2>" + body + "</body></html>";
        return new Backend.Raw("text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String time(long seconds) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return format.format(new Date(seconds * 1000));
    }

    /** Positive when version a is newer than b (dotted numbers; a missing b counts as oldest). */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0, q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return p - q;
            }
        }
        return 0;
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
