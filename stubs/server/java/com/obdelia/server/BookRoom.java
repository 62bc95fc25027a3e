package com.obdelia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * The book library (书库), from data.json's "bookroom" groups: bookroom/category answers the groups
 * (a channel's own categories only), bookroom/library a page of the books that every parameter's
 * chosen item picks. An item picks by its book field ("is": equal, "min"/"max": number range,
 * "days": updated that recently) or orders the books ("by": that field, largest first).
 */
class BookRoom {
    static void register(StubServer server) {
        JsonObject room = server.data.getAsJsonObject("bookroom");
        server.route("bookroom/category", request -> {
            JsonArray groups = room.getAsJsonArray("groups").deepCopy();
            String channel = request.get("channel");
            for (JsonElement group : groups) {
                Iterator<JsonElement> items = group.getAsJsonObject().getAsJsonArray("select").iterator();
                while (items.hasNext()) {
                    JsonObject item = items.next().getAsJsonObject();
                    if (item.has("channel") && !channel.equals("0") && !item.get("channel").getAsString().equals(channel)) {
                        items.remove();
                    }
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("data", groups);
            return reply;
        });
        server.route("bookroom/library", request -> {
            List<JsonObject> books = new ArrayList<>();
            for (JsonElement book : server.data.getAsJsonArray("books")) {
                books.add(Books.bookInfo(server, book.getAsJsonObject().get("articleid").getAsString()));
            }
            for (JsonElement element : room.getAsJsonArray("groups")) {
                JsonObject group = element.getAsJsonObject();
                for (JsonElement select : group.getAsJsonArray("select")) {
                    JsonObject item = select.getAsJsonObject();
                    // An item with only its key and val (不限) leaves the books as they are.
                    if (item.size() == 2 || !item.get("val").getAsString().equals(request.get(group.get("param").getAsString()))) {
                        continue;
                    }
                    if (item.has("by")) {
                        // Numbers and ISO dates alike: the longer text is the larger, then by text.
                        String by = item.get("by").getAsString();
                        books.sort(Comparator.comparing((JsonObject book) -> book.get(by).getAsString(),
                                Comparator.comparing((String value) -> value.length()).thenComparing(value -> value)).reversed());
                    } else {
                        books.removeIf(book -> !picks(item, book.get(group.get("field").getAsString())));
                    }
                }
            }
            int size = room.get("pageSize").getAsInt(), from = (Integer.parseInt(request.get("page")) - 1) * size;
            JsonArray page = new JsonArray();
            books.subList(Math.min(from, books.size()), Math.min(from + size, books.size())).forEach(page::add);
            return page;
        });
    }

    /** Whether the item picks a book whose field holds value. */
    private static boolean picks(JsonObject item, JsonElement value) {
        if (item.has("is")) {
            return item.get("is").getAsString().equals(value.getAsString());
        }
        if (item.has("days")) {
            return !LocalDate.parse(value.getAsString()).isBefore(LocalDate.now().minusDays(item.get("days").getAsLong()));
        }
        long number = value.getAsLong();
        return number >= (item.has("min") ? item.get("min").getAsLong() : 0)
                && number <= (item.has("max") ? item.get("max").getAsLong() : Long.MAX_VALUE);
    }
}
