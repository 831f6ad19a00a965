/*
 * Stand-in for the shop's REST backend, written for this project: VIP certification, finance and invoice details, uploads.
 */
package shopstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/**
 * State: the member record holds authstatus (0 未认证, 1 审核中, 2 不通过, 3 通过) and finance_status
 * (0 none, 1 审核中, 2 通过, 3 不通过). "auth_applications" holds one application per member
 * ({ca_id, mid, profile, consignee, salesman}, each part under the keys ZpAuthInfo reads, areas as ids);
 * "finances" one finance record per member (ZpFinance keys + mid, the e-mail under "email", as the
 * invoice form sends it); "uploads" the pictures received ({filename, file_name, width, height, content}).
 * "image_site" is where the pictures are served from, "upload_max_kb" the largest picture taken;
 * "auth_agreement" is the agreement text.
 * Reviewing is the shop staff's work: nothing here moves an application out of review.
 */
final class MembershipEndpoints {

    private MembershipEndpoints() {
    }

    static void register(ShopBackend backend) {
        // GET mobile/getMemberAuthInfo?token= -> ZpAuthInfo {authstatus, websiteurl, ca_id, profile, consignee, salesman, finance}
        backend.endpoint("mobile/getMemberAuthInfo", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) throws Refusal {
                // Rule: the member's authstatus, its stored application (area names looked up from the ids) and finance record.
                JsonObject member = call.member();
                ShopState state = call.state();
                long mid = member.get("mid").getAsLong();
                JsonObject data = new JsonObject();
                data.add("authstatus", member.get("authstatus"));
                data.add("websiteurl", state.data().get("image_site"));
                JsonObject application = state.find("auth_applications", "mid", mid);
                if (application != null) {
                    data.add("ca_id", application.get("ca_id"));
                    JsonObject profile = application.getAsJsonObject("profile").deepCopy();
                    addAreaNames(state, profile, "provinceid", "cityid", "districtid");
                    data.add("profile", profile);
                    JsonObject consignee = application.getAsJsonObject("consignee").deepCopy();
                    addAreaNames(state, consignee, "province", "city", "county");
                    data.add("consignee", consignee);
                    data.add("salesman", application.get("salesman"));
                }
                JsonObject finance = state.find("finances", "mid", mid);
                if (finance != null) {
                    data.add("finance", financeReply(state, finance));
                }
                return data;
            }
        });

        // GET mobile/userAuthContent -> ZpAuthContent {auth_pro}
        backend.endpoint("mobile/userAuthContent", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) {
                // Rule: the agreement text of the data file.
                JsonObject data = new JsonObject();
                data.add("auth_pro", call.state().data().get("auth_agreement"));
                return data;
            }
        });

        // POST mobile/saveMemberImprove {token, realname, ..., fin_id, salesman_id, ca_id} -> ZpMessage (message "" is success)
        backend.endpoint("mobile/saveMemberImprove", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) throws Refusal {
                // Rule: the form replaces the member's application and finance details, the remark is cleared and authstatus becomes 1 (审核中).
                JsonObject member = call.member();
                ShopState state = call.state();
                long mid = member.get("mid").getAsLong();
                JsonObject application = state.find("auth_applications", "mid", mid);
                if (application == null) {
                    application = new JsonObject();
                    application.addProperty("ca_id", state.nextId("auth_applications", "ca_id"));
                    application.addProperty("mid", mid);
                    JsonObject salesman = new JsonObject();
                    salesman.addProperty("id", nextSalesmanId(state));
                    application.add("salesman", salesman);
                    state.list("auth_applications").add(application);
                }
                JsonObject profile = new JsonObject();
                copy(call, profile, "realname", "realname");
                copy(call, profile, "licenceno", "licenceno");
                copy(call, profile, "taxcode", "taxcode");
                copy(call, profile, "organizerno", "organizerno");
                profile.addProperty("provinceid", call.longParam("province1", 0));
                profile.addProperty("cityid", call.longParam("city1", 0));
                profile.addProperty("districtid", call.longParam("district1", 0));
                copy(call, profile, "address1", "address");
                copy(call, profile, "email", "email");
                profile.addProperty("audit_remark", "");
                application.add("profile", profile);
                JsonObject consignee = new JsonObject();
                copy(call, consignee, "address2", "address");
                consignee.addProperty("province", call.longParam("province2", 0));
                consignee.addProperty("city", call.longParam("city2", 0));
                consignee.addProperty("county", call.longParam("district2", 0));
                application.add("consignee", consignee);
                // The form shows the business contact from "salesman" and sends it as consignee / consignee_mobile.
                JsonObject salesman = application.getAsJsonObject("salesman");
                copy(call, salesman, "consignee", "name");
                copy(call, salesman, "consignee_mobile", "mobile");
                JsonObject finance = financeOf(state, mid);
                copy(call, finance, "legal_name", "legal_name");
                copy(call, finance, "legal_card", "legal_card");
                copy(call, finance, "taxpayer_num", "taxpayer_num");
                copy(call, finance, "kh_bank", "kh_bank");
                copy(call, finance, "kh_account", "kh_account");
                copy(call, finance, "finance_name", "name");
                copy(call, finance, "finance_mobile", "mobile");
                finance.addProperty("is_taxpayer", call.longParam("is_taxpayer", 0));
                copyImages(call, finance);
                member.addProperty("authstatus", 1);
                return ShopBackend.message("", "1");
            }
        });

        // GET mobile/getMemberFinance?token= -> ZpFPValues {websiteurl, finance}
        backend.endpoint("mobile/getMemberFinance", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) throws Refusal {
                // Rule: the member's finance record (an empty one when it has none), its e-mail as recipient_email.
                JsonObject member = call.member();
                ShopState state = call.state();
                JsonObject finance = state.find("finances", "mid", member.get("mid").getAsLong());
                JsonObject data = new JsonObject();
                data.add("websiteurl", state.data().get("image_site"));
                data.add("finance", finance == null ? new JsonObject() : financeReply(state, finance));
                return data;
            }
        });

        // POST mobile/saveMemberFinance {token, name, mobile, ..., email, ..., id} -> ZpMessage (message "" is success)
        backend.endpoint("mobile/saveMemberFinance", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) throws Refusal {
                // Rule: the form replaces the member's finance details, the remark is cleared and finance_status becomes 1 (审核中).
                JsonObject member = call.member();
                JsonObject finance = financeOf(call.state(), member.get("mid").getAsLong());
                String[] keys = {"name", "mobile", "legal_name", "legal_card", "recipient_addr", "taxpayer_num", "email",
                        "kh_bank", "kh_account", "company_name", "company_tel", "fp_title"};
                for (String key : keys) {
                    copy(call, finance, key, key);
                }
                finance.addProperty("is_taxpayer", call.longParam("is_taxpayer", 0));
                finance.addProperty("invoice_type", call.longParam("invoice_type", 0));
                finance.addProperty("recipient_province", call.longParam("recipient_province", 0));
                finance.addProperty("recipient_city", call.longParam("recipient_city", 0));
                finance.addProperty("recipient_district", call.longParam("recipient_district", 0));
                copyImages(call, finance);
                finance.addProperty("has_audit", 0);
                finance.addProperty("remark", "");
                member.addProperty("finance_status", 1);
                return ShopBackend.message("", "1");
            }
        });

        // POST common/upload {file_name, file_content (base64)} -> ZpUpLoad {filename, website}
        backend.endpoint("common/upload", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) throws Refusal {
                // Rule: file_content must decode to a picture of at most upload_max_kb KB; it is kept under a new name "upload_<n>.<format>".
                byte[] bytes;
                try {
                    bytes = Base64.getMimeDecoder().decode(String.valueOf(call.param("file_content")));
                } catch (IllegalArgumentException e) {
                    throw new Refusal("图片格式错误");
                }
                long maxKb = call.state().data().get("upload_max_kb").getAsLong();
                if (bytes.length > maxKb * 1024) {
                    throw new Refusal("图片不能超过" + maxKb + "KB");
                }
                JsonObject picture = readPicture(bytes);
                if (picture == null) {
                    throw new Refusal("图片格式错误");
                }
                JsonArray uploads = call.state().list("uploads");
                String format = picture.get("format").getAsString().toLowerCase();
                picture.remove("format");
                String filename = "upload_" + (uploads.size() + 1) + "." + ("jpeg".equals(format) ? "jpg" : format);
                picture.addProperty("filename", filename);
                picture.addProperty("file_name", call.param("file_name"));
                picture.addProperty("content", Base64.getEncoder().encodeToString(bytes));
                uploads.add(picture);
                JsonObject data = new JsonObject();
                data.addProperty("filename", filename);
                data.add("website", call.state().data().get("image_site"));
                return data;
            }
        });
    }

    /** The member's finance record, created (with a new id) when it has none. */
    private static JsonObject financeOf(ShopState state, long mid) {
        JsonObject finance = state.find("finances", "mid", mid);
        if (finance == null) {
            finance = new JsonObject();
            finance.addProperty("id", state.nextId("finances", "id"));
            finance.addProperty("mid", mid);
            state.list("finances").add(finance);
        }
        return finance;
    }

    /** A finance record as the screens read it: the e-mail as recipient_email, the recipient's area names. */
    private static JsonObject financeReply(ShopState state, JsonObject finance) {
        JsonObject reply = finance.deepCopy();
        reply.add("recipient_email", finance.get("email"));
        addAreaNames(state, reply, "recipient_province", "recipient_city", "recipient_district");
        return reply;
    }

    private static void copyImages(Call call, JsonObject finance) {
        String[] images = {"licenseno_img", "organizer_img", "tax_license_img", "legal_img", "taxpayer_cert_img"};
        for (String key : images) {
            copy(call, finance, key, key);
        }
    }

    private static void copy(Call call, JsonObject record, String param, String key) {
        record.addProperty(key, call.param(param));
    }

    /** Adds province_name, city_name and county_name: the titles of the areas the three ids name ("" for none). */
    private static void addAreaNames(ShopState state, JsonObject record, String province, String city, String county) {
        record.addProperty("province_name", state.areaTitle(record.get(province)));
        record.addProperty("city_name", state.areaTitle(record.get(city)));
        record.addProperty("county_name", state.areaTitle(record.get(county)));
    }

    private static long nextSalesmanId(ShopState state) {
        long max = 0;
        for (JsonElement record : state.list("auth_applications")) {
            max = Math.max(max, record.getAsJsonObject().getAsJsonObject("salesman").get("id").getAsLong());
        }
        return max + 1;
    }

    /** {format, width, height} of a picture ImageIO can read, or null when the bytes are no picture. */
    private static JsonObject readPicture(byte[] bytes) {
        try {
            ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(bytes));
            Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
            if (!readers.hasNext()) {
                return null;
            }
            ImageReader reader = readers.next();
            reader.setInput(in);
            JsonObject picture = new JsonObject();
            picture.addProperty("format", reader.getFormatName());
            picture.addProperty("width", reader.getWidth(0));
            picture.addProperty("height", reader.getHeight(0));
            reader.dispose();
            return picture;
        } catch (IOException e) {
            return null;
        }
    }
}
