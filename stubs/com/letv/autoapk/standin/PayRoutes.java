// Stand-in for the payment server (the SDK com.letv.lepaysdk talks to): cashier, pay orders, order state, SMS codes.
package com.letv.autoapk.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URLEncoder;
import java.util.Map;
import java.util.Random;

/**
 * Answers in the payment server's envelope {code, errorcode, msg, data}: code 0 = done. A trade is made from
 * the product asked for (payProducts) with the server's pay modes (payModes) and skin (paySkin); a payment
 * stays unpaid (querystat: errorcode 2005, pending) unless its SMS code is confirmed (a phone bill; a card's
 * bank never pays here). Orders, payments and the SMS codes sent are kept in the lists payOrders and payPayments.
 * The overseas cashiers (HK/US/India) give each order a token; their pay pages (/abroad/page) end unpaid
 * (trade_result=fail) unless the payment is paid, which nothing here does.
 */
public class PayRoutes implements StandInServer.Routes {
    private static final Random RANDOM = new Random();

    static String answer(int code, int errorcode, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("errorcode", errorcode);
        o.addProperty("msg", msg);
        if (data != null) {
            o.add("data", data);
        }
        return o.toString();
    }

    static String ok(JsonElement data) {
        return answer(0, 0, "", data);
    }

    public static String fail(String msg) {
        return answer(1, 1, msg, null);
    }

    @Override
    public void register(StandInServer server) {
        server.route("/app/showcashier", this::showCashier);
        server.route("/pay/app/", this::pay);
        server.route("/pay/app/querystat", this::queryState);
        server.route("/mobilepay/showcontent", this::mobileShowContent);
        server.route("/mobilepay/mobilefeechannel", this::mobileFeeChannel);
        server.route("/mobilepay/pay", (params, data) -> mobilePay(server.getBaseUrl(), params, data));
        server.route("/mobilepay/verifycode", this::mobileVerifyCode);
        server.route("/mobilepay/cmcc", (params, data) -> cmccPage(server.getBaseUrl(), params, data));
        server.route("/api/pay/getverifycode", this::cardCode);
        server.route("/api/pay/verifycode", this::cardVerify);
        server.route("/api/pay/bindpay", this::cardPay);
        for (String country : new String[]{"hk", "us", "india"}) {
            server.route("/" + country + "/app/showcashier/", (params, data) -> abroadCashier(server.getBaseUrl(), country, params, data));
        }
        server.route("/abroad/pay", (params, data) -> abroadPay(server.getBaseUrl(), params, data));
        server.route("/abroad/page", (params, data) -> abroadPage(server.getBaseUrl(), params, data));
        server.route("/app/deductClause", this::deductClause);
        server.route("/india/checkCard", this::indiaCheckCard);
        for (String path : new String[]{"/india/cyberPay", "/india/netBankPay", "/india/paytmPay"}) {
            server.route(path, (params, data) -> indiaPay(server.getBaseUrl(), path, params, data));
        }
    }

    private String showCashier(Map<String, String> params, Data data) {
        JsonObject product = data.find("payProducts", "product_id", params.get("product_id"));
        if (product == null) {
            return fail("unknown product");
        }
        JsonObject order = new JsonObject();
        order.addProperty("lepay_order_no", "LP" + (100000 + data.list("payOrders").size()));
        order.addProperty("merchant_business_id", params.get("merchant_business_id"));
        order.addProperty("merchant_no", params.get("merchant_no"));
        order.addProperty("product_id", product.get("product_id").getAsString());
        order.addProperty("price", product.get("price").getAsString());
        data.list("payOrders").add(order);

        JsonObject trade = order.deepCopy();
        trade.addProperty("product_name", product.get("product_name").getAsString());
        trade.addProperty("product_desc", product.get("product_desc").getAsString());
        trade.addProperty("platform_url", "");
        trade.addProperty("isContinuousmonth", "0");
        trade.addProperty("sign", data.newToken());
        JsonArray modes = new JsonArray();
        for (JsonElement m : data.list("payModes")) {
            JsonObject mode = m.getAsJsonObject().deepCopy();
            mode.addProperty("price", product.get("price").getAsString());
            if ("1".equals(trade.get("isContinuousmonth").getAsString())) {
                mode.addProperty("autorenew_price", product.get("autorenew_price").getAsString());
            }
            modes.add(mode);
        }
        trade.add("paylist", modes);
        trade.add("skin", data.list("paySkin").get(0));
        return ok(trade);
    }

