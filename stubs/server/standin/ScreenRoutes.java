/*
 * Part of the stand-in server (see StandInServer): the token refresh the order and payment H5 page
 * asks before it loads (/baseapi/member/refreshToken). A token the login part issued (header
 * x-authen-user) gets a new one of the same user, which the page then sends as its appToken; an
 * unknown token is refused. The lifetime comes from stubs/server/data/screens.json.
 */
package standin;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

final class ScreenRoutes {

    private ScreenRoutes() {
    }

    static void install(StandInServer server) {
        final int expiredSeconds = server.data("screens").getAsJsonObject()
                .getAsJsonObject("refreshToken").get("expiredSeconds").getAsInt();
        server.route("/baseapi/member/refreshToken", (exchange, body) -> {
            ApiExchange call = new ApiExchange(exchange, body);
            JsonObject user = LoginRoutes.userOf(call);
            if (user == null) {
                call.fail(LoginRoutes.NOT_LOGGED_IN, "Please log in again");
                return;
            }
            JsonObject data = new JsonObject();
            data.addProperty("token", LoginRoutes.issueToken(user.get("userId").getAsString()));
            data.addProperty("employeeId", user.get("userId").getAsString());
            data.addProperty("companyId", user.get("companyId").getAsString());
            data.addProperty("expired", expiredSeconds);
            data.addProperty("addTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            call.ok(data);
        });
    }
}
