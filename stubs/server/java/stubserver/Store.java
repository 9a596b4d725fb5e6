// Stands in for the backend's database: the tables of stubs/server/seed.json held in memory (rows are
// JSON objects with the keys the app reads), the sessions, devices and local-id maps, the uploaded-file
// folder (a temp directory), and which rows belong to the signed-in customer.
package stubserver;

import com.google.gson.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.regex.*;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

class Store {
    static final DateTimeFormatter F = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final Pattern REL = Pattern.compile("([+-]\\d+)d(?: (\\d\\d:\\d\\d))?");
    static final Set<String> CATALOGUE = new HashSet<>(Arrays.asList("product", "product_category", "product_unit",
            "product_image", "product_description", "product_to_unit", "attribute", "attribute_option", "company",
            "company_settings", "user", "transport", "activity_type", "payment_type", "news", "news_attachment"));
    final Map<String, List<JsonObject>> t = new HashMap<>();
    final Map<String, JsonObject> access = new HashMap<>(), refresh = new HashMap<>();
    final Map<String, Integer> local = new HashMap<>(); // "device|kind|_id[|mitp]" -> server id
    final JsonObject tenant;
    final Path files;
    int nextId;

    /** The caller of a request: session, login user, its account and device id. */
    static class Ctx {
        JsonObject u, a;
        String dev;
        int aid() { return i(a, "id"); }
    }

