// Part of the backend stand-in (see Backend): register, reset and change password, enterprise info, sub-accounts.
// SMS codes are "delivered" into the list "smsCodes" of the state (lastCode reads them, as a phone
// would); a checked code gives a uts token (list "uts") that the follow-up request must carry.
// Accounts live in "accounts": is_open 0 info not sent, 1 under review, 2 approved, 3 rejected
// (with "reason"); a group is one master (parent_id 0) and its assistants (parent_id = master id).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

public class AccountApi {

    private static final int CODE_SECONDS = 300;
    private static final int UTS_SECONDS = 600;
    private static final Random random = new Random();

    /** The last SMS code sent to this phone, or null. */
    public static String lastCode(Backend b, String phone) {
        synchronized (b) {
            JsonObject sms = lastSms(b, phone);
            return sms == null ? null : sms.get("code").getAsString();
        }
    }

    static void register(Backend b) {
        b.route("/v1/captcha/phone-send", false, call -> {
            String phone = text(call, "phone");
            if (!phone.matches("1[3-9]\\d{9}")) {
                return failWith(-300010, "手机号格式不正确", false);
            }
            JsonObject sms = new JsonObject();
            sms.addProperty("phone", phone);
            sms.addProperty("code", String.format("%04d", random.nextInt(10000)));
            sms.addProperty("time", Backend.now());
            b.list("smsCodes").add(sms);
            return Backend.ok(true);
        });

        b.route("/v1/captcha/phone-verify", false, call -> {
            String phone = text(call, "phone");
            JsonObject sms = lastSms(b, phone);
            if (sms == null || Backend.now() - sms.get("time").getAsInt() > CODE_SECONDS) {
                return Backend.fail(-300011, "验证码已过期，请重新获取");
            }
            if (!sms.get("code").getAsString().equals(text(call, "captcha"))) {
                return Backend.fail(-300012, "验证码错误");
            }
            JsonObject uts = new JsonObject();
            uts.addProperty("uts", UUID.randomUUID().toString().replace("-", ""));
            uts.addProperty("phone", phone);
            uts.addProperty("code", sms.get("code").getAsString());
            uts.addProperty("time", Backend.now());
            b.list("uts").add(uts);
            JsonObject data = new JsonObject();
            data.addProperty("uts", uts.get("uts").getAsString());
            return Backend.ok(data);
        });

        b.route("/v2/oauth/info", false, call -> {
            String phone = text(call, "username");
            JsonObject uts = uts(b, call, phone);
            if (uts == null || !uts.get("code").getAsString().equals(text(call, "captcha"))) {
                return Backend.fail(-300013, "验证已失效，请重新获取验证码");
            }
            JsonObject account = b.find("accounts", "username", phone);
            if (account == null) {
                uts.addProperty("register", true);
                return Backend.ok(true);
            }
            int isOpen = account.get("is_open").getAsInt();
            if (isOpen == 2) {
                return Backend.fail(-300111, "该手机号已注册");
            }
            if (isOpen == 1) {
                return Backend.fail(-300019, "账号审核中");
            }
            JsonObject data = new JsonObject();
            data.addProperty("account_id", account.get("id").getAsInt());
            data.addProperty("isOpen", isOpen);
            for (String field : new String[]{"avatar", "licence", "company", "linkman", "tel", "email", "reason"}) {
                data.addProperty(field, field(account, field));
            }
            return Backend.ok(data);
        });

        b.route("/v2/oauth/register", false, call -> {
            String phone = text(call, "username");
            String accountId = text(call, "accountId");
            JsonObject account;
            if (!accountId.isEmpty()) {
                account = b.find("accounts", "id", accountId);
                if (account == null || !field(account, "username").equals(phone) || account.get("is_open").getAsInt() == 2) {
                    return Backend.fail(-300114, "账号不存在或已通过审核");
                }
            } else {
                if (b.find("accounts", "username", phone) != null) {
                    return Backend.fail(-300111, "该手机号已注册");
                }
                if (!registerChecked(b, phone)) {
                    return Backend.fail(-300013, "手机号未验证，请重新获取验证码");
                }
                if (!text(call, "password").matches("\\S{6,20}")) {
                    return Backend.fail(-300103, "密码需为6-20位");
                }
                account = newAccount(b, phone, text(call, "password"), 0);
            }
            if (!"true".equals(text(call, "agree"))) {
                return Backend.fail(-300115, "请同意用户注册协议");
            }
            String error = takeEnterpriseInfo(call, account, true);
            if (error != null) {
                return Backend.fail(-300116, error);
            }
            if (!text(call, "password").isEmpty()) {
                account.addProperty("password", text(call, "password"));
            }
            account.addProperty("is_open", 1);
            account.addProperty("reason", "");
            if (b.find("accounts", "id", account.get("id").getAsInt()) == null) {
                b.list("accounts").add(account);
            }
            return Backend.ok(true);
        });

        b.route("/v1/oauth/register", false, call -> {
            String phone = text(call, "username");
            JsonObject sms = lastSms(b, phone);
            if (sms == null || Backend.now() - sms.get("time").getAsInt() > CODE_SECONDS
                    || !sms.get("code").getAsString().equals(text(call, "smsCode"))) {
                return Backend.fail(-300012, "验证码错误");
            }
            if (b.find("accounts", "username", phone) != null) {
                return Backend.fail(-300111, "该手机号已注册");
            }
            if (!text(call, "password").matches("\\S{6,20}")) {
                return Backend.fail(-300103, "密码需为6-20位");
            }
            JsonObject account = newAccount(b, phone, text(call, "password"), 0);
            b.list("accounts").add(account);
            return Backend.ok(account.get("id").getAsInt());
        });

        b.route("/v1/oauth/reset", false, call -> {
            String phone = text(call, "phone");
            JsonObject uts = uts(b, call, phone);
            if (uts == null || !uts.get("code").getAsString().equals(text(call, "captcha"))) {
                return failWith(-300013, "验证已失效，请重新获取验证码", false);
            }
            JsonObject account = b.find("accounts", "phone", phone);
            if (account == null) {
                return failWith(-300201, "账户不存在", false);
            }
            String password = text(call, "password");
            if (!password.matches("\\S{6,20}") || !password.equals(text(call, "confirm"))) {
                return failWith(-300103, "两次密码不一致或不是6-20位", false);
            }
            account.addProperty("password", password);
            return Backend.ok(true);
        });

        b.route("/v1/oauth/change", true, call -> {
            JsonObject account = call.account;
            if (!text(call, "accountId").equals(field(account, "id"))) {
                return Backend.fail(-300202, "无权修改该账户");
            }
            if (!field(account, "password").equals(text(call, "oldPassWord"))) {
                return Backend.fail(-300102, "原密码错误");
            }
            String password = text(call, "password");
            if (!password.matches("\\S{6,20}") || !password.equals(text(call, "confirm"))) {
                return Backend.fail(-300103, "两次密码不一致或不是6-20位");
            }
            JsonObject uts = uts(b, call, field(account, "phone"));
            if (uts == null || !uts.get("code").getAsString().equals(text(call, "captcha"))) {
                return Backend.fail(-300013, "验证已失效，请重新获取验证码");
            }
            account.addProperty("password", password);
            b.closeSession(call.token);
            return Backend.ok(true);
        });

        b.route("/v1/oauth/data", true, call -> {
            JsonObject account = groupMember(b, call, text(call, "accountId"));
            if (account == null) {
                return Backend.fail(-300201, "账户不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("account_id", account.get("id").getAsInt());
            data.addProperty("id", account.get("id").getAsInt());
            data.addProperty("is_delete", 0);
            data.addProperty("create_time", account.get("create_time").getAsInt());
            for (String field : new String[]{"avatar", "licence", "company", "linkman", "tel", "email"}) {
                data.addProperty(field, field(account, field));
            }
            return Backend.ok(data);
        });

        b.route("/v1/user/info-update", true, call -> {
            if (!text(call, "accountId").equals(field(call.account, "id"))) {
                return failWith(-300202, "无权修改该账户", false);
            }
            if (uts(b, call, null) == null) {
                return failWith(-300013, "验证已失效，请重新获取验证码", false);
            }
            String error = takeEnterpriseInfo(call, call.account, false);
            if (error != null) {
                return failWith(-300116, error, false);
            }
            if (call.account.get("is_open").getAsInt() != 2) {
                call.account.addProperty("is_open", 1);
                call.account.addProperty("reason", "");
            }
            return Backend.ok(true);
        });

        b.route("/v1/user/avatar-update", true, call -> {
            if (!text(call, "accountId").equals(field(call.account, "id")) || text(call, "avatar").isEmpty()) {
                return failWith(-300117, "头像更新失败", false);
            }
            call.account.addProperty("avatar", text(call, "avatar"));
            return Backend.ok(true);
        });

        b.route("/v1/user/is-assistant", true, call -> {
            JsonObject account = groupMember(b, call, text(call, "accountId"));
            return account == null ? failWith(-300201, "账户不存在", false)
                    : Backend.ok(!account.get("master").getAsBoolean());
        });

        b.route("/v1/user/assistant-list", true, call -> {
            JsonObject master = master(b, call.account);
            if (!text(call, "accountId").equals(field(call.account, "id")) || master == null) {
                return Backend.fail(-300202, "无权查看该账户");
            }
            List<JsonObject> rows = new ArrayList<>();
            rows.add(row(master));
            for (JsonObject assistant : assistants(b, master)) {
                rows.add(row(assistant));
            }
            JsonObject page = Backend.page(rows, call, "size");
            if (page.getAsJsonArray("list").size() == 0 && call.intParam("next", 0) > 0) {
                return Backend.fail(-300301, "没有更多数据了");
            }
            return Backend.ok(page);
        });

        b.route("/v2/user/assistant-create", true, call -> {
            JsonObject master = call.account;
            String phone = text(call, "phone");
            String error = null;
            if (!text(call, "accountId").equals(field(master, "id")) || !master.get("master").getAsBoolean()) {
                error = "只有主账号可以添加子账号";
            } else if (uts(b, call, phone) == null) {
                error = "验证已失效，请重新获取验证码";
            } else if (b.find("accounts", "username", phone) != null) {
                error = "该手机号已注册";
            } else if (text(call, "linkman").isEmpty() || !text(call, "password").matches("\\S{6,20}")) {
                error = "请填写账号名称和6-20位密码";
            }
            if (error != null) {
                JsonObject reply = Backend.fail(-300401, error);
                reply.addProperty("msg", error);
                return reply;
            }
            JsonObject account = newAccount(b, phone, text(call, "password"), master.get("id").getAsInt());
            account.addProperty("is_open", master.get("is_open").getAsInt());
            for (String field : new String[]{"company", "licence", "avatar", "tel"}) {
                account.addProperty(field, field(master, field));
            }
            account.addProperty("linkman", text(call, "linkman"));
            account.addProperty("email", text(call, "email"));
            b.list("accounts").add(account);
            JsonObject reply = Backend.ok(account.get("id").getAsInt());
            reply.addProperty("msg", "");
            return reply;
        });

        b.route("/v1/user/assistant-remove", true, call -> {
            JsonObject assistant = ownAssistant(b, call, text(call, "assistantId"));
            if (assistant == null) {
                return failWith(-300402, "只能删除自己的子账号", false);
            }
            b.list("accounts").remove(assistant);
            return Backend.ok(true);
        });

        b.route("/v1/user/master-set", true, call -> {
            JsonObject assistant = ownAssistant(b, call, text(call, "masterId"));
            if (assistant == null) {
                return failWith(-300403, "只能把自己的子账号设为主账号", false);
            }
            JsonObject master = call.account;
            for (JsonObject other : assistants(b, master)) {
                other.addProperty("parent_id", assistant.get("id").getAsInt());
            }
            assistant.addProperty("master", true);
            assistant.addProperty("parent_id", 0);
            master.addProperty("master", false);
            master.addProperty("parent_id", assistant.get("id").getAsInt());
            return Backend.ok(true);
        });

        // The picture host: stores the uploaded image and answers in its own JSON-like text.
        b.plainRoute("/image", call -> {
            byte[] file = call.files.get("Filedata");
            String answer;
            if (file == null || !isImage(file)) {
                answer = "{result:'false',message:'请上传图片文件'}";
            } else {
                answer = "{result:'true',data:{data:{photo:'" + b.storeFile(call.fileNames.get("Filedata"), file) + "'}}}";
            }
            return new Backend.Raw("text/html;charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
        });
    }

    /** A param as sent, "" when missing; the client sends unset text as "null". */
    private static String text(Backend.Call call, String name) {
        String value = call.param(name);
        return value == null || value.equals("null") ? "" : value.trim();
    }

    private static String field(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject failWith(int code, String message, Object data) {
        JsonObject reply = Backend.fail(code, message);
        reply.add("data", new com.google.gson.Gson().toJsonTree(data));
        return reply;
    }

    private static JsonObject lastSms(Backend b, String phone) {
        JsonArray codes = b.list("smsCodes");
        for (int i = codes.size() - 1; i >= 0; i--) {
            if (field(codes.get(i).getAsJsonObject(), "phone").equals(phone)) {
                return codes.get(i).getAsJsonObject();
            }
        }
        return null;
    }

    /** The live uts the call carries, issued for this phone (any phone when null). */
    private static JsonObject uts(Backend b, Backend.Call call, String phone) {
        JsonObject uts = b.find("uts", "uts", text(call, "uts"));
        if (uts == null || Backend.now() - uts.get("time").getAsInt() > UTS_SECONDS
                || (phone != null && !field(uts, "phone").equals(phone))) {
            return null;
        }
        return uts;
    }

    /** Whether the phone passed the register check (/v2/oauth/info) lately. */
    private static boolean registerChecked(Backend b, String phone) {
        for (JsonElement item : b.list("uts")) {
            JsonObject uts = item.getAsJsonObject();
            if (field(uts, "phone").equals(phone) && uts.has("register")
                    && Backend.now() - uts.get("time").getAsInt() <= UTS_SECONDS) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject newAccount(Backend b, String phone, String password, int parentId) {
        JsonObject account = new JsonObject();
        account.addProperty("id", b.nextId());
        account.addProperty("username", phone);
        account.addProperty("password", password);
        account.addProperty("accountType", "1");
        account.addProperty("is_open", 0);
        account.addProperty("phone", phone);
        for (String field : new String[]{"company", "linkman", "tel", "email", "avatar", "licence", "reason"}) {
            account.addProperty(field, "");
        }
        account.addProperty("create_time", Backend.now());
        account.addProperty("parent_id", parentId);
        account.addProperty("master", parentId == 0);
        return account;
    }

    /**
     * Copies company, linkman, tel, email and the pictures into the account; an empty picture
     * keeps the one it has. Returns what is missing, or null.
     */
    private static String takeEnterpriseInfo(Backend.Call call, JsonObject account, boolean licenceRequired) {
        for (String field : new String[]{"company", "linkman", "tel", "email"}) {
            if (text(call, field).isEmpty()) {
                return "请填写完整的企业信息";
            }
        }
        if (licenceRequired && text(call, "licence").isEmpty() && field(account, "licence").isEmpty()) {
            return "请上传营业执照";
        }
        for (String field : new String[]{"company", "linkman", "tel", "email", "avatar", "licence"}) {
            if (!text(call, field).isEmpty()) {
                account.addProperty(field, text(call, field));
            }
        }
        return null;
    }

    private static JsonObject master(Backend b, JsonObject account) {
        return account.get("master").getAsBoolean() ? account : b.find("accounts", "id", account.get("parent_id").getAsInt());
    }

    private static List<JsonObject> assistants(Backend b, JsonObject master) {
        List<JsonObject> assistants = new ArrayList<>();
        for (JsonElement item : b.list("accounts")) {
            JsonObject account = item.getAsJsonObject();
            if (master != null && account.get("parent_id").getAsInt() == master.get("id").getAsInt()) {
                assistants.add(account);
            }
        }
        return assistants;
    }

    /** The account with this id if it is the caller or in the caller's group. */
    private static JsonObject groupMember(Backend b, Backend.Call call, String accountId) {
        JsonObject account = b.find("accounts", "id", accountId);
        JsonObject master = master(b, call.account);
        if (account == null || master == null || (account != master && account.get("parent_id").getAsInt() != master.get("id").getAsInt())) {
            return null;
        }
        return account;
    }

    /** The assistant with this id when the caller, named by "accountId", is its master. */
    private static JsonObject ownAssistant(Backend b, Backend.Call call, String assistantId) {
        JsonObject assistant = b.find("accounts", "id", assistantId);
        if (!text(call, "accountId").equals(field(call.account, "id")) || assistant == null
                || assistant.get("parent_id").getAsInt() != call.accountId()) {
            return null;
        }
        return assistant;
    }

    private static JsonObject row(JsonObject account) {
        JsonObject row = new JsonObject();
        row.addProperty("account_id", account.get("id").getAsInt());
        row.addProperty("id", account.get("id").getAsInt());
        row.addProperty("is_delete", 0);
        row.addProperty("is_open", account.get("is_open").getAsInt());
        row.addProperty("master", account.get("master").getAsBoolean());
        row.addProperty("create_time", account.get("create_time").getAsInt());
        row.addProperty("update_time", account.get("create_time").getAsInt());
        row.addProperty("safe_level", 1);
        for (String field : new String[]{"avatar", "company", "email", "linkman", "licence", "phone", "username", "tel", "reason"}) {
            row.addProperty(field, field(account, field));
        }
        row.addProperty("mail", field(account, "email"));
        row.addProperty("open_id", "");
        return row;
    }

    private static boolean isImage(byte[] file) {
        String head = new String(file, 0, Math.min(12, file.length), StandardCharsets.ISO_8859_1);
        return head.startsWith("\u0089PNG") || head.startsWith("\u00ff\u00d8\u00ff") || head.startsWith("GIF8")
                || head.startsWith("BM") || (head.startsWith("RIFF") && head.endsWith("WEBP"));
    }
}
