// Stands in for the backend's read services under customer/ws/1.2.1/: order, message and payment
// histories paged by min_id, order and payment filters, order / payment by id, order resync, news
// history, the customer profile, and the sales, order, pending and outstanding reports, all computed
// from the stored orders, deliveries and payments.
package stubserver;

import com.google.gson.*;
import java.time.*;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.*;
import static stubserver.Store.*;

class Reads {
    static final int PAGE = 30; // the app's page size (SettingPrefs.getLimit)
    static final Comparator<JsonObject> NEWEST = Comparator.comparingInt((JsonObject r) -> i(r, "id")).reversed();
    final Store st;

    Reads(Store st) { this.st = st; }

    @SafeVarargs
    static JsonArray arr(Collection<JsonObject>... ls) {
        JsonArray a = new JsonArray();
        for (Collection<JsonObject> l : ls) l.forEach(a::add);
        return a;
    }

    static List<JsonObject> only(Collection<JsonObject> rows, Predicate<JsonObject> p) { return rows.stream().filter(p).collect(Collectors.toList()); }

    static List<JsonObject> active(Collection<JsonObject> rows) { return only(rows, r -> i(r, "status") == 0); }

    static String num(double v) { return java.math.BigDecimal.valueOf(Math.round(v * 100) / 100.0).stripTrailingZeros().toPlainString(); }

    static double sum(List<JsonObject> rows, String k) { return rows.stream().mapToDouble(r -> d(r, k)).sum(); }

    static String alnum(String v) { return v.replaceAll("[^A-Za-z0-9]", "").toLowerCase(); }

