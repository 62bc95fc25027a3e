package com.obdelia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obdelia.huiread.comstant.UrlConstant;

/**
 * The best-choice tab, from data.json's "choice": per channel ("1" boys, "2" girls, "3" comics) its
 * carousels (top, mid, bottom), centre banner, four-card grid and sections' books; the short stories
 * and the pack books ("pack": 1 pack-year, 2 pack-month) by page. A banner or card names a book
 * (articleid) or a page (link); a banner's picture is a block of its colour.
 */
class Choice {
    private static final int PAGE_SIZE = 3;

    static void register(StubServer server) {
        JsonObject choice = server.data.getAsJsonObject("choice");
        server.route("bestChoice/banner", request -> entries(server, channel(choice, request).getAsJsonArray(request.get("place"))));
        server.route("bestChoice/centerBanner", request -> {
            JsonObject center = channel(choice, request).getAsJsonObject("center");
            if (center == null) {
                throw new StubServer.Failure(404, "暂无广告");
            }
            return entry(server, center);
        });
        server.route("bestChoice/getIndexBook", request -> entries(server, channel(choice, request).getAsJsonArray("index")));
        server.route("bestChoice/getCartoonBanner", request -> entries(server, channel(choice, request).getAsJsonArray("index")));
        server.route("bestChoice/section", request -> {
            JsonArray ids = channel(choice, request).getAsJsonObject("sections").getAsJsonArray(request.get("section"));
            int size = ids == null ? 0 : ids.size();
            int num = Integer.parseInt(request.get("num"));
            return books(server, ids, 0, num < 0 ? size : Math.min(num, size));
        });
        server.route("bestChoice/shortBook", request -> page(server, choice.getAsJsonArray("short"), request.get("page")));
        server.route("bestChoice/pack", request -> page(server, choice.getAsJsonObject("pack").getAsJsonArray(request.get("kind")), request.get("page")));
        server.route("picture", request -> Books.picture(Integer.parseInt(request.get("color"), 16), 1, 1));
    }

    private static JsonObject channel(JsonObject choice, StubServer.Request request) throws StubServer.Failure {
        JsonObject channel = choice.getAsJsonObject(request.get("channel"));
        if (channel == null) {
            throw new StubServer.Failure(404, "没有这个频道");
        }
        return channel;
    }

    /** Page page (from 1) of the books ids; a page past the last is refused. */
    private static JsonArray page(StubServer server, JsonArray ids, String page) throws StubServer.Failure {
        int from = (Integer.parseInt(page) - 1) * PAGE_SIZE;
        if (from > 0 && from >= ids.size()) {
            throw new StubServer.Failure(201, "没有更多了");
        }
        return books(server, ids, from, Math.min(from + PAGE_SIZE, ids.size()));
    }

    /** The books ids[from, to), each marked bookMark "0" when it is a pack-month book, else "1". */
    private static JsonArray books(StubServer server, JsonArray ids, int from, int to) throws StubServer.Failure {
        JsonArray month = server.data.getAsJsonObject("choice").getAsJsonObject("pack").getAsJsonArray("2");
        JsonArray books = new JsonArray();
        for (int i = from; i < to; i++) {
            JsonObject book = Books.bookInfo(server, ids.get(i).getAsString());
            book.addProperty("bookMark", month.contains(ids.get(i)) ? "0" : "1");
            books.add(book);
        }
        return books;
    }

    private static JsonArray entries(StubServer server, JsonArray list) throws StubServer.Failure {
        JsonArray entries = new JsonArray();
        for (JsonElement element : list == null ? new JsonArray() : list) {
            entries.add(entry(server, element.getAsJsonObject()));
        }
        return entries;
    }

    /** A banner or card: its book's details (when it names one), its page's address, and its picture. */
    private static JsonObject entry(StubServer server, JsonObject entry) throws StubServer.Failure {
        JsonObject reply = entry.has("articleid") ? Books.bookInfo(server, entry.get("articleid").getAsString()) : new JsonObject();
        for (String key : entry.keySet()) {
            reply.add(key, entry.get(key));
        }
        if (entry.has("link")) {
            reply.addProperty("link", UrlConstant.URL + entry.get("link").getAsString());
        }
        reply.addProperty("coverimg", entry.has("color") ? UrlConstant.URL + "picture?color=" + entry.get("color").getAsString().substring(1)
                : reply.get("imagefname").getAsString());
        return reply;
    }
}