    private JsonObject newPayment(Data data, JsonObject order, String channelId) {
        JsonObject payment = new JsonObject();
        payment.addProperty("lepay_payment_no", "PM" + (100000 + data.list("payPayments").size()));
        payment.addProperty("lepay_order_no", order.get("lepay_order_no").getAsString());
        payment.addProperty("channel_id", channelId);
        payment.addProperty("state", "unpaid");
        data.list("payPayments").add(payment);
        return payment;
    }

    /** An Alipay order string, or for WeChat (pay type 1/46, or its channel) the WeChat pay order as JSON. */
    private String pay(Map<String, String> params, Data data) throws Exception {
        JsonObject order = data.find("payOrders", "lepay_order_no", params.get("lepay_order_no"));
        if (order == null) {
            return fail("unknown order");
        }
        JsonObject mode = params.get("channel_id") != null ? data.find("payModes", "channel_id", params.get("channel_id"))
                : data.find("payModes", "pay_type", "46".equals(params.get("pay_type")) ? "1" : params.get("pay_type"));
        if (mode == null) {
            return fail("unknown pay mode");
        }
        JsonObject payment = newPayment(data, order, mode.get("channel_id").getAsString());
        String paymentNo = payment.get("lepay_payment_no").getAsString();
        String content;
        if ("1".equals(mode.get("pay_type").getAsString())) {
            JsonObject wx = new JsonObject();
            wx.addProperty("appid", "wx-standin");
            wx.addProperty("partnerid", "standin");
            wx.addProperty("prepayid", paymentNo);
            wx.addProperty("package", "Sign=WXPay");
            wx.addProperty("noncestr", data.newToken());
            wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // The sign is just a fresh random token, not a signature over the other fields made
            // with a merchant key as WeChat Pay requires, so a real WeChat client would reject
            // this order. No WeChat or Alipay callback ever marks the payment paid, so it stays
            // unpaid.
            wx.addProperty("sign", data.newToken());
            content = wx.toString();
        } else {
            // The Alipay order string holds only out_trade_no and total_fee, with no partner,
            // seller or sign fields, which Alipay's SDK needs before it starts a payment.
            content = "out_trade_no=\"" + paymentNo + "\"&total_fee=\"" + order.get("price").getAsString() + "\"";
        }
        JsonObject result = new JsonObject();
        result.addProperty("content", URLEncoder.encode(content, "UTF-8"));
        result.addProperty("lepay_payment_no", paymentNo);
        return ok(result);
    }

    private String queryState(Map<String, String> params, Data data) {
        JsonObject payment = data.find("payPayments", "lepay_payment_no", params.get("lepay_payment_no"));
        if (payment == null) {
            return fail("unknown payment");
        }
        if ("paid".equals(payment.get("state").getAsString())) {
            return ok(payment);
        }
        return answer(1, 2005, "unpaid", null);
    }

    private String mobileShowContent(Map<String, String> params, Data data) {
        JsonObject product = data.find("payProducts", "product_id", params.get("product_id"));
        if (product == null) {
            return fail("unknown product");
        }
        JsonObject content = new JsonObject();
        content.addProperty("content", product.get("phone_content").getAsString());
        content.addProperty("textboxContent", product.get("phone_hint").getAsString());
        return ok(content);
    }

    /** The carrier by number: type 1 China Mobile, 2 China Unicom, 3 China Telecom. */
    static String carrier(String phone) {
        String p3 = phone.substring(0, 3);
        if ("130 131 132 145 155 156 166 175 176 185 186".contains(p3)) {
            return "2";
        }
        if ("133 149 153 173 177 180 181 189 199".contains(p3)) {
            return "3";
        }
        return "1";
    }

    private String mobileFeeChannel(Map<String, String> params, Data data) {
        String phone = params.get("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return fail("invalid phone number");
        }
        JsonObject channel = new JsonObject();
        channel.addProperty("type", carrier(phone));
        channel.addProperty("channelid", data.find("payModes", "pay_type", "68").get("channel_id").getAsString());
        return ok(channel);
    }

