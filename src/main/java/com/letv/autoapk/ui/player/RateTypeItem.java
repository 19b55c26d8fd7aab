/*
 * Mutable bean that pairs a rate's type id with its display name. Each field has a plain getter
 * and setter and stays null until it is set.
 */
package com.letv.autoapk.ui.player;

/**
 * One playable rate of a video: its type id (vtype) and display name.
 */
public class RateTypeItem {
    private String typeId;
    private String name;

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
