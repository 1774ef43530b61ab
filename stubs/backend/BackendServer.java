// Replacement (stubs/) of the app's backend API, which cannot be reached here.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Replacement of the app's backend API, which cannot be reached here: every endpoint of
 * ApiService on 127.0.0.1, answering from the users, sites and prices of backend-data.json and the
 * receipts the app sends it. Start it alone with: mvn -q compile exec:java -Dexec.mainClass=backend.BackendServer
 */
public class BackendServer {
    public static final int PORT = 8089;

    private final Gson gson = new Gson();
    private final Path dataDir;
    private final JsonObject data;
    private final HttpServer server;
    /** Open sessions: token to user. */
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, String> endedTokens = new HashMap<>();
    /** Device token of each user's open session, by user id. */
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> lastIds = new HashMap<>();
    /** Stored receipts by in receipt number; each gets a server id. */
    private final Map<String, JsonObject> receipts = new LinkedHashMap<>();
    /** The newest APK version this server offers. */
    public int newestApkVersion;

    public BackendServer(Path dataDir) throws IOException {
        this.dataDir = dataDir;
        data = JsonParser.parseString(Files.readString(dataDir.resolve("backend-data.json"))).getAsJsonObject();
        newestApkVersion = data.getAsJsonObject("apk").get("version").getAsInt();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (RuntimeException e) {
                reply(exchange, 500, message("message", String.valueOf(e.getMessage())));
            }
        });
    }

    public static void main(String[] args) throws IOException {
        new BackendServer(Paths.get("stubs/backend")).start();
        System.out.println("Backend replacement on http://127.0.0.1:" + PORT + "/");
    }

    public BackendServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (path.startsWith("/apk_versions/")) {
            Path apk = dataDir.resolve("apk_versions").resolve(Paths.get(path).getFileName().toString());
            if (!Files.isRegularFile(apk)) {
                reply(exchange, 404, message("message", "Not found"));
                return;
            }
            byte[] bytes = Files.readAllBytes(apk);
            exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
            return;
        }
        if (path.equals("/api/login")) {
            login(exchange, form(body));
            return;
        }
        String token = exchange.getRequestHeaders().getFirst("Authorization");
        JsonObject user = tokens.get(token);
        if (path.equals("/api/logout") && user == null && endedTokens.containsKey(token)) {
            reply(exchange, 200, message("msg", "You have already logged out."));
            return;
        }
        if (user == null) {
            reply(exchange, 401, message("message", "Unauthenticated."));
            return;
        }
        JsonObject site = site(user.get("site_id").getAsString());
        switch (path) {
            case "/api/user_detail":
                JsonObject detail = new JsonObject();
                detail.addProperty("id", user.get("id").getAsString());
                detail.addProperty("site_id", site.get("site_id").getAsString());
                detail.addProperty("site_name", site.get("site_name").getAsString());
                detail.addProperty("username", user.get("username").getAsString());
                JsonObject userDetail = new JsonObject();
                userDetail.addProperty("last_id", lastIds.get(user.get("id").getAsString()));
                userDetail.add("user_detail", detail);
                reply(exchange, 200, userDetail);
                break;
            case "/api/site_list":
                JsonArray prices = new JsonArray();
                for (JsonElement element : site.getAsJsonArray("prices")) {
                    JsonObject price = element.getAsJsonObject();
                    JsonObject entity = new JsonObject();
                    entity.addProperty("site_vehicle_standard_name", price.get("type").getAsString());
                    entity.addProperty("vehicle_type", price.get("private_commercial").getAsString());
                    entity.addProperty("primary_cost", price.get("primary_cost").getAsString());
                    entity.addProperty("primary_hour", price.get("primary_hour").getAsString());
                    entity.addProperty("additional_costing", gson.toJson(price.get("additional_costing")));
                    entity.addProperty("site_id", site.get("site_id").getAsString());
                    entity.addProperty("site_name", site.get("site_name").getAsString());
                    prices.add(entity);
                }
                JsonObject siteList = new JsonObject();
                siteList.add("data", prices);
                reply(exchange, 200, siteList);
                break;
            case "/api/parking_reciept_checkin":
            case "/api/parking_reciept_checkout":
                storeReceipts(exchange, user, JsonParser.parseString(body).getAsJsonObject(), path.endsWith("checkout"));
                break;
            case "/api/checkout_vehicle_by_site":
                JsonObject request = JsonParser.parseString(body).getAsJsonObject();
                int afterId = request.has("id") ? request.get("id").getAsInt() : 0;
                String siteId = request.get("site_id").getAsString();
                JsonArray open = new JsonArray();
                for (JsonObject receipt : receipts.values()) {
                    if (siteId.equals(text(receipt, "site_id")) && text(receipt, "receipt_no_out") == null
                            && receipt.get("id").getAsInt() > afterId) {
                        JsonObject copy = receipt.deepCopy();
                        copy.remove("inOutId");
                        open.add(copy);
                    }
                }
                JsonObject checkouts = message("response", "success");
                checkouts.addProperty("message", open.size() + " vehicles parked");
                checkouts.add("data", open);
                reply(exchange, 200, checkouts);
                break;
            case "/api/getTodaysData":
                todaysData(exchange, site);
                break;
            case "/api/getSummary":
                summary(exchange, site);
                break;
            case "/api/get-receipt-in-details":
                JsonObject receipt = receipts.get(text(JsonParser.parseString(body).getAsJsonObject(), "receipt_no_in"));
                if (receipt == null || !site.get("site_id").getAsString().equals(text(receipt, "site_id"))) {
                    reply(exchange, 200, message("response", "fail"));
                    return;
                }
                JsonObject found = new JsonObject();
                for (String key : new String[]{"id", "receipt_no_in", "receipt_no_out", "vehicle_number", "vehicle_type",
                        "primary_cost", "primary_cgst", "primary_sgst", "primary_duration", "total_cost", "site_id",
                        "vehicle_type_id", "additional_costing"}) {
                    found.addProperty(key, text(receipt, key));
                }
                found.addProperty("in_date_time", dateTime(receipt.get("in_date_time").getAsLong()));
                found.addProperty("created_in_by", text(receipt, "created_in_by_id"));
                JsonObject details = message("response", "success");
                details.add("data", found);
                reply(exchange, 200, details);
                break;
            case "/api/check_apk_version":
                int version = JsonParser.parseString(body).getAsJsonObject().get("apk_version").getAsInt();
                JsonObject versionReply = message("response", version >= newestApkVersion ? "success" : "update");
                if (version < newestApkVersion) {
                    versionReply.addProperty("apk_url", data.getAsJsonObject("apk").get("file").getAsString());
                }
                reply(exchange, 200, versionReply);
                break;
            case "/api/logout":
                tokens.remove(token);
                endedTokens.put(token, user.get("id").getAsString());
                sessions.remove(user.get("id").getAsString());
                lastIds.put(user.get("id").getAsString(), text(JsonParser.parseString(body).getAsJsonObject(), "last_id"));
                reply(exchange, 200, message("msg", "Successfully logged out"));
                break;
            default:
                reply(exchange, 404, message("message", "Not found"));
        }
    }

    private void login(HttpExchange exchange, Map<String, String> form) throws IOException {
        if (!"password".equals(form.get("grant_type")) || !"2".equals(form.get("client_id"))) {
            reply(exchange, 401, message("message", "Client authentication failed"));
            return;
        }
        JsonObject user = null;
        for (JsonElement element : data.getAsJsonArray("users")) {
            if (element.getAsJsonObject().get("username").getAsString().equals(form.get("username"))) {
                user = element.getAsJsonObject();
            }
        }
        if (user == null) {
            reply(exchange, 401, message("message", "Email Mismatch"));
            return;
        }
        if (!user.get("password").getAsString().equals(form.get("password"))) {
            reply(exchange, 401, message("message", "Incorrect Password"));
            return;
        }
        String userId = user.get("id").getAsString();
        String device = form.get("fcm_token");
        if (sessions.containsKey(userId) && !sessions.get(userId).equals(device)) {
            JsonObject refused = message("error", "Already Login");
            refused.addProperty("message", "User already Login, logout from previous device and retry");
            reply(exchange, 200, refused);
            return;
        }
        tokens.values().remove(user);
        sessions.put(userId, device);
        String accessToken = UUID.randomUUID().toString();
        tokens.put("Bearer " + accessToken, user);
        JsonObject token = message("token_type", "Bearer");
        token.addProperty("access_token", accessToken);
        reply(exchange, 200, token);
    }

    /**
     * Stores check-ins by their in receipt number; a check-out updates the stored check-in. Answers
     * the receipt numbers accepted: in numbers for check-ins, out numbers for check-outs.
     */
    private void storeReceipts(HttpExchange exchange, JsonObject user, JsonObject batch, boolean checkOut) throws IOException {
        JsonArray accepted = new JsonArray();
        for (JsonElement element : batch.getAsJsonArray("parking_reciept_list")) {
            JsonObject receipt = element.getAsJsonObject();
            String receiptNoIn = text(receipt, "receipt_no_in");
            String numberAccepted = checkOut ? text(receipt, "receipt_no_out") : receiptNoIn;
            if (receiptNoIn == null || numberAccepted == null
                    || !user.get("site_id").getAsString().equals(text(receipt, "site_id"))) {
                continue;
            }
            JsonObject stored = receipts.get(receiptNoIn);
            if (stored == null) {
                receipt.addProperty("id", receipts.size() + 1);
                receipts.put(receiptNoIn, receipt);
            } else if (checkOut) {
                for (Map.Entry<String, JsonElement> field : receipt.entrySet()) {
                    if (!field.getKey().equals("id")) {
                        stored.add(field.getKey(), field.getValue());
                    }
                }
            }
            accepted.add(numberAccepted);
        }
        if (batch.has("last_id")) {
            lastIds.put(user.get("id").getAsString(), batch.get("last_id").getAsString());
        }
        JsonObject reply = message("response", "success");
        reply.add("receipt_no", accepted);
        reply(exchange, 200, reply);
    }

    private List<JsonObject> today(JsonObject site) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject receipt : receipts.values()) {
            if (site.get("site_id").getAsString().equals(text(receipt, "site_id"))
                    && dateTime(receipt.get("in_date_time").getAsLong()).startsWith(today)) {
                list.add(receipt);
            }
        }
        return list;
    }

    private void todaysData(HttpExchange exchange, JsonObject site) throws IOException {
        double total = 0;
        long latest = 0;
        List<JsonObject> today = today(site);
        for (JsonObject receipt : today) {
            total += Double.parseDouble(text(receipt, "total_cost"));
            latest = Math.max(latest, receipt.get("in_date_time").getAsLong());
        }
        JsonObject reply = message("msg", "success");
        reply.addProperty("count", String.valueOf(today.size()));
        reply.addProperty("total_cost", String.valueOf(total));
        reply.addProperty("latest", latest == 0 ? null : dateTime(latest));
        reply(exchange, 200, reply);
    }

    /**
     * Today's receipts of the site, one row for each vehicle type and private/commercial pair.
     */
    private void summary(HttpExchange exchange, JsonObject site) throws IOException {
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonObject receipt : today(site)) {
            String type = text(receipt, "vehicle_type");
            String privateCommercial = text(receipt, "vehicle_type_id");
            JsonObject row = rows.get(type + "/" + privateCommercial);
            if (row == null) {
                row = message("vehicle_type", type);
                row.addProperty("vehicle_type_id", privateCommercial);
                row.addProperty("receipts_count", "0");
                row.addProperty("total_costs", "0");
                row.addProperty("primary_cost", 0);
                row.addProperty("total_cgst", 0);
                row.addProperty("total_sgst", 0);
                rows.put(type + "/" + privateCommercial, row);
            }
            row.addProperty("receipts_count", String.valueOf(Integer.parseInt(text(row, "receipts_count")) + 1));
            row.addProperty("total_costs", String.valueOf(Double.parseDouble(text(row, "total_costs"))
                    + Double.parseDouble(text(receipt, "total_cost"))));
            row.addProperty("primary_cost", row.get("primary_cost").getAsDouble() + Double.parseDouble(text(receipt, "primary_cost")));
            row.addProperty("total_cgst", row.get("total_cgst").getAsDouble() + receipt.get("primary_cgst").getAsDouble()
                    + (receipt.has("addition_cgst") ? receipt.get("addition_cgst").getAsDouble() : 0));
            row.addProperty("total_sgst", row.get("total_sgst").getAsDouble() + receipt.get("primary_sgst").getAsDouble()
                    + (receipt.has("addition_sgst") ? receipt.get("addition_sgst").getAsDouble() : 0));
        }
        JsonArray report = new JsonArray();
        rows.values().forEach(report::add);
        JsonObject reply = message("msg", "success");
        reply.add("day_report", report);
        reply(exchange, 200, reply);
    }

    private JsonObject site(String siteId) {
        for (JsonElement element : data.getAsJsonArray("sites")) {
            if (element.getAsJsonObject().get("site_id").getAsString().equals(siteId)) {
                return element.getAsJsonObject();
            }
        }
        throw new IllegalStateException("No site " + siteId);
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static String dateTime(long milliseconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(milliseconds));
    }

    private static JsonObject message(String key, String value) {
        JsonObject object = new JsonObject();
        object.addProperty(key, value);
        return object;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private void reply(HttpExchange exchange, int code, JsonObject body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