    /**
     * Starts a phone-bill payment and "sends" its SMS code (kept with the payment); China Mobile numbers
     * (type 1) pay on the carrier's page instead: its url, and pagenotify once paid.
     */
    private String mobilePay(String baseUrl, Map<String, String> params, Data data) {
        JsonObject order = data.find("payOrders", "lepay_order_no", params.get("lepay_order_no"));
        if (order == null || params.get("phone") == null) {
            return fail("unknown order");
        }
        JsonObject payment = newPayment(data, order, params.get("channel_id"));
        payment.addProperty("phone", params.get("phone"));
        // No SMS is actually sent: the six-digit code is only kept with the payment, so a client
        // can confirm it only if it reads the code from the payPayments list.
        payment.addProperty("sms_code", String.format("%06d", RANDOM.nextInt(1000000)));
        JsonObject result = new JsonObject();
        result.addProperty("lepay_payment_no", payment.get("lepay_payment_no").getAsString());
        boolean cmcc = "1".equals(carrier(params.get("phone")));
        result.addProperty("url", cmcc ? baseUrl + "/mobilepay/cmcc?lepay_payment_no=" + payment.get("lepay_payment_no").getAsString() : "");
        result.addProperty("pagenotify", cmcc ? baseUrl + "/mobilepay/cmcc/notify" : "");
        return ok(result);
    }

    /** China Mobile's pay page of a payment: it leads on to the page-notify address only once the payment is paid. */
    private String cmccPage(String baseUrl, Map<String, String> params, Data data) {
        JsonObject payment = data.find("payPayments", "lepay_payment_no", params.get("lepay_payment_no"));
        if (payment == null || !payment.has("phone")) {
            return "<html><body>unknown payment</body></html>";
        }
        String price = data.find("payOrders", "lepay_order_no", payment.get("lepay_order_no").getAsString()).get("price").getAsString();
        String state = "paid".equals(payment.get("state").getAsString())
                ? "<a href=\"" + baseUrl + "/mobilepay/cmcc/notify?lepay_payment_no=" + payment.get("lepay_payment_no").getAsString() + "\">paid</a>"
                : "unpaid";
        return "<html><head><meta charset=\"UTF-8\"><title>China Mobile</title></head><body><p>" + payment.get("phone").getAsString()
                + "</p><p>" + price + "</p><p>" + state + "</p></body></html>";
    }

    private String mobileVerifyCode(Map<String, String> params, Data data) {
        JsonObject payment = data.find("payPayments", "lepay_payment_no", params.get("lepay_payment_no"));
        if (payment == null || !payment.has("sms_code")) {
            return fail("unknown payment");
        }
        if (!payment.get("sms_code").getAsString().equals(params.get("verify_code"))) {
            return fail("验证码错误");
        }
        payment.addProperty("state", "paid");
        return ok(payment);
    }

    /** Card pay: a payment of the order by the card, whose bank "sends" an SMS code to the phone (kept with it). */
    private String cardCode(Map<String, String> params, Data data) {
        JsonObject order = data.find("payOrders", "lepay_order_no", params.get("lepay_order_no"));
        String cardNo = params.get("cardno");
        if (order == null || cardNo == null || !cardNo.matches("\\d{12,19}") || !String.valueOf(params.get("phone")).matches("1\\d{10}")) {
            return fail("invalid card or phone number");
        }
        JsonObject payment = newPayment(data, order, params.get("channel_id"));
        payment.addProperty("phone", params.get("phone"));
        payment.addProperty("card_no", cardNo.substring(cardNo.length() - 4));
        payment.addProperty("sms_code", String.format("%06d", RANDOM.nextInt(1000000)));
        JsonObject status = new JsonObject();
        status.addProperty("statustype", "0");
        status.addProperty("statusdesc", "验证码已发送");
        JsonObject body = new JsonObject();
        body.addProperty("sendby", "sms");
        JsonObject result = new JsonObject();
        result.add("statusinfo", status);
        result.add("body", body);
        return ok(result);
    }

