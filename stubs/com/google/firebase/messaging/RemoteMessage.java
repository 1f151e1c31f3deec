// Stand-in for Firebase Cloud Messaging, which no registry here serves:
// a received message: getNotification() is the notification part (null for a data-only
// message), getData() the data map, getFrom() the sender.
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
    public Notification getNotification() {
        return notification;
    }

    /** The data payload. */
    public Map<String, String> getData() {
        // Gives back the map as passed, even null; the real getData() never returns null.
        return data;
    }

    /** The sender. */
    public String getFrom() {
        return from;
    }

    /** The notification part of a message: its title and body. */
    public static class Notification {
        private final String title;
        private final String body;

        public Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
