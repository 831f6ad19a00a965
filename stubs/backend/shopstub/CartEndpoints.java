/*
 * Stand-in for the shop's REST backend, written for this project: cart, checkout, payment and delivery addresses.
 */
package shopstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A cart record is {cart_id, mid, pid, quantity, status} (status 2 ticked, 0 not). Cards of type 1 are
 * store cards, picked in the cart (cardids); cards of type 0 are coupons, picked at checkout. The money
 * rules of checkout live in the data's "checkout" object (freight by province id, "0" for the others;
 * freight_free_from; cxscoreratio, points to a yuan).
 */
final class CartEndpoints {

    private CartEndpoints() {
    }

    static void register(ShopBackend backend) {
        // POST mobile/addToCart {quantity, pid, productType, token} -> ZpMessage without a message
        backend.endpoint("mobile/addToCart", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) throws Refusal {
                // Rule: the quantity joins the member's line of that product, or a new ticked line; not below the minimum order.
                JsonObject member = call.member();
                JsonObject product = CatalogueEndpoints.product(call.state(), call.longParam("pid", 0));
                int quantity = call.intParam("quantity", 0);
                if (quantity < minorder(product)) {
                    throw new Refusal("起订数量不能少于" + minorder(product));
                }
                JsonObject line = null;
                for (JsonObject record : lines(call.state(), member)) {
                    if (record.get("pid").getAsLong() == product.get("pid").getAsLong()) {
                        line = record;
                    }
                }
                if (line == null) {
                    line = new JsonObject();
                    line.addProperty("cart_id", call.state().nextId("carts", "cart_id"));
                    line.add("mid", member.get("mid"));
                    line.add("pid", product.get("pid"));
                    line.addProperty("quantity", quantity);
                    line.addProperty("status", 2);
                    call.state().list("carts").add(line);
                } else {
                    line.addProperty("quantity", line.get("quantity").getAsInt() + quantity);
                }
                JsonObject data = new JsonObject();
                data.addProperty("status", "1");
                return data;
            }
        });

        // GET mobile/getCartNum?token= -> ZpCartNum {cartnum}
        backend.endpoint("mobile/getCartNum", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) throws Refusal {
                // Rule: the sum of the quantities in the member's cart; a guest (no token) has 0.
                long count = 0;
                if (call.token() != null) {
                    for (JsonObject line : lines(call.state(), call.member())) {
                        count += line.get("quantity").getAsInt();
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("cartnum", count);
                return data;
            }
        });

        // GET mobile/cart?token= -> ZpShoppingCar {supercart}
        backend.endpoint("mobile/cart", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) throws Refusal {
                // Rule: the member's lines grouped by store (self-run shops as store "0"); a guest (no token) has an empty cart.
                return cart(call.state(), call.token() == null ? null : call.member());
            }
        });

        // POST mobile/modCart {prdId, cartId, newqty, token} -> ZpShoppingCar
        backend.endpoint("mobile/modCart", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) throws Refusal {
                // Rule: the line takes the new quantity, not below its product's minimum order; the reply is the whole cart.
                JsonObject member = call.member();
                JsonObject line = line(call.state(), member, call.longParam("cartId", 0));
                JsonObject product = call.state().find("products", "pid", line.get("pid").getAsLong());
                int quantity = call.intParam("newqty", 0);
                if (quantity < minorder(product)) {
                    throw new Refusal("起订数量不能少于" + minorder(product));
                }
                line.addProperty("quantity", quantity);
                return cart(call.state(), member);
            }
        });

        // POST mobile/changeProFromCart {changestatus "2"|"0"|"-1", cartId "3,7", token} -> ZpMessage
        backend.endpoint("mobile/changeProFromCart", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) throws Refusal {
                // Rule: 2 ticks and 0 unticks the listed lines, -1 removes them; every id must be a line of the member.
                JsonObject member = call.member();
                String status = call.param("changestatus");
                if (!"2".equals(status) && !"0".equals(status) && !"-1".equals(status)) {
                    throw new Refusal("操作类型不正确");
                }
                List<JsonObject> chosen = new ArrayList<JsonObject>();
                for (String id : String.valueOf(call.param("cartId")).split(",")) {
                    try {
                        chosen.add(line(call.state(), member, Long.parseLong(id.trim())));
                    } catch (NumberFormatException e) {
                        throw new Refusal("购物车商品不存在");
                    }
                }
                for (JsonObject line : chosen) {
                    if ("-1".equals(status)) {
                        call.state().list("carts").remove(line);
                    } else {
                        line.addProperty("status", Integer.parseInt(status));
                    }
                }
                return ShopBackend.message("操作成功", "1");
            }
        });

        // POST mobile/shoppingPayment?token=&cardids= -> ZpOrderInfo
        backend.endpoint("mobile/shoppingPayment", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) throws Refusal {
                // Rule: the checkout of the ticked lines: addresses (default first), pay channels, the member's coupons, balance and points.
                ShopState state = call.state();
                JsonObject member = call.member();
                JsonArray consignees = addresses(state, member, true);
                JsonObject totals = totals(state, member, consignees.size() == 0 ? null : consignees.get(0).getAsJsonObject(),
                        null, false, 0, false, 0, false, 0);
                if (totals.get("dtotal").getAsDouble() <= 0) {
                    throw new Refusal("请选择商品");
                }
                JsonObject checkout = state.data().getAsJsonObject("checkout");
                JsonObject data = new JsonObject();
                data.add("consignees", consignees);
                data.add("pays", checkout.get("pays"));
                data.add("deliverys", checkout.get("deliverys"));
                data.add("coupons", cards(state, member, 0));
                data.add("supercart", cart(state, member).get("supercart"));
                JsonObject level = new JsonObject();
                level.add("mid", member.get("mid"));
                level.add("level_name", member.get("level_name"));
                level.add("balance", member.get("balance"));
                data.add("member_level", level);
                data.add("totalscore", member.get("score"));
                data.add("cxscoreratio", checkout.get("cxscoreratio"));
                data.add("freight", totals.get("dyunfei"));
                data.add("sys_invoice_flag", checkout.get("sys_invoice_flag"));
                // A member whose approved finance details ask for VAT invoices (invoice_type 0) gets one (user_type 0) with
                // those details; others an ordinary invoice.
                JsonObject finance = state.find("finances", "mid", member.get("mid").getAsLong());
                boolean vat = finance != null && member.get("finance_status").getAsInt() == 2
                        && finance.get("invoice_type").getAsInt() == 0;
                data.addProperty("user_type", vat ? 0 : 1);
                if (vat) {
                    data.add("finances", finance);
                }
                return data;
            }
        });

        // POST mobile/countorderdetails {caid, cardids, iscbywj, iscbye, iscbzf, ywjid, dye, izf, dtotal, token} -> ZpOrderDetails
        backend.endpoint("mobile/countorderdetails", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) throws Refusal {
                // Rule: goods + freight - store cards - coupon - points - balance, each taken only as far as it goes.
                return totals(call.state(), call.member(), call.state().find("addresses", "ca_id", call.longParam("caid", 0)),
                        call.param("cardids"),
                        call.intParam("iscbywj", 0) == 1, call.longParam("ywjid", 0),
                        call.intParam("iscbzf", 0) == 1, number(call.param("izf")),
                        call.intParam("iscbye", 0) == 1, number(call.param("dye")));
            }
        });

        // POST mobile/sendOrder {caId, payType, invoice_flag, [invoice_type, invoice_head], [cardids], use_coupon, [coupons],
        //   payByBlance, [use_balance], payByCxScore, [useCxScore], token} -> ZpSendOrder {result, orderinfo.oid, surplus}
        backend.endpoint("mobile/sendOrder", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) throws Refusal {
                // Rule: the ticked lines become an unpaid order at the address, counted as countorderdetails counts them; they
                // leave the cart, the cards used are spent, balance and points are taken off, and nothing left to pay means paid.
                ShopState state = call.state();
                JsonObject member = call.member();
                JsonObject address = address(state, member, call.longParam("caId", 0));
                if (call.intParam("invoice_flag", 0) == 1 && call.intParam("invoice_type", 0) == 1
                        && (call.param("invoice_head") == null || call.param("invoice_head").trim().isEmpty())) {
                    throw new Refusal("请填写发票抬头");
                }
                JsonObject totals = totals(state, member, address, call.param("cardids"),
                        call.intParam("use_coupon", 0) == 1, call.longParam("coupons", 0),
                        call.intParam("payByCxScore", 0) == 1, number(call.param("useCxScore")),
                        call.intParam("payByBlance", 0) == 1, number(call.param("use_balance")));
                if (totals.get("dtotal").getAsDouble() <= 0) {
                    throw new Refusal("请选择商品");
                }
                JsonArray orderLines = new JsonArray();
                for (JsonObject line : lines(state, member)) {
                    if (line.get("status").getAsInt() == 2) {
                        JsonObject product = state.find("products", "pid", line.get("pid").getAsLong());
                        JsonObject orderLine = new JsonObject();
                        orderLine.add("pid", product.get("pid"));
                        orderLine.add("prd_id", product.get("pid"));
                        orderLine.add("name", product.get("shop_name"));
                        orderLine.add("p_no", product.get("p_no"));
                        orderLine.add("img_s", product.get("img_s"));
                        orderLine.add("quantity", line.get("quantity"));
                        orderLine.addProperty("shop_price", price(product));
                        orderLine.addProperty("store_id", Long.parseLong(storeId(state, product)));
                        orderLines.add(orderLine);
                        state.list("carts").remove(line);
                    }
                }
                JsonObject order = Orders.create(state, member, address, orderLines);
                long oid = order.get("oid").getAsLong();
                order.addProperty("pay_type", call.intParam("payType", 0));
                order.addProperty("invoice_flag", call.intParam("invoice_flag", 0));
                if (call.intParam("invoice_flag", 0) == 1) {
                    // A VAT invoice (type 2) is made out to the company of the member's finance details.
                    JsonObject finance = state.find("finances", "mid", member.get("mid").getAsLong());
                    order.addProperty("invoice_type", call.intParam("invoice_type", 0));
                    order.addProperty("invoice_head", call.intParam("invoice_type", 0) == 1 || finance == null
                            ? call.param("invoice_head") : finance.get("company_name").getAsString());
                }
                order.add("del_type_cost", totals.get("dyunfei"));
                order.addProperty("preferential_money",
                        money(totals.get("dmanjian").getAsDouble() + totals.get("dyw").getAsDouble()));
                order.add("balance_pay", totals.get("dye"));
                order.add("score_pay", totals.get("dzf"));
                order.add("pay_credit", totals.get("izf"));
                order.add("actual_pay", totals.get("pay"));
                for (JsonElement cid : totals.getAsJsonArray("cards_used")) {
                    state.find("cards", "cid", cid.getAsLong()).addProperty("used", 1);
                }
                double balance = totals.get("dye").getAsDouble();
                if (balance > 0) {
                    Orders.moveBalance(state, member, -balance, "订单支付", oid);
                }
                long points = totals.get("izf").getAsLong();
                if (points > 0) {
                    Orders.moveScore(state, member, -points, "订单抵扣", oid);
                }
                if (totals.get("pay").getAsDouble() <= 0) {
                    Orders.pay(order);
                }
                JsonObject orderInfo = new JsonObject();
                orderInfo.addProperty("oid", oid);
                JsonObject data = new JsonObject();
                data.addProperty("result", true);
                data.add("orderinfo", orderInfo);
                data.add("surplus", totals.get("pay"));
                return data;
            }
        });

        // GET mobile/pay?token=&oid=&payType=&tradeType= -> {charge}
        backend.endpoint("mobile/pay", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) throws Refusal {
                // Rule: a new charge, on channel wx or alipay, for what is left to pay on the member's unpaid, uncancelled order.
                ShopState state = call.state();
                JsonObject order = Orders.of(state, call.member(), call.longParam("oid", 0));
                String channel = call.param("payType");
                if (order.get("pay_status").getAsInt() == 1) {
                    throw new Refusal("订单已支付");
                }
                if (order.get("por_state").getAsInt() == 4) {
                    throw new Refusal("订单已取消");
                }
                if (!"wx".equals(channel) && !"alipay".equals(channel)) {
                    throw new Refusal("不支持的支付方式");
                }
                JsonArray charges = state.list("charges");
                long created = System.currentTimeMillis() / 1000;
                JsonObject charge = new JsonObject();
                charge.addProperty("id", String.format("ch_%d_%d", order.get("oid").getAsLong(), charges.size() + 1));
                charge.addProperty("object", "charge");
                charge.addProperty("created", created);
                charge.addProperty("livemode", false);
                charge.addProperty("paid", false);
                charge.addProperty("refunded", false);
                charge.addProperty("channel", channel);
                charge.addProperty("orderNo", order.get("oid").getAsString());
                charge.addProperty("amount", Math.round(order.get("actual_pay").getAsDouble() * 100));
                charge.addProperty("currency", "cny");
                charge.addProperty("subject", "订单" + order.get("oid").getAsString());
                charge.addProperty("body", order.getAsJsonArray("orderlines").get(0).getAsJsonObject().get("name").getAsString());
                charge.addProperty("timeExpire", created + 2 * 3600);
                charges.add(charge);
                JsonObject data = new JsonObject();
                data.add("charge", charge);
                return data;
            }
        });

        // GET mobile/consigneeAddress?token= -> ZpAddresses {addresses}
        backend.endpoint("mobile/consigneeAddress", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) throws Refusal {
                // Rule: the member's addresses in the order they were added ([] when there are none).
                JsonObject data = new JsonObject();
                data.add("addresses", addresses(call.state(), call.member(), false));
                return data;
            }
        });

        // GET mobile/getConsigneeAddress?token=&Caid= -> ZpAddresss {address}
        backend.endpoint("mobile/getConsigneeAddress", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) throws Refusal {
                // Rule: the member's address with that id.
                JsonObject data = new JsonObject();
                data.add("address", address(call.state(), call.member(), call.longParam("Caid", 0)));
                return data;
            }
        });

        // POST mobile/setDefaultAddress {caId, token} -> ZpMessage
        backend.endpoint("mobile/setDefaultAddress", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) throws Refusal {
                // Rule: that address gets isdefault 0 and the member's others 1.
                JsonObject member = call.member();
                JsonObject chosen = address(call.state(), member, call.longParam("caId", 0));
                for (JsonElement record : addresses(call.state(), member, false)) {
                    ((JsonObject) record).addProperty("isdefault", record == chosen ? 0 : 1);
                }
                return ShopBackend.message("操作成功", "1");
            }
        });

        // POST mobile/delAddress {caId, token} -> ZpMessage
        backend.endpoint("mobile/delAddress", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) throws Refusal {
                // Rule: the address goes; when it was the default, the member's first remaining address becomes the default.
                JsonObject member = call.member();
                JsonObject gone = address(call.state(), member, call.longParam("caId", 0));
                call.state().list("addresses").remove(gone);
                JsonArray left = addresses(call.state(), member, false);
                if (gone.get("isdefault").getAsInt() == 0 && left.size() > 0) {
                    left.get(0).getAsJsonObject().addProperty("isdefault", 0);
                }
                return ShopBackend.message("操作成功", "1");
            }
        });

        // POST mobile/addAddress {name, province, city, county, address, mobile, [tel], token} -> ZpAddAddressRst {caId}
        backend.endpoint("mobile/addAddress", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) throws Refusal {
                // Rule: name, a county within its city within its province, street and mobile are required; the first address is the default.
                ShopState state = call.state();
                JsonObject member = call.member();
                JsonObject address = new JsonObject();
                address.addProperty("ca_id", state.nextId("addresses", "ca_id"));
                address.add("mid", member.get("mid"));
                address.addProperty("tel", "");
                fill(state, address, call, true);
                address.addProperty("isdefault", addresses(state, member, false).size() == 0 ? 0 : 1);
                state.list("addresses").add(address);
                JsonObject data = new JsonObject();
                data.add("caId", address.get("ca_id"));
                return data;
            }
        });

        // POST mobile/modAddress {name, address, mobile, tel, [province, city, county], caId, token} -> ZpMessage
        backend.endpoint("mobile/modAddress", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) throws Refusal {
                // Rule: the address takes the values sent, under the same checks as a new one; the region only when it is sent.
                JsonObject address = address(call.state(), call.member(), call.longParam("caId", 0));
                JsonObject changed = address.deepCopy();
                fill(call.state(), changed, call, call.param("county") != null);
                for (String key : changed.keySet()) {
                    address.add(key, changed.get(key));
                }
                return ShopBackend.message("操作成功", "1");
            }
        });
    }

    /** Writes name, street, mobile, tel and (when withRegion) the region sent onto the address; refuses a missing value. */
    private static void fill(ShopState state, JsonObject address, Call call, boolean withRegion) throws Refusal {
        String name = call.param("name");
        String street = call.param("address");
        String mobile = call.param("mobile");
        if (name == null || name.trim().isEmpty()) {
            throw new Refusal("请填写收货人");
        }
        if (withRegion) {
            JsonObject province = state.find("areas", "id", call.longParam("province", -1));
            JsonObject city = state.find("areas", "id", call.longParam("city", -1));
            JsonObject county = state.find("areas", "id", call.longParam("county", -1));
            if (province == null || city == null || county == null || province.get("pid").getAsLong() != 0
                    || city.get("pid").getAsLong() != province.get("id").getAsLong()
                    || county.get("pid").getAsLong() != city.get("id").getAsLong()) {
                throw new Refusal("请填写所在地区");
            }
            address.add("province", province.get("id"));
            address.add("city", city.get("id"));
            address.add("county", county.get("id"));
            address.add("province_name", province.get("title"));
            address.add("city_name", city.get("title"));
            address.add("county_name", county.get("title"));
            address.addProperty("areaname", province.get("title").getAsString() + city.get("title").getAsString()
                    + county.get("title").getAsString());
        }
        if (street == null || street.trim().isEmpty()) {
            throw new Refusal("请填写详细地址");
        }
        if (mobile == null || mobile.trim().isEmpty()) {
            throw new Refusal("请填写手机号码");
        }
        address.addProperty("name", name);
        address.addProperty("address", street);
        address.addProperty("mobile", mobile);
        if (call.param("tel") != null) {
            address.addProperty("tel", call.param("tel"));
        }
    }

    /** The member's addresses (the records themselves), the default first when defaultFirst. */
    private static JsonArray addresses(ShopState state, JsonObject member, boolean defaultFirst) {
        JsonArray own = new JsonArray();
        for (JsonElement record : state.list("addresses")) {
            if (record.getAsJsonObject().get("mid").getAsLong() == member.get("mid").getAsLong()) {
                own.add(record);
            }
        }
        if (defaultFirst) {
            for (int i = 1; i < own.size(); i++) {
                if (own.get(i).getAsJsonObject().get("isdefault").getAsInt() == 0) {
                    own.set(0, own.set(i, own.get(0)));
                }
            }
        }
        return own;
    }

    /** The member's address with that id; refuses when there is none. */
    static JsonObject address(ShopState state, JsonObject member, long caId) throws Refusal {
        JsonObject address = state.find("addresses", "ca_id", caId);
        if (address == null || address.get("mid").getAsLong() != member.get("mid").getAsLong()) {
            throw new Refusal("收货地址不存在");
        }
        return address;
    }

    /** The member's cart records, in store order ("0" first, then by shop id), then by cart id. */
    private static List<JsonObject> lines(final ShopState state, JsonObject member) {
        List<JsonObject> own = state.ofMember("carts", member.get("mid").getAsLong());
        Collections.sort(own, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                long storeA = Long.parseLong(storeId(state, state.find("products", "pid", a.get("pid").getAsLong())));
                long storeB = Long.parseLong(storeId(state, state.find("products", "pid", b.get("pid").getAsLong())));
                if (storeA != storeB) {
                    return storeA < storeB ? -1 : 1;
                }
                return Long.compare(a.get("cart_id").getAsLong(), b.get("cart_id").getAsLong());
            }
        });
        return own;
    }

    /** The member's cart line with that id; refuses when there is none. */
    private static JsonObject line(ShopState state, JsonObject member, long cartId) throws Refusal {
        for (JsonObject line : lines(state, member)) {
            if (line.get("cart_id").getAsLong() == cartId) {
                return line;
            }
        }
        throw new Refusal("购物车商品不存在");
    }

    /** ZpShoppingCar of the member (null: a guest's empty cart). */
    private static JsonObject cart(ShopState state, JsonObject member) {
        JsonArray products = new JsonArray();
        double total = 0;
        double pricetotal = 0;
        int quantity = 0;
        String store = null;
        JsonObject storeinfo = null;
        for (JsonObject line : member == null ? new ArrayList<JsonObject>() : lines(state, member)) {
            JsonObject product = state.find("products", "pid", line.get("pid").getAsLong());
            double amount = money(price(product) * line.get("quantity").getAsInt());
            JsonObject pro = new JsonObject();
            pro.add("cart_id", line.get("cart_id"));
            pro.add("pid", product.get("pid"));
            pro.add("prd_id", product.get("pid"));
            pro.add("mid", line.get("mid"));
            pro.add("name", product.get("shop_name"));
            pro.add("p_no", product.get("p_no"));
            pro.add("img_s", product.get("img_s"));
            pro.add("type", product.get("type"));
            pro.addProperty("price", price(product));
            pro.add("quantity", line.get("quantity"));
            pro.addProperty("amount", amount);
            pro.addProperty("minorder", minorder(product));
            pro.add("storagenum", product.get("storage"));
            pro.add("status", line.get("status"));
            pro.addProperty("store_id", Long.parseLong(storeId(state, product)));
            if (!storeId(state, product).equals(store)) {
                store = storeId(state, product);
                JsonObject shop = state.find("shops", "dfid", product.get("dfid").getAsLong());
                storeinfo = new JsonObject();
                storeinfo.addProperty("store_id", store);
                storeinfo.add("df_name", shop.get("sp_title"));
                storeinfo.addProperty("storenum", 0);
                storeinfo.addProperty("store_amount", 0.0);
                pro.add("storeinfo", storeinfo);
            }
            storeinfo.addProperty("storenum", storeinfo.get("storenum").getAsInt() + 1);
            storeinfo.addProperty("store_amount", money(storeinfo.get("store_amount").getAsDouble() + amount));
            if (line.get("status").getAsInt() == 2) {
                total += amount;
            }
            pricetotal += amount;
            quantity += line.get("quantity").getAsInt();
            products.add(pro);
        }
        JsonObject supercart = new JsonObject();
        supercart.add("products", products);
        supercart.add("storecards", member == null ? new JsonArray() : cards(state, member, 1));
        supercart.addProperty("total", money(total));
        supercart.addProperty("last_total", money(total));
        supercart.addProperty("pricetotal", money(pricetotal));
        supercart.addProperty("sum_quantity", quantity);
        JsonObject data = new JsonObject();
        data.add("supercart", supercart);
        return data;
    }

    /**
     * ZpOrderDetails of the member's ticked lines: dtotal (goods), dmanjian (store cards of cardids that the goods reach),
     * dyw (the coupon, when used and reached), dyunfei (freight to the address's province, none from freight_free_from
     * on), dzf (points as money,
     * izf of them), dye (balance), pay (what is left), getzf (a point per whole yuan paid in money); cards_used lists the
     * cards taken. Each deduction is capped by what the member holds and by what is still to pay.
     */
    private static JsonObject totals(ShopState state, JsonObject member, JsonObject address, String cardids,
                                     boolean useCoupon, long coupon,
                                     boolean useScore, double points, boolean useBalance, double balance) {
        JsonObject checkout = state.data().getAsJsonObject("checkout");
        double goods = 0;
        for (JsonObject line : lines(state, member)) {
            if (line.get("status").getAsInt() == 2) {
                goods += money(price(state.find("products", "pid", line.get("pid").getAsLong()))
                        * line.get("quantity").getAsInt());
            }
        }
        goods = money(goods);
        JsonObject fees = checkout.getAsJsonObject("freight");
        String province = address == null ? "0" : address.get("province").getAsString();
        double freight = goods > 0 && goods < checkout.get("freight_free_from").getAsDouble()
                ? fees.get(fees.has(province) ? province : "0").getAsDouble() : 0;
        double left = goods + freight;
        JsonArray used = new JsonArray();
        double storeCards = 0;
        for (String cid : cardids == null ? new String[0] : cardids.split(",")) {
            JsonObject card = usableCard(state, member, cid.trim(), 1, goods);
            if (card != null && !used.contains(card.get("cid"))) {
                double cost = Math.min(card.get("cost").getAsDouble(), left - storeCards);
                storeCards += cost;
                used.add(card.get("cid"));
            }
        }
        left -= storeCards;
        double couponCost = 0;
        JsonObject card = useCoupon ? usableCard(state, member, String.valueOf(coupon), 0, goods) : null;
        if (card != null) {
            couponCost = Math.min(card.get("cost").getAsDouble(), left);
            used.add(card.get("cid"));
        }
        left -= couponCost;
        double ratio = checkout.get("cxscoreratio").getAsDouble();
        long score = useScore ? (long) Math.floor(Math.min(Math.max(points, 0), member.get("score").getAsDouble())) : 0;
        score = Math.min(score, (long) Math.ceil(money(left) * ratio));
        double scoreMoney = Math.min(money(score / ratio), money(left));
        left -= scoreMoney;
        double balanceMoney = useBalance
                ? money(Math.min(Math.max(balance, 0), Math.min(member.get("balance").getAsDouble(), money(left)))) : 0;
        left -= balanceMoney;
        JsonObject details = new JsonObject();
        details.addProperty("dtotal", goods);
        details.addProperty("dmanjian", money(storeCards));
        details.addProperty("dyw", money(couponCost));
        details.addProperty("dyunfei", freight);
        details.addProperty("dzf", scoreMoney);
        details.addProperty("izf", score);
        details.addProperty("dye", balanceMoney);
        details.addProperty("pay", Math.max(money(left), 0));
        details.addProperty("getzf", Math.floor(money(left) + balanceMoney));
        details.add("cards_used", used);
        return details;
    }

    /** The member's unused, unexpired card of that id and type whose minamount the goods reach, or null. */
    private static JsonObject usableCard(ShopState state, JsonObject member, String cid, int type, double goods) {
        for (JsonElement card : cards(state, member, type)) {
            if (card.getAsJsonObject().get("cid").getAsString().equals(cid)
                    && goods >= card.getAsJsonObject().get("minamount").getAsDouble()) {
                return card.getAsJsonObject();
            }
        }
        return null;
    }

    /** The member's unused, unexpired cards of the type (1 store cards, 0 coupons). */
    private static JsonArray cards(ShopState state, JsonObject member, int type) {
        String now = ShopState.now();
        JsonArray cards = new JsonArray();
        for (JsonElement record : state.list("cards")) {
            JsonObject card = record.getAsJsonObject();
            if (card.get("mid").getAsLong() == member.get("mid").getAsLong() && card.get("type").getAsInt() == type
                    && card.get("used").getAsInt() == 0 && card.get("expiration_date").getAsString().compareTo(now) > 0) {
                cards.add(card);
            }
        }
        return cards;
    }

    /** "0" for a self-run shop's product, else the shop's dfid. */
    private static String storeId(ShopState state, JsonObject product) {
        JsonObject shop = state.find("shops", "dfid", product.get("dfid").getAsLong());
        return shop.get("self").getAsInt() == 1 ? "0" : shop.get("dfid").getAsString();
    }

    /** The unit price: the limit price when the product has one, else its price. */
    private static double price(JsonObject product) {
        JsonElement limit = product.get("limit_price");
        if (limit != null && !limit.isJsonNull() && !limit.getAsString().isEmpty() && limit.getAsDouble() > 0) {
            return limit.getAsDouble();
        }
        return product.get("price").getAsDouble();
    }

    /** The product's minimum order, 1 when it names none. */
    static int minorder(JsonObject product) {
        return product.has("minorder") ? product.get("minorder").getAsInt() : 1;
    }

    /** A number the app sent as text ("100.0", ""), 0 when it is none. */
    private static double number(String value) {
        try {
            return value == null ? 0 : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double money(double value) {
        return Math.round(value * 100) / 100.0;
    }
}
