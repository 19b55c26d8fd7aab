/*
 * Reads a channel's program catalog. parseResponse copies the channel fields into the RecordDetail
 * at outputs[0], builds one CatalogGroup per day with one TimeShiftInfo per program, and writes
 * the page numbers into the PagingInfo at outputs[1]. Groups are appended, so successive pages can
 * go into the same RecordDetail. The header fields are overwritten on every page.
 */
package com.letv.autoapk.ui.catalog;

import com.letv.autoapk.base.activity.BaseActivity2;
import com.letv.autoapk.base.net.BaseApiRequest;
import com.letv.autoapk.base.net.PagingInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * /getLiveCatalog (tenantId, cid, page): a channel's program list by day. outputs: [RecordDetail, PagingInfo];
 * the days of each page are added to the RecordDetail's groups.
 */
public class CatalogRequest extends BaseApiRequest {

    public CatalogRequest(BaseActivity2 activity) {
        super(activity);
    }

    @Override
    protected String getPath() {
        return "/getLiveCatalog";
    }

    @Override
    protected int parseResponse(int state, String message, String content, Object[] outputs) throws JSONException {
        // A failure state or a null body returns early and leaves both outputs unchanged.
        if (state != 0 || content == null) {
            return state;
        }
        JSONObject json = new JSONObject(content);
        RecordDetail detail = (RecordDetail) outputs[0];
        detail.setId(json.optLong("id"));
        detail.setVersion(json.optString("version"));
        detail.setPath(json.optString("path"));
        detail.setDescription(json.optString("description"));
        detail.setCategory(json.optString("category"));
        JSONArray days = json.optJSONArray("items");
        // A missing top-level "items" adds no days. Inside a day, however, "timestamp", "items"
        // and each program's start and end times are required; a missing one throws JSONException
        // partway through, after earlier days were already added.
        for (int i = 0; days != null && i < days.length(); i++) {
            JSONObject day = days.getJSONObject(i);
            CatalogGroup group = new CatalogGroup();
            group.setTimestamp(day.getLong("timestamp"));
            JSONArray programs = day.getJSONArray("items");
            for (int j = 0; j < programs.length(); j++) {
                JSONObject program = programs.getJSONObject(j);
                TimeShiftInfo info = new TimeShiftInfo();
                info.setTitle(program.optString("title"));
                info.setStartTime(program.getLong("startTime"));
                info.setEndTime(program.getLong("endTime"));
                info.setUrl(program.optString("url"));
                group.getItems().add(info);
            }
            detail.getItems().add(group);
        }
        PagingInfo paging = (PagingInfo) outputs[1];
        // Missing paging fields default to page 1 of 1, so a pager sees no further pages.
        paging.setCurrentPage(json.optInt("page", 1));
        paging.setTotalPages(json.optInt("totalPages", 1));
        // Returning 0 here matches state, which was already checked to be 0.
        return 0;
    }
}
