/*
 * Holds a tweet's id, text and raw date string, plus the formatter that parses that date and the
 * one that renders it. getFormattedDate compares the parsed date with the current time and returns
 * either a calendar date, for a different year or for anything older than a week, or a short count
 * of days, hours or minutes.
 */
package com.renbevo.sclib.object;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class Tweet {

    private String id;

    private String text;

    private String date;

    private SimpleDateFormat inputFormat;

    private SimpleDateFormat outputFormat;

    public Tweet(String id, String text, String date, SimpleDateFormat inputFormat, SimpleDateFormat outputFormat) {
        this.id = id;
        this.text = text;
        this.date = date;
        this.inputFormat = inputFormat;
        this.outputFormat = outputFormat;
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

    public SimpleDateFormat getInputFormat() {
        return inputFormat;
    }

    public void setInputFormat(SimpleDateFormat inputFormat) {
        this.inputFormat = inputFormat;
    }

    public SimpleDateFormat getOutputFormat() {
        return outputFormat;
    }

    public void setOutputFormat(SimpleDateFormat outputFormat) {
        this.outputFormat = outputFormat;
    }

    /**
     * inputFormat parses the stored date and outputFormat formats it. applyPattern changes
     * outputFormat in place, so the caller's formatter keeps the last pattern used here. Unit
     * labels are fixed strings, not resources.
     */
    public String getFormattedDate() throws ParseException {
        // The default zone is used here, while currentDate below is in UTC, so the year test
        // compares years read in two different zones.
        Calendar tweetDate = Calendar.getInstance();
        tweetDate.setTime(this.inputFormat.parse(date));
        Calendar currentDate = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        Calendar difference = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        String dateRet;
        // Checked first, so a tweet from the previous calendar year shows its full date even if it
        // is only minutes old.
        if (currentDate.get(Calendar.YEAR) != tweetDate.get(Calendar.YEAR)) {
            this.outputFormat.applyPattern("dd MMM yy");
            dateRet = this.outputFormat.format(tweetDate.getTime());
        } else if (currentDate.getTimeInMillis() - tweetDate.getTimeInMillis() > DateUtils.WEEK_IN_MILLIS) {
            this.outputFormat.applyPattern("dd MMM");
            dateRet = this.outputFormat.format(tweetDate.getTime());
        } else if (currentDate.getTimeInMillis() - tweetDate.getTimeInMillis() > DateUtils.DAY_IN_MILLIS) {
            difference.setTimeInMillis(currentDate.getTimeInMillis() - tweetDate.getTimeInMillis());
            // DAY_OF_YEAR of the difference counts from 1, so one less is the whole days elapsed.
            dateRet = (difference.get(Calendar.DAY_OF_YEAR) - 1) + "d";
        } else if (currentDate.getTimeInMillis() - tweetDate.getTimeInMillis() > DateUtils.HOUR_IN_MILLIS) {
            difference.setTimeInMillis(currentDate.getTimeInMillis() - tweetDate.getTimeInMillis());
            // Only reached for differences between one hour and one day; for example 5 h 30 min
            // reads HOUR_OF_DAY 5 and gives "5h".
            dateRet = difference.get(Calendar.HOUR_OF_DAY) + "h";
        } else {
            difference.setTimeInMillis(currentDate.getTimeInMillis() - tweetDate.getTimeInMillis());
            // Any difference up to one hour lands here; for example 45 minutes gives "45min", and
            // seconds are dropped.
            dateRet = difference.get(Calendar.MINUTE) + "min";
        }
        return dateRet;
    }
}
