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
import java.util.HashMap;
import java.util.Map;

public class ShopState {

    public static final String TOKEN_FAILURE = "token access failure";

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
}
