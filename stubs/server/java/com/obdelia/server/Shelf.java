package com.obdelia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The bookshelf: the user's shelf (list, with the chapter read last of each book; add, delete), its
 * recommendations (top book, headlines, three books not on the shelf) and the ad switch, from
 * data.json's "bookshelf".
 */
class Shelf {
    static void register(StubServer server) {
        JsonObject shelf = server.data.getAsJsonObject("bookshelf");
        server.route("bookshelf/recommend", request -> {
            List<Integer> mine = request.get("userid").isEmpty() ? Collections.emptyList() : server.users.of(request).shelf;
            JsonArray three = new JsonArray();
            for (JsonElement id : shelf.getAsJsonArray("recommend")) {
                if (three.size() < 3 && !mine.contains(id.getAsInt())) {
                    JsonObject book = Books.bookInfo(server, id.getAsString());
                    book.addProperty("is_collect", "0");
                    three.add(book);
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("book_shelf_top", Books.bookInfo(server, shelf.get("top").getAsString()));
            reply.add("app_headlines", shelf.get("headlines"));
            reply.add("book_shelf_three", three);
            return reply;
        });
        server.route("bookshelf/list", request -> {
            JsonArray books = new JsonArray();
            if (!request.get("userid").isEmpty()) {
                Users.User user = server.users.of(request);
                for (int id : user.shelf) {
                    JsonObject book = Books.bookInfo(server, String.valueOf(id));
                    int read = user.lastRead.getOrDefault(id, 0);
                    book.addProperty("pagenum", read);
                    book.addProperty("unread_chapter", String.valueOf(Books.book(server, String.valueOf(id)).getAsJsonArray("chapters").size() - read));
                    books.add(book);
                }
            }
            return books;
        });
        server.route("bookshelf/add", request -> {
            Users.User user = server.users.of(request);
            int id = Books.book(server, request.get("articleid")).get("articleid").getAsInt();
            if (user.shelf.contains(id)) {
                throw new StubServer.Failure(201, "书架上已有这本书");
            }
            user.shelf.add(0, id);
            return JsonNull.INSTANCE;
        });
        server.route("bookshelf/delete", request -> {
            List<String> ids = Arrays.asList(request.get("articleids").split(","));
            server.users.of(request).shelf.removeIf(id -> ids.contains(String.valueOf(id)));
            return JsonNull.INSTANCE;
        });
        server.route("ad/controller", request -> {
            JsonObject reply = new JsonObject();
            reply.add("ad_bookshelf", shelf.get("ad_bookshelf"));
            return reply;
        });
    }
}
