/*
 * A widget as Gson parses it from stored JSON; the field names must match the JSON keys id,
 * widgetTypeId, name and widget_attributes, or those values stay null.
 */
package com.norrirex.dto;

import com.norrirex.domain.WidgetAttribute;

import java.util.ArrayList;

public class NorriRexWidget {

    private String id;
    private String widgetTypeId;
    private String name;
    private ArrayList<WidgetAttribute> widget_attributes;

    public String getId() {
        return id;
    }

    public String getWidgetTypeId() {
        return widgetTypeId;
    }

    public String getName() {
        return name;
    }

    public ArrayList<WidgetAttribute> getWidget_attributes() {
        return widget_attributes;
    }
}