    static JsonArray json(String v) {
        JsonElement e = v.isEmpty() ? new JsonArray() : new JsonParser().parse(v);
        if (e.isJsonArray()) return e.getAsJsonArray();
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    static Set<String> strings(JsonElement e) {
        return StreamSupport.stream(json(e == null ? "" : e.toString()).spliterator(), false).map(x -> x.getAsString().toLowerCase()).collect(Collectors.toSet());
    }

    static Set<Integer> set(int id) { return Collections.singleton(id); }

    JsonObject order(Ctx c, int id) {
        JsonObject o = st.byId("ordertab", id);
        if (o == null || i(o, "account_id") != c.aid()) throw new StubServer.Fail(404, "not_found", "No such order");
        return o;
    }

    JsonObject payment(Ctx c, int id) {
        JsonObject p = st.byId("payment_collection", id);
        if (p == null || i(p, "account_id") != c.aid()) throw new StubServer.Fail(404, "not_found", "No such payment");
        return p;
    }

    /** The caller's profile (§4.16); outstanding_amount is the outstanding report's total. */
    JsonObject profile(Ctx c) {
        return obj("id", c.aid(), "user_id", i(c.u, "id"), "global_user_id", i(c.u, "global_user_id"), "email", s(c.u, "email"),
                "name", s(c.u, "name"), "group", s(c.a, "group"), "level", i(c.a, "level"), "outstanding_amount", outstanding(c, null),
                "price_group_id", i(c.a, "price_group_id"), "profile_pic", s(c.u, "profile_pic"), "utp", s(c.a, "utp"));
    }

    List<JsonObject> values(String module, Set<Integer> refs) {
        return only(st.rows("attribute_value"), r -> refs.contains(i(r, "reference_id")) && st.module(r).equals(module));
    }

    List<JsonObject> activities(String module, Set<Integer> refs) {
        return only(st.rows("activity"), r -> refs.contains(i(r, "module_id")) && s(r, "module").equals(module));
    }

    /** A page of rows with id < min_id, newest first; min_id / min_utp of the answer go into out. */
    static List<JsonObject> history(List<JsonObject> rows, JsonObject f, JsonObject out) {
        int min = i(f, "min_id");
        List<JsonObject> p = rows.stream().filter(r -> min == 0 || i(r, "id") < min).sorted(NEWEST).limit(PAGE).collect(Collectors.toList());
        out.add("min_id", G.toJsonTree(p.isEmpty() ? (min == 0 ? null : min) : (Integer) i(p.get(p.size() - 1), "id")));
        out.addProperty("min_utp", s(f, "min_utp").isEmpty() ? now() : s(f, "min_utp"));
        return p;
    }

    static JsonObject merge(JsonObject into, JsonObject from) {
        from.entrySet().forEach(e -> into.add(e.getKey(), e.getValue()));
        return into;
    }

    /** model.order.OrderList for the given orders with all their children. */
    JsonObject orderList(Ctx c, List<JsonObject> os) {
        Set<Integer> o = ids(os);
        List<JsonObject> dl = st.where("order_delivery", "order_id", o);
        return obj("ordertab", arr(os), "order_product", arr(st.where("order_product", "order_id", o)), "order_delivery", arr(dl),
                "order_delivery_product", arr(st.where("order_delivery_product", "order_id", o)), "order_log", arr(st.where("order_log", "order_id", o)),
                "attribute_value", arr(values("order", o), values("order_delivery", ids(dl))), "activity", arr(activities("order", o)));
    }

    JsonObject orderHistory(Ctx c, JsonObject f) {
        JsonObject m = new JsonObject();
        return merge(orderList(c, history(st.orders(c), f, m)), m);
    }

    JsonObject messageHistory(Ctx c, JsonObject f) {
        JsonObject m = new JsonObject();
        m.add("message", arr(history(st.visible("message", c), f, m)));
        return m;
    }

    JsonObject paymentHistory(Ctx c, JsonObject f) {
        JsonObject m = new JsonObject();
        List<JsonObject> p = history(st.payments(c), f, m);
        return merge(obj("payment_collection", arr(p), "attribute_value", arr(values("payment_collection", ids(p))),
                "activity", arr(activities("payment_collection", ids(p)))), m);
    }

    JsonObject product(int id) { return st.byId("product", id); }

    String image(JsonObject p) {
        return st.rows("product_image").stream().filter(r -> i(r, "product_id") == i(p, "id") && i(r, "status") == 0)
                .max(Comparator.comparingInt(r -> i(r, "is_default"))).map(r -> s(r, "url")).orElse("");
    }

    /** Order / delivery line with the display fields the detail screens read. */
    JsonObject line(JsonObject l) {
        JsonObject x = l.deepCopy(), p = product(i(l, "product_id"));
        JsonObject u = st.byId("product_unit", i(l, "display_unit_id") == 0 ? i(p, "product_unit_id") : i(l, "display_unit_id"));
        x.addProperty("name", "[" + s(p, "code") + "] " + s(p, "name"));
        x.addProperty("decimal_point", i(u, "decimal_point"));
        x.addProperty("display_unit_name", s(u, "name"));
        x.addProperty("image", image(p));
        x.addProperty("tax", d(l, "tax"));
        x.addProperty("discount", num(d(l, "discount")));
        x.addProperty("display_quantity", s(l, "display_quantity").isEmpty() ? d(l, "quantity") : d(l, "display_quantity"));
        x.addProperty("display_rate", s(l, "display_rate").isEmpty() ? d(l, "rate") : d(l, "display_rate"));
        return x;
    }

    List<JsonObject> lines(List<JsonObject> ls) { return active(ls).stream().map(this::line).collect(Collectors.toList()); }

    /** Attribute values in display form, one row per attribute (multi-select options joined). */
    Collection<JsonObject> shown(List<JsonObject> vs) {
        Map<Integer, JsonObject> out = new LinkedHashMap<>();
        for (JsonObject v : active(vs)) {
            JsonObject a = st.byId("attribute", i(v, "attribute_id")), x = out.get(i(v, "attribute_id"));
            String opt = s(st.byId("attribute_option", i(v, "attribute_option_id")), "name");
            if (x != null) {
                x.addProperty("attribute_option", s(x, "attribute_option") + ", " + opt);
                continue;
            }
            x = v.deepCopy();
            x.addProperty("name", s(a, "name"));
            x.addProperty("section", s(a, "section"));
            x.addProperty("attribute_type", s(a, "type"));
            x.addProperty("attribute_option", opt);
            x.addProperty("foreign_value", "");
            out.put(i(v, "attribute_id"), x);
        }
        return out.values();
    }

    List<JsonObject> shownActivities(List<JsonObject> as) {
        return active(as).stream().map(a -> {
            JsonObject x = a.deepCopy(), m = st.byId(s(a, "module").equals("order") ? "ordertab" : s(a, "module"), i(a, "module_id"));
            x.addProperty("module_name", s(m, "serial_no"));
            x.addProperty("activity_type", s(st.byId("activity_type", i(a, "activity_type_id")), "name"));
            x.addProperty("done_by_name", s(st.byId("user", i(a, "done_by")), "name"));
            x.addProperty("assigned_to_name", s(st.byId("user", i(a, "assigned_to")), "name"));
            return x;
        }).collect(Collectors.toList());
    }

    double amount(JsonObject order) { return sum(active(st.where("order_product", "order_id", set(i(order, "id")))), "amount_with_tax"); }

    JsonObject orderById(Ctx c, int id) {
        JsonObject r = order(c, id).deepCopy();
        r.addProperty("amount", amount(r));
        r.addProperty("account_name", s(c.a, "name"));
        r.add("order_product", arr(lines(st.where("order_product", "order_id", set(id)))));
        r.add("attribute_value", arr(shown(values("order", set(id)))));
        JsonArray dls = new JsonArray();
        for (JsonObject dl : active(st.where("order_delivery", "order_id", set(id)))) {
            List<JsonObject> ps = active(st.where("order_delivery_product", "order_delivery_id", set(i(dl, "id"))));
            dls.add(merge(dl.deepCopy(), obj("amount", sum(ps, "amount_with_tax"), "product_count", sum(ps, "quantity"),
                    "transport_name", s(st.byId("transport", i(dl, "transport_id")), "name"), "order_delivery_product", arr(lines(ps)),
                    "attribute_value", arr(shown(values("order_delivery", set(i(dl, "id"))))))));
        }
        r.add("order_delivery", dls);
        r.add("order_log", arr(st.where("order_log", "order_id", set(id))));
        r.add("activity", arr(shownActivities(activities("order", set(id)))));
        return r;
    }

    JsonObject paymentDetail(Ctx c, JsonObject p) {
        List<JsonObject> acts = shownActivities(activities("payment_collection", set(i(p, "id"))));
        return merge(p.deepCopy(), obj("account_name", s(c.a, "name"), "payment_type_name", s(st.byId("payment_type", i(p, "payment_type_id")), "name"),
                "create_by", s(st.byId("user", i(p, "created_by")), "name"), "attribute_value", arr(shown(values("payment_collection", set(i(p, "id"))))),
                "done_activity", arr(only(acts, a -> i(a, "done_status") == 1)), "undone_activity", arr(only(acts, a -> i(a, "done_status") != 1))));
    }

    /** Common filter conditions: serial search, date range (yyyy-MM-dd), amount range, attribute options. */
    boolean matches(JsonObject x, JsonObject f, String module, double amount) {
        String day = s(x, "date").length() < 10 ? "" : s(x, "date").substring(0, 10);
        if (!alnum(s(x, "serial_no")).contains(alnum(s(f, "serial_no")))
                || !s(f, "from_date").isEmpty() && day.compareTo(s(f, "from_date")) < 0
                || !s(f, "to_date").isEmpty() && day.compareTo(s(f, "to_date")) > 0
                || !s(f, "from_amount").isEmpty() && amount < d(f, "from_amount")
                || !s(f, "to_amount").isEmpty() && d(f, "to_amount") > 0 && amount > d(f, "to_amount")) return false;
        for (JsonElement e : json(s(f, "attribute"))) {
            JsonObject a = e.getAsJsonObject();
            Set<String> opts = strings(a.get("attribute_option_id"));
            if (values(module, set(i(x, "id"))).stream().noneMatch(v -> i(v, "attribute_id") == i(a, "attribute_id")
                    && (opts.isEmpty() || opts.contains(s(v, "attribute_option_id"))))) return false;
        }
        return true;
    }

    static List<JsonObject> page(Stream<JsonObject> rows, JsonObject f) {
        return rows.sorted(NEWEST).skip(Math.max(0, i(f, "offset"))).limit(PAGE).collect(Collectors.toList());
    }

    JsonObject orderFilter(Ctx c, JsonObject f) {
        Set<String> status = strings(json(s(f, "order_status")));
        return obj("order", arr(page(st.orders(c).stream().filter(o -> (status.isEmpty() || status.contains(s(o, "order_status").toLowerCase()))
                && matches(o, f, "order", amount(o))).map(o -> merge(o.deepCopy(), obj("amount", amount(o),
                "order_delivery_count", active(st.where("order_delivery", "order_id", set(i(o, "id")))).size()))), f)));
    }

    JsonObject paymentFilter(Ctx c, JsonObject f) {
        Set<String> types = strings(json(s(f, "payment_type_id"))), status = strings(json(s(f, "status")));
        return obj("payment_collection", arr(page(st.payments(c).stream().filter(p -> (types.isEmpty() || types.contains(s(p, "payment_type_id")))
                && (status.isEmpty() || status.contains(s(p, "status"))) && matches(p, f, "payment_collection", d(p, "amount")))
                .map(p -> paymentDetail(c, p)), f)));
    }

    JsonObject news() {
        String now = now();
        List<JsonObject> ns = only(active(st.rows("news")), n -> s(n, "to_date").isEmpty() || s(n, "to_date").compareTo(now) >= 0);
        ns.sort(Comparator.comparing((JsonObject n) -> s(n, "utp")).reversed());
        return obj("news", arr(ns), "news_attachment", arr(active(st.where("news_attachment", "news_id", ids(ns)))));
    }

    /** Sales (dispatched in range), order (ordered in range) and pending (ordered − dispatched) reports per product. */
    JsonObject report(Ctx c, String kind, JsonObject f) {
        if (i(f, "account_id") != c.aid()) throw new StubServer.Fail(404, "not_found", "Unknown account");
        boolean sale = kind.equals("getSaleReport"), pend = kind.equals("getPendingReport");
        String from = s(f, "from_date"), to = s(f, "to_date") + "~";
        Predicate<JsonObject> inRange = r -> s(r, "date").compareTo(from) >= 0 && s(r, "date").compareTo(to) <= 0;
        List<JsonObject> os = only(st.orders(c), o -> !s(o, "order_status").equalsIgnoreCase("cancelled")
                && (!pend || !s(o, "order_status").equalsIgnoreCase("closed")) && (sale || pend || inRange.test(o)));
        List<JsonObject> dels = only(active(st.where("order_delivery", "order_id", ids(os))), dl -> !sale || inRange.test(dl));
        Set<Integer> oids = sale ? dels.stream().map(dl -> i(dl, "order_id")).collect(Collectors.toSet()) : ids(os);
        Map<Integer, double[]> g = new HashMap<>(); // product -> quantity, amount, o_qty, d_qty, amount without tax
        for (JsonObject l : active(st.where("order_product", "order_id", oids))) {
            double[] a = g.computeIfAbsent(i(l, "product_id"), k -> new double[5]);
            a[2] += d(l, "quantity");
            a[4] += d(l, "amount_without_tax");
            if (!sale) a[1] += d(l, "amount_with_tax");
        }
        for (JsonObject l : active(st.where("order_delivery_product", "order_delivery_id", ids(dels)))) {
            double[] a = g.computeIfAbsent(i(l, "product_id"), k -> new double[5]);
            a[3] += d(l, "quantity");
            if (sale) a[1] += d(l, "amount_with_tax");
        }
        String q = s(f, "product_name").toLowerCase();
        List<JsonObject> rows = new ArrayList<>();
        g.forEach((pid, a) -> {
            JsonObject p = product(pid), u = st.byId("product_unit", i(p, "product_unit_id"));
            a[0] = sale ? a[3] : pend ? a[2] - a[3] : a[2];
            if (pend) a[1] = a[2] == 0 ? 0 : a[0] * a[4] / a[2];
            if (a[0] > 0 && (s(p, "name").toLowerCase().contains(q) || s(p, "code").toLowerCase().contains(q)))
                rows.add(obj("name", s(p, "name"), "code", s(p, "code"), "url", image(p), "product_unit", s(u, "name"),
                        "decimal_point", i(u, "decimal_point"), "quantity", num(a[0]), "amount", num(a[1]), "o_qty", num(a[2]), "d_qty", num(a[3])));
        });
        String by = pend ? "name" : s(f, "sort_by").equals("amount") ? "amount" : "quantity";
        Comparator<JsonObject> cmp = Comparator.comparing(r -> s(r, "name"));
        if (!pend) cmp = Comparator.comparingDouble((JsonObject r) -> -d(r, by)).thenComparing(cmp);
        rows.sort(cmp);
        return obj("data", arr(rows.stream().skip(Math.max(0, i(f, "offset"))).limit(PAGE).collect(Collectors.toList())),
                "total", num(sum(rows, "amount")));
    }

    JsonObject outstanding(Ctx c) {
        JsonArray out = new JsonArray();
        outstanding(c, out);
        return obj("outstanding", out);
    }

    static LocalDateTime time(String v) {
        return v.length() >= 19 ? LocalDateTime.parse(v.substring(0, 19), F) : LocalDate.parse(v.substring(0, 10)).atStartOfDay();
    }

    /**
     * Bills = the caller's invoiced deliveries (bill amount = Σ amount_with_tax of their lines, due after the
     * tenant's credit days); confirmed payments settle them oldest first, a surplus is a negative advance row.
     * Fills out (when given) with a company header row and the bill rows; returns the pending total.
     */
    double outstanding(Ctx c, JsonArray out) {
        String company = s(st.first("company"), "name");
        List<JsonObject> bills = only(active(st.where("order_delivery", "order_id", ids(st.orders(c)))), b -> !s(b, "invoice_no").isEmpty());
        bills.sort(Comparator.comparing(b -> s(b, "invoice_date")));
        double paid = sum(only(st.payments(c), p -> i(p, "status") == 1), "amount"), total = 0;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : bills) {
            double amt = sum(active(st.where("order_delivery_product", "order_delivery_id", set(i(b, "id")))), "amount_with_tax");
            double use = Math.min(paid, amt), left = amt - use;
            paid -= use;
            if (left < 0.005) continue;
            total += left;
            LocalDateTime due = time(s(b, "invoice_date")).plusDays(st.tenant.get("credit_days").getAsInt());
            rows.add(obj("is_company", 0, "company_name", company, "bill_no", s(b, "invoice_no"), "bill_date", s(b, "invoice_date"),
                    "due_date", due.format(F), "overdue_days", String.valueOf(Math.max(0, ChronoUnit.DAYS.between(due.toLocalDate(), LocalDate.now()))),
                    "bill_amount", num(amt), "pending_amount", num(left)));
        }
        if (paid > 0.005) {
            total -= paid;
            rows.add(obj("is_company", 0, "company_name", company, "bill_no", "Advance", "bill_amount", num(-paid), "pending_amount", num(-paid)));
        }
        if (out != null && !rows.isEmpty()) {
            out.add(obj("is_company", 1, "company_name", company, "total", num(total)));
            rows.forEach(out::add);
        }
        return Double.parseDouble(num(total));
    }
}
