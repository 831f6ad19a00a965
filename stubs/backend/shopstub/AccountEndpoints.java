/*
 * Stand-in for the shop's REST backend, written for this project: the account endpoints.
 */
package shopstub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class AccountEndpoints {

    private AccountEndpoints() {
    }

    static void register(ShopBackend backend) {
        // POST mobile/login {user, pwd} -> ZpToken {token}
        backend.endpoint("mobile/login", new ShopBackend.Handler() {
            @Override
            public JsonElement handle(Call call) throws Refusal {
                // Rule: user is a member's account or mobile and pwd its password; the reply is a new token.
                JsonObject member = call.state().memberByLogin(call.param("user"));
                if (member == null || !member.get("pwd").getAsString().equals(call.param("pwd"))) {
                    throw new Refusal("用户名或密码错误");
                }
                JsonObject data = new JsonObject();
                data.addProperty("token", call.state().newToken(member));
                return data;
            }
        });
    }
}
