// Stand-in for the partner VPN SDK (com.anchorfree / Unified SDK), which no registry here serves:
// the logged-in user: getSubscriber().getId() is the user id.
package com.anchorfree.partner.api.response;

public final class User {
    private final Subscriber subscriber;

    public User(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    public Subscriber getSubscriber() {
        return subscriber;
    }

    @Override
    public String toString() {
        return "User(subscriber " + subscriber.getId() + ")";
    }

    public static final class Subscriber {
        private final long id;

        public Subscriber(long id) {
            this.id = id;
        }

        public long getId() {
            return id;
        }
    }
}
