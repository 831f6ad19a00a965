/*
 * Stand-in for the shop's REST backend, written for this project: one request as a handler sees
 * it, with its JSON body, its query string and the state.
 */
package shopstub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class Call {

    private final String method;
    private final String path;
    private final Map<String, String> query = new HashMap<String, String>();
    private final JsonObject body;
    private final ShopState state;

    Call(String method, String path, String rawQuery, String body, ShopState state) throws Refusal {
        this.method = method;
        this.path = path;
        this.state = state;
        // The app does not URL-encode its query strings, so values are taken as they come.
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq < 0) {
                    query.put(pair, "");
                } else {
                    query.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        // The body is JSON whatever the Content-Type says; a GET has none and a POST may send null.
        JsonElement parsed;
        try {
            parsed = body.trim().isEmpty() ? null : new JsonParser().parse(body);
        } catch (JsonSyntaxException e) {
            throw new Refusal("请求参数格式错误");
        }
        this.body = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
    }

    public String method() {
        return method;
    }

    public String path() {
        return path;
    }

    public ShopState state() {
        return state;
    }

    /** The JSON body; an empty object when there is none or it is not an object. */
    public JsonObject body() {
        return body;
    }

    /** A body value (as text) or else a query value; null when neither has the key. */
    public String param(String key) {
        JsonElement value = body.get(key);
        if (value != null && !value.isJsonNull()) {
            return value.isJsonPrimitive() ? value.getAsString() : value.toString();
        }
        return query.get(key);
    }

    public long longParam(String key, long fallback) {
        String value = param(key);
        try {
            return value == null ? fallback : new BigDecimal(value.trim()).longValue();
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public int intParam(String key, int fallback) {
        return (int) longParam(key, fallback);
    }

    /** The token the call sends, or null when it sends none (a logged-out app sends ""). */
    public String token() {
        String token = param("token");
        return token == null || token.isEmpty() ? null : token;
    }

    /** The member the token belongs to; refuses as an expired login when there is none. */
    public JsonObject member() throws Refusal {
        JsonObject member = token() == null ? null : state.memberByToken(token());
        if (member == null) {
            throw new Refusal(ShopState.TOKEN_FAILURE);
        }
        return member;
    }

    /** Every call that sends a token must send a known one. */
    void checkToken() throws Refusal {
        if (token() != null) {
            member();
        }
    }
}
