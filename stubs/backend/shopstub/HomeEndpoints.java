/*
 * Stand-in for the shop's REST backend, written for this project: the home tab's endpoints.
 */
package shopstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;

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
                // Rule: the count is the token's member's station messages whose "read" is 0.
                long mid = call.member().get("mid").getAsLong();
                int count = 0;
                for (JsonElement record : call.state().list("station_messages")) {
                    JsonObject message = record.getAsJsonObject();
                    if (message.get("mid").getAsLong() == mid && message.get("read").getAsInt() == 0) {
                        count++;
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("stationmsgcount", count);
                return data;
            }
        });
    }

    /** The records of a data list whose idKey is one of the ids home[listKey] holds, in that order. */
    private static JsonArray pick(ShopState state, JsonObject home, String listKey, String dataList, String idKey) {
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
