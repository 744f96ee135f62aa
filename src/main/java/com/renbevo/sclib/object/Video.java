package com.renbevo.sclib.object;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * One video of the feed. published keeps the feed's date string ("yyyy-MM-dd'T'HH:mm:ssXXX") and
 * is rendered for Spanish by getDate and for every other language by getPublished_EN.
 */
public class Video {

    private static final String PUBLISHED_FORMAT = "yyyy-MM-dd'T'HH:mm:ssXXX";

    private String id;

    private String title;

    private String link;

    private String imgLink;

    private String published;

    private String duration;

    private String nameAuthor;

    private String imgAuthor;

    public Video(String id, String title, String link, String imgLink, String published, String duration,
                 String nameAuthor, String imgAuthor) {
        this.id = id;
        this.title = title;
        this.link = link;
        this.imgLink = imgLink;
        this.published = published;
        this.duration = duration;
        this.nameAuthor = nameAuthor;
        this.imgAuthor = imgAuthor;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getImgLink() {
        return imgLink;
    }

    public String getNameAuthor() {
        return nameAuthor;
    }

    public String getImgAuthor() {
        return imgAuthor;
    }

    /**
     * Spanish rendering of published in the device time zone, e.g. "2 mar 2024".
     */
    public String getDate() {
        return formatPublished(new SimpleDateFormat("d MMM yyyy", new Locale("es", "ES")));
    }

    /**
     * English rendering of published in the device time zone, e.g. "Mar 2, 2024".
     */
    public String getPublished_EN() {
        return formatPublished(new SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH));
    }

    /**
     * A value that does not parse, or a pattern the platform does not know ('X' needs API 24), is
     * returned as it came in the feed.
     */
    private String formatPublished(SimpleDateFormat output) {
        try {
            return output.format(new SimpleDateFormat(PUBLISHED_FORMAT, Locale.ENGLISH).parse(published));
        } catch (Exception e) {
            return published;
        }
    }
}