    /** The latest card payment of the order to the phone. */
    private static JsonObject cardPayment(Map<String, String> params, Data data) {
        JsonArray payments = data.list("payPayments");
        for (int i = payments.size() - 1; i >= 0; i--) {
            JsonObject p = payments.get(i).getAsJsonObject();
            if (p.has("card_no") && p.get("lepay_order_no").getAsString().equals(params.get("lepay_order_no"))
                    && p.get("phone").getAsString().equals(params.get("phone"))) {
                return p;
            }
        }
        return null;
    }

    private String cardVerify(Map<String, String> params, Data data) {
        JsonObject payment = cardPayment(params, data);
        if (payment == null || !payment.get("sms_code").getAsString().equals(params.get("sms_code"))) {
            return fail("验证码错误");
        }
        payment.addProperty("verified", true);
        return ok(payment);
    }

    /** The bank's answer to a verified card payment: its state (no bank here pays it: pending, unpaid). */
    private String cardPay(Map<String, String> params, Data data) {
        JsonObject payment = cardPayment(params, data);
        if (payment == null || !payment.has("verified")) {
            return fail("验证码错误");
        }
        return "paid".equals(payment.get("state").getAsString()) ? ok(payment) : answer(1, 2005, "unpaid", null);
    }

    /**
     * An overseas cashier (orderInfo, token, the country's channels): its order joins payOrders under the token;
     * the channels' pay addresses (with the token) and images are on this server.
     */
    private String abroadCashier(String baseUrl, String country, Map<String, String> params, Data data) {
        JsonObject price = data.find("payAbroadPrices", "country", country);
        JsonObject order = new JsonObject();
        order.addProperty("merchantOrderNo", params.get("out_trade_no"));
        order.addProperty("orderTime", String.valueOf(System.currentTimeMillis()));
        order.addProperty("currency", price.get("currency").getAsString());
        order.addProperty("price", price.get("price").getAsString());
        order.addProperty("needCalcTax", price.get("needCalcTax").getAsBoolean());
        order.addProperty("token", data.newToken());
        order.add("product", new JsonArray());
        JsonObject kept = order.deepCopy();
        kept.addProperty("lepay_order_no", "LP" + (100000 + data.list("payOrders").size()));
        data.list("payOrders").add(kept);
        JsonArray channels = new JsonArray();
        for (JsonElement c : data.list("payAbroadChannels")) {
            if (country.equals(c.getAsJsonObject().get("country").getAsString())) {
                JsonElement channel = c.deepCopy();
                onServer(channel, baseUrl, order.get("token").getAsString());
                channels.add(channel);
            }
        }
        JsonObject cashier = new JsonObject();
        cashier.add("orderInfo", order);
        cashier.addProperty("token", order.get("token").getAsString());
        cashier.add("channels", channels);
        return ok(cashier);
    }

