package com.obdelia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.obdelia.huiread.comstant.UrlConstant;

import java.time.LocalDate;

/**
 * The daily sign-in: user/signIn adds today to the user's signed days and grants book coupons;
 * user/signInfo answers this month's signed days, the rule text and a recommendation.
 */
class Sign {
    static void register(StubServer server) {
        JsonObject sign = server.data.getAsJsonObject("sign");
        server.route("user/signIn", request -> {
            Users.User user = server.users.of(request);
            if (!user.signDays.add(LocalDate.now())) {
                throw new StubServer.Failure(201, "今天已经签过到了");
            }
            int granted = sign.get("coupons").getAsInt();
            user.coupons += granted;
            return new JsonPrimitive(String.valueOf(granted));
        });
        server.route("user/signInfo", request -> {
            Users.User user = server.users.of(request);
            LocalDate today = LocalDate.now();
            JsonArray dates = new JsonArray();
            for (LocalDate day : user.signDays.subSet(today.withDayOfMonth(1), true, today, true)) {
                dates.add(String.valueOf(day.getDayOfMonth()));
            }
            JsonObject desc = new JsonObject();
            desc.addProperty("desc_content", sign.get("rule").getAsString());
            JsonObject recommend = sign.getAsJsonObject("recommend").deepCopy();
            if (!recommend.has("coverimg")) {
                recommend.addProperty("coverimg", UrlConstant.URL + "cover/" + recommend.get("articleid").getAsString());
            }
            JsonObject info = new JsonObject();
            info.add("desc_text", desc);
            info.add("dates", dates);
            info.add("recommend", recommend);
            return info;
        });
    }
}
