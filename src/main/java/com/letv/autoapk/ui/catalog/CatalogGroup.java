/*
 * Holds one date group of the catalog: a timestamp and the programs under it, which
 * LivePlayFragment.bindItems flattens into list rows.
 */
package com.letv.autoapk.ui.catalog;

import java.util.ArrayList;
import java.util.List;

public class CatalogGroup {
    private Long timestamp;
    private List<TimeShiftInfo> items;

    public CatalogGroup() {
        // Starts non-null, so callers can iterate or add to it without a check.
        this.items = new ArrayList();
    }

    public Long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public List<TimeShiftInfo> getItems() {
        return this.items;
    }
}
