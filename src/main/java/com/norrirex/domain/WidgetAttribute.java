/*
 * One name-value pair of a widget's "widget_attributes" list, filled by Gson.
 */
package com.norrirex.domain;

public class WidgetAttribute {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
