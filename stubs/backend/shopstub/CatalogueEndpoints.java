/*
 * Stand-in for the shop's REST backend, written for this project: categories, product lists, search and product detail.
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
 * Product records (shop-data.json "products") carry type (a leaf of product_types), brand_id, dfid (the shop),
 * self (1 self-run), storage, minorder (1 when absent), buys, post_date, car_types (the fitting models),
 * attr_values (ids of type_attrs values) and imgs (the pictures; img_s alone when absent).
 * product_types is a tree by parentid: machine types at the top, then systems, sub-systems and part types;
 * a type's typecode starts with its parent's.
 */
final class CatalogueEndpoints {

    static final int PAGE_SIZE = 20;

    private CatalogueEndpoints() {
    }

    static void register(ShopBackend backend) {
        // GET common/productType?parentid= -> [ZpSort {id, name, type_code, children}]
        backend.endpoint("common/productType", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) {
                // Rule: the types whose parent is parentid (0 gives the machine types), each with its sub-types
                // under "children", all the way down.
                return sorts(call.state(), call.longParam("parentid", 0));
            }
        });

        // GET common/productTypeAll -> [ZpProductType {id, parentid, name, typecode}]
        backend.endpoint("common/productTypeAll", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) {
                // Rule: the whole type table, flat.
                return call.state().list("product_types").deepCopy();
            }
        });

        // POST common/getCarBrand {typegrp} -> [ZpBrand {id, brand_name, logo}]
        backend.endpoint("common/getCarBrand", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) {
                // Rule: the car brands with a model of the machine type typegrp (every brand when typegrp is
                // empty); logo is a full URL.
                ShopState state = call.state();
                String typegrp = call.param("typegrp");
                JsonArray brands = new JsonArray();
                for (JsonElement record : state.list("car_brands")) {
                    JsonObject brand = record.getAsJsonObject();
                    if (!models(state, typegrp, brand.get("id").getAsLong()).isEmpty()) {
                        JsonObject answer = brand.deepCopy();
                        answer.addProperty("logo",
                                state.data().get("image_site").getAsString() + brand.get("logo").getAsString());
                        brands.add(answer);
                    }
                }
                return brands;
            }
        });

        // POST common/getCarType {typegrp, car_brand} -> [ZpCarType {id, car_type_name, car_type_value}]
        backend.endpoint("common/getCarType", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) {
                // Rule: the models of car_brand (0: any brand) of the machine type typegrp (empty: any).
                JsonArray models = new JsonArray();
                for (JsonObject model : models(call.state(), call.param("typegrp"), call.longParam("car_brand", 0))) {
                    models.add(model.deepCopy());
                }
                return models;
            }
        });

        // POST common/searchByType {type, brand, property, time, sale, have, self, dfid, pageNo, token}
        //   -> ZpTypeResult {productlist, brands, type_attids}
        backend.endpoint("common/searchByType", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) throws Refusal {
                // Rule: the products of the type and the types under it, narrowed by brand (0: all), attribute value id
                // (property), stock (have 1: in stock, 0: out of stock), self-run (self 1/0) and shop (dfid, absent:
                // all); ordered by time (0 oldest first, 1 newest first), then sales (0 most first, 1 fewest first);
                // 20 a page, pageNo 0 and 1 both the first. brands are those of all the matches; type_attids the
                // attributes of the type and of those under it.
                ShopState state = call.state();
                long type = call.longParam("type", 0);
                long brand = call.longParam("brand", 0);
                long property = call.longParam("property", 0);
                long shop = call.longParam("dfid", 0);
                List<JsonObject> matches = new ArrayList<JsonObject>();
                for (JsonElement record : state.list("products")) {
                    JsonObject product = record.getAsJsonObject();
                    if (under(state, product.get("type").getAsLong(), type)
                            && (brand == 0 || product.get("brand_id").getAsLong() == brand)
                            && (property == 0 || hasValue(product, property))
                            && (shop == 0 || product.get("dfid").getAsLong() == shop)
                            && stockAndSelf(call, product)) {
                        matches.add(product);
                    }
                }
                List<int[]> order = new ArrayList<int[]>();
                order.add(new int[] {TIME, flip(call.intParam("time", 3))});
                order.add(new int[] {SALES, call.intParam("sale", 3)});
                sort(matches, order);
                long mid = memberId(call);
                JsonArray rows = new JsonArray();
                for (JsonElement product : ShopBackend.page(matches, call.intParam("pageNo", 0), PAGE_SIZE)) {
                    rows.add(listProduct(state, product.getAsJsonObject(), mid));
                }
                JsonArray attributes = new JsonArray();
                for (JsonElement record : state.list("type_attrs")) {
                    JsonObject attribute = record.getAsJsonObject();
                    if (under(state, attribute.get("type_id").getAsLong(), type)) {
                        attributes.add(attribute.deepCopy());
                    }
                }
                JsonObject data = new JsonObject();
                data.add("productlist", rows);
                data.add("brands", brands(state, matches));
                data.add("type_attids", attributes);
                return data;
            }
        });

        // POST common/search {keywords, type, brand, carBrandId, typeCode, sid, have, self, order, pageNo, token}
        //   -> ZpSearchResult {products, productspirce, brands, types, carbrands, cartypes}
        backend.endpoint("common/search", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) throws Refusal {
                // Rule: the products matching every filter sent: keywords in the name, shop name, code or brand name;
                // type (it or a type under it); brand; carBrandId and sid (a fitting model of that car brand, that
                // model); typeCode (the type's code starts with it); have and self as in searchByType, but a self
                // other than 0 and 1 is a shop's dfid. order is "time,sales,price", each 0 high first, 1 low first,
                // other unused, in that priority. 20 a page, pageNo 0 and 1 both the first. The filter lists are
                // those of all the matches. A member's keywords are recorded in search_logs with the first page.
                ShopState state = call.state();
                String keywords = call.param("keywords");
                long type = call.longParam("type", 0);
                long brand = call.longParam("brand", 0);
                long carBrand = call.longParam("carBrandId", 0);
                long model = call.longParam("sid", 0);
                String typeCode = call.param("typeCode");
                List<JsonObject> matches = new ArrayList<JsonObject>();
                for (JsonElement record : state.list("products")) {
                    JsonObject product = record.getAsJsonObject();
                    if ((keywords == null || mentions(state, product, keywords))
                            && (type == 0 || under(state, product.get("type").getAsLong(), type))
                            && (brand == 0 || product.get("brand_id").getAsLong() == brand)
                            && (carBrand == 0 || fits(state, product, carBrand, 0))
                            && (model == 0 || fits(state, product, 0, model))
                            && (typeCode == null
                                    || typeOf(state, product).get("typecode").getAsString().startsWith(typeCode))
                            && stockAndSelf(call, product)) {
                        matches.add(product);
                    }
                }
                List<int[]> order = new ArrayList<int[]>();
                String[] fields = call.param("order") == null ? new String[0] : call.param("order").split(",");
                for (int i = 0; i < fields.length; i++) {
                    order.add(new int[] {i, Integer.parseInt(fields[i].trim())});
                }
                sort(matches, order);
                long mid = memberId(call);
                int pageNo = call.intParam("pageNo", 0);
                if (mid != 0 && keywords != null && pageNo <= 1) {
                    record(state, mid, keywords);
                }
                JsonArray products = new JsonArray();
                JsonArray prices = new JsonArray();
                for (JsonElement product : ShopBackend.page(matches, pageNo, PAGE_SIZE)) {
                    products.add(searchProduct(state, product.getAsJsonObject()));
                    prices.add(priceRow(state, product.getAsJsonObject(), mid));
                }
                JsonObject data = new JsonObject();
                data.add("products", products);
                data.add("productspirce", prices);
                data.add("brands", brands(state, matches));
                data.add("types", types(state, matches));
                data.add("carbrands", carBrands(state, matches));
                data.add("cartypes", machineTypes(state, matches));
                return data;
            }
        });

        // POST mobile/searchHistory {keywords, token} -> ZpLogs {logs: [ZpSearchHistory {id, mid, keywords, searchNum}]}
        backend.endpoint("mobile/searchHistory", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) throws Refusal {
                // Rule: the keywords the member searched (common/search) that contain the keywords sent (all when
                // none), the latest first.
                long mid = call.member().get("mid").getAsLong();
                String keywords = call.param("keywords");
                JsonArray logs = new JsonArray();
                JsonArray all = call.state().list("search_logs");
                for (int i = all.size() - 1; i >= 0; i--) {
                    JsonObject log = all.get(i).getAsJsonObject();
                    if (log.get("mid").getAsLong() == mid
                            && (keywords == null || log.get("keywords").getAsString().contains(keywords))) {
                        logs.add(log.deepCopy());
                    }
                }
                JsonObject data = new JsonObject();
                data.add("logs", logs);
                return data;
            }
        });

        // GET mobile/productDetail?token=&pid=&pageNo=&pageSize= -> ZpProductInfo {detailpro, brandinfo, favoryflag,
        //   car_list, comments, page}
        backend.endpoint("mobile/productDetail", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) throws Refusal {
                // Rule: the product with its brand, fitting models and the member's favourite flag, and its comments
                // the latest first, pageSize a page (pageNo 0 and 1 both the first).
                ShopState state = call.state();
                JsonObject product = product(state, call.longParam("pid", 0));
                long mid = memberId(call);
                List<JsonObject> comments = new ArrayList<JsonObject>();
                for (JsonElement record : state.list("comments")) {
                    if (record.getAsJsonObject().get("pid").getAsLong() == product.get("pid").getAsLong()) {
                        comments.add(0, record.getAsJsonObject());
                    }
                }
                int pageNo = call.intParam("pageNo", 1);
                int pageSize = call.intParam("pageSize", PAGE_SIZE);
                JsonArray shown = ShopBackend.page(comments, pageNo, pageSize).deepCopy();
                JsonArray cars = new JsonArray();
                for (JsonElement id : product.getAsJsonArray("car_types")) {
                    JsonObject model = state.find("car_types", "id", id.getAsLong());
                    JsonObject car = new JsonObject();
                    car.add("pid", product.get("pid"));
                    car.add("pc_cartype_id", model.get("id"));
                    car.add("pc_brand_id", model.get("car_brand"));
                    car.add("brand_name",
                            state.find("car_brands", "id", model.get("car_brand").getAsLong()).get("brand_name"));
                    car.add("car_type_gap", model.get("typegrp"));
                    car.add("car_type_value", model.get("car_type_value"));
                    car.add("car_type_name", model.get("car_type_name"));
                    car.addProperty("fit_car", 1);
                    cars.add(car);
                }
                JsonObject page = new JsonObject();
                page.addProperty("pageNo", Math.max(pageNo, 1));
                page.addProperty("pageSize", pageSize);
                page.addProperty("rowCount", comments.size());
                page.addProperty("pageCount", (comments.size() + pageSize - 1) / pageSize);
                JsonObject data = new JsonObject();
                data.add("detailpro", detail(state, product));
                data.add("brandinfo", state.find("brands", "id", product.get("brand_id").getAsLong()).deepCopy());
                data.addProperty("favoryflag", favourite(state, mid, product.get("pid").getAsLong()) == 0 ? 0 : 1);
                data.add("car_list", cars);
                data.add("comments", shown);
                data.add("page", page);
                return data;
            }
        });

        // POST mobile/addFavory {pid, token} -> ZpMessage
        backend.endpoint("mobile/addFavory", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) throws Refusal {
                // Rule: the product joins the member's favourites once (adding it again changes nothing).
                ShopState state = call.state();
                long mid = call.member().get("mid").getAsLong();
                long pid = product(state, call.longParam("pid", 0)).get("pid").getAsLong();
                if (favourite(state, mid, pid) == 0) {
                    JsonObject favorite = new JsonObject();
                    favorite.addProperty("favid", state.nextId("favorites", "favid"));
                    favorite.addProperty("mid", mid);
                    favorite.addProperty("pid", pid);
                    favorite.addProperty("post_date", ShopState.now());
                    state.list("favorites").add(favorite);
                }
                return ShopBackend.message("操作成功", "1");
            }
        });

        // POST mobile/delFavoryByPk {pk, type, token} -> ZpMessage
        backend.endpoint("mobile/delFavoryByPk", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) throws Refusal {
                // Rule: removes the member's favourite of product pk (type 0) or of shop pk (type 1), if there is one.
                long mid = call.member().get("mid").getAsLong();
                boolean shop = call.intParam("type", 0) == 1;
                JsonArray list = call.state().list(shop ? "shop_favorites" : "favorites");
                long pk = call.longParam("pk", 0);
                for (int i = list.size() - 1; i >= 0; i--) {
                    JsonObject favorite = list.get(i).getAsJsonObject();
                    if (favorite.get("mid").getAsLong() == mid && favorite.get(shop ? "dfid" : "pid").getAsLong() == pk) {
                        list.remove(i);
                    }
                }
                return ShopBackend.message("操作成功", "1");
            }
        });
    }

    /** The sort keys, in the order common/search's "order" lists them. */
    private static final int TIME = 0;
    private static final int SALES = 1;
    private static final int PRICE = 2;

    /** The mid of the token's member, 0 for a guest. */
    private static long memberId(Call call) throws Refusal {
        return call.token() == null ? 0 : call.member().get("mid").getAsLong();
    }

    /** The product with that pid; refuses when there is none. */
    static JsonObject product(ShopState state, long pid) throws Refusal {
        JsonObject product = state.find("products", "pid", pid);
        if (product == null) {
            throw new Refusal("商品不存在");
        }
        return product;
    }

    private static JsonArray sorts(ShopState state, long parent) {
        JsonArray sorts = new JsonArray();
        for (JsonElement record : state.list("product_types")) {
            JsonObject type = record.getAsJsonObject();
            if (type.get("parentid").getAsLong() == parent) {
                JsonObject sort = new JsonObject();
                sort.add("id", type.get("id"));
                sort.add("name", type.get("name"));
                sort.add("type_code", type.get("typecode"));
                sort.add("children", sorts(state, type.get("id").getAsLong()));
                sorts.add(sort);
            }
        }
        return sorts;
    }

    /** Whether the type is the ancestor type or lies under it (every type lies under 0). */
    private static boolean under(ShopState state, long type, long ancestor) {
        while (type != 0 && type != ancestor) {
            type = state.find("product_types", "id", type).get("parentid").getAsLong();
        }
        return type == ancestor;
    }

    private static JsonObject typeOf(ShopState state, JsonObject product) {
        return state.find("product_types", "id", product.get("type").getAsLong());
    }

    private static List<JsonObject> models(ShopState state, String typegrp, long carBrand) {
        List<JsonObject> models = new ArrayList<JsonObject>();
        for (JsonElement record : state.list("car_types")) {
            JsonObject model = record.getAsJsonObject();
            if ((typegrp == null || typegrp.isEmpty() || model.get("typegrp").getAsString().equals(typegrp))
                    && (carBrand == 0 || model.get("car_brand").getAsLong() == carBrand)) {
                models.add(model);
            }
        }
        return models;
    }

    /** Whether one of the product's fitting models is of the car brand (0: any) and is the model (0: any). */
    private static boolean fits(ShopState state, JsonObject product, long carBrand, long model) {
        for (JsonElement id : product.getAsJsonArray("car_types")) {
            JsonObject car = state.find("car_types", "id", id.getAsLong());
            if ((carBrand == 0 || car.get("car_brand").getAsLong() == carBrand) && (model == 0 || id.getAsLong() == model)) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasValue(JsonObject product, long value) {
        if (product.has("attr_values")) {
            for (JsonElement id : product.getAsJsonArray("attr_values")) {
                if (id.getAsLong() == value) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean mentions(ShopState state, JsonObject product, String keywords) {
        String brand = state.find("brands", "id", product.get("brand_id").getAsLong()).get("name").getAsString();
        return product.get("name").getAsString().contains(keywords)
                || product.get("shop_name").getAsString().contains(keywords)
                || product.get("p_no").getAsString().toLowerCase().contains(keywords.toLowerCase())
                || brand.contains(keywords);
    }

    /** have: 1 in stock, 0 out of stock; self: 1 self-run, 0 not, another value the shop's dfid; absent: any. */
    private static boolean stockAndSelf(Call call, JsonObject product) {
        int have = call.intParam("have", 3);
        int self = call.intParam("self", 3);
        boolean inStock = product.get("storage").getAsInt() > 0;
        return (have == 3 || (have == 1) == inStock)
                && (self == 3 || (self == 0 || self == 1 ? product.get("self").getAsInt() == self
                        : product.get("dfid").getAsLong() == self));
    }

    /** searchByType's time goes 0 oldest first, 1 newest first; the sort keys go 0 high first, 1 low first. */
    private static int flip(int time) {
        return time == 0 ? 1 : time == 1 ? 0 : time;
    }

    /** Sorts by the keys in turn, each {key, direction} with direction 0 high first, 1 low first, other unused. */
    private static void sort(List<JsonObject> products, final List<int[]> order) {
        Collections.sort(products, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                for (int[] key : order) {
                    if (key[1] != 0 && key[1] != 1) {
                        continue;
                    }
                    int c;
                    if (key[0] == TIME) {
                        c = a.get("post_date").getAsString().compareTo(b.get("post_date").getAsString());
                    } else if (key[0] == SALES) {
                        c = Integer.compare(a.get("buys").getAsInt(), b.get("buys").getAsInt());
                    } else if (key[0] == PRICE) {
                        c = Double.compare(price(a), price(b));
                    } else {
                        continue;
                    }
                    if (c != 0) {
                        return key[1] == 0 ? -c : c;
                    }
                }
                return 0;
            }
        });
    }

    /** The price a buyer pays: the offer price when there is one. */
    private static double price(JsonObject product) {
        String limit = product.get("limit_price").getAsString();
        return limit.isEmpty() ? product.get("price").getAsDouble() : Double.parseDouble(limit);
    }

    private static long favourite(ShopState state, long mid, long pid) {
        for (JsonElement record : state.list("favorites")) {
            JsonObject favorite = record.getAsJsonObject();
            if (favorite.get("mid").getAsLong() == mid && favorite.get("pid").getAsLong() == pid) {
                return favorite.get("favid").getAsLong();
            }
        }
        return 0;
    }

    /** Self-run products belong to no other shop: store_id 0. */
    private static long storeId(JsonObject product) {
        return product.get("self").getAsInt() == 1 ? 0 : product.get("dfid").getAsLong();
    }

    private static String shopTitle(ShopState state, JsonObject product) {
        return state.find("shops", "dfid", product.get("dfid").getAsLong()).get("sp_title").getAsString();
    }

    private static String brandName(ShopState state, JsonObject product) {
        return state.find("brands", "id", product.get("brand_id").getAsLong()).get("name").getAsString();
    }

    private static JsonObject listProduct(ShopState state, JsonObject product, long mid) {
        JsonObject row = new JsonObject();
        for (String key : new String[] {"pid", "name", "shop_name", "p_no", "img_s", "limit_price", "type", "brand_id",
                "storage", "buys", "post_date", "origin"}) {
            row.add(key, product.get(key));
        }
        row.add("market_price_max", product.get("price"));
        row.add("market_price_min", product.get("price"));
        row.addProperty("store_id", storeId(product));
        row.addProperty("df_name", shopTitle(state, product));
        row.addProperty("bname", brandName(state, product));
        row.addProperty("fid", favourite(state, mid, product.get("pid").getAsLong()));
        return row;
    }

    private static JsonObject searchProduct(ShopState state, JsonObject product) {
        JsonObject type = typeOf(state, product);
        JsonObject row = new JsonObject();
        row.add("pid", product.get("pid"));
        row.add("name", product.get("name"));
        row.add("shopName", product.get("shop_name"));
        row.add("pno", product.get("p_no"));
        row.add("type", product.get("type"));
        row.add("typecode", type.get("typecode"));
        row.add("typeName", type.get("name"));
        row.add("brandId", product.get("brand_id"));
        row.addProperty("brandName", brandName(state, product));
        row.add("directId", product.get("dfid"));
        row.addProperty("directName", shopTitle(state, product));
        row.addProperty("alive", product.get("storage").getAsInt() > 0 ? 1 : 0);
        row.add("srqty", product.get("storage"));
        row.addProperty("priceMin", price(product));
        row.add("priceMax", product.get("price"));
        row.add("orign", product.get("origin"));
        return row;
    }

    private static JsonObject priceRow(ShopState state, JsonObject product, long mid) {
        JsonObject row = new JsonObject();
        row.add("pid", product.get("pid"));
        row.add("price", product.get("price"));
        row.add("current_price", product.get("price"));
        String limit = product.get("limit_price").getAsString();
        row.addProperty("limit_price", limit.isEmpty() ? 0 : Double.parseDouble(limit));
        row.add("img_s", product.get("img_s"));
        row.addProperty("fid", favourite(state, mid, product.get("pid").getAsLong()));
        return row;
    }

    private static JsonObject detail(ShopState state, JsonObject product) {
        JsonObject detail = new JsonObject();
        for (String key : new String[] {"pid", "p_no", "name", "shop_name", "type", "brand_id", "price", "storage", "buys",
                "post_date", "origin", "img_s", "model", "product_third", "short_desc", "com_note", "netvol"}) {
            if (product.has(key)) {
                detail.add(key, product.get(key));
            }
        }
        detail.add("prd_no", product.get("p_no"));
        detail.add("current_price", product.get("price"));
        detail.add("market_price_max", product.get("price"));
        String limit = product.get("limit_price").getAsString();
        detail.addProperty("limit_price", limit.isEmpty() ? 0 : Double.parseDouble(limit));
        detail.add("storagenum", product.get("storage"));
        detail.addProperty("minorder", CartEndpoints.minorder(product));
        detail.addProperty("alive", product.get("storage").getAsInt() > 0 ? 1 : 0);
        detail.addProperty("store_id", storeId(product));
        JsonArray imgs = new JsonArray();
        for (JsonElement path : product.has("imgs") ? product.getAsJsonArray("imgs") : single(product.get("img_s"))) {
            JsonObject img = new JsonObject();
            img.add("path", path);
            imgs.add(img);
        }
        detail.add("imgs", imgs);
        detail.addProperty("detail_desc_url",
                "http://www.shop.example/mobile/productDesc?pid=" + product.get("pid").getAsLong());
        detail.add("attr4", state.data().get("return_policy"));
        return detail;
    }

    private static JsonArray single(JsonElement element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }

    /** Appends the keywords to the member's search log, or moves them to the end and counts one more search. */
    private static void record(ShopState state, long mid, String keywords) {
        JsonArray logs = state.listToAddTo("search_logs");
        long id = state.nextId("search_logs", "id");
        int searchNum = 0;
        for (int i = logs.size() - 1; i >= 0; i--) {
            JsonObject log = logs.get(i).getAsJsonObject();
            if (log.get("mid").getAsLong() == mid && log.get("keywords").getAsString().equals(keywords)) {
                searchNum = log.get("searchNum").getAsInt();
                id = log.get("id").getAsLong();
                logs.remove(i);
                break;
            }
        }
        JsonObject log = new JsonObject();
        log.addProperty("id", id);
        log.addProperty("mid", mid);
        log.addProperty("keywords", keywords);
        log.addProperty("searchNum", searchNum + 1);
        logs.add(log);
    }

    private static JsonArray brands(ShopState state, List<JsonObject> products) {
        JsonArray brands = new JsonArray();
        for (JsonElement record : state.list("brands")) {
            for (JsonObject product : products) {
                if (product.get("brand_id").getAsLong() == record.getAsJsonObject().get("id").getAsLong()) {
                    brands.add(record.deepCopy());
                    break;
                }
            }
        }
        return brands;
    }

    /** The part types of the products, {id, name}. */
    private static JsonArray types(ShopState state, List<JsonObject> products) {
        JsonArray types = new JsonArray();
        for (JsonElement record : state.list("product_types")) {
            JsonObject type = record.getAsJsonObject();
            for (JsonObject product : products) {
                if (product.get("type").getAsLong() == type.get("id").getAsLong()) {
                    JsonObject answer = new JsonObject();
                    answer.add("id", type.get("id"));
                    answer.add("name", type.get("name"));
                    types.add(answer);
                    break;
                }
            }
        }
        return types;
    }

    /** The machine types (top types) the products come under, {name, type_code}. */
    private static JsonArray machineTypes(ShopState state, List<JsonObject> products) {
        JsonArray types = new JsonArray();
        for (JsonElement record : state.list("product_types")) {
            JsonObject type = record.getAsJsonObject();
            if (type.get("parentid").getAsLong() != 0) {
                continue;
            }
            for (JsonObject product : products) {
                if (under(state, product.get("type").getAsLong(), type.get("id").getAsLong())) {
                    JsonObject answer = new JsonObject();
                    answer.add("name", type.get("name"));
                    answer.add("type_code", type.get("typecode"));
                    types.add(answer);
                    break;
                }
            }
        }
        return types;
    }

    /** The car brands of the models the products fit, {id, brand_name}. */
    private static JsonArray carBrands(ShopState state, List<JsonObject> products) {
        JsonArray brands = new JsonArray();
        for (JsonElement record : state.list("car_brands")) {
            long id = record.getAsJsonObject().get("id").getAsLong();
            for (JsonObject product : products) {
                if (fits(state, product, id, 0)) {
                    JsonObject answer = new JsonObject();
                    answer.addProperty("id", id);
                    answer.add("brand_name", record.getAsJsonObject().get("brand_name"));
                    brands.add(answer);
                    break;
                }
            }
        }
        return brands;
    }
}
