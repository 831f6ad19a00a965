/*
 * Stand-in for the shop's REST backend, written for this project: the Mine tab's orders, evaluation, returns, account, favourites and feedback.
 */
package shopstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

final class MineEndpoints {

    private static final long DAY = 24L * 60 * 60 * 1000;

    private MineEndpoints() {
    }

    static void register(ShopBackend backend) {
        // Seed: a data file order may give "post_days_ago" / "received_days_ago" for a post_date / checkrevtime
        // that many days before the start, as a return stays open only 7 days after receipt.
        for (JsonElement record : backend.state().list("orders")) {
            JsonObject order = record.getAsJsonObject();
            if (order.has("post_days_ago")) {
                order.addProperty("post_date", daysAgo(order.remove("post_days_ago").getAsInt()));
            }
            if (order.has("received_days_ago")) {
                order.addProperty("checkrevtime", daysAgo(order.remove("received_days_ago").getAsInt()));
            }
        }

        // GET mobile/orderList?token&orderStatus&pageNo&pageSize -> ZpOrderList {orderlist}
        backend.endpoint("mobile/orderList", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) throws Refusal {
                // Rule: the member's orders, newest first, pages from 1; orderStatus as the screens use it: 0 all,
                // 1 unpaid, 2 to receive, 3 finished (received), 4 to evaluate (received, a line not evaluated),
                // 5 returnable (received less than 7 days ago); cancelled orders show only under 0.
                int status = call.intParam("orderStatus", 0);
                JsonArray matching = new JsonArray();
                for (JsonElement record : newestFirst(mine(call, "orders"))) {
                    if (inState(record.getAsJsonObject(), status)) {
                        JsonObject order = record.getAsJsonObject().deepCopy();
                        order.addProperty("is_over_7day", returnable(order) ? 0 : 1);
                        matching.add(order);
                    }
                }
                JsonObject data = new JsonObject();
                data.add("orderlist", ShopBackend.page(matching, call.intParam("pageNo", 1), call.intParam("pageSize", 20)));
                return data;
            }
        });

        // POST mobile/cancelOrder {oid, token} -> ZpMessage
        backend.endpoint("mobile/cancelOrder", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) throws Refusal {
                // Rule: only an unpaid order that is not cancelled yet can be cancelled (por_state 4); the balance
                // (balance_pay) and points (pay_credit) the checkout took for it go back to the member, logged.
                JsonObject member = call.member();
                JsonObject order = Orders.of(call.state(), member, call.longParam("oid", 0));
                if (!inState(order, 1)) {
                    throw new Refusal("该订单不能取消");
                }
                order.addProperty("por_state", 4);
                double balance = order.has("balance_pay") ? order.get("balance_pay").getAsDouble() : 0;
                if (balance > 0) {
                    Orders.moveBalance(call.state(), member, balance, "订单取消退回", order.get("oid").getAsLong());
                }
                long points = order.has("pay_credit") ? order.get("pay_credit").getAsLong() : 0;
                if (points > 0) {
                    Orders.moveScore(call.state(), member, points, "订单取消退回", order.get("oid").getAsLong());
                }
                return ShopBackend.message("操作成功", "1");
            }
        });

        // POST mobile/confirmorder?token&oid -> ZpMessage
        backend.endpoint("mobile/confirmorder", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) throws Refusal {
                // Rule: only a paid (so shipped) order not received yet can be confirmed; checkrevtime becomes now.
                JsonObject order = Orders.of(call.state(), call.member(), call.longParam("oid", 0));
                if (!inState(order, 2)) {
                    throw new Refusal("该订单不能确认收货");
                }
                order.addProperty("checkrevtime", ShopState.now());
                return ShopBackend.message("操作成功", "1");
            }
        });

        // GET mobile/toComment?token&pid&oid -> ZpIsComment {iscomment, comment, product}
        backend.endpoint("mobile/toComment", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) throws Refusal {
                // Rule: a line of the member's received order; iscomment when it is evaluated, with the comment given.
                JsonObject member = call.member();
                JsonObject line = receivedLine(call, member);
                JsonObject data = new JsonObject();
                data.addProperty("iscomment", line.get("eval").getAsInt() == 1);
                data.add("product", line);
                for (JsonElement comment : call.state().list("comments")) {
                    JsonObject c = comment.getAsJsonObject();
                    if (c.get("mid").getAsLong() == member.get("mid").getAsLong()
                            && c.get("oid").getAsLong() == line.get("oid").getAsLong()
                            && c.get("pid").getAsLong() == line.get("pid").getAsLong()) {
                        data.add("comment", c);
                    }
                }
                return data;
            }
        });

        // POST mobile/productComment {oid, pid, fenshu, xinde, imgs, token} -> ZpMessage (status "1" on success)
        backend.endpoint("mobile/productComment", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) throws Refusal {
                // Rule: a line of a received order is evaluated once, with 1 to 5 stars; the comment, with the
                // uploaded photos' file names (imgs, comma-separated), joins the product's comments under the member's
                // nick name.
                JsonObject member = call.member();
                JsonObject line = receivedLine(call, member);
                if (line.get("eval").getAsInt() == 1) {
                    throw new Refusal("您已经评价过了");
                }
                int fenshu = call.intParam("fenshu", 0);
                if (fenshu < 1 || fenshu > 5) {
                    throw new Refusal("请选择评分");
                }
                JsonObject comment = new JsonObject();
                comment.addProperty("cid", call.state().nextId("comments", "cid"));
                comment.add("pid", line.get("pid"));
                comment.add("mid", member.get("mid"));
                comment.add("oid", line.get("oid"));
                comment.addProperty("fenshu", fenshu);
                comment.addProperty("xinde", call.param("xinde"));
                comment.addProperty("imgs", call.param("imgs"));
                comment.add("name", member.get("nick_name"));
                comment.addProperty("post_date", ShopState.now());
                call.state().listToAddTo("comments").add(comment);
                line.addProperty("eval", 1);
                return ShopBackend.message("评价成功", "1");
            }
        });

        // GET mobile/goReturn?token&oid -> ZpReturn {orderlines}
        backend.endpoint("mobile/goReturn", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) throws Refusal {
                // Rule: the lines of the member's order received less than 7 days ago, each less what earlier
                // requests took; none when nothing is left. The way back offered is type 1 (return).
                JsonObject order = Orders.of(call.state(), call.member(), call.longParam("oid", 0));
                JsonArray lines = new JsonArray();
                if (returnable(order)) {
                    for (JsonElement record : order.getAsJsonArray("orderlines")) {
                        JsonObject line = record.getAsJsonObject().deepCopy();
                        int left = left(call.state(), order, line);
                        if (left > 0) {
                            line.addProperty("quantity", left);
                            line.addProperty("type", 1);
                            lines.add(line);
                        }
                    }
                }
                JsonObject data = new JsonObject();
                data.add("orderlines", lines);
                return data;
            }
        });

        // POST mobile/orderReturn {prd_ids, oid, quantity_<pid>, type_<pid>, price_<pid>, content, token} -> ZpMessage
        backend.endpoint("mobile/orderReturn", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) throws Refusal {
                // Rule: each product of prd_ids goes back in a quantity from 1 to what goReturn offers, at the
                // order's price; the request starts in state "0" (being handled).
                JsonObject member = call.member();
                JsonObject order = Orders.of(call.state(), member, call.longParam("oid", 0));
                if (!returnable(order)) {
                    throw new Refusal("该订单不能退换货");
                }
                JsonArray returned = new JsonArray();
                double sum = 0;
                for (String pid : call.param("prd_ids").split(",")) {
                    JsonObject line = lineOf(order, Long.parseLong(pid.trim()));
                    int quantity = call.intParam("quantity_" + pid.trim(), 0);
                    if (line == null || quantity < 1 || quantity > left(call.state(), order, line)) {
                        throw new Refusal("退换货数量超出可退数量");
                    }
                    JsonObject item = new JsonObject();
                    item.add("prd_id", line.get("pid"));
                    item.add("name", line.get("name"));
                    item.add("prd_no", line.get("p_no"));
                    item.add("img_s", line.get("img_s"));
                    item.addProperty("sd_qty", quantity);
                    item.add("sd_price", line.get("shop_price"));
                    item.addProperty("type", call.intParam("type_" + pid.trim(), 1));
                    returned.add(item);
                    sum += quantity * line.get("shop_price").getAsDouble();
                }
                JsonObject request = new JsonObject();
                request.addProperty("se_id", call.state().nextId("returns", "se_id"));
                request.add("mid", member.get("mid"));
                request.add("se_oid", order.get("oid"));
                request.addProperty("se_operate_date", ShopState.now());
                request.addProperty("state", "0");
                request.addProperty("remark", call.param("content"));
                request.addProperty("price_sum", sum);
                request.add("orderlines", returned);
                call.state().listToAddTo("returns").add(request);
                return ShopBackend.message("退换货申请已提交", "1");
            }
        });

        // GET mobile/orderReturnList?token&pageNo&pageSize -> ZpReturnOrderList {orders}
        backend.endpoint("mobile/orderReturnList", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) throws Refusal {
                // Rule: the member's return requests, newest first; pageNo counts from 0, as the screen asks.
                JsonObject data = new JsonObject();
                data.add("orders", ShopBackend.page(newestFirst(mine(call, "returns")), call.intParam("pageNo", 0) + 1,
                        call.intParam("pageSize", 10)));
                return data;
            }
        });

        // GET mobile/orderReturnDetail?token&sid -> ZpReturnOrderDetail {orders}
        backend.endpoint("mobile/orderReturnDetail", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) throws Refusal {
                // Rule: one of the member's return requests, with its lines.
                JsonObject request = call.state().find("returns", "se_id", call.longParam("sid", 0));
                if (request == null || request.get("mid").getAsLong() != call.member().get("mid").getAsLong()) {
                    throw new Refusal("退换货申请不存在");
                }
                JsonObject data = new JsonObject();
                data.add("orders", request);
                return data;
            }
        });

        // GET mobile/myAccount?token -> ZpAccount {balance, usedscore, cardcunt}
        backend.endpoint("mobile/myAccount", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) throws Refusal {
                // Rule: the member's balance and points, and the count of its coupons neither used nor expired.
                JsonObject member = call.member();
                int cards = 0;
                for (JsonElement record : mine(call, "cards")) {
                    JsonObject card = record.getAsJsonObject();
                    if (card.get("used").getAsInt() == 0 && parse(card.get("expiration_date").getAsString()).after(new Date())) {
                        cards++;
                    }
                }
                JsonObject data = new JsonObject();
                data.add("balance", member.get("balance"));
                data.add("usedscore", member.get("score"));
                data.addProperty("cardcunt", cards);
                return data;
            }
        });

        // GET mobile/getBalanceList?token&pageNo&pageSize -> [ZpaccountList]
        backend.endpoint("mobile/getBalanceList", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) throws Refusal {
                // Rule: the member's balance log, newest (last added) first, pages from 1.
                return ShopBackend.page(newestFirst(mine(call, "balance_log")), call.intParam("pageNo", 1), call.intParam("pageSize", 20));
            }
        });

        // GET mobile/getCxScoreList?token&pageNo&pageSize -> [ZpaccountList]
        backend.endpoint("mobile/getCxScoreList", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) throws Refusal {
                // Rule: the member's points log, newest (last added) first, pages from 1.
                return ShopBackend.page(newestFirst(mine(call, "score_log")), call.intParam("pageNo", 1), call.intParam("pageSize", 20));
            }
        });

        // GET mobile/myCard?token -> ZpMineCoupons {cards}
        backend.endpoint("mobile/myCard", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) throws Refusal {
                // Rule: all the member's coupons, expired or used ones included.
                JsonObject data = new JsonObject();
                data.add("cards", mine(call, "cards"));
                return data;
            }
        });

        // GET mobile/myProductFavory?token&pageNo&pageSize -> ZpCollections {favorys}
        backend.endpoint("mobile/myProductFavory", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) throws Refusal {
                // Rule: the member's favourite products, newest first, pages from 1; type is the product's type.
                JsonArray favorys = new JsonArray();
                for (JsonElement record : newestFirst(mine(call, "favorites"))) {
                    JsonObject favorite = record.getAsJsonObject();
                    JsonObject product = call.state().find("products", "pid", favorite.get("pid").getAsLong());
                    JsonObject row = new JsonObject();
                    row.add("fid", favorite.get("favid"));
                    row.add("mid", favorite.get("mid"));
                    row.add("pid", favorite.get("pid"));
                    row.add("post_date", favorite.get("post_date"));
                    row.add("type", product.get("type"));
                    row.add("p_no", product.get("p_no"));
                    row.add("name", product.get("name"));
                    row.add("shop_name", product.get("shop_name"));
                    row.add("img_s", product.get("img_s"));
                    favorys.add(row);
                }
                JsonObject data = new JsonObject();
                data.add("favorys", ShopBackend.page(favorys, call.intParam("pageNo", 1), call.intParam("pageSize", 20)));
                return data;
            }
        });

        // GET mobile/myStoreFavory?token&pageNo&pageSize -> ZpCollectionShop {favorys}
        backend.endpoint("mobile/myStoreFavory", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) throws Refusal {
                // Rule: the shops the member follows, newest first, pages from 1.
                JsonArray favorys = new JsonArray();
                for (JsonElement record : newestFirst(mine(call, "shop_favorites"))) {
                    JsonObject favorite = record.getAsJsonObject();
                    JsonObject row = call.state().find("shops", "dfid", favorite.get("dfid").getAsLong()).deepCopy();
                    row.add("fid", favorite.get("favid"));
                    row.add("mid", favorite.get("mid"));
                    row.add("post_date", favorite.get("post_date"));
                    favorys.add(row);
                }
                JsonObject data = new JsonObject();
                data.add("favorys", ShopBackend.page(favorys, call.intParam("pageNo", 1), call.intParam("pageSize", 20)));
                return data;
            }
        });

        // POST mobile/delFavory {fid, type, token} -> ZpMessage
        backend.endpoint("mobile/delFavory", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) throws Refusal {
                // Rule: removes the member's favourite fid: type 0 a product, 1 a followed shop.
                JsonArray list = call.state().list(call.intParam("type", 0) == 1 ? "shop_favorites" : "favorites");
                long mid = call.member().get("mid").getAsLong();
                for (int i = 0; i < list.size(); i++) {
                    JsonObject favorite = list.get(i).getAsJsonObject();
                    if (favorite.get("favid").getAsLong() == call.longParam("fid", 0) && favorite.get("mid").getAsLong() == mid) {
                        list.remove(i);
                        return ShopBackend.message("操作成功", "1");
                    }
                }
                throw new Refusal("收藏不存在");
            }
        });

        // POST mobile/addFeedback {type, title, content, token} -> ZpMessage
        backend.endpoint("mobile/addFeedback", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) throws Refusal {
                // Rule: the feedback is kept when its type is 1 to 4 (the form's categories) and title and text are given.
                int type = call.intParam("type", 0);
                String title = call.param("title");
                String content = call.param("content");
                if (type < 1 || type > 4 || title == null || title.isEmpty() || content == null || content.isEmpty()) {
                    throw new Refusal("请填写完整的反馈信息");
                }
                JsonObject feedback = new JsonObject();
                feedback.addProperty("fbid", call.state().nextId("feedbacks", "fbid"));
                feedback.add("mid", call.member().get("mid"));
                feedback.addProperty("type", type);
                feedback.addProperty("title", title);
                feedback.addProperty("content", content);
                feedback.addProperty("post_date", ShopState.now());
                call.state().listToAddTo("feedbacks").add(feedback);
                return ShopBackend.message("感谢您的反馈", "1");
            }
        });
    }

    /** Whether the order is in the state a screen's orderStatus code names (see mobile/orderList). */
    private static boolean inState(JsonObject order, int status) {
        boolean cancelled = order.get("por_state").getAsInt() == 4;
        boolean paid = order.get("pay_status").getAsInt() == 1;
        boolean received = received(order);
        switch (status) {
            case 1:
                return !paid && !cancelled;
            case 2:
                return paid && !cancelled && !received;
            case 3:
                return received && !cancelled;
            case 4:
                if (received && !cancelled) {
                    for (JsonElement line : order.getAsJsonArray("orderlines")) {
                        if (line.getAsJsonObject().get("eval").getAsInt() == 0) {
                            return true;
                        }
                    }
                }
                return false;
            case 5:
                return returnable(order) && !cancelled;
            default:
                return true;
        }
    }

    private static boolean received(JsonObject order) {
        JsonElement time = order.get("checkrevtime");
        return time != null && !time.isJsonNull() && !time.getAsString().isEmpty();
    }

    /** Received less than 7 days ago. */
    private static boolean returnable(JsonObject order) {
        return received(order)
                && System.currentTimeMillis() - parse(order.get("checkrevtime").getAsString()).getTime() < 7 * DAY;
    }

    /** The line of the member's received order (oid) for the product (pid); refuses otherwise. */
    private static JsonObject receivedLine(Call call, JsonObject member) throws Refusal {
        JsonObject order = Orders.of(call.state(), member, call.longParam("oid", 0));
        JsonObject line = lineOf(order, call.longParam("pid", 0));
        if (!received(order) || line == null) {
            throw new Refusal("该商品不能评价");
        }
        return line;
    }

    private static JsonObject lineOf(JsonObject order, long pid) {
        for (JsonElement line : order.getAsJsonArray("orderlines")) {
            if (line.getAsJsonObject().get("pid").getAsLong() == pid) {
                return line.getAsJsonObject();
            }
        }
        return null;
    }

    /** The line's quantity less what the order's return requests took of it. */
    private static int left(ShopState state, JsonObject order, JsonObject line) {
        int left = line.get("quantity").getAsInt();
        for (JsonElement record : state.list("returns")) {
            JsonObject request = record.getAsJsonObject();
            if (request.get("se_oid").getAsLong() == order.get("oid").getAsLong()) {
                for (JsonElement item : request.getAsJsonArray("orderlines")) {
                    if (item.getAsJsonObject().get("prd_id").getAsLong() == line.get("pid").getAsLong()) {
                        left -= item.getAsJsonObject().get("sd_qty").getAsInt();
                    }
                }
            }
        }
        return left;
    }

    /** The records of a list that belong to the calling member. */
    private static JsonArray mine(Call call, String list) throws Refusal {
        long mid = call.member().get("mid").getAsLong();
        JsonArray records = new JsonArray();
        for (JsonElement record : call.state().list(list)) {
            if (record.getAsJsonObject().get("mid").getAsLong() == mid) {
                records.add(record);
            }
        }
        return records;
    }

    /** Lists grow at the end, so the newest record is the last. */
    private static JsonArray newestFirst(JsonArray records) {
        JsonArray reversed = new JsonArray();
        for (int i = records.size() - 1; i >= 0; i--) {
            reversed.add(records.get(i));
        }
        return reversed;
    }

    private static String daysAgo(int days) {
        return new SimpleDateFormat(ShopState.TIME_FORMAT).format(new Date(System.currentTimeMillis() - days * DAY));
    }

    private static Date parse(String date) {
        try {
            return new SimpleDateFormat(ShopState.TIME_FORMAT).parse(date);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
