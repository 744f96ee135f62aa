/*
 * Holds one row of a fixtures list as it was built: every field is set once by the constructor and
 * only read back through getters, as there are no setters. A caller tells the two row kinds apart
 * by comparing getType() with TYPE_HEADER or TYPE_ITEM.
 */
package com.renbevo.sclib.object;

/**
 * One row of a fixtures grid: a day header (TYPE_HEADER, only the date is used) or a match
 * (TYPE_ITEM). order is the match's place within its day, which decides the side of its margin.
 */
public class Fixture {

    /**
     * The two values type is meant to hold; any other int matches neither row kind.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;

    private int id;

    private int type;

    private int order;

    private String name;

    private String date;

    private String home;

    private String visitor;

    /**
     * Goals are kept as text, so a match not yet played can carry an empty string where a number
     * would need a special value.
     */
    private String homeGoals;

    private String visitorGoals;

    private String homeLogo;

    private String visitorLogo;

    private String url;

    /**
     * Each argument is stored as given, with no checks, so a null passed here comes back from its
     * getter.
     */
    public Fixture(int id, int type, int order, String name, String date, String home, String visitor,
                   String homeGoals, String visitorGoals, String homeLogo, String visitorLogo, String url) {
        this.id = id;
        this.type = type;
        this.order = order;
        this.name = name;
        this.date = date;
        this.home = home;
        this.visitor = visitor;
        this.homeGoals = homeGoals;
        this.visitorGoals = visitorGoals;
        this.homeLogo = homeLogo;
        this.visitorLogo = visitorLogo;
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getOrder() {
        return order;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getHome() {
        return home;
    }

    public String getVisitor() {
        return visitor;
    }

    public String getHomeGoals() {
        return homeGoals;
    }

    public String getVisitorGoals() {
        return visitorGoals;
    }

    public String getHomeLogo() {
        return homeLogo;
    }

    public String getVisitorLogo() {
        return visitorLogo;
    }

    public String getUrl() {
        return url;
    }
}
