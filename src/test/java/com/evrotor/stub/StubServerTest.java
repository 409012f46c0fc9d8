package com.evrotor.stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.math.BigDecimal;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StubServerTest {
    private static StubServer server;
    private static final OkHttpClient client = new OkHttpClient();

    @BeforeClass
    public static void start() throws Exception {
        server = StubServer.start(0);
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    private static JsonObject post(String path, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        Request req = new Request.Builder().url(server.url() + path).post(form.build()).build();
        return JsonParser.parseString(client.newCall(req).execute().body().string()).getAsJsonObject();
    }

    private static String token(String phone) throws Exception {
        return post("cgi-bin/login.cgi", "phone", phone, "password", "123456")
                .getAsJsonObject("result").get("token").getAsString();
    }

    private static String err(JsonObject answer) {
        return answer.get("errno").getAsInt() + " " + answer.get("err_msg").getAsString();
    }

    @Test
    public void versionAnswersFromItsState() throws Exception {
        JsonObject v = post("cgi-bin/version.cgi", "code", "1").getAsJsonObject("result");
        assertEquals(1, v.get("versionCode").getAsInt());
        server.setLatestVersion(7);
        try {
            v = post("cgi-bin/version.cgi", "code", "1").getAsJsonObject("result");
            assertEquals(7, v.get("versionCode").getAsInt());
            byte[] apk = client.newCall(new Request.Builder().url(v.get("url").getAsString()).build()).execute().body().bytes();
            assertEquals('P', apk[0]);
        } finally {
            server.setLatestVersion(1);
        }
    }

    @Test
    public void registerNeedsTheSentCodeAndTakesAPhoneOnce() throws Exception {
        post("cgi-bin/sendmsg.cgi", "phone", "13911112222", "action", "1");
        String code = server.smsCode("13911112222", "1");
        String wrong = code.equals("000000") ? "111111" : "000000";
        String[] form = {"region", "0", "phone", "13911112222", "password", "123456", "msgcode", wrong};
        assertEquals("1 短信验证码错误", err(post("cgi-bin/register.cgi", form)));
        form[7] = code;
        assertEquals(0, post("cgi-bin/register.cgi", form).get("errno").getAsInt());
        assertEquals("13911112222", post("cgi-bin/login.cgi", "phone", "13911112222", "password", "123456")
                .getAsJsonObject("result").get("phone").getAsString());
        post("cgi-bin/sendmsg.cgi", "phone", "13911112222", "action", "1");
        form[7] = server.smsCode("13911112222", "1");
        assertEquals("1 该手机号已注册", err(post("cgi-bin/register.cgi", form)));
    }

    @Test
    public void transferRefusals() throws Exception {
        String t = token("13800000001");
        post("cgi-bin/sendmsg.cgi", "token", t, "action", "2");
        String code = server.smsCode("13800000001", "2"), before = server.balance("13800000001", "BTC");
        String over = new BigDecimal(before).add(BigDecimal.ONE).toPlainString();
        String[][] cases = {
                {"000000x", "BTC", "0.1", "1 短信验证码错误"},
                {code, "DOGE", "0.1", "1 未知币种: DOGE"},
                {code, "BTC", "0", "1 转账金额必须大于0"},
                {code, "btc", "-1", "1 转账金额必须大于0"},
                {code, "比特币", over, "1 余额不足"}};
        for (String[] c : cases)
            assertEquals(c[3], err(post("cgi-bin/transfer.cgi", "token", t, "symbol", c[1], "address", "1abc",
                    "amount", c[2], "msgcode", c[0], "minercost", "0.0005")));
        assertEquals(before, server.balance("13800000001", "BTC"));
        assertEquals(1001, post("cgi-bin/transfer.cgi", "token", "unknown").get("errno").getAsInt());
    }

    @Test
    public void transferMovesBothBalancesAndLeavesRecords() throws Exception {
        String to = post("cgi-bin/homerecv.cgi", "token", token("13800000002"), "symbol", "BTC")
                .getAsJsonObject("result").get("address").getAsString();
        BigDecimal from0 = new BigDecimal(server.balance("13800000001", "BTC")),
                to0 = new BigDecimal(server.balance("13800000002", "BTC"));
        String t = token("13800000001");
        post("cgi-bin/sendmsg.cgi", "token", t, "phone", "13800000001", "action", "2");
        assertEquals(0, post("cgi-bin/transfer.cgi", "token", t, "symbol", "btc", "address", to, "amount", "0.2",
                "smsCode", server.smsCode("13800000001", "2"), "minerCost", "0.001").get("errno").getAsInt());
        assertEquals(from0.subtract(new BigDecimal("0.201")).compareTo(
                new BigDecimal(server.balance("13800000001", "BTC"))), 0);
        assertEquals(to0.add(new BigDecimal("0.2")).compareTo(
                new BigDecimal(server.balance("13800000002", "BTC"))), 0);
        JsonObject got = post("cgi-bin/transhistory.cgi", "token", token("13800000002"), "txtype", "0")
                .getAsJsonArray("result").get(0).getAsJsonObject();
        assertEquals("0.2 BTC", got.get("trans_amount").getAsString() + " " + got.get("trans_symbol").getAsString());
    }

    @Test
    public void contractBuyRefusalsAndStock() throws Exception {
        String t = token("13800000001");
        int stock = post("cgi-bin/contract_details.cgi", "contract_id", "1")
                .getAsJsonArray("result").get(0).getAsJsonObject().get("inventory").getAsInt();
        assertEquals("1 库存不足", err(post("cgi-bin/contract_buy.cgi", "token", t, "contract_id", "1", "amount", "" + (stock + 1))));
        assertEquals("1 购买数量不能少于1", err(post("cgi-bin/contract_buy.cgi", "token", t, "contract_id", "1", "amount", "0.5")));
        JsonObject order = post("cgi-bin/contract_buy.cgi", "token", t, "contract_id", "1", "amount", "3")
                .getAsJsonObject("result");
        assertEquals("3600", order.get("payment").getAsString());
        assertEquals(stock - 3, post("cgi-bin/contract_details.cgi", "contract_id", "1")
                .getAsJsonArray("result").get(0).getAsJsonObject().get("inventory").getAsInt());
        JsonObject row = post("cgi-bin/contract_order_list.cgi", "token", t, "symbol", "BTC")
                .getAsJsonArray("result").get(0).getAsJsonObject();
        assertEquals(order.get("order_num").getAsString() + " nonpayment", row.get("orderId").getAsString() + " " + row.get("status").getAsString());
        assertTrue(post("cgi-bin/contract_buy.cgi", "token", t, "contract_id", "2", "amount", "5").get("errno").getAsInt() != 0);
    }
}
