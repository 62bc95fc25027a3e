package com.obdelia.server;

/** The version check (app/version): the latest version of the app from the data file's "version". */
class AppVersion {
    static void register(StubServer server) {
        server.route("app/version", request -> server.data.getAsJsonObject("version"));
    }
}
