// Stand-in for the app's API server: the video page (info, like / dislike, comments, collection).
package com.letv.autoapk.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.Objects;

/**
 * /getVideoDetail (videoId): the video ("videos" with its "videoDetails"; its episode is its place in its album
 * when the details give none), its album's videos, displayType;
 * state 5 when its videoDetails entry says it was withdrawn (status 5). /doSupport (praiseType 1 video / 3 comment, optType 1 like / 0 dislike,
 * targetId, clientId, userId): once a client, raising praiseCount (likes in "supports", as the discover tab reads them)
 * or the video's dislikeCount (in "dislikes").
 * /getSupportState (videoIdList, userId): liked, disliked, likeCount, dislikeCount. /getCommentList (videoId,
 * page, pageSize, clientId): the video's comments, newest first, each with its replies. /addComment (token,
 * videoId, replyCommentId, content): a comment of the token's user, or a reply. /getCollectState (userId,
 * videoId), /addCollection and /removeCollection (token, list): the user's "collections"; /getCollectionList (token):
 * them, the latest added first.
 */
public class DetailRoutes implements StandInServer.Routes {

    @Override
    public void register(StandInServer server) {
        server.route("/getVideoDetail", (params, data) -> {
            JsonObject withdrawn = data.find("videoDetails", "videoId", params.get("videoId"));
            if (withdrawn != null && number(withdrawn, "status") == 5) {
                return Envelope.error(5, "video withdrawn");
            }
            JsonObject video = video(data, params.get("videoId"));
            if (video == null) {
                return Envelope.error(1, "no such video");
            }
            JsonArray episodes = new JsonArray();
            for (JsonElement e : data.list("videos")) {
                if (e.getAsJsonObject().get("albumId").equals(video.get("albumId"))) {
                    episodes.add(video(data, e.getAsJsonObject().get("videoId").getAsString()));
                }
            }
            JsonObject content = new JsonObject();
            content.add("video", video);
            content.add("episodes", episodes);
            content.addProperty("displayType", video.has("displayType") ? video.get("displayType").getAsInt() : 1);
            content.addProperty("totalEpisodes", String.valueOf(episodes.size()));
            content.addProperty("updateEpisode", String.valueOf(episodes.size()));
            return Envelope.ok(content);
        });
        server.route("/doSupport", (params, data) -> {
            String praiseType = params.getOrDefault("praiseType", "1");
            String optType = params.getOrDefault("optType", "1");
            JsonObject target = "3".equals(praiseType) ? data.find("comments", "commentId", params.get("targetId"))
                    : data.find("videos", "videoId", params.get("targetId"));
            if (target == null) {
                return Envelope.error(1, "no such target");
            }
            String list = "0".equals(optType) ? "dislikes" : "supports";
            for (JsonElement e : data.list(list)) {
                JsonObject s = e.getAsJsonObject();
                if (s.get("targetId").getAsString().equals(params.get("targetId")) && params.get("clientId") != null
                        && params.get("clientId").equals(s.get("clientId").getAsString())) {
                    return Envelope.error(2, "already done");
                }
            }
            JsonObject support = new JsonObject();
            support.addProperty("targetId", params.get("targetId"));
            support.addProperty("clientId", params.get("clientId"));
            support.addProperty("userId", params.get("userId"));
            support.addProperty("praiseType", praiseType);
            data.list(list).add(support);
            if ("0".equals(optType)) {
                JsonObject detail = detail(data, params.get("targetId"));
                detail.addProperty("dislikeCount", number(detail, "dislikeCount") + 1);
            } else {
                target.addProperty("praiseCount", number(target, "praiseCount") + 1);
            }
            return Envelope.ok(null);
        });
        server.route("/getSupportState", (params, data) -> {
            String videoId = params.get("videoIdList");
            JsonObject video = data.find("videos", "videoId", videoId);
            if (video == null) {
                return Envelope.error(1, "no such video");
            }
            JsonObject state = new JsonObject();
            state.addProperty("liked", supported(data, "supports", videoId, params.get("userId")));
            state.addProperty("disliked", supported(data, "dislikes", videoId, params.get("userId")));
            state.addProperty("likeCount", String.valueOf(number(video, "praiseCount")));
            state.addProperty("dislikeCount", String.valueOf(number(detail(data, videoId), "dislikeCount")));
            return Envelope.ok(state);
        });
        server.route("/getCommentList", (params, data) -> {
            JsonArray all = new JsonArray();
            JsonArray comments = data.list("comments");
            for (int i = comments.size() - 1; i >= 0; i--) {
                JsonObject c = comments.get(i).getAsJsonObject();
                if (c.get("videoId").getAsString().equals(params.get("videoId")) && !c.has("parentId")) {
                    all.add(comment(data, c, params.get("clientId")));
                }
            }
            int page = Integer.parseInt(params.getOrDefault("page", "1"));
            int size = Integer.parseInt(params.getOrDefault("pageSize", "10"));
            JsonArray items = new JsonArray();
            for (int i = (page - 1) * size; i >= 0 && i < Math.min(all.size(), page * size); i++) {
                items.add(all.get(i));
            }
            JsonObject content = new JsonObject();
            content.addProperty("currentPage", page);
            content.addProperty("totalPages", Math.max(1, (all.size() + size - 1) / size));
            content.add("items", items);
            return Envelope.ok(content);
        });
        server.route("/addComment", (params, data) -> {
            JsonObject user = data.userByToken(params.get("token"));
            String content = params.get("content");
            if (user == null) {
                return Envelope.error(3, "not logged in");
            }
            if (content == null || content.trim().isEmpty() || data.find("videos", "videoId", params.get("videoId")) == null) {
                return Envelope.error(4, "empty comment or no such video");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("commentId", "c" + (data.list("comments").size() + 1));
            comment.addProperty("videoId", params.get("videoId"));
            comment.addProperty("userId", user.get("userId").getAsString());
            comment.addProperty("userName", user.get("nickName").getAsString());
            comment.addProperty("userIcon", text(user, "userIcon", ""));
            comment.addProperty("content", content);
            comment.addProperty("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
            comment.addProperty("praiseCount", 0);
            String reply = params.get("replyCommentId");
            if (reply != null && !reply.isEmpty()) {
                JsonObject parent = data.find("comments", "commentId", reply);
                if (parent == null) {
                    return Envelope.error(1, "no such comment");
                }
                comment.addProperty("parentId", text(parent, "parentId", reply));
                comment.addProperty("replyTo", parent.get("userName").getAsString());
            }
            data.list("comments").add(comment);
            return Envelope.ok(comment);
        });
        server.route("/getCollectState", (params, data) -> {
            JsonObject state = new JsonObject();
            state.addProperty("collected", collection(data, params.get("userId"), params.get("videoId")) != null ? 1 : 0);
            return Envelope.ok(state);
        });
        server.route("/addCollection", (params, data) -> collect(params, data, true));
        server.route("/removeCollection", (params, data) -> collect(params, data, false));
        server.route("/getCollectionList", (params, data) -> {
            JsonObject user = data.userByToken(params.get("token"));
            if (user == null) {
                return Envelope.error(3, "not logged in");
            }
            JsonArray all = data.list("collections");
            JsonArray list = new JsonArray();
            for (int i = all.size() - 1; i >= 0; i--) {
                if (text(all.get(i).getAsJsonObject(), "userId", "").equals(user.get("userId").getAsString())) {
                    list.add(all.get(i));
                }
            }
            JsonObject content = new JsonObject();
            content.add("list", list);
            return Envelope.ok(content);
        });
    }

    private static String collect(Map<String, String> params, Data data, boolean add) {
        JsonObject user = data.userByToken(params.get("token"));
        if (user == null) {
            return Envelope.error(3, "not logged in");
        }
        String userId = user.get("userId").getAsString();
        for (JsonElement e : JsonParser.parseString(params.get("list")).getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            JsonObject found = collection(data, userId, item.get("videoId").getAsString());
            if (add && found == null) {
                item.addProperty("userId", userId);
                data.list("collections").add(item);
            } else if (!add && found != null) {
                data.list("collections").remove(found);
            }
        }
        return Envelope.ok(null);
    }

    private static JsonObject collection(Data data, String userId, String videoId) {
        for (JsonElement e : data.list("collections")) {
            JsonObject c = e.getAsJsonObject();
            if (text(c, "userId", "").equals(userId) && c.get("videoId").getAsString().equals(videoId)) {
                return c;
            }
        }
        return null;
    }

    /** The video with the fields of its "videoDetails" entry, or null. */
    private static JsonObject video(Data data, String videoId) {
        JsonObject video = data.find("videos", "videoId", videoId);
        if (video == null) {
            return null;
        }
        JsonObject copy = video.deepCopy();
        for (Map.Entry<String, JsonElement> e : detail(data, videoId).entrySet()) {
            copy.add(e.getKey(), e.getValue());
        }
        // without an episode of its own, a video is numbered by its place in its album
        int episode = 0;
        for (int i = 0; !copy.has("episode"); i++) {
            JsonObject other = data.list("videos").get(i).getAsJsonObject();
            episode += other.get("albumId").equals(video.get("albumId")) ? 1 : 0;
            if (other == video) {
                copy.addProperty("episode", String.valueOf(episode));
            }
        }
        return copy;
    }

    private static JsonObject detail(Data data, String videoId) {
        JsonObject detail = data.find("videoDetails", "videoId", videoId);
        if (detail == null) {
            detail = new JsonObject();
            detail.addProperty("videoId", videoId);
            data.list("videoDetails").add(detail);
        }
        return detail;
    }

    private static JsonObject comment(Data data, JsonObject c, String clientId) {
        JsonObject item = c.deepCopy();
        item.addProperty("praised", false);
        for (JsonElement e : data.list("supports")) {
            JsonObject s = e.getAsJsonObject();
            if ("3".equals(text(s, "praiseType", "1")) && s.get("targetId").getAsString().equals(text(c, "commentId", ""))
                    && Objects.equals(clientId, text(s, "clientId", null))) {
                item.addProperty("praised", true);
            }
        }
        if (!c.has("parentId")) {
            JsonArray replies = new JsonArray();
            for (JsonElement e : data.list("comments")) {
                if (text(e.getAsJsonObject(), "parentId", "").equals(c.get("commentId").getAsString())) {
                    replies.add(comment(data, e.getAsJsonObject(), clientId));
                }
            }
            item.add("replies", replies);
        }
        return item;
    }

    private static boolean supported(Data data, String list, String videoId, String userId) {
        for (JsonElement e : data.list(list)) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("targetId").getAsString().equals(videoId) && Objects.equals(userId, text(s, "userId", null))) {
                return true;
            }
        }
        return false;
    }

    private static String text(JsonObject o, String field, String otherwise) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : otherwise;
    }

    private static int number(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsInt() : 0;
    }
}
