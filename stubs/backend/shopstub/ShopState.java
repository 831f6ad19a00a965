/*
 * Stand-in for the shop's REST backend, written for this project: the shop's data in memory,
 * seeded from /shop-data.json, plus the tokens handed out since the start.
 */
package shopstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopState {

    public static final String TOKEN_FAILURE = "token access failure";

    /** How the data writes a time (post_date and the like). */
    static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private final JsonObject data;
    private final Map<String, Long> tokens = new HashMap<String, Long>();
    private final SecureRandom random = new SecureRandom();

    private ShopState(JsonObject data) {
        this.data = data;
    }

    /** A fresh state from the class path's /shop-data.json. */
    public static ShopState load() {
        InputStream in = ShopState.class.getResourceAsStream("/shop-data.json");
        if (in == null) {
            throw new IllegalStateException("/shop-data.json is not on the class path");
        }
        return new ShopState(new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8))
                .getAsJsonObject());
    }

    /** The whole data tree (top-level keys as in shop-data.json); changes to it are the state. */
    public JsonObject data() {
        return data;
    }

    /** A top-level list of the data, e.g. "products"; empty when the data has none. */
    public JsonArray list(String name) {
        JsonArray list = data.getAsJsonArray(name);
        return list == null ? new JsonArray() : list;
    }

    /** A top-level list of the data to add to: made, and kept in the data, when the data has none yet. */
    public JsonArray listToAddTo(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return list(name);
    }

    /** The first record of a list whose key holds the number id, or null. */
    public JsonObject find(String listName, String idKey, long id) {
        for (JsonElement record : list(listName)) {
            JsonElement value = record.getAsJsonObject().get(idKey);
            if (value != null && !value.isJsonNull() && value.getAsLong() == id) {
                return record.getAsJsonObject();
            }
        }
        return null;
    }

    /** A new record's id: one more than the greatest idKey of the list, 1 for an empty list. */
    public long nextId(String listName, String idKey) {
        long id = 1;
        for (JsonElement record : list(listName)) {
            id = Math.max(id, record.getAsJsonObject().get(idKey).getAsLong() + 1);
        }
        return id;
    }

    /** The records of a list whose mid is the member's. */
    public List<JsonObject> ofMember(String listName, long mid) {
        List<JsonObject> records = new ArrayList<JsonObject>();
        for (JsonElement record : list(listName)) {
            JsonElement owner = record.getAsJsonObject().get("mid");
            if (owner != null && owner.getAsLong() == mid) {
                records.add(record.getAsJsonObject());
            }
        }
        return records;
    }

    /** The title of the area (in "areas") with that id, "" when there is none. */
    public String areaTitle(JsonElement id) {
        JsonObject area = id == null || id.isJsonNull() ? null : find("areas", "id", id.getAsLong());
        return area == null ? "" : area.get("title").getAsString();
    }

    /** The member whose account or mobile is user, or null. */
    public JsonObject memberByLogin(String user) {
        for (JsonElement record : list("members")) {
            JsonObject member = record.getAsJsonObject();
            if (member.get("account").getAsString().equals(user) || member.get("mobile").getAsString().equals(user)) {
                return member;
            }
        }
        return null;
    }

    /** Hands out a new random token for the member and remembers it. */
    public String newToken(JsonObject member) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b & 0xff));
        }
        tokens.put(token.toString(), member.get("mid").getAsLong());
        return token.toString();
    }

    /** The member a token was handed out to, or null for an unknown token. */
    public JsonObject memberByToken(String token) {
        Long mid = tokens.get(token);
        return mid == null ? null : find("members", "mid", mid);
    }

    /** The time now as the data writes it. */
    public static String now() {
        return new SimpleDateFormat(TIME_FORMAT).format(new Date());
    }
}
