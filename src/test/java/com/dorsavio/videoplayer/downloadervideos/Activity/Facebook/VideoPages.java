package com.dorsavio.videoplayer.downloadervideos.Activity.Facebook;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

/**
 * A video host on 127.0.0.1 whose every path answers with the given number of bytes, and Facebook
 * page HTML naming its videos, as the page's script would hand it to the app.
 */
class VideoPages {

    static String host(int size) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, size);
            exchange.getResponseBody().write(new byte[size]);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    static String page(String hd, String sd) {
        return "<html><head><title>Video</title></head><body><div data-sigil=\"inlineVideo\"></div><script>"
                + "var video = {\"hd_src\":" + quoted(hd) + ",\"sd_src\":" + quoted(sd) + "};</script></body></html>";
    }

    private static String quoted(String link) {
        return link == null ? "null" : "\"" + link.replace("/", "\\/") + "\"";
    }
}
