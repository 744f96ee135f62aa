package com.renbevo.sclib.object;

/**
 * One entry of a ranking list: a player's name and the ranked value. data is boxed, so it is
 * shown through toString().
 */
public class Ranking {

    private String name;

    private Integer data;

    public Ranking(String name, int data) {
        this.name = name;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public Integer getData() {
        return data;
    }
}
