package com.renbevo.sclib.object;

/**
 * One Instagram account of the list: user is the account handle, name the display name and
 * image the avatar URL.
 */
public class InstagramListV2 {

    private String user;

    private String name;

    private String image;

    public InstagramListV2(String user, String name, String image) {
        this.user = user;
        this.name = name;
        this.image = image;
    }

    public String getUser() {
        return user;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
