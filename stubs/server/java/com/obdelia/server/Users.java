package com.obdelia.server;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/** The state the server keeps per user, by the requests' userid; a new user starts with nothing. */
public class Users {
    public static class User {
        public final String userid;
        public String nickname;
        /** Coins (remain) and book coupons (remain2); a new user holds 0 of each. */
        public int coins;
        public int coupons;
        public final TreeSet<LocalDate> signDays = new TreeSet<>();
        /** The articleids on the user's bookshelf, newest first. */
        public final List<Integer> shelf = new ArrayList<>();
        /** Per articleid, the number (1 for the first) of the chapter the reader fetched last. */
        public final Map<Integer, Integer> lastRead = new HashMap<>();
        /** Share panels seen, shares finished, and of those the daily lottery's. */
        public int shareViews;
        public int shares;
        public int lotteryShares;
        /** The avatar's address; none (the default avatar) for a new user. */
        public String logo;
        /**
         * The rest of the account that the account pages show, as UserBean's fields (stars "diamond",
         * votes, levels, read time, unread messages "msgnum", VIP state...); a new user has none.
         */
        public final JsonObject account = new JsonObject();

        User(String userid) {
            this.userid = userid;
            this.nickname = "书友" + userid;
        }
    }

    private final Map<String, User> users = new HashMap<>();

    /** The user the request names; a request without one is refused. */
    public synchronized User of(StubServer.Request request) throws StubServer.Failure {
        String userid = request.get("userid");
        if (userid.isEmpty()) {
            throw new StubServer.Failure(401, "请先登录");
        }
        return users.computeIfAbsent(userid, User::new);
    }

    /** The user with this userid (a test sets up their state with it). */
    public synchronized User get(String userid) {
        return users.computeIfAbsent(userid, User::new);
    }

    /** user/info: the account of the request's user, from the state kept for it. */
    static void register(StubServer server) {
        server.route("user/info", request -> {
            User user = server.users.of(request);
            JsonObject info = user.account.deepCopy();
            info.addProperty("userid", user.userid);
            info.addProperty("username", user.nickname);
            info.addProperty("nickname", user.nickname);
            info.addProperty("is_sign", user.signDays.contains(LocalDate.now()) ? "1" : "0");
            info.addProperty("remain", String.valueOf(user.coins));
            info.addProperty("remain2", String.valueOf(user.coupons));
            info.addProperty("logo", user.logo);
            return info;
        });
        // The profile sync (signed; the sign is not checked): the user's nickname and avatar.
        server.route("user/getUserData", request -> {
            User user = server.users.of(request);
            JsonObject data = new JsonObject();
            data.addProperty("nickname", user.nickname);
            data.addProperty("logo", user.logo);
            return data;
        });
    }
}
