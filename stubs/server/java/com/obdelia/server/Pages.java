package com.obdelia.server;

import com.google.gson.JsonObject;

/** The web pages the app opens: "pages" of the data file, by path, each with its title and text. */
class Pages {
    static void register(StubServer server) {
        JsonObject pages = server.data.getAsJsonObject("pages");
        for (String path : pages.keySet()) {
            JsonObject page = pages.getAsJsonObject(path);
            server.route(path, request -> "<html><head><meta charset=\"utf-8\"><title>" + page.get("title").getAsString()
                    + "</title></head><body><h1>" + page.get("title").getAsString() + "</h1><p>"
                    + page.get("text").getAsString() + "</p></body></html>");
        }
    }
}
