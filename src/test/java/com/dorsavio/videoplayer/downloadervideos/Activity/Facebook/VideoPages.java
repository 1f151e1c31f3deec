package com.dorsavio.videoplayer.downloadervideos.Activity.Facebook;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import com.dorsavio.videoplayer.downloadervideos.TestSupport;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

/**
 * A video host on 127.0.0.1 whose every path answers with the given number of bytes, and Facebook
 * page HTML naming its videos, as the page's script would hand it to the app.
 */
class VideoPages {

    static String host(int size) throws IOException {
        // Port 0 lets the system pick a free port, and each call starts its own server.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The stated length equals the bytes written, so both report the same size.
            exchange.sendResponseHeaders(200, size);
            exchange.getResponseBody().write(new byte[size]);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    static String page(String hd, String sd) {
        return "<html><head><title>Video</title></head><body><script>"
                + "var video = {\"hd_src\":" + quoted(hd) + ",\"sd_src\":" + quoted(sd) + "};</script></body></html>";
    }

    private static String quoted(String link) {
        return link == null ? "null" : "\"" + link.replace("/", "\\/") + "\"";
    }

    // The data that the app hands to the next screen, which must be GenDownloadLinkActivity.
    static Bundle linkScreenData() {
        Intent next = TestSupport.nextStarted();
        assertEquals(GenDownloadLinkActivity.class.getName(), next.getComponent().getClassName());
        return next.getBundleExtra("fdata");
    }
}