    Store(Path seed) throws IOException {
        JsonObject root = new JsonParser().parse(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject();
        rel(root);
        tenant = root.remove("tenant").getAsJsonObject();
        JsonObject fl = root.remove("files").getAsJsonObject();
        // Seed rows predate the start, so a sync in the start's own second doesn't take them again.
        String now = LocalDateTime.now().minusSeconds(1).format(F);
        for (String k : root.keySet()) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : root.getAsJsonArray(k)) {
                JsonObject o = e.getAsJsonObject();
                for (String d : new String[]{"utp", "itp"}) if (!o.has(d)) o.addProperty(d, now);
                if (!o.has("status")) o.addProperty("status", 0);
                nextId = Math.max(nextId, i(o, "id"));
                rows.add(o);
            }
            t.put(k, rows);
        }
        files = Files.createTempDirectory("stubserver");
        for (String m : fl.keySet()) for (JsonElement n : fl.getAsJsonArray(m)) save(m, n.getAsString(), sample(n.getAsString()));
    }

    /** Seed dates written as "-5d 10:30" / "+10d" become real dates relative to start-up. */
    static JsonElement rel(JsonElement e) {
        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) en.setValue(rel(en.getValue()));
        else if (e.isJsonArray()) for (int k = 0; k < e.getAsJsonArray().size(); k++) e.getAsJsonArray().set(k, rel(e.getAsJsonArray().get(k)));
        else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = REL.matcher(e.getAsString());
            if (m.matches()) return new JsonPrimitive(LocalDate.now().plusDays(Integer.parseInt(m.group(1)))
                    .atTime(LocalTime.parse(m.group(2) == null ? "10:00" : m.group(2))).format(F));
        }
        return e;
    }

    /** Tiny generated content for seeded files: a coloured 16x16 PNG, or a one-line PDF. */
    static byte[] sample(String name) throws IOException {
        if (name.endsWith(".pdf")) return ("%PDF-1.1\n% " + name + "\n%%EOF\n").getBytes(StandardCharsets.US_ASCII);
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) img.setRGB(x, y, name.hashCode() & 0xffffff);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    Path file(String module, String name) {
        return files.resolve(s(tenant, "file_tenant")).resolve(module).resolve(Paths.get(name).getFileName().toString());
    }

    void save(String module, String name, byte[] data) throws IOException {
        Path p = file(module, name);
        Files.createDirectories(p.getParent());
        Files.write(p, data);
    }

    static final Gson G = new Gson();

    /** obj("k1", v1, "k2", v2 ...): values may be JSON elements, strings, numbers, lists or null. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2)
            o.add((String) kv[k], kv[k + 1] instanceof JsonElement ? (JsonElement) kv[k + 1] : G.toJsonTree(kv[k + 1]));
        return o;
    }

    static String now() { return LocalDateTime.now().format(F); }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double d(JsonObject o, String k) {
        try { return Double.parseDouble(s(o, k)); } catch (NumberFormatException e) { return 0; }
    }

    static int i(JsonObject o, String k) { return (int) d(o, k); }

    static String sha(String p) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(p.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    List<JsonObject> rows(String table) { return t.computeIfAbsent(table, k -> new ArrayList<>()); }

    JsonObject byId(String table, int id) {
        return rows(table).stream().filter(r -> i(r, "id") == id).findFirst().orElse(null);
    }

    JsonObject first(String table) { return rows(table).isEmpty() ? null : rows(table).get(0); }

    /** Adds a row with a new id and fresh itp/utp; status 0 unless given. */
    JsonObject insert(String table, JsonObject r) {
        r.addProperty("id", ++nextId);
        r.addProperty("itp", now());
        r.addProperty("utp", now());
        if (!r.has("status")) r.addProperty("status", 0);
        rows(table).add(r);
        return r;
    }

    List<JsonObject> where(String table, String key, Set<Integer> ids) {
        return rows(table).stream().filter(r -> ids.contains(i(r, key))).collect(Collectors.toList());
    }

    static Set<Integer> ids(List<JsonObject> rows) { return rows.stream().map(r -> i(r, "id")).collect(Collectors.toSet()); }

    String module(JsonObject av) { return s(byId("attribute", i(av, "attribute_id")), "module"); }

    Ctx ctx(JsonObject user, String dev) {
        Ctx c = new Ctx();
        c.u = user;
        c.a = byId("account", i(user, "account_id"));
        c.dev = dev;
        return c;
    }

    List<JsonObject> orders(Ctx c) {
        return rows("ordertab").stream().filter(r -> i(r, "account_id") == c.aid()).collect(Collectors.toList());
    }

    List<JsonObject> payments(Ctx c) {
        return rows("payment_collection").stream().filter(r -> i(r, "account_id") == c.aid()).collect(Collectors.toList());
    }

    /** Ids of the caller's rows of an attribute/activity module: order, order_delivery, payment_collection. */
    Set<Integer> scope(String module, Ctx c) {
        Set<Integer> o = ids(orders(c));
        switch (module) {
            case "order": return o;
            case "order_delivery": return ids(where("order_delivery", "order_id", o));
            case "payment_collection": return ids(payments(c));
            default: return Collections.emptySet();
        }
    }

    boolean conversation(JsonObject m, Ctx c) {
        return s(m, "sender_type").equals("account") && i(m, "sender_id") == c.aid()
                || s(m, "receiver_type").equals("account") && i(m, "receiver_id") == c.aid();
    }

    /** Rows of a synced table the caller may see (§3.6): tenant-wide catalogue, or the caller's own records. */
    List<JsonObject> visible(String name, Ctx c) {
        Set<Integer> o = scope("order", c);
        switch (name) {
            case "ordertab": return orders(c);
            case "order_product": case "order_delivery": case "order_delivery_product": case "order_log":
                return where(name, "order_id", o);
            case "payment_collection": return payments(c);
            case "attribute_value":
                return rows(name).stream().filter(r -> module(r).equals("product") || scope(module(r), c).contains(i(r, "reference_id"))).collect(Collectors.toList());
            case "activity":
                return rows(name).stream().filter(r -> scope(s(r, "module"), c).contains(i(r, "module_id"))).collect(Collectors.toList());
            case "message":
                return rows(name).stream().filter(r -> conversation(r, c)).map(r -> {
                    JsonObject m = r.deepCopy();
                    m.addProperty("is_read", s(m, "sender_type").equals("account") ? 1 : 0);
                    return m;
                }).collect(Collectors.toList());
            default: return CATALOGUE.contains(name) ? rows(name) : Collections.emptyList();
        }
    }
}
