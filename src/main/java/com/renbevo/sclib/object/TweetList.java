package com.renbevo.sclib.object;

import java.util.ArrayList;
import java.util.List;

/**
 * The tweets of one account with the account's details. userName holds the handle and
 * userScreenName the display name. The list starts empty, never null.
 */
public class TweetList {

    private String userName;

    private String userScreenName;

    private String userImage;

    private List<Tweet> tweets;

    public TweetList() {
        this.tweets = new ArrayList<>();
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserScreenName() {
        return userScreenName;
    }

    public void setUserScreenName(String userScreenName) {
        this.userScreenName = userScreenName;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public List<Tweet> getTweets() {
        return tweets;
    }
}
