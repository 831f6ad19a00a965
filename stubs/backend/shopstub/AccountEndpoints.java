/*
 * Stand-in for the shop's REST backend, written for this project: the account endpoints.
 */
package shopstub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Codes live in the state's data: "sms_codes" holds one record per mobile and code type
 * {mobile, code_type, code, sent (ms), used}, "img_codes" the picture codes not yet answered
 * {rand, timesign, code, mobile, code_type}, "testcode" the last test picture {code, rgb}. As the
 * SMS gateway's stand-in every code sent, and every picture's code, is written to the log (System.out).
 */
final class AccountEndpoints {

    /** code_type of mobile/sendValidateCode, as the screens send it. */
    static final int REGISTER = 0, FIND_PASSWORD = 1, OLD_MOBILE = 2, NEW_MOBILE = 3;

    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountEndpoints() {
    }

    static void register(ShopBackend backend) {
        // The members who passed mobile/checkUserMobile and may now bind a new mobile.
        final Set<Long> checkedOldMobile = new HashSet<Long>();

        // POST mobile/login {user, pwd} -> ZpToken {token}
        backend.endpoint("mobile/login", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) throws Refusal {
                // Rule: user is a member's account or mobile and pwd its password; the reply is a new token.
                JsonObject member = call.state().memberByLogin(call.param("user"));
                if (member == null || !member.get("pwd").getAsString().equals(call.param("pwd"))) {
                    throw new Refusal("用户名或密码错误");
                }
                JsonObject data = new JsonObject();
                data.addProperty("token", call.state().newToken(member));
                return data;
            }
        });

        // POST mobile/checkMobile {mobile} -> ZpMessage {message, status}
        backend.endpoint("mobile/checkMobile", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) {
                // Rule: status "1" when a member has this mobile, "0" when it is free.
                boolean known = memberByMobile(call.state(), call.param("mobile")) != null;
                return ShopBackend.message(known ? "手机号已注册" : "手机号可以注册", known ? "1" : "0");
            }
        });

        // POST mobile/sendValidateCode {mobile, code_type, img_code, rand, timesign} -> ZpMobileCode
        backend.endpoint("mobile/sendValidateCode", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) {
                // Rule: flag 3 when the mobile does not suit the code type; for register and find password
                // (types 0, 1) a request within a minute of the last SMS must carry the code of a picture
                // (flag 2 hands out one); otherwise a new SMS code is sent (flag 1).
                ShopState state = call.state();
                String mobile = call.param("mobile");
                int type = call.intParam("code_type", -1);
                JsonObject data = new JsonObject();
                String refusal = mobileRefusal(state, mobile, type);
                if (refusal != null) {
                    data.addProperty("flag", 3);
                    data.addProperty("info", refusal);
                    return data;
                }
                if (type == REGISTER || type == FIND_PASSWORD) {
                    String imgCode = call.param("img_code");
                    boolean answered = false;
                    JsonObject picture = state.find("img_codes", "rand", call.longParam("rand", 0));
                    if (imgCode != null && !imgCode.isEmpty() && picture != null) {
                        state.list("img_codes").remove(picture);
                        answered = picture.get("timesign").getAsString().equals(call.param("timesign"))
                                && picture.get("mobile").getAsString().equals(mobile)
                                && picture.get("code_type").getAsInt() == type
                                && picture.get("code").getAsString().equalsIgnoreCase(imgCode.trim());
                    }
                    JsonObject last = smsRecord(state, mobile, type);
                    boolean recent = last != null
                            && System.currentTimeMillis() - last.get("sent").getAsLong() < 60000;
                    // A typed picture code must be right; without one, a recent SMS asks for a picture.
                    if (imgCode != null && !imgCode.isEmpty() ? !answered : recent) {
                        return newPictureCode(state, mobile, type);
                    }
                }
                sendSms(state, mobile, type);
                data.addProperty("flag", 1);
                data.addProperty("info", "验证码已发送");
                return data;
            }
        });

        // POST mobile/memberRegister {mobile, code, account, name, pwd} -> ZpToken {token}
        backend.endpoint("mobile/memberRegister", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) throws Refusal {
                // Rule: a free mobile with its register code and a password make a new member (account:
                // the one typed, which must be free, else the mobile), logged in at once.
                ShopState state = call.state();
                String mobile = call.param("mobile");
                if (memberByMobile(state, mobile) != null) {
                    throw new Refusal("该手机号已注册");
                }
                String account = call.param("account");
                if (account == null || account.isEmpty()) {
                    account = mobile;
                } else if (state.memberByLogin(account) != null) {
                    throw new Refusal("该用户名已被使用");
                }
                String pwd = newPassword(call, "pwd");
                useSmsCode(state, mobile, REGISTER, call.param("code"));
                JsonObject member = new JsonObject();
                member.addProperty("mid", state.nextId("members", "mid"));
                member.addProperty("account", account);
                member.addProperty("mobile", mobile);
                member.addProperty("pwd", pwd);
                member.addProperty("name", call.param("name") == null ? "" : call.param("name"));
                member.addProperty("email", "");
                member.addProperty("nick_name", account);
                member.addProperty("level_name", "普通会员");
                member.addProperty("balance", 0.0);
                member.addProperty("score", 0);
                member.addProperty("authstatus", 0);
                member.addProperty("finance_status", 0);
                member.addProperty("last_login_date", ShopState.now());
                state.list("members").add(member);
                JsonObject data = new JsonObject();
                data.addProperty("token", state.newToken(member));
                return data;
            }
        });

        // GET mobile/registAgreement?token= -> ZpRegistAgreement {registagreement}
        backend.endpoint("mobile/registAgreement", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) {
                // Rule: the agreement text (HTML) the data holds under "regist_agreement".
                JsonObject data = new JsonObject();
                data.add("registagreement", call.state().data().get("regist_agreement"));
                return data;
            }
        });

        // POST mobile/forgetPwd {mobile, pwd, code, token} -> ZpMessage, message "" on success
        backend.endpoint("mobile/forgetPwd", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) throws Refusal {
                // Rule: the member with this mobile gets the new password when the code is its find-password code.
                ShopState state = call.state();
                JsonObject member = memberByMobile(state, call.param("mobile"));
                if (member == null) {
                    throw new Refusal("该手机号未注册");
                }
                String pwd = newPassword(call, "pwd");
                useSmsCode(state, call.param("mobile"), FIND_PASSWORD, call.param("code"));
                member.addProperty("pwd", pwd);
                return ShopBackend.message("", "1");
            }
        });

        // POST mobile/modMemberPwd {oldpwd, newpwd, token} -> ZpMessage, message "" on success
        backend.endpoint("mobile/modMemberPwd", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) throws Refusal {
                // Rule: the token's member gets newpwd when oldpwd is its password.
                JsonObject member = call.member();
                if (!member.get("pwd").getAsString().equals(call.param("oldpwd"))) {
                    throw new Refusal("原密码错误");
                }
                member.addProperty("pwd", newPassword(call, "newpwd"));
                return ShopBackend.message("", "1");
            }
        });

        // POST mobile/checkUserMobile {mobile, code, token} -> ZpMessage, status "1" on success
        backend.endpoint("mobile/checkUserMobile", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) throws Refusal {
                // Rule: the mobile must be the token's member's own, with its old-mobile code; then the member
                // may bind a new mobile.
                JsonObject member = call.member();
                if (!member.get("mobile").getAsString().equals(call.param("mobile"))) {
                    throw new Refusal("手机号与当前账号绑定的不一致");
                }
                useSmsCode(call.state(), call.param("mobile"), OLD_MOBILE, call.param("code"));
                checkedOldMobile.add(member.get("mid").getAsLong());
                return ShopBackend.message("验证成功", "1");
            }
        });

        // POST mobile/changeUserMobile {mobile, code, token} -> ZpMessage, status "1" on success
        backend.endpoint("mobile/changeUserMobile", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) throws Refusal {
                // Rule: after checkUserMobile, a free mobile with its new-mobile code becomes the member's mobile.
                JsonObject member = call.member();
                if (!checkedOldMobile.contains(member.get("mid").getAsLong())) {
                    throw new Refusal("请先验证原手机号");
                }
                String mobile = call.param("mobile");
                if (memberByMobile(call.state(), mobile) != null) {
                    throw new Refusal("该手机号已被使用");
                }
                useSmsCode(call.state(), mobile, NEW_MOBILE, call.param("code"));
                member.addProperty("mobile", mobile);
                checkedOldMobile.remove(member.get("mid").getAsLong());
                return ShopBackend.message("操作成功", "1");
            }
        });

        // POST mobile/getMemberInfo?token= -> Data
        backend.endpoint("mobile/getMemberInfo", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) throws Refusal {
                // Rule: the token's member with its counts: unread station messages, unpaid orders not cancelled,
                // paid orders not yet received nor cancelled, favourite products plus followed shops.
                JsonObject member = call.member();
                ShopState state = call.state();
                long mid = member.get("mid").getAsLong();
                int unread = 0;
                for (JsonObject message : state.ofMember("station_messages", mid)) {
                    if (message.get("isread").getAsInt() == 0) {
                        unread++;
                    }
                }
                int unpaid = 0;
                int unreceived = 0;
                for (JsonObject order : state.ofMember("orders", mid)) {
                    if (order.get("por_state").getAsInt() == 4) {
                        continue;
                    }
                    if (order.get("pay_status").getAsInt() == 0) {
                        unpaid++;
                    } else if (!order.has("checkrevtime") || order.get("checkrevtime").isJsonNull()
                            || order.get("checkrevtime").getAsString().isEmpty()) {
                        unreceived++;
                    }
                }
                JsonObject data = new JsonObject();
                for (String key : new String[]{"mid", "account", "email", "nick_name", "mobile", "last_login_date",
                        "level_name", "authstatus", "finance_status"}) {
                    data.add(key, member.get(key));
                }
                data.addProperty("stationMsgCount", unread);
                data.addProperty("payordercount", unpaid);
                data.addProperty("signordercount", unreceived);
                data.addProperty("favorycount", state.ofMember("favorites", mid).size()
                        + state.ofMember("shop_favorites", mid).size());
                return data;
            }
        });

        // GET user/register/info?mid= -> ZpInfo {profile, consignees}
        backend.endpoint("user/register/info", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) throws Refusal {
                // Rule: the member's certification application ("auth_applications"): its profile, and its consignee
                // with the contact the form sends as consignee (the salesman), each with its area names as areaname;
                // a member without one gets its name and e-mail only.
                ShopState state = call.state();
                JsonObject member = state.find("members", "mid", call.longParam("mid", 0));
                if (member == null) {
                    throw new Refusal("会员不存在");
                }
                JsonObject application = state.find("auth_applications", "mid", member.get("mid").getAsLong());
                JsonObject profile = new JsonObject();
                JsonObject consignees = new JsonObject();
                if (application == null) {
                    profile.add("realname", member.get("name"));
                    profile.add("email", member.get("email"));
                    profile.addProperty("audit_remark", "");
                } else {
                    profile = application.getAsJsonObject("profile").deepCopy();
                    profile.addProperty("areaname", areaName(state, profile, "provinceid", "cityid", "districtid"));
                    consignees = application.getAsJsonObject("consignee").deepCopy();
                    consignees.addProperty("areaname", areaName(state, consignees, "province", "city", "county"));
                    consignees.add("name", application.getAsJsonObject("salesman").get("name"));
                    consignees.add("mobile", application.getAsJsonObject("salesman").get("mobile"));
                }
                profile.add("mid", member.get("mid"));
                JsonObject data = new JsonObject();
                data.add("profile", profile);
                data.add("consignees", consignees);
                return data;
            }
        });

        // GET common/testcode -> ZpImCode {imagecode}
        backend.endpoint("common/testcode", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) {
                // Rule: every call gives a new picture of a new code, kept as the data's "testcode".
                String code = digits(4);
                Color colour = new Color(RANDOM.nextInt(0x1000000));
                System.out.println("Picture code (common/testcode): " + code);
                JsonObject testcode = new JsonObject();
                testcode.addProperty("code", code);
                testcode.addProperty("rgb", colour.getRGB() & 0xffffff);
                call.state().data().add("testcode", testcode);
                JsonObject data = new JsonObject();
                data.addProperty("imagecode", picture(colour));
                return data;
            }
        });
    }

    /** The member whose mobile this is, or null. */
    static JsonObject memberByMobile(ShopState state, String mobile) {
        for (JsonElement record : state.list("members")) {
            if (record.getAsJsonObject().get("mobile").getAsString().equals(mobile)) {
                return record.getAsJsonObject();
            }
        }
        return null;
    }

    /** Why no code of this type goes to the mobile, or null when it may. */
    private static String mobileRefusal(ShopState state, String mobile, int type) {
        boolean known = memberByMobile(state, mobile) != null;
        switch (type) {
            case REGISTER:
                return known ? "该手机号已注册，请直接登录" : null;
            case FIND_PASSWORD:
            case OLD_MOBILE:
                return known ? null : "该手机号未注册";
            case NEW_MOBILE:
                return known ? "该手机号已被使用" : null;
            default:
                return "验证码类型错误";
        }
    }

    /** The last SMS record of the mobile and code type, or null. */
    private static JsonObject smsRecord(ShopState state, String mobile, int type) {
        for (JsonElement record : state.list("sms_codes")) {
            JsonObject sms = record.getAsJsonObject();
            if (sms.get("mobile").getAsString().equals(mobile) && sms.get("code_type").getAsInt() == type) {
                return sms;
            }
        }
        return null;
    }

    /** Sends a new six-digit code, replacing the mobile's earlier one of that type. */
    private static void sendSms(ShopState state, String mobile, int type) {
        JsonObject last = smsRecord(state, mobile, type);
        if (last != null) {
            state.list("sms_codes").remove(last);
        }
        JsonObject sms = new JsonObject();
        sms.addProperty("mobile", mobile);
        sms.addProperty("code_type", type);
        sms.addProperty("code", digits(6));
        sms.addProperty("sent", System.currentTimeMillis());
        sms.addProperty("used", false);
        state.listToAddTo("sms_codes").add(sms);
        System.out.println("SMS to " + mobile + " (type " + type + "): " + sms.get("code").getAsString());
    }

    /** Accepts the code once: it must be the last one sent to the mobile for this type, not used yet. */
    private static void useSmsCode(ShopState state, String mobile, int type, String code) throws Refusal {
        JsonObject sms = smsRecord(state, mobile, type);
        if (sms == null || sms.get("used").getAsBoolean() || !sms.get("code").getAsString().equals(code)) {
            throw new Refusal("验证码错误");
        }
        sms.addProperty("used", true);
    }

    /** A flag-2 reply with a new picture whose code is kept under its rand and timesign. */
    private static JsonObject newPictureCode(ShopState state, String mobile, int type) {
        JsonObject picture = new JsonObject();
        picture.addProperty("rand", 1 + RANDOM.nextInt(Integer.MAX_VALUE - 1));
        picture.addProperty("timesign", String.valueOf(System.currentTimeMillis()));
        picture.addProperty("code", digits(4));
        picture.addProperty("mobile", mobile);
        picture.addProperty("code_type", type);
        state.listToAddTo("img_codes").add(picture);
        System.out.println("Picture code for " + mobile + " (type " + type + "): " + picture.get("code").getAsString());
        JsonObject data = new JsonObject();
        data.addProperty("flag", 2);
        data.addProperty("info", "请输入图形验证码");
        data.addProperty("pic", picture(new Color(RANDOM.nextInt(0x1000000))));
        data.add("rand", picture.get("rand"));
        data.add("timesign", picture.get("timesign"));
        return data;
    }

    /** A small PNG of one colour, base64-encoded (a stand-in: it shows no text). */
    private static String picture(Color colour) {
        BufferedImage image = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, colour.getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return Base64.getEncoder().encodeToString(png.toByteArray());
    }

    private static String digits(int n) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < n; i++) {
            code.append(RANDOM.nextInt(10));
        }
        return code.toString();
    }

    /** The new password of a call; refuses an empty one. */
    private static String newPassword(Call call, String key) throws Refusal {
        String pwd = call.param(key);
        if (pwd == null || pwd.isEmpty()) {
            throw new Refusal("密码不能为空");
        }
        return pwd;
    }

    /** The titles of the three areas a record's ids name, joined. */
    private static String areaName(ShopState state, JsonObject record, String... idKeys) {
        StringBuilder name = new StringBuilder();
        for (String key : idKeys) {
            name.append(state.areaTitle(record.get(key)));
        }
        return name.toString();
    }
}
