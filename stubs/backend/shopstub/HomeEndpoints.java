/*
 * Stand-in for the shop's REST backend, written for this project: the home tab's endpoints.
 */
package shopstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class HomeEndpoints {

    private HomeEndpoints() {
    }

    static void register(ShopBackend backend) {
        // GET mobile/index -> ZpHome {defaultsearch, advs, recproducts4/5/6, posters}
        backend.endpoint("mobile/index", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) {
                // Rule: each home list is the records whose ids "home" lists in the data, in that order.
                ShopState state = call.state();
                JsonObject home = state.data().getAsJsonObject("home");
                JsonObject data = new JsonObject();
                data.add("defaultsearch", home.get("defaultsearch"));
                data.add("advs", pick(state, home, "advs", "adverts", "id"));
                data.add("recproducts4", pick(state, home, "recproducts4", "products", "pid"));
                data.add("recproducts5", pick(state, home, "recproducts5", "products", "pid"));
                data.add("recproducts6", pick(state, home, "recproducts6", "products", "pid"));
                data.add("posters", pick(state, home, "posters", "posters", "psid"));
                return data;
            }
        });

        // GET mobile/getAppVersion?ver=X -> ZpUpdata {updateFlag, version_no, android_url}
        backend.endpoint("mobile/getAppVersion", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) {
                // Rule: updateFlag is 1 when ver is older than the data's app_version, part by part as numbers.
                JsonObject latest = call.state().data().getAsJsonObject("app_version");
                String version = latest.get("version_no").getAsString();
                JsonObject data = new JsonObject();
                data.addProperty("updateFlag", compareVersions(call.param("ver"), version) < 0 ? 1 : 0);
                data.addProperty("version_no", version);
                data.add("android_url", latest.get("android_url"));
                return data;
            }
        });

        // POST mobile/getArea?areaId= -> ZpCityData {area}
        backend.endpoint("mobile/getArea", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) {
                // Rule: the areas whose pid is areaId (0 gives the provinces).
                long parent = call.longParam("areaId", 0);
                JsonArray area = new JsonArray();
                for (JsonElement record : call.state().list("areas")) {
                    if (record.getAsJsonObject().get("pid").getAsLong() == parent) {
                        area.add(record);
                    }
                }
                JsonObject data = new JsonObject();
                data.add("area", area);
                return data;
            }
        });

        // GET mobile/stationMsgCount?token= -> ZpStationMsgcount {stationmsgcount}
        backend.endpoint("mobile/stationMsgCount", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) throws Refusal {
                // Rule: the count is the token's member's station messages whose "isread" is 0.
                return unreadCount(call.state(), call.member());
            }
        });

        // GET mobile/stationMessage?token=&pageNo=&pageSize= -> ZpStationMsgs {stationmsg}
        backend.endpoint("mobile/stationMessage", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) throws Refusal {
                // Rule: the member's messages, newest post_date first, pageSize a page from pageNo 1.
                List<JsonObject> messages = stationMessages(call.state(), call.member());
                Collections.sort(messages, new Comparator<JsonObject>() {
                    public int compare(JsonObject a, JsonObject b) {
                        return b.get("post_date").getAsString().compareTo(a.get("post_date").getAsString());
                    }
                });
                JsonObject data = new JsonObject();
                data.add("stationmsg", ShopBackend.page(messages, call.intParam("pageNo", 1), call.intParam("pageSize", 20)));
                return data;
            }
        });

        // GET mobile/readStationMsg?token=&smid= -> ZpStationMsgcount {stationmsgcount}
        backend.endpoint("mobile/readStationMsg", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) throws Refusal {
                // Rule: the member's message smid becomes read; the reply counts the member's messages still unread.
                long smid = call.longParam("smid", 0);
                JsonObject read = null;
                for (JsonObject message : stationMessages(call.state(), call.member())) {
                    if (message.get("smid").getAsLong() == smid) {
                        read = message;
                    }
                }
                if (read == null) {
                    throw new Refusal("消息不存在");
                }
                read.addProperty("isread", 1);
                return unreadCount(call.state(), call.member());
            }
        });

        // GET mobile/selfMaket -> ZpSelfManager {advs, newrecom, recproducts, floors}
        backend.endpoint("mobile/selfMaket", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) {
                // Rule: advs as self_market lists them; newrecom the self-run products newest first, recproducts
                // the self-run products best-selling first (6 each); floors the "self" floors with their products.
                ShopState state = call.state();
                List<JsonObject> self = new ArrayList<JsonObject>();
                for (JsonElement record : state.list("products")) {
                    if (record.getAsJsonObject().get("self").getAsInt() == 1) {
                        self.add(record.getAsJsonObject());
                    }
                }
                JsonObject data = new JsonObject();
                data.add("advs", pick(state, state.data().getAsJsonObject("self_market"), "advs", "adverts", "id"));
                data.add("newrecom", firstOf(self, "post_date", 6));
                data.add("recproducts", firstOf(self, "buys", 6));
                data.add("floors", floors(state, "self", 0));
                return data;
            }
        });

        // GET mobile/direct -> ZpDirectManage {advs, floors, hotbrand}
        backend.endpoint("mobile/direct", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) {
                // Rule: advs and hotbrand as direct_market lists them; floors the "direct" floors with their shops.
                ShopState state = call.state();
                JsonObject market = state.data().getAsJsonObject("direct_market");
                JsonObject data = new JsonObject();
                data.add("advs", pick(state, market, "advs", "adverts", "id"));
                data.add("floors", floors(state, "direct", 0));
                data.add("hotbrand", pick(state, market, "hotbrand", "brands", "id"));
                return data;
            }
        });

        // POST mobile/directIndex {dfid, token if logged in} -> ZpSingleShop {shopinfo, favory, favorycount, shoptypes, defaultsearch}
        backend.endpoint("mobile/directIndex", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) throws Refusal {
                // Rule: shoptypes are the types of the shop's products (sp_types their names); favorycount counts
                // the shop's followers, favory whether the token's member is one; defaultsearch names its best seller.
                ShopState state = call.state();
                JsonObject shop = shop(state, call.longParam("dfid", 0));
                List<JsonObject> products = productsOfShop(state, shop);
                JsonArray types = new JsonArray();
                StringBuilder names = new StringBuilder();
                for (JsonElement record : state.list("product_types")) {
                    JsonObject type = record.getAsJsonObject();
                    for (JsonObject product : products) {
                        if (product.get("type").getAsLong() == type.get("id").getAsLong()) {
                            JsonObject shopType = new JsonObject();
                            shopType.add("id", type.get("id"));
                            shopType.add("name", type.get("name"));
                            shopType.add("dfid", shop.get("dfid"));
                            types.add(shopType);
                            names.append(names.length() == 0 ? "" : "、").append(type.get("name").getAsString());
                            break;
                        }
                    }
                }
                JsonObject info = shop.deepCopy();
                info.addProperty("sp_types", names.toString());
                JsonObject member = call.token() == null ? null : call.member();
                int followers = 0;
                boolean favory = false;
                for (JsonElement record : state.list("shop_favorites")) {
                    JsonObject favorite = record.getAsJsonObject();
                    if (favorite.get("dfid").getAsLong() == shop.get("dfid").getAsLong()) {
                        followers++;
                        favory |= member != null && favorite.get("mid").getAsLong() == member.get("mid").getAsLong();
                    }
                }
                JsonArray bestSelling = firstOf(products, "buys", 1);
                JsonObject data = new JsonObject();
                data.add("shopinfo", info);
                data.addProperty("favory", favory);
                data.addProperty("favorycount", followers);
                data.add("shoptypes", types);
                data.add("defaultsearch", bestSelling.size() == 0 ? null : bestSelling.get(0).getAsJsonObject().get("name"));
                return data;
            }
        });

        // POST mobile/addShopFavory {dfid, token} -> ZpMessage
        backend.endpoint("mobile/addShopFavory", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) throws Refusal {
                // Rule: the member follows the shop, once however often it is asked; the reply is 操作成功.
                ShopState state = call.state();
                JsonObject member = call.member();
                JsonObject shop = shop(state, call.longParam("dfid", 0));
                boolean following = false;
                for (JsonElement record : state.list("shop_favorites")) {
                    JsonObject favorite = record.getAsJsonObject();
                    following |= favorite.get("mid").getAsLong() == member.get("mid").getAsLong()
                            && favorite.get("dfid").getAsLong() == shop.get("dfid").getAsLong();
                }
                if (!following) {
                    JsonObject favorite = new JsonObject();
                    favorite.addProperty("favid", state.nextId("shop_favorites", "favid"));
                    favorite.add("mid", member.get("mid"));
                    favorite.add("dfid", shop.get("dfid"));
                    favorite.addProperty("post_date", ShopState.now());
                    state.list("shop_favorites").add(favorite);
                }
                return ShopBackend.message("操作成功", "1");
            }
        });
    }

    /** ZpStationMsgcount: the member's station messages whose "isread" is 0. */
    private static JsonObject unreadCount(ShopState state, JsonObject member) {
        int count = 0;
        for (JsonObject message : stationMessages(state, member)) {
            if (message.get("isread").getAsInt() == 0) {
                count++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("stationmsgcount", count);
        return data;
    }

    private static List<JsonObject> stationMessages(ShopState state, JsonObject member) {
        return state.ofMember("station_messages", member.get("mid").getAsLong());
    }

    /** The first n records, greatest value of key first (numbers or dates as text). */
    private static JsonArray firstOf(List<JsonObject> records, final String key, int n) {
        List<JsonObject> sorted = new ArrayList<JsonObject>(records);
        Collections.sort(sorted, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                JsonElement x = a.get(key), y = b.get(key);
                return x.getAsJsonPrimitive().isNumber()
                        ? Double.compare(y.getAsDouble(), x.getAsDouble())
                        : y.getAsString().compareTo(x.getAsString());
            }
        });
        JsonArray first = new JsonArray();
        for (JsonObject record : sorted.subList(0, Math.min(n, sorted.size()))) {
            first.add(record);
        }
        return first;
    }

    /**
     * The floors of a zone ("self", "direct", "poster"; a poster's floors also match its psid) as ZpFloors:
     * "pids" become the products, "dfids" the shops.
     */
    static JsonArray floors(ShopState state, String zone, long psid) {
        JsonArray floors = new JsonArray();
        for (JsonElement record : state.list("floors")) {
            JsonObject floor = record.getAsJsonObject();
            if (!floor.get("zone").getAsString().equals(zone) || (psid != 0 && floor.get("psid").getAsLong() != psid)) {
                continue;
            }
            JsonObject copy = floor.deepCopy();
            copy.remove("zone");
            if (copy.has("pids")) {
                copy.add("products", pick(state, copy, "pids", "products", "pid"));
                copy.remove("pids");
            }
            if (copy.has("dfids")) {
                JsonArray shops = new JsonArray();
                for (JsonElement dfid : copy.getAsJsonArray("dfids")) {
                    JsonObject shop = state.find("shops", "dfid", dfid.getAsLong()).deepCopy();
                    shop.addProperty("sp_brands", brandsOf(state, shop));
                    shops.add(shop);
                }
                copy.add("shops", shops);
                copy.remove("dfids");
            }
            floors.add(copy);
        }
        return floors;
    }

    /** The shop with that dfid; refuses when there is none. */
    private static JsonObject shop(ShopState state, long dfid) throws Refusal {
        JsonObject shop = state.find("shops", "dfid", dfid);
        if (shop == null) {
            throw new Refusal("店铺不存在");
        }
        return shop;
    }

    private static List<JsonObject> productsOfShop(ShopState state, JsonObject shop) {
        List<JsonObject> products = new ArrayList<JsonObject>();
        for (JsonElement record : state.list("products")) {
            if (record.getAsJsonObject().get("dfid").getAsLong() == shop.get("dfid").getAsLong()) {
                products.add(record.getAsJsonObject());
            }
        }
        return products;
    }

    /** The names of the brands the shop's products are of, in brand order, space-separated. */
    private static String brandsOf(ShopState state, JsonObject shop) {
        StringBuilder names = new StringBuilder();
        for (JsonElement record : state.list("brands")) {
            JsonObject brand = record.getAsJsonObject();
            for (JsonObject product : productsOfShop(state, shop)) {
                if (product.get("brand_id").getAsLong() == brand.get("id").getAsLong()) {
                    names.append(names.length() == 0 ? "" : " ").append(brand.get("name").getAsString());
                    break;
                }
            }
        }
        return names.toString();
    }

    /** The records of a data list whose idKey is one of the ids home[listKey] holds, in that order. */
    static JsonArray pick(ShopState state, JsonObject home, String listKey, String dataList, String idKey) {
        JsonArray records = new JsonArray();
        for (JsonElement id : home.getAsJsonArray(listKey)) {
            JsonObject record = state.find(dataList, idKey, id.getAsLong());
            if (record != null) {
                records.add(record);
            }
        }
        return records;
    }

    /** Compares dotted versions part by part as numbers; a missing or non-numeric part counts as 0. */
    static int compareVersions(String a, String b) {
        String[] left = a == null ? new String[0] : a.trim().split("\\.");
        String[] right = b == null ? new String[0] : b.trim().split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int c = part(left, i).compareTo(part(right, i));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static BigInteger part(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("^(\\d*).*$", "$1") : "";
        return digits.isEmpty() ? BigInteger.ZERO : new BigInteger(digits);
    }
}
