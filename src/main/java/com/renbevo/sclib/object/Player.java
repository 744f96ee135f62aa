/*
 * Holds one player's identity, profile and season statistics as a mutable record, plus one
 * view-state flag. The constructor copies its 37 arguments into fields of the same names, and each
 * field then has a getter and setter that read or replace it directly, with no validation,
 * conversion or derived values. The expanded flag is not a constructor argument: it always starts
 * false and changes only through setExpanded or flip. Every numeric field is a boxed Integer, so
 * any of them may hold null wherever a caller passes null.
 */
package com.renbevo.sclib.object;

/**
 * Instances are plain state holders: nothing here ties one field to another, so consistency
 * between related counts is left to whoever builds or updates the object.
 */
public class Player {

    /**
     * name and fullName are stored independently; setting one never updates the other.
     */
    private String name;

    private String fullName;

    private String country;

    /**
     * country_en is a second country string beside country; the underscore is kept in its accessor
     * names, getCountry_en and setCountry_en.
     */
    private String country_en;

    /**
     * Boxed, so a caller that unboxes it to int must check for null first or get a
     * NullPointerException.
     */
    private Integer number;

    private String position;

    private String position_en;

    /**
     * Kept as raw text and never parsed here, so its format is whatever the constructor's caller
     * supplied.
     */
    private String birthday;

    private Integer height;

    private Integer weight;

    private String image;

    /**
     * played, started, substitutes and substituted are separate counters; the class does not check
     * that they add up against one another.
     */
    private Integer played;

    private Integer started;

    private Integer substitutes;

    private Integer substituted;

    private Integer minutes;

    private Integer goalsScored;

    private Integer goalsConceded;

    private Integer saves;

    private Integer penaltiesSuffered;

    private Integer penaltiesCommitted;

    /**
     * penaltiesShot and penaltiesScored are stored separately, with no check that scored is at
     * most shot.
     */
    private Integer penaltiesShot;

    private Integer penaltiesScored;

    private Integer foulsSuffered;

    private Integer foulsCommitted;

    private Integer yellowCards;

    private Integer redCards;

    private Integer assists;

    /**
     * Any success ratio is left to callers; for example 40 passes with 30 passesSuccessful gives
     * 0.75, and a caller must guard against passes being 0 or null before dividing.
     */
    private Integer passes;

    private Integer passesSuccessful;

    private Integer clearances;

    private Integer interceptions;

    private Integer lost;

    private Integer shots;

    private Integer tacklesAttempted;

    /**
     * Same pairing as the pass counts: tacklesSuccessful is not checked against tacklesAttempted.
     */
    private Integer tacklesSuccessful;

    private Integer offsides;

    /**
     * View state rather than player data; it is not filled from any constructor argument.
     */
    private Boolean expanded;

