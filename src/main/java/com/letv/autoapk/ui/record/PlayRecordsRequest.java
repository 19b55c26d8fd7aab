/*
 * Serves both record endpoints with one class whose path is fixed per instance. Every request adds
 * an authtoken header after the base headers, and parseResponse reads the body only when outputs
 * are given. fromJson and toJson map the same seven fields in opposite directions, so records
 * round-trip between the DAO and the server.
 */
package com.letv.autoapk.ui.record;

import android.content.Context;

import com.letv.autoapk.base.net.BaseApiRequest;
import com.letv.autoapk.base.net.NetUtils;
import com.letv.autoapk.base.net.PagingInfo;
import com.letv.autoapk.dao.PlayRecordInfo;
import com.letv.autoapk.network.RequestParams2;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's play records on the server: "/uploadPlayRecords" (param "records", a JSON array)
 * answers the state only; "/getPlayRecords" (params "page", "pageSize") fills the outputs
 * List<PlayRecordInfo> and, when given, PagingInfo.
 */
class PlayRecordsRequest extends BaseApiRequest {
    private final String path;

    PlayRecordsRequest(Context context, String path) {
        super(context);
        this.path = path;
    }

    @Override
    protected String getPath() {
        return path;
    }

    @Override
    protected void addHeaders(RequestParams2 params) {
        // The base headers go first, then the token, which is read through the request's context.
        super.addHeaders(params);
        params.putParam("authtoken", NetUtils.getAuthToken(this.context));
    }

    @Override
    protected int parseResponse(int state, String message, String content, Object[] outputs) throws JSONException {
        // Without outputs only the state is returned and the body is never read.
        if (state != 0 || outputs == null) {
            return state;
        }
        JSONObject payload = new JSONObject(content);
        // The "list" array is required, because getJSONArray throws when it is absent. outputs[0]
        // must be the record list.
        JSONArray list = payload.getJSONArray("list");
        for (int i = 0; i < list.length(); i++) {
            ((List<PlayRecordInfo>) outputs[0]).add(fromJson(list.getJSONObject(i)));
        }
        JSONObject pageInfo = payload.optJSONObject("pageInfo");
        // Paging is optional on both sides: it is skipped when the caller gave only one output or
        // the server sent no pageInfo. optInt turns a missing number into 0.
        if (outputs.length > 1 && pageInfo != null) {
            ((PagingInfo) outputs[1]).setCurrentPage(pageInfo.optInt("currentPage"));
            ((PagingInfo) outputs[1]).setTotalPages(pageInfo.optInt("totalPages"));
        }
        return state;
    }

    static PlayRecordInfo fromJson(JSONObject item) {
        PlayRecordInfo record = new PlayRecordInfo();
        // The opt getters return "" for a missing string and 0 for a missing number, so a record
        // is built even from a sparse item.
        record.setVideoId(item.optString("videoId"));
        record.setAlbumId(item.optString("albumId"));
        record.setVideoTitle(item.optString("videoTitle"));
        record.setVideoImage(item.optString("videoImage"));
        record.setDetailType(item.optInt("detailType"));
        record.setLastPlayTime(item.optLong("lastPlayTime"));
        record.setPlayedAt(item.optLong("playedAt"));
        return record;
    }

    static JSONObject toJson(PlayRecordInfo record) throws JSONException {
        // The keys mirror fromJson exactly, so renaming one on only one side breaks the round
        // trip.
        return new JSONObject().put("videoId", record.getVideoId()).put("albumId", record.getAlbumId())
                .put("videoTitle", record.getVideoTitle()).put("videoImage", record.getVideoImage())
                .put("detailType", record.getDetailType()).put("lastPlayTime", record.getLastPlayTime())
                .put("playedAt", record.getPlayedAt());
    }
}
