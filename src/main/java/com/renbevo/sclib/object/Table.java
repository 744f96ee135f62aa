package com.renbevo.sclib.object;

/**
 * One row of a league or cup table. Stats are kept as text, as they come in the feed. The history
 * codes are 0 for a win, 1 for a draw, 2 for a loss and anything else for no match. type is "h"
 * for the header row and "c", "e" or "d" for the table zones.
 */
public class Table {

    private static final String HEADER_PLAYED = "played";
    private static final String HEADER_WON = "won";
    private static final String HEADER_DRAWN = "drawn";
    private static final String HEADER_LOST = "lost";
    private static final String HEADER_SCORED = "scored";
    private static final String HEADER_AGAINST = "against";

    private String position;

    private String name;

    private String logo;

    private String points;

    private String played;

    private String won;

    private String drawn;

    private String lost;

    private String scored;

    private String against;

    private int history_1;

    private int history_2;

    private int history_3;

    private int history_4;

    private int history_5;

    private String type;

    public Table(String position, String name, String logo, String points, String played, String won,
                 String drawn, String lost, String scored, String against, int history_1, int history_2,
                 int history_3, int history_4, int history_5, String type) {
        this.position = position;
        this.name = name;
        this.logo = logo;
        this.points = points;
        this.played = played;
        this.won = won;
        this.drawn = drawn;
        this.lost = lost;
        this.scored = scored;
        this.against = against;
        this.history_1 = history_1;
        this.history_2 = history_2;
        this.history_3 = history_3;
        this.history_4 = history_4;
        this.history_5 = history_5;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getPoints() {
        return points;
    }

    public String getPlayed() {
        return played;
    }

    public String getWon() {
        return won;
    }

    public String getDrawn() {
        return drawn;
    }

    public String getLost() {
        return lost;
    }

    public String getScored() {
        return scored;
    }

    public String getAgainst() {
        return against;
    }

    public int getHistory_1() {
        return history_1;
    }

    public int getHistory_2() {
        return history_2;
    }

    public int getHistory_3() {
        return history_3;
    }

    public int getHistory_4() {
        return history_4;
    }

    public int getHistory_5() {
        return history_5;
    }

    public String getType() {
        return type;
    }

    /**
     * The position followed by a dot, e.g. "1" gives "1.". An empty position, as in the header
     * row, stays empty.
     */
    public String getFormattedPosition() {
        if (position.equals("")) {
            return position;
        }
        return position + ".";
    }

    /**
     * Turns a header code of the feed into the column title: Spanish for lang "es", English for
     * any other language. Unknown values are returned unchanged.
     */
    public static String formatHeader(String value, String lang) {
        boolean es = lang.equals("es");
        switch (value) {
            case HEADER_PLAYED:
                return es ? "PJ" : "P";
            case HEADER_WON:
                return es ? "G" : "W";
            case HEADER_DRAWN:
                return es ? "E" : "D";
            case HEADER_LOST:
                return es ? "P" : "L";
            case HEADER_SCORED:
                return es ? "GF" : "F";
            case HEADER_AGAINST:
                return es ? "GC" : "A";
            default:
                return value;
        }
    }
}
