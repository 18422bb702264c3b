/*
 * Immutable place name, shown by LocationListAdapter as one row under its group.
 */
package com.norrirex.domain;

public class Location {

    private final String name;

    public Location(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
