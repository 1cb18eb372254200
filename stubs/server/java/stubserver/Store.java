// Stand-in for the app's backend (the real server cannot be had): the in-memory data of one server instance,
// loaded from the seed file, and the generic filter/sort/page helpers over it.
package stubserver;

import com.google.gson.*;

import java.io.*;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.*;

/**
 * Tables of rows (JSON objects whose member names are the app's bean field names), the dictionary,
 * the issued tokens and the SMS codes not used yet. Not thread-safe: the server serialises requests.
 */
final class Store {
    final Map<String, List<JsonObject>> tables = new HashMap<>();
    final JsonObject dictionary; // key -> {"1": "label", ...}
    final Map<String, String> tokens = new HashMap<>();   // access token -> user id
    final Map<String, String> smsCodes = new HashMap<>(); // telephone -> code issued and not used yet
    private long seq = 1100000000000000000L;              // ids of new rows, above every seed id

    Store(Reader seed) {
        JsonObject root = JsonParser.parseReader(seed).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement r : e.getValue().getAsJsonArray()) rows.add(r.getAsJsonObject());
            tables.put(e.getKey(), rows);
        }
        dictionary = root.has("dictionary") ? root.getAsJsonObject("dictionary") : new JsonObject();
        for (JsonObject m : rows("messages")) { // the app reads Msg.content as JSON text
            JsonElement c = m.get("content");
            if (c != null && !c.isJsonPrimitive()) m.addProperty("content", c.toString());
        }
        relink();
    }

    /** Loads the seed named by the system property stub.seed, else stubs/server/seed.json, else /seed.json on the class path. */
    static Store load() throws IOException {
        String path = System.getProperty("stub.seed", "stubs/server/seed.json");
        InputStream in = new File(path).isFile() ? new FileInputStream(path) : Store.class.getResourceAsStream("/seed.json");
        if (in == null) throw new IOException("seed file not found: " + path);
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Store(r);
        }
    }

    List<JsonObject> rows(String table) {
        List<JsonObject> rows = tables.get(table);
        if (rows == null) tables.put(table, rows = new ArrayList<>());
        return rows;
    }

    JsonObject byId(String table, String id) {
        return id == null ? null : first(table, "id", id);
    }

    JsonObject first(String table, String field, String value) {
        for (JsonObject r : rows(table)) if (value.equals(str(r, field))) return r;
        return null;
    }

    int count(String table, String field, String value) {
        int n = 0;
        for (JsonObject r : rows(table)) if (value.equals(str(r, field))) n++;
        return n;
    }

    String newId() {
        return String.valueOf(++seq);
    }

    /** Dictionary label of a key, or null. */
    String label(String dicKey, String key) {
        JsonObject m = dictionary.getAsJsonObject(dicKey);
        return m == null || key == null || !m.has(key) ? null : m.get(key).getAsString();
    }

    /** Copies the ids a row takes from its parent: unit <- building, house <- unit, owner <- house. */
    void link(String table, JsonObject r) {
        if (table.equals("units")) copy(byId("buildings", str(r, "buildingId")), r, "communityId");
        if (table.equals("houses")) copy(byId("units", str(r, "buildingUnitId")), r, "buildingId", "communityId");
        if (table.equals("owners")) copy(byId("houses", str(r, "houseId")), r, "buildingId", "buildingUnitId", "communityId");
    }

    /** Links every unit, house and owner again (after a row moved to another parent). */
    void relink() {
        for (String t : new String[]{"units", "houses", "owners"}) for (JsonObject r : rows(t)) link(t, r);
    }

    static void copy(JsonObject from, JsonObject to, String... fields) {
        if (from != null) for (String f : fields) if (from.has(f)) to.add(f, from.get(f));
    }

    /** A JSON object of name/value pairs (String, Number, Boolean or JsonElement values). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : v == null ? JsonNull.INSTANCE : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /**
     * Rows whose fields equal the params of the same names. An absent or empty param is no filter, and so is "0"
     * (an id or type the app's primitive getters send when unset), except for the statuses, where 0 is a value.
     */
    static List<JsonObject> where(List<JsonObject> rows, Map<String, String> p, String... fields) {
        List<JsonObject> out = new ArrayList<>();
        next:
        for (JsonObject r : rows) {
            for (String f : fields) {
                String v = p.get(f);
                if (blank(v) || v.equals("0") && !f.endsWith("tatus")) continue;
                if (!v.equals(str(r, f))) continue next;
            }
            out.add(r);
        }
        return out;
    }

    /** Rows where one of the fields contains the keyword (case-insensitive); a blank keyword keeps all. */
    static List<JsonObject> keyword(List<JsonObject> rows, String kw, String... fields) {
        if (blank(kw)) return rows;
        String k = kw.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rows) {
            for (String f : fields) {
                String v = str(r, f);
                if (v != null && v.toLowerCase(Locale.ROOT).contains(k)) { out.add(r); break; }
            }
        }
        return out;
    }

    /** Sorts by the table's default order, then (stably) by the param orderBy in the direction of asc if given. */
    static void sort(List<JsonObject> rows, Map<String, String> p, String field, boolean asc) {
        rows.sort(order(field, asc));
        String by = p.get("orderBy");
        if (!blank(by)) rows.sort(order(by.trim(), "true".equals(p.get("asc"))));
    }

    private static Comparator<JsonObject> order(final String f, boolean asc) {
        Comparator<JsonObject> c = (a, b) -> { // numbers by value, other text by code point, null first
            String x = str(a, f), y = str(b, f);
            if (x == null || y == null) return x == null ? (y == null ? 0 : -1) : 1;
            try {
                return new BigDecimal(x).compareTo(new BigDecimal(y));
            } catch (NumberFormatException e) {
                return x.compareTo(y);
            }
        };
        return asc ? c : c.reversed();
    }

    /** The Page shape: 1-based pageNum; no pageSize means all rows in one page; a page past the end is empty. */
    static JsonObject page(List<JsonObject> rows, Map<String, String> p) {
        int total = rows.size();
        int size = num(p.get("pageSize"), 0);
        if (size <= 0) size = Math.max(total, 1);
        int current = Math.max(num(p.get("pageNum"), 1), 1);
        JsonArray records = new JsonArray();
        for (long i = (long) (current - 1) * size; i < Math.min(total, (long) current * size); i++) records.add(rows.get((int) i));
        return obj("records", records, "total", total, "size", size, "current", current, "pages", (total + size - 1) / size);
    }

    static int num(String s, int dflt) {
        try {
            return s == null ? dflt : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }
}
