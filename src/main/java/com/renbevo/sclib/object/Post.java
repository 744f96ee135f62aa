/*
 * Holds one feed post's text, links and image data, together with the SimpleDateFormat and Android
 * Resources needed to render its age. getFormattedDate parses the stored date string with
 * dateFormat, subtracts it from the current time and picks a unit string from the app's string
 * resources. flip and isExpanded keep a view-state flag that starts false. The static trim helper
 * strips leading and trailing newline characters from a CharSequence.
 */
package com.renbevo.sclib.object;

import android.content.res.Resources;

import com.renbevo.sclib.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class Post {

    private int id;

    private String title;

    private CharSequence description;

    private String source;

    private String link;

    private String imgLink;

    private int imgRatio;

    private String logoLink;

    private String date;

    private SimpleDateFormat dateFormat;

    private Resources res;

    private Boolean expanded;


    public Post(int id, String title, CharSequence description, String source, String link, String imgLink,
                int imgRatio, String logoLink, String date, SimpleDateFormat dateFormat, Resources res) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.source = source;
        this.link = link;
        this.imgLink = imgLink;
        this.imgRatio = imgRatio;
        this.logoLink = logoLink;
        this.date = date;
        this.dateFormat = dateFormat;
        this.res = res;

        this.expanded = false;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public CharSequence getDescription() {
        return description;
    }

    public void setDescription(CharSequence description) {
        this.description = description;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImgLink() {
        return imgLink;
    }

    public void setImgLink(String imgLink) {
        this.imgLink = imgLink;
    }

    public int getImgRatio() {
        return imgRatio;
    }

    public void setImgRatio(int imgRatio) {
        this.imgRatio = imgRatio;
    }

    public String getLogoLink() {
        return logoLink;
    }

    public void setLogoLink(String logoLink) {
        this.logoLink = logoLink;
    }

    public Boolean getExpanded() {
        return expanded;
    }

    public void setExpanded(Boolean expanded) {
        this.expanded = expanded;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public SimpleDateFormat getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(SimpleDateFormat dateFormat) {
        this.dateFormat = dateFormat;
    }

    public Resources getRes() {
        return res;
    }

    public void setRes(Resources res) {
        this.res = res;
    }

    /**
     * Age of the post, from the instant parsed by dateFormat, as a count followed by a unit
     * string. No space is added, so any separator must be in the resource. A date that does not
     * match dateFormat throws ParseException. A future date gives a negative difference and lands
     * in the first branch.
     */
    public String getFormattedDate() throws ParseException{
        // The instant that parse returns is absolute, so this calendar's default time zone has no
        // effect on the millisecond value compared below.
        Calendar c = Calendar.getInstance();
        c.setTime(dateFormat.parse(date));
        Calendar cNow = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // elapsed is set to the difference as an offset from the epoch; using UTC makes its MINUTE
        // and HOUR_OF_DAY fields read that offset directly, with no local-zone shift.
        Calendar elapsed = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        Long difference = cNow.getTimeInMillis() - c.getTimeInMillis();
        // Anything under two minutes, including zero, is shown as 1 minute.
        if (difference < 2*60*1000) {
            return 1 + res.getString(R.string.minute);
        }
        else if (difference < 60*60*1000) {
            // Only differences from 2 up to 59 minutes reach here; for example a 600000 ms
            // difference reads MINUTE 10.
            elapsed.setTimeInMillis(difference);
            return elapsed.get(Calendar.MINUTE) + res.getString(R.string.minute);
        }
        else if (difference < 2*60*60*1000) {
            return 1 + res.getString(R.string.hour);
        }
        else if (difference < 24*60*60*1000) {
            // Covers 2 to 23 hours; for example 5 h 40 min reads HOUR_OF_DAY 5, because the
            // remaining minutes are dropped.
            elapsed.setTimeInMillis(difference);
            return elapsed.get(Calendar.HOUR_OF_DAY) + res.getString(R.string.hour);
        }
        else if (difference < 2*24*60*60*1000) {
            return 1 + res.getString(R.string.day);
        }

        // Integer division floors whole days, so 2 days 23 hours gives 2; the int constant
        // 86400000 does not overflow.
        return difference / (24*60*60*1000) + res.getString(R.string.day);

    }

    public void flip() {
        this.expanded = !this.expanded;
    }

    public Boolean isExpanded() {
        // Unboxes the flag, so a null set through setExpanded throws NullPointerException here.
        return this.expanded.booleanValue();
    }

    /**
     * Only '\n' is stripped, not other whitespace. Example: "\n\nab\n" leaves start 2 and stop 3
     * and returns "ab". An empty input gives stop -1 and returns an empty sequence. Because both
     * loops stop when start meets stop, an input made only of newlines keeps its last one. A null
     * argument throws NullPointerException.
     */
    public static CharSequence trim(CharSequence s) {
        int start = 0;
        int stop = s.length() - 1;
        while ((start < stop) && (s.charAt(start) == '\n')) start++;
        while ((start < stop) && (s.charAt(stop) == '\n')) stop--;
        return s.subSequence(start, stop+1);
    }

}
