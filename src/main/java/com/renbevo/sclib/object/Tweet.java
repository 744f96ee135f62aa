package com.renbevo.sclib.object;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class Tweet {

    private String id;

    private String text;

    private String date;

    private SimpleDateFormat sdt1;

    private SimpleDateFormat sdt2;

    public Tweet(String id, String text, String date, SimpleDateFormat sdt1, SimpleDateFormat sdt2) {
        this.id = id;
        this.text = text;
        this.date = date;
        this.sdt1 = sdt1;
        this.sdt2 = sdt2;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public SimpleDateFormat getSdt1() {
        return sdt1;
    }

    public void setSdt1(SimpleDateFormat sdt1) {
        this.sdt1 = sdt1;
    }

    public SimpleDateFormat getSdt2() {
        return sdt2;
    }

    public void setSdt2(SimpleDateFormat sdt2) {
        this.sdt2 = sdt2;
    }

    /**
     * sdt1 parses the stored date and sdt2 formats it. applyPattern changes sdt2 in place, so the
     * caller's formatter keeps the last pattern used here. Thresholds in milliseconds: 604800000
     * is 7 days, 86400000 is 1 day, 3600000 is 1 hour. Unit labels are fixed strings, not
     * resources.
     */
    public String getFormattedDate() throws ParseException {
        Calendar tweetDate = Calendar.getInstance();
        tweetDate.setTime(this.sdt1.parse(date));
        Calendar currentDate = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        Calendar difference = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        String dateRet;
        // The current year is read in UTC while the tweet's year is read in the default time zone.
        if (currentDate.get(Calendar.YEAR) != tweetDate.get(Calendar.YEAR)) {
            this.sdt2.applyPattern("dd MMM yy");
            dateRet = this.sdt2.format(tweetDate.getTime());
        } else if (currentDate.getTimeInMillis() - tweetDate.getTimeInMillis() > 604800000) {
            this.sdt2.applyPattern("dd MMM");
            dateRet = this.sdt2.format(tweetDate.getTime());
        } else if (currentDate.getTimeInMillis() - tweetDate.getTimeInMillis() > 86400000) {
            difference.setTimeInMillis(currentDate.getTimeInMillis() - tweetDate.getTimeInMillis());
            // DAY_OF_YEAR of the difference counts from 1, so one less is the whole days elapsed.
            dateRet = String.valueOf(difference.get(Calendar.DAY_OF_YEAR) - 1) + "d";
        } else if (currentDate.getTimeInMillis() - tweetDate.getTimeInMillis() > 3600000) {
            difference.setTimeInMillis(currentDate.getTimeInMillis() - tweetDate.getTimeInMillis());
            // HOUR_OF_DAY of the difference in UTC is the whole hours elapsed. For example, 5h20m
            // gives "5h".
            dateRet = String.valueOf(difference.get(Calendar.HOUR_OF_DAY)) + "h";
        } else {
            difference.setTimeInMillis(currentDate.getTimeInMillis() - tweetDate.getTimeInMillis());
            dateRet = String.valueOf(difference.get(Calendar.MINUTE)) + "min";
        }
        return dateRet;
    }
}
