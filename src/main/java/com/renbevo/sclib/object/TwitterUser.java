package com.renbevo.sclib.object;

/**
 * One Twitter account shown as a tab: id names its feed file and user is the tab title.
 */
public class TwitterUser {

    private String id;

    private String user;

    public TwitterUser(String id, String user) {
        this.id = id;
        this.user = user;
    }

    public String getId() {
        return id;
    }

    public String getUser() {
        return user;
    }
}
