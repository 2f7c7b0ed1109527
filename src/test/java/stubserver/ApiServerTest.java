package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Random;

/** The stand-in API server's rules, through HTTP as the app's HttpUtil talks to it. */
public class ApiServerTest {
    private static ApiServer server;
    private static int nextPhone = new Random().nextInt(90_000_000);

    @BeforeClass
    public static void start() {
        server = ApiServer.shared();
    }

    @Test
    public void loginRefusesAWrongPasswordOrCode() throws IOException {
        String phone = newPhone();
        register(phone);
        assertEquals("101", code(post("/api/login/index", "type", "1", "phone", phone, "pwd", "not-the-pwd")));
        assertEquals("103", code(post("/api/login/index", "type", "1", "phone", newPhone(), "pwd", "pwd123456")));
        post("/api/login/sms_send", "phone", phone, "type", "yq_register");
        String sent = server.lastSmsCode(phone), wrong = sent.equals("000000") ? "111111" : "000000";
        assertEquals("101", code(post("/api/login/index", "type", "4", "phone", phone, "sms_code", wrong)));
        assertEquals(phone, data(post("/api/login/index", "type", "4", "phone", phone, "sms_code", sent)).get("phone").getAsString());
    }

    @Test
    public void theTokenNamesItsUser() throws IOException {
        String a = newPhone(), b = newPhone(), tokenA = register(a), tokenB = register(b);
        assertEquals(a, data(post("/api/user/index", "token", tokenA)).getAsJsonObject("user").get("phone").getAsString());
        assertEquals(b, data(post("/api/user/index", "token", tokenB)).getAsJsonObject("user").get("phone").getAsString());
        post("/api/address/save", "token", tokenA, "name", "张三", "phone", a, "province", "浙江省", "city", "杭州市",
                "district", "西湖区", "detail", "文三路1号");
        assertEquals(1, post("/api/address/index", "token", tokenA).getAsJsonArray("data").size());
        assertEquals(0, post("/api/address/index", "token", tokenB).getAsJsonArray("data").size());
        assertEquals("401", code(post("/api/user/index", "token", "no-such-token")));
    }

    @Test
    public void goodsArePagedAndFiltered() throws IOException {
        JsonArray first = goods("page", "1", "size", "4"), second = goods("page", "2", "size", "4");
        assertEquals(4, second.size());
        assertNotEquals(first.get(0), second.get(0));
        assertEquals(0, goods("page", "100", "size", "4").size());
        JsonArray beauty = goods("cate_id", "2", "size", "50");
        assertEquals(4, beauty.size());
        for (JsonElement g : beauty) assertEquals(2, g.getAsJsonObject().get("cate_id").getAsInt() / 100);
        assertEquals(2, goods("keyword", "充电宝").size());
    }

    @Test
    public void aWithdrawalStaysWithinTheBalanceAndNeedsThePayPassword() throws IOException {
        String phone = newPhone(), token = register(phone);
        post("/api/cash/acount_save", "token", token, "account", phone, "username", "张三");
        post("/api/login/sms_send", "phone", phone, "type", "yq_resetinfo");
        post("/api/user/set_paypwd", "token", token, "phone", phone, "pwd", "123456", "sms_code", server.lastSmsCode(phone));
        server.addIncome(phone, "10.00");
        assertEquals("105", code(post("/api/cash/save", "token", token, "pay_pwd", "123456", "money", "20")));
        assertEquals("101", code(post("/api/cash/save", "token", token, "pay_pwd", "654321", "money", "5")));
        assertEquals("200", code(post("/api/cash/save", "token", token, "pay_pwd", "123456", "money", "5")));
        assertEquals("5.00", data(post("/api/cash/index", "token", token)).get("money").getAsString());
    }

    private static String newPhone() {
        return String.format("139%08d", nextPhone++);
    }

    /** Registers the phone through the SMS gateway and returns its session token. */
    private static String register(String phone) throws IOException {
        post("/api/login/sms_send", "phone", phone, "type", "yq_register");
        return data(post("/api/login/reg", "type", "1", "phone", phone, "pwd", "pwd123456", "sms_code", server.lastSmsCode(phone)))
                .get("token").getAsString();
    }

    private static JsonArray goods(String... params) throws IOException {
        return data(post("/api/index/cate_goods", params)).getAsJsonArray("goods");
    }

    private static String code(JsonObject answer) {
        return answer.get("code").getAsString();
    }

    private static JsonObject data(JsonObject answer) {
        assertEquals(answer.toString(), "200", code(answer));
        return answer.getAsJsonObject("data");
    }

    private static JsonObject post(String path, String... params) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], StandardCharsets.UTF_8));
        }
        c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
