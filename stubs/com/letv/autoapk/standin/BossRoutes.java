// Stand-in for the app's API server: the VIP (boss) endpoints: packages, pay info, orders, card codes, VIP status, albums.
package com.letv.autoapk.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * /getPackageList: the package groups (vipPackages), header image on this server. /getPayInfo (packageId, platform, userId): a new unpaid order
 * of the package (vipOrders) and the platform's merchant pay info (bossMerchants). /getOrderList (userId, page,
 * pageSize): the user's orders, newest first. /exchangeVip (authtoken, cardId): an unused card (vipCards) makes the
 * user VIP and is used up. /queryVipStatus (userId): state 0 for a VIP. /addToAlbum (userId, albumId): the
 * album (of a video) joins the user's albums (userAlbums).
 */
public class BossRoutes implements StandInServer.Routes {

    @Override
    public void register(StandInServer server) {
        server.route("/getPackageList", (params, data) -> {
            JsonArray list = new JsonArray();
            for (JsonElement group : data.list("vipPackages")) {
                JsonObject copy = group.getAsJsonObject().deepCopy();
                copy.addProperty("image", server.getBaseUrl() + copy.get("image").getAsString());
                list.add(copy);
            }
            JsonObject content = new JsonObject();
            content.add("list", list);
            return Envelope.ok(content);
        });
        server.route("/getPayInfo", (params, data) -> {
            JsonObject item = packageItem(data, params.get("packageId"));
            JsonObject merchant = data.find("bossMerchants", "platform", params.get("platform"));
            if (item == null || merchant == null || data.find("users", "userId", params.get("userId")) == null) {
                return Envelope.error(1, "no such package or user");
            }
            JsonObject payInfo = merchant.deepCopy();
            payInfo.remove("platform");
            payInfo.addProperty("productId", item.get("code").getAsString());
            payInfo.addProperty("outTradeNo", "BO" + (100000 + data.list("vipOrders").size()));
            JsonObject order = new JsonObject();
            order.addProperty("userId", params.get("userId"));
            order.addProperty("orderId", payInfo.get("outTradeNo").getAsString());
            order.addProperty("title", item.get("label").getAsString());
            order.addProperty("price", item.get("price").getAsString());
            order.addProperty("type", 1);
            order.add("payInfo", payInfo);
            data.list("vipOrders").add(order);
            return Envelope.ok(payInfo);
        });
        server.route("/getOrderList", (params, data) -> {
            JsonArray mine = new JsonArray();
            JsonArray all = data.list("vipOrders");
            for (int i = all.size() - 1; i >= 0; i--) {
                if (all.get(i).getAsJsonObject().get("userId").getAsString().equals(params.get("userId"))) {
                    mine.add(all.get(i));
                }
            }
            int page = Math.max(1, parseInt(params.get("page"), 1));
            int size = Math.max(1, parseInt(params.get("pageSize"), 20));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
                list.add(mine.get(i));
            }
            JsonObject content = new JsonObject();
            content.add("list", list);
            content.addProperty("currentPage", page);
            content.addProperty("totalPages", (mine.size() + size - 1) / size);
            return Envelope.ok(content);
        });
        server.route("/exchangeVip", (params, data) -> {
            JsonObject user = data.userByToken(params.get("authtoken"));
            JsonObject card = data.find("vipCards", "cardId", params.get("cardId"));
            if (user == null || card == null || card.get("used").getAsBoolean()) {
                return Envelope.error(1, "invalid card");
            }
            card.addProperty("used", true);
            user.addProperty("isVip", 0);
            JsonObject order = new JsonObject();
            order.addProperty("userId", user.get("userId").getAsString());
            order.addProperty("orderId", "CD" + (100000 + data.list("vipOrders").size()));
            order.addProperty("title", "VIP card");
            order.addProperty("price", "0.00");
            order.addProperty("type", 2);
            order.addProperty("cardNo", card.get("cardId").getAsString());
            order.addProperty("detail", card.get("endDate").getAsString());
            data.list("vipOrders").add(order);
            return Envelope.ok(new JsonObject());
        });
        server.route("/queryVipStatus", (params, data) -> {
            JsonObject user = data.find("users", "userId", params.get("userId"));
            return user != null && user.get("isVip").getAsInt() == 0 ? Envelope.ok(new JsonObject()) : Envelope.error(1, "not VIP");
        });
        server.route("/addToAlbum", (params, data) -> {
            if (data.find("users", "userId", params.get("userId")) == null || data.find("videos", "albumId", params.get("albumId")) == null) {
                return Envelope.error(1, "no such user or album");
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("userId", params.get("userId"));
            entry.addProperty("albumId", params.get("albumId"));
            entry.addProperty("platform", params.get("platform"));
            if (!data.list("userAlbums").contains(entry)) {
                data.list("userAlbums").add(entry);
            }
            return Envelope.ok(new JsonObject());
        });
    }

    private static JsonObject packageItem(Data data, String code) {
        for (JsonElement group : data.list("vipPackages")) {
            for (JsonElement item : group.getAsJsonObject().getAsJsonArray("items")) {
                if (item.getAsJsonObject().get("code").getAsString().equals(code)) {
                    return item.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static int parseInt(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
