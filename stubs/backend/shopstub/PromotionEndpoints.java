/*
 * Stand-in for the shop's REST backend, written for this project: group buys, seckill rounds, their
 * orders, and the posters.
 */
package shopstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class PromotionEndpoints {

    /** Group buys and seckill rounds a page of mobile/getGroupbuy holds. */
    static final int PAGE_SIZE = 4;

    private PromotionEndpoints() {
    }

    static void register(ShopBackend backend) {
        // A seckill round's start_in/end_in (seconds from the stand-in's start) become its startmillisec/endmillisec.
        long started = System.currentTimeMillis();
        for (JsonElement record : backend.state().list("groupbuys")) {
            JsonObject buy = record.getAsJsonObject();
            if (buy.has("start_in")) {
                buy.addProperty("startmillisec", started + buy.get("start_in").getAsLong() * 1000);
                buy.addProperty("endmillisec", started + buy.get("end_in").getAsLong() * 1000);
            }
        }

        // POST common/getSysTime -> ZpSysTime {systime}
        backend.endpoint("common/getSysTime", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) {
                // Rule: systime is the stand-in's clock in milliseconds.
                JsonObject data = new JsonObject();
                data.addProperty("systime", System.currentTimeMillis());
                return data;
            }
        });

        // POST mobile/getGroupbuy {type, pageNo, token if logged in} -> ZpGroupbuyResult {groupbuys}
        backend.endpoint("mobile/getGroupbuy", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) {
                // Rule: type 2 lists the seckill rounds, any other type the group buys, in data order, 4 a page from pageNo 1.
                int activeType = call.intParam("type", 0) == 2 ? 2 : 1;
                List<JsonObject> buys = new ArrayList<JsonObject>();
                for (JsonElement record : call.state().list("groupbuys")) {
                    if (record.getAsJsonObject().get("active_type").getAsInt() == activeType) {
                        buys.add(record.getAsJsonObject());
                    }
                }
                JsonArray page = new JsonArray();
                for (JsonElement buy : ShopBackend.page(buys, call.intParam("pageNo", 1), PAGE_SIZE)) {
                    page.add(view(call.state(), buy.getAsJsonObject()));
                }
                JsonObject data = new JsonObject();
                data.add("groupbuys", page);
                return data;
            }
        });

        // POST mobile/getProductByGroupbuy {gbid} -> ZpGroupbuy
        backend.endpoint("mobile/getProductByGroupbuy", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) throws Refusal {
                // Rule: the group buy or seckill round gbid as the lists show it.
                return view(call.state(), groupbuy(call.state(), call.longParam("gbid", 0)));
            }
        });

        // POST mobile/buyProductByGroupbuy {gbid, userIp, token} -> ZpMessage {message "", status, oid}
        backend.endpoint("mobile/buyProductByGroupbuy", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) throws Refusal {
                // Rule: one piece at the group price while the buy is open (a seckill round running with pieces
                // left, a group buy under its end); the unpaid order goes to the member's default address.
                ShopState state = call.state();
                JsonObject member = call.member();
                JsonObject buy = groupbuy(state, call.longParam("gbid", 0));
                if (buy.get("active_type").getAsInt() == 2) {
                    long now = System.currentTimeMillis();
                    if (now < buy.get("startmillisec").getAsLong()) {
                        throw new Refusal("活动未开始");
                    }
                    if (now > buy.get("endmillisec").getAsLong()) {
                        throw new Refusal("活动已结束");
                    }
                    if (buy.get("leave").getAsInt() <= 0) {
                        throw new Refusal("已售完");
                    }
                    buy.addProperty("leave", buy.get("leave").getAsInt() - 1);
                } else if (buy.get("end").getAsInt() != -1 && buynum(state, buy) >= buy.get("end").getAsInt()) {
                    throw new Refusal("已售完");
                }
                JsonObject line = new JsonObject();
                line.add("pid", buy.get("pid"));
                line.add("name", buy.get("name"));
                line.add("p_no", buy.get("p_no"));
                line.add("img_s", buy.get("img_s"));
                line.addProperty("quantity", 1);
                line.add("shop_price", buy.get("groupprice"));
                JsonArray lines = new JsonArray();
                lines.add(line);
                JsonObject order = Orders.create(state, member, defaultAddress(state, member), lines);
                order.add("gbid", buy.get("gbid"));
                JsonObject data = ShopBackend.message("", "1");
                data.add("oid", order.get("oid"));
                return data;
            }
        });

        // POST mobile/orderInfo?token=&oid= -> ZpOrderTGInfo {consigns, pays, pros, sumprice, actualpay}
        backend.endpoint("mobile/orderInfo", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) throws Refusal {
                // Rule: the member's order: its delivery address (none when it has none), checkout's pay channels, its lines and totals.
                ShopState state = call.state();
                JsonObject order = Orders.of(state, call.member(), call.longParam("oid", 0));
                JsonArray consigns = new JsonArray();
                if (order.has("d_name")) {
                    JsonObject address = new JsonObject();
                    address.add("ca_id", order.get("caid"));
                    address.add("name", order.get("d_name"));
                    address.add("mobile", order.get("d_mobile"));
                    address.add("province_name", order.get("d_province_name"));
                    address.add("city_name", order.get("d_city_name"));
                    address.add("county_name", order.get("d_county_name"));
                    address.add("address", order.get("d_address"));
                    consigns.add(address);
                }
                JsonObject data = new JsonObject();
                data.add("consigns", consigns);
                data.add("pays", state.data().getAsJsonObject("checkout").get("pays"));
                data.add("pros", order.get("orderlines"));
                data.add("sumprice", order.get("sum_price"));
                data.add("actualpay", order.get("actual_pay"));
                return data;
            }
        });

        // POST mobile/modOrderAddress?token=&oid=&caid= -> ZpMessage
        backend.endpoint("mobile/modOrderAddress", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) throws Refusal {
                // Rule: the member's order is delivered to the member's address caid from now on.
                ShopState state = call.state();
                JsonObject member = call.member();
                JsonObject order = Orders.of(state, member, call.longParam("oid", 0));
                Orders.setAddress(order, CartEndpoints.address(state, member, call.longParam("caid", 0)));
                return ShopBackend.message("操作成功", "1");
            }
        });

        // POST mobile/poster {psdid, token if logged in} -> ZpPosters {poster}
        backend.endpoint("mobile/poster", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) throws Refusal {
                // Rule: the poster psdid with its floors and their products.
                JsonObject poster = call.state().find("posters", "psid", call.longParam("psdid", 0));
                if (poster == null) {
                    throw new Refusal("专题不存在");
                }
                JsonObject copy = poster.deepCopy();
                copy.add("floors", HomeEndpoints.floors(call.state(), "poster", poster.get("psid").getAsLong()));
                JsonObject data = new JsonObject();
                data.add("poster", copy);
                return data;
            }
        });
    }

    /** The group buy or seckill round with that gbid; refuses when there is none. */
    private static JsonObject groupbuy(ShopState state, long gbid) throws Refusal {
        JsonObject buy = state.find("groupbuys", "gbid", gbid);
        if (buy == null) {
            throw new Refusal("活动不存在");
        }
        return buy;
    }

    /**
     * A ZpGroupbuy as the app reads it: the record plus buynum (pieces in the orders taken, cancelled ones
     * left out) and, for a seckill round, laststart/lastend (milliseconds until its start and end).
     */
    private static JsonObject view(ShopState state, JsonObject buy) {
        JsonObject view = buy.deepCopy();
        view.addProperty("buynum", buynum(state, buy));
        if (buy.has("startmillisec")) {
            long now = System.currentTimeMillis();
            view.addProperty("laststart", buy.get("startmillisec").getAsLong() - now);
            view.addProperty("lastend", buy.get("endmillisec").getAsLong() - now);
        }
        return view;
    }

    private static int buynum(ShopState state, JsonObject buy) {
        int pieces = 0;
        for (JsonElement record : state.list("orders")) {
            JsonObject order = record.getAsJsonObject();
            if (order.has("gbid") && order.get("gbid").getAsLong() == buy.get("gbid").getAsLong()
                    && order.get("por_state").getAsInt() != 4) {
                for (JsonElement line : order.getAsJsonArray("orderlines")) {
                    pieces += line.getAsJsonObject().get("quantity").getAsInt();
                }
            }
        }
        return pieces;
    }

    /** The member's default address (isdefault 0), else the member's first, else null. */
    private static JsonObject defaultAddress(ShopState state, JsonObject member) {
        JsonObject first = null;
        for (JsonElement record : state.list("addresses")) {
            JsonObject address = record.getAsJsonObject();
            if (address.get("mid").getAsLong() == member.get("mid").getAsLong()) {
                if (address.get("isdefault").getAsInt() == 0) {
                    return address;
                }
                if (first == null) {
                    first = address;
                }
            }
        }
        return first;
    }
}
