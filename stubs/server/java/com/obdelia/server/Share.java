package com.obdelia.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.obdelia.huiread.comstant.UrlConstant;

/**
 * Sharing: what to share of a book (a link to its page here, its title and description) or of an
 * activity that "shares" in the data file names (the link, title and text of that page); the page
 * a book's link opens; and per user the share panels seen and the shares finished.
 */
class Share {
    static void register(StubServer server) {
        JsonObject shares = server.data.getAsJsonObject("shares");
        JsonObject pages = server.data.getAsJsonObject("pages");
        server.route("share/content", request -> {
            String id = request.get("articleid");
            JsonObject content = new JsonObject();
            if (shares.has(id)) {
                String path = shares.get(id).getAsString();
                content.addProperty("url", UrlConstant.URL + path);
                content.addProperty("title", pages.getAsJsonObject(path).get("title").getAsString());
                content.addProperty("text", pages.getAsJsonObject(path).get("text").getAsString());
            } else {
                JsonObject book = Books.book(server, id);
                content.addProperty("url", UrlConstant.URL + "share/book?articleid=" + id);
                content.addProperty("title", book.get("title").getAsString());
                content.addProperty("text", book.get("description").getAsString());
            }
            return content;
        });
        server.route("share/book", request -> {
            JsonObject book = Books.bookInfo(server, request.get("articleid"));
            return "<html><head><meta charset=\"utf-8\"><title>" + book.get("title").getAsString() + "</title></head><body><img src=\""
                    + book.get("imagefname").getAsString() + "\"><h1>" + book.get("title").getAsString() + "</h1><p>"
                    + book.get("author").getAsString() + "</p><p>" + book.get("description").getAsString() + "</p></body></html>";
        });
        server.route("share/addView", request -> new JsonPrimitive(++server.users.of(request).shareViews));
        server.route("share/finish", request -> new JsonPrimitive(++server.users.of(request).shares));
        server.route("share/lotteryFinish", request -> new JsonPrimitive(++server.users.of(request).lotteryShares));
    }
}