    /**
     * All 37 arguments are positional and many adjacent ones share the Integer type, so swapping
     * two of them still compiles and silently stores values in the wrong fields. penaltiesShot and
     * penaltiesScored come right after penaltiesCommitted here, even though their accessors sit
     * near the end of the class.
     */
    public Player(String name, String fullName, String country, String country_en, Integer number, String position,
                  String position_en, String birthday, Integer height, Integer weight, String image, Integer played,
                  Integer started, Integer substitutes, Integer substituted, Integer minutes, Integer goalsScored,
                  Integer goalsConceded, Integer saves,
                  Integer penaltiesSuffered, Integer penaltiesCommitted,
                  Integer penaltiesShot, Integer penaltiesScored, Integer foulsSuffered, Integer foulsCommitted,
                  Integer yellowCards, Integer redCards, Integer assists,
                  Integer passes, Integer passesSuccessful, Integer clearances, Integer interceptions, Integer lost,
                  Integer shots, Integer tacklesAttempted, Integer tacklesSuccessful, Integer offsides) {
        // Set apart from the arguments, so every new Player starts collapsed regardless of the
        // data passed in.
        expanded = false;
        this.name = name;
        this.fullName = fullName;
        this.country = country;
        this.country_en = country_en;
        this.number = number;
        this.position = position;
        this.position_en = position_en;
        this.birthday = birthday;
        this.height = height;
        this.weight = weight;
        this.image = image;
        this.played = played;
        this.started = started;
        this.substitutes = substitutes;
        this.substituted = substituted;
        this.minutes = minutes;
        this.goalsScored = goalsScored;
        this.goalsConceded = goalsConceded;
        this.saves = saves;
        this.penaltiesSuffered = penaltiesSuffered;
        this.penaltiesCommitted = penaltiesCommitted;
        this.penaltiesShot = penaltiesShot;
        this.penaltiesScored = penaltiesScored;
        this.foulsSuffered = foulsSuffered;
        this.foulsCommitted = foulsCommitted;
        this.yellowCards = yellowCards;
        this.redCards = redCards;
        this.assists = assists;
        this.passes = passes;
        this.passesSuccessful = passesSuccessful;
        this.clearances = clearances;
        this.interceptions = interceptions;
        this.lost = lost;
        this.shots = shots;
        this.tacklesAttempted = tacklesAttempted;
        this.tacklesSuccessful = tacklesSuccessful;
        this.offsides = offsides;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountry_en() {
        return country_en;
    }

    public void setCountry_en(String country_en) {
        this.country_en = country_en;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPosition_en() {
        return position_en;
    }

    public void setPosition_en(String position_en) {
        this.position_en = position_en;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Integer getPlayed() {
        return played;
    }

    public void setPlayed(Integer played) {
        this.played = played;
    }

    public Integer getStarted() {
        return started;
    }

    public void setStarted(Integer started) {
        this.started = started;
    }

    public Integer getSubstitutes() {
        return substitutes;
    }

    public void setSubstitutes(Integer substitutes) {
        this.substitutes = substitutes;
    }

    public Integer getSubstituted() {
        return substituted;
    }

    public void setSubstituted(Integer substituted) {
        this.substituted = substituted;
    }

    public Integer getMinutes() {
        return minutes;
    }

    public void setMinutes(Integer minutes) {
        this.minutes = minutes;
    }

    public Integer getGoalsScored() {
        return goalsScored;
    }

    public void setGoalsScored(Integer goalsScored) {
        this.goalsScored = goalsScored;
    }

    public Integer getGoalsConceded() {
        return goalsConceded;
    }

    public void setGoalsConceded(Integer goalsConceded) {
        this.goalsConceded = goalsConceded;
    }

    public Integer getSaves() {
        return saves;
    }

    public void setSaves(Integer saves) {
        this.saves = saves;
    }

    public Integer getPenaltiesSuffered() {
        return penaltiesSuffered;
    }

    public void setPenaltiesSuffered(Integer penaltiesSuffered) {
        this.penaltiesSuffered = penaltiesSuffered;
    }

    public Integer getPenaltiesCommitted() {
        return penaltiesCommitted;
    }

    public void setPenaltiesCommitted(Integer penaltiesCommitted) {
        this.penaltiesCommitted = penaltiesCommitted;
    }

    public Integer getFoulsSuffered() {
        return foulsSuffered;
    }

    public void setFoulsSuffered(Integer foulsSuffered) {
        this.foulsSuffered = foulsSuffered;
    }

    public Integer getFoulsCommitted() {
        return foulsCommitted;
    }

    public void setFoulsCommitted(Integer foulsCommitted) {
        this.foulsCommitted = foulsCommitted;
    }

    public Integer getYellowCards() {
        return yellowCards;
    }

    public void setYellowCards(Integer yellowCards) {
        this.yellowCards = yellowCards;
    }

    public Integer getRedCards() {
        return redCards;
    }

    public void setRedCards(Integer redCards) {
        this.redCards = redCards;
    }

    public Integer getAssists() {
        return assists;
    }

    public void setAssists(Integer assists) {
        this.assists = assists;
    }

    public Integer getPasses() {
        return passes;
    }

    public void setPasses(Integer passes) {
        this.passes = passes;
    }

    public Integer getPassesSuccessful() {
        return passesSuccessful;
    }

    public void setPassesSuccessful(Integer passesSuccessful) {
        this.passesSuccessful = passesSuccessful;
    }

    public Integer getClearances() {
        return clearances;
    }

    public void setClearances(Integer clearances) {
        this.clearances = clearances;
    }

    public Integer getInterceptions() {
        return interceptions;
    }

    public void setInterceptions(Integer interceptions) {
        this.interceptions = interceptions;
    }

    public Integer getLost() {
        return lost;
    }

    public void setLost(Integer lost) {
        this.lost = lost;
    }

    public Integer getShots() {
        return shots;
    }

    public void setShots(Integer shots) {
        this.shots = shots;
    }

    public Integer getTacklesAttempted() {
        return tacklesAttempted;
    }

    public void setTacklesAttempted(Integer tacklesAttempted) {
        this.tacklesAttempted = tacklesAttempted;
    }

    public Integer getTacklesSuccessful() {
        return tacklesSuccessful;
    }

    public void setTacklesSuccessful(Integer tacklesSuccessful) {
        this.tacklesSuccessful = tacklesSuccessful;
    }

    public Integer getOffsides() {
        return offsides;
    }

    public void setOffsides(Integer offsides) {
        this.offsides = offsides;
    }

    /**
     * The accessor order differs from the constructor's parameter order, so match parameters by
     * name, not by position in this list.
     */
    public Integer getPenaltiesShot() {
        return penaltiesShot;
    }

    public void setPenaltiesShot(Integer penaltiesShot) {
        this.penaltiesShot = penaltiesShot;
    }

    public Integer getPenaltiesScored() {
        return penaltiesScored;
    }

    public void setPenaltiesScored(Integer penaltiesScored) {
        this.penaltiesScored = penaltiesScored;
    }

    /**
     * Returns the boxed value, which is null only if setExpanded(null) was called.
     */
    public Boolean getExpanded() {
        return expanded;
    }

    /**
     * Accepts null; after setExpanded(null) a later flip throws NullPointerException when
     * unboxing.
     */
    public void setExpanded(Boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Reads the current value and stores its negation, so repeated calls alternate: false becomes
     * true, then false again.
     */
    public void flip() {
        this.expanded = !this.expanded;
    }
}