    /** Paths ("/...") become addresses on this server; a pay address ("url") gets the order's token. */
    private static void onServer(JsonElement e, String baseUrl, String token) {
        if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                onServer(item, baseUrl, token);
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
                JsonElement v = field.getValue();
                if (v.isJsonPrimitive() && v.getAsString().startsWith("/")) {
                    field.setValue(new JsonPrimitive(baseUrl + v.getAsString() + ("url".equals(field.getKey()) ? "&token=" + token : "")));
                } else {
                    onServer(v, baseUrl, token);
                }
            }
        }
    }

    /** A new payment of the order and the address of its pay page. */
    private String payPage(String baseUrl, Data data, JsonObject order, String channelId, JsonObject answer) {
        JsonObject payment = newPayment(data, order, channelId);
        answer.addProperty("lepay_payment_no", payment.get("lepay_payment_no").getAsString());
        return baseUrl + "/abroad/page?lepay_payment_no=" + payment.get("lepay_payment_no").getAsString();
    }

    /** An HK/US channel's pay address: PayPal's page (postUrl), or a card's (geared_info.paymentUrl). */
    private String abroadPay(String baseUrl, Map<String, String> params, Data data) {
        JsonObject order = data.find("payOrders", "token", params.get("token"));
        JsonObject channel = data.find("payAbroadChannels", "channelId", params.get("channel_id"));
        JsonObject answer = new JsonObject();
        if (order == null || channel == null) {
            answer.addProperty("retCode", "400");
            answer.addProperty("retDesc", "unknown order or channel");
            return answer.toString();
        }
        String page = payPage(baseUrl, data, order, params.get("channel_id"), answer);
        answer.addProperty("retCode", "200");
        if ("paypal".equals(channel.get("method").getAsString())) {
            answer.addProperty("postUrl", page);
        } else {
            JsonObject geared = new JsonObject();
            geared.addProperty("paymentUrl", page);
            answer.add("geared_info", geared);
        }
        return answer.toString();
    }

    /**
     * The pay page of an overseas payment: its amount and state, and the way back to the cashier, which says
     * trade_result=success (with the price) once the payment is paid, else trade_result=fail.
     */
    private String abroadPage(String baseUrl, Map<String, String> params, Data data) {
        JsonObject payment = data.find("payPayments", "lepay_payment_no", params.get("lepay_payment_no"));
        if (payment == null) {
            return "<html><body>unknown payment</body></html>";
        }
        JsonObject order = data.find("payOrders", "lepay_order_no", payment.get("lepay_order_no").getAsString());
        boolean paid = "paid".equals(payment.get("state").getAsString());
        String back = baseUrl + "/abroad/page?lepay_payment_no=" + payment.get("lepay_payment_no").getAsString()
                + (paid ? "&trade_result=success&price=" + order.get("price").getAsString() : "&trade_result=fail");
        return "<html><head><meta charset=\"UTF-8\"><title>Payment</title></head><body><p>" + order.get("currency").getAsString()
                + " " + order.get("price").getAsString() + "</p><p>" + (paid ? "paid" : "unpaid") + "</p><a href=\"" + back + "\">"
                + (paid ? "Back to the shop" : "Cancel") + "</a></body></html>";
    }

    private String deductClause(Map<String, String> params, Data data) {
        JsonObject clause = data.list("payDeductClause").get(0).getAsJsonObject();
        return "<html><head><meta charset=\"UTF-8\"><title>" + clause.get("title").getAsString() + "</title></head><body><h3>"
                + clause.get("title").getAsString() + "</h3><p>" + clause.get("text").getAsString() + "</p></body></html>";
    }

    /** India: a card number's first six digits (bin) of a known order: code 200, else -2 (invalid card). */
    private String indiaCheckCard(Map<String, String> params, Data data) {
        String bin = params.get("bin");
        JsonObject answer = new JsonObject();
        boolean ok = bin != null && bin.matches("\\d{6}") && data.find("payOrders", "token", params.get("token")) != null;
        answer.addProperty("code", ok ? 200 : -2);
        return answer.toString();
    }

    /** India card (cyberPay) and net banking: the pay page (postUrl) and what to post to it; Paytm: its order. */
    private String indiaPay(String baseUrl, String path, Map<String, String> params, Data data) {
        JsonObject order = data.find("payOrders", "token", params.get("token"));
        JsonObject answer = new JsonObject();
        if (order == null) {
            answer.addProperty("code", -1);
            answer.addProperty("msg", "unknown order");
            return answer.toString();
        }
        String page = payPage(baseUrl, data, order, params.get("channel_id"), answer);
        JsonObject post = new JsonObject();
        if (path.endsWith("paytmPay")) {
            post.addProperty("REQUEST_TYPE", "DEFAULT");
            post.addProperty("MID", "standin");
            post.addProperty("ORDER_ID", answer.get("lepay_payment_no").getAsString());
            post.addProperty("CUST_ID", order.get("merchantOrderNo").getAsString());
            post.addProperty("TXN_AMOUNT", order.get("price").getAsString());
            post.addProperty("CHANNEL_ID", "WAP");
            post.addProperty("WEBSITE", "standin");
            post.addProperty("INDUSTRY_TYPE_ID", "Retail");
            // The Paytm parameters carry no CHECKSUMHASH, which Paytm's checkout requires with
            // every posted order, so the real Paytm page would refuse them. CALLBACK_URL points
            // back at this server's own pay page.
            post.addProperty("CALLBACK_URL", page);
        } else {
            answer.addProperty("postUrl", page);
            post.addProperty("merchantOrderNo", order.get("merchantOrderNo").getAsString());
            post.addProperty("amount", order.get("price").getAsString());
        }
        answer.addProperty("code", 200);
        answer.add("postParams", post);
        return answer.toString();
    }
}
