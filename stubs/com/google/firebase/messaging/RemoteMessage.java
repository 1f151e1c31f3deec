// Stand-in for Firebase Cloud Messaging, which no registry here serves:
// a received message, under the method names the app calls: T1() the notification part
// (null for a data-only message), B1() the data map, H1() the sender.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {
    private final String from;
    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(String from, Map<String, String> data, Notification notification) {
        this.from = from;
        this.data = data;
        this.notification = notification;
    }

    /** The notification part, or null. */
    public Notification T1() {
        return notification;
    }

    /** The data payload. */
    public Map<String, String> B1() {
        return data;
    }

    /** The sender. */
    public String H1() {
        return from;
    }

    /** The notification part of a message: w() is its title, a() its body. */
    public static class Notification {
        private final String title;
        private final String body;

        public Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String w() {
            return title;
        }

        public String a() {
            return body;
        }
    }
}
