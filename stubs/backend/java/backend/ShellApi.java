// Part of the backend stand-in (see Backend): ticket, login, account, rights, standard config.
package backend;

import com.google.gson.JsonObject;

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
            info.addProperty("register_ip", "127.0.0.1");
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
    }
}
