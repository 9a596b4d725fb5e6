// Stands in for the backend's sync service: customer/ws/1.2.1/firstSync and getData (rows past the
// markers the app sends, a page per table, `flag` plus pending markers while rows remain) and saveData
// (form or multipart: stores orders, order products, payment collections, messages, activities,
// attribute values and attachment files; answers server ids for the app's local ids as
// model/reponse/InsertedServerResponse expects).
package stubserver;

import com.google.gson.*;
import java.io.IOException;
import java.util.*;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import static stubserver.Store.*;

class Sync {
    final Store st;
    final Reads reads;

    Sync(Store st, Reads reads) {
        this.st = st;
        this.reads = reads;
    }

    void device(Ctx c, String fcm, String name) {
        JsonObject d = st.rows("device").stream().filter(r -> s(r, "device_id").equals(c.dev) && i(r, "user_id") == i(c.u, "id"))
                .findFirst().orElseGet(() -> st.insert("device", obj("device_id", c.dev, "user_id", i(c.u, "id"))));
        if (fcm != null) d.addProperty("fcm_id", fcm);
        if (name != null) d.addProperty("device_name", name);
        d.addProperty("utp", now());
    }

    static JsonArray list(JsonObject o, String k) { return o.has(k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : new JsonArray(); }

    /** firstSync (first = true) and getData: marker = {name, last_id, utp[, min_utp]}; rows with utp >= utp and id > last_id. */
    JsonObject tables(Ctx c, JsonObject f, boolean first) {
        JsonArray in = s(f, "tables").isEmpty() ? new JsonArray() : new JsonParser().parse(s(f, "tables")).getAsJsonArray();
        if (first && f.has("fcm_id")) device(c, s(f, "fcm_id"), null);
        String start = now(), cur = start;
        int page = st.tenant.get("sync_page").getAsInt();
        for (JsonElement e : in) if (!s(e.getAsJsonObject(), "min_utp").isEmpty()) cur = s(e.getAsJsonObject(), "min_utp");
        JsonObject data = new JsonObject();
        JsonArray marks = new JsonArray(), pending = new JsonArray();
        for (JsonElement e : in) {
            JsonObject m = e.getAsJsonObject();
            String name = s(m, "name"), utp = s(m, "utp"), key = name.equals("account") ? "profile" : name;
            int last = i(m, "last_id");
            List<JsonObject> rows = key.equals("profile") ? Collections.singletonList(reads.profile(c)) : st.visible(name, c).stream()
                    .filter(r -> (utp.isEmpty() || s(r, "utp").compareTo(utp) >= 0) && i(r, "id") > last)
                    .filter(r -> !first || !name.equals("attribute_value") || st.module(r).equals("product"))
                    .sorted(Comparator.comparingInt(r -> i(r, "id"))).collect(Collectors.toList());
            boolean more = rows.size() > page;
            if (more) rows = rows.subList(0, page);
            if (!data.has(key)) data.add(key, new JsonArray());
            if (!key.equals("profile") || data.getAsJsonArray(key).size() == 0) rows.forEach(data.getAsJsonArray(key)::add);
            JsonObject mk = obj("name", name);
            if (more) {
                mk.addProperty("last_id", i(rows.get(page - 1), "id"));
                if (!utp.isEmpty()) mk.addProperty("utp", utp);
                if (first) mk.addProperty("min_utp", cur);
                pending.add(mk);
            } else mk.addProperty("utp", start);
            marks.add(mk);
        }
        boolean flag = pending.size() > 0;
        return first ? obj("flag", flag, "current_utp", cur, "file_tenant", s(st.tenant, "file_tenant"), "tables", pending, "data", data)
                : obj("flag", flag, "n_tables", pending, "tables", marks, "data", data);
    }

    String key(Ctx c, String kind, String localId) { return c.dev + "/" + i(c.u, "id") + "|" + kind + "|" + localId; }

    /** Inserts a pushed row once: a re-sent row (same device, local _id and mitp) gets its stored row back. */
    JsonObject put(Ctx c, String kind, String table, JsonObject in, Supplier<JsonObject> make, String serial) {
        String k = key(c, kind, s(in, "_id"));
        Integer id = st.local.get(k + "|" + s(in, "mitp"));
        JsonObject r = id == null ? null : st.byId(table, id);
        if (r == null) {
            r = st.insert(table, make.get());
            if (serial != null) r.addProperty("serial_no", serial + i(r, "id"));
            st.local.put(k + "|" + s(in, "mitp"), i(r, "id"));
        }
        st.local.put(k, i(r, "id"));
        return r;
    }

    static Integer nz(JsonObject o, String k) { return i(o, k) == 0 ? null : i(o, k); }

    JsonArray attributes(Ctx c, JsonObject in, JsonObject parent, Map<String, byte[]> files) throws IOException {
        JsonArray out = new JsonArray();
        for (JsonElement e : list(in, "attribute")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject r = put(c, "attribute_value@" + i(parent, "id"), "attribute_value", a, () -> obj("reference_id", i(parent, "id"),
                    "attribute_id", i(a, "attribute_id"), "attribute_option_id", nz(a, "attribute_option_id"),
                    "foreign_id", nz(a, "foreign_id"), "value", a.has("value") ? s(a, "value") : null), null);
            if (files.containsKey(s(a, "value"))) st.save("attribute_value", s(a, "value"), files.get(s(a, "value")));
            JsonObject o = obj("_id", a.get("_id"), "id", r.get("id"), "reference_id", r.get("reference_id"), "utp", r.get("utp"));
            if (!s(r, "value").isEmpty()) o.add("value", r.get("value"));
            out.add(o);
        }
        return out;
    }

    /** A module/reference id: given, else the server id of this device's local id (null when unknown). */
    Integer resolve(Ctx c, String kind, JsonObject a, String k) {
        return i(a, k) != 0 ? Integer.valueOf(i(a, k)) : st.local.get(key(c, kind, s(a, "_" + k)));
    }

    JsonObject save(Ctx c, String json, Map<String, byte[]> parts) throws IOException {
        if (json == null) throw new StubServer.Fail(422, "validation_error", "The data field is required.");
        JsonObject in = new JsonParser().parse(json).getAsJsonObject();
        Map<String, byte[]> files = new HashMap<>();
        parts.forEach((k, v) -> files.put(k.replaceAll("^attachment_url\\[(.*)]$", "$1"), v));
        JsonArray orders = new JsonArray(), pays = new JsonArray(), msgs = new JsonArray(), acts = new JsonArray();
        for (JsonElement e : list(in, "order")) {
            JsonObject o = e.getAsJsonObject();
            JsonObject r = put(c, "order", "ordertab", o, () -> obj("date", s(o, "date"), "mitp", s(o, "mitp"), "account_id", c.aid(),
                    "created_by", i(c.u, "id"), "order_status", "pending", "tnc", s(st.tenant, "order_tnc")), "SO");
            JsonArray lines = new JsonArray();
            for (JsonElement pe : list(o, "order_product")) {
                JsonObject p = pe.getAsJsonObject();
                JsonObject l = put(c, "order_product@" + i(r, "id"), "order_product", p, () -> {
                    JsonObject n = p.deepCopy();
                    n.remove("_id");
                    for (String k : new String[]{"unit_id", "display_unit_id"}) n.add(k, G.toJsonTree(nz(p, k)));
                    n.addProperty("order_id", i(r, "id"));
                    return n;
                }, null);
                lines.add(obj("_id", p.get("_id"), "id", l.get("id"), "order_id", l.get("order_id"), "utp", l.get("utp")));
            }
            orders.add(obj("_id", o.get("_id"), "id", r.get("id"), "serial_no", r.get("serial_no"), "tnc", r.get("tnc"),
                    "utp", r.get("utp"), "order_product", lines, "attribute", attributes(c, o, r, files)));
        }
        for (JsonElement e : list(in, "payment_collection")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject r = put(c, "payment_collection", "payment_collection", p, () -> obj("account_id", c.aid(),
                    "payment_type_id", i(p, "payment_type_id"), "amount", d(p, "amount"), "date", s(p, "date"),
                    "description", s(p, "description"), "created_by", i(p, "created_by") == 0 ? i(c.u, "id") : i(p, "created_by"),
                    "tnc", s(st.tenant, "payment_tnc"), "status", 0, "mitp", s(p, "mitp")), "PC");
            pays.add(obj("_id", p.get("_id"), "id", r.get("id"), "account_id", r.get("account_id"), "serial_no", r.get("serial_no"),
                    "tnc", r.get("tnc"), "utp", r.get("utp"), "attribute", attributes(c, p, r, files)));
        }
        for (JsonElement e : list(in, "message")) {
            JsonObject m = e.getAsJsonObject();
            String file = s(m, "_attachment_url");
            JsonObject r = put(c, "message", "message", m, () -> obj("message", s(m, "message"), "date", s(m, "date"),
                    "sender_type", m.has("sender_type") ? s(m, "sender_type") : "account", "sender_id", i(m, "sender_id") == 0 ? c.aid() : i(m, "sender_id"),
                    "receiver_type", "company", "receiver_id", i(st.first("company"), "id"),
                    "attachment_name", m.has("attachment_name") ? s(m, "attachment_name") : null, "attachment_url", null, "mitp", s(m, "mitp")), null);
            if (files.containsKey(file)) {
                st.save("message", file, files.get(file));
                r.addProperty("attachment_url", file);
            }
            msgs.add(obj("_id", m.get("_id"), "id", r.get("id"), "attachment_url", r.get("attachment_url"), "utp", r.get("utp")));
        }
        for (JsonElement e : list(in, "activity")) {
            JsonObject a = e.getAsJsonObject(), row = new JsonObject();
            String mod = s(a, "module");
            Integer mid = resolve(c, mod, a, "module_id"), rid = resolve(c, s(a, "reference"), a, "reference_id");
            boolean own = mod.equals("order") || mod.equals("payment_collection");
            if (own && (mid == null || !st.scope(mod, c).contains(mid))) continue; // phone keeps it and re-sends later
            for (Map.Entry<String, JsonElement> en : a.entrySet())
                if (!en.getKey().matches("_.*|id|utp|.+_mitp") && !s(a, en.getKey()).isEmpty()) row.add(en.getKey(), en.getValue());
            if (mid != null) row.addProperty("module_id", mid);
            if (rid != null) row.addProperty("reference_id", rid);
            boolean update = !s(a, "id").isEmpty();
            JsonObject r = !update ? put(c, "activity", "activity", a, () -> row, null)
                    : st.visible("activity", c).stream().filter(x -> i(x, "id") == i(a, "id")).findFirst().orElse(null);
            if (r == null) continue;
            if (update) {
                row.entrySet().forEach(en -> r.add(en.getKey(), en.getValue()));
                r.addProperty("utp", now());
            }
            acts.add(obj("_id", a.get("_id"), "id", r.get("id"), "module", r.get("module"), "module_id", r.get("module_id"),
                    "reference_id", r.get("reference_id"), "utp", r.get("utp")));
        }
        return obj("result", "success", "data", obj("order", orders, "payment_collection", pays, "activity", acts, "message", msgs));
    }
}
