/*
 * Stand-in for the shop's REST backend, written for this project: the orders the members take,
 * kept in the state's "orders" list as records with the app's ZpOrder / ZpOrderLine keys.
 */
package shopstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * An order record: oid, mid, post_date, d_name, d_mobile, d_province_name, d_city_name,
 * d_county_name, d_address, sum_price, actual_pay, pay_status (1 paid), por_state (4 cancelled),
 * wl_state (1 shipped), checkrevtime (set when received), orderlines (pid, name, p_no, img_s,
 * quantity, shop_price, amount, eval), plus what a kind of order adds (e.g. gbid).
 * Rule: a paid order is shipped at once (wl_state 1); the stand-in plays the shop's staff.
 */
public final class Orders {

    private Orders() {
    }

    /** A new unpaid order of the member for the lines, delivered to the address (may be null). */
    public static JsonObject create(ShopState state, JsonObject member, JsonObject address, JsonArray lines) {
        long oid = Math.max(100001, state.nextId("orders", "oid"));
        double sum = 0;
        for (JsonElement line : lines) {
            JsonObject l = line.getAsJsonObject();
            l.addProperty("oid", oid);
            l.addProperty("amount", l.get("shop_price").getAsDouble() * l.get("quantity").getAsInt());
            if (!l.has("eval")) {
                l.addProperty("eval", 0);
            }
            sum += l.get("amount").getAsDouble();
        }
        JsonObject order = new JsonObject();
        order.addProperty("oid", oid);
        order.add("mid", member.get("mid"));
        order.addProperty("post_date", ShopState.now());
        setAddress(order, address);
        order.addProperty("sum_price", sum);
        order.addProperty("actual_pay", sum);
        order.addProperty("pay_status", 0);
        order.addProperty("por_state", 0);
        order.addProperty("wl_state", 0);
        order.add("orderlines", lines);
        state.listToAddTo("orders").add(order);
        return order;
    }

    /** Copies an address record (ZpAddress keys) onto the order's delivery keys. */
    public static void setAddress(JsonObject order, JsonObject address) {
        if (address == null) {
            return;
        }
        order.add("caid", address.get("ca_id"));
        order.add("d_name", address.get("name"));
        order.add("d_mobile", address.get("mobile"));
        order.add("d_province_name", address.get("province_name"));
        order.add("d_city_name", address.get("city_name"));
        order.add("d_county_name", address.get("county_name"));
        order.add("d_address", address.get("address"));
    }

    /** The member's order with that oid; refuses when there is none. */
    public static JsonObject of(ShopState state, JsonObject member, long oid) throws Refusal {
        JsonObject order = state.find("orders", "oid", oid);
        if (order == null || order.get("mid").getAsLong() != member.get("mid").getAsLong()) {
            throw new Refusal("订单不存在");
        }
        return order;
    }

    /** Marks the order paid, and so shipped. */
    public static void pay(JsonObject order) {
        order.addProperty("pay_status", 1);
        order.addProperty("wl_state", 1);
    }

    /** Moves the member's balance by money (negative: paid out of it) and logs it in balance_log under the order. */
    public static void moveBalance(ShopState state, JsonObject member, double money, String logType, long oid) {
        member.addProperty("balance", Math.round((member.get("balance").getAsDouble() + money) * 100) / 100.0);
        JsonObject log = new JsonObject();
        log.add("mid", member.get("mid"));
        log.addProperty("post_date", ShopState.now());
        log.addProperty("op_money", money);
        log.addProperty("log_type_name", logType);
        log.addProperty("oid", oid);
        log.addProperty("is_frozen", 0);
        state.listToAddTo("balance_log").add(log);
    }

    /** Moves the member's points by points (negative: spent) and logs it in score_log under the order. */
    public static void moveScore(ShopState state, JsonObject member, long points, String logType, long oid) {
        member.addProperty("score", member.get("score").getAsLong() + points);
        JsonObject log = new JsonObject();
        log.add("mid", member.get("mid"));
        log.addProperty("score_time", ShopState.now());
        log.addProperty("score_count", String.valueOf(points));
        log.addProperty("log_type_name", logType);
        log.addProperty("oid", oid);
        log.addProperty("is_frozen", 0);
        state.listToAddTo("score_log").add(log);
    }
}
