// Part of the server replacement (see Server): the records it keeps, in memory, for as long as it runs.
package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

    /** A record: its fields by name, as the app reads them back. */
    public static class Row extends LinkedHashMap<String, Object> {
        public String str(String key) {
            Object value = get(key);
            return value == null ? "" : String.valueOf(value);
        }
    }

    private final Map<String, List<Row>> tables = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int lastId;

    /** A new id, unique over every table. */
    public int nextId() {
        return ++lastId;
    }

    /** The rows of a table, e.g. "users"; a new table is empty. */
    public List<Row> table(String name) {
        return tables.computeIfAbsent(name, key -> new ArrayList<>());
    }

    /** The first row of the table whose field has the value (compared as text), or null. */
    public Row find(String table, String field, Object value) {
        for (Row row : table(table)) {
            if (row.str(field).equals(String.valueOf(value))) {
                return row;
            }
        }
        return null;
    }

    /** The rows of the table whose field has the value (compared as text), in the order kept. */
    public List<Row> where(String table, String field, Object value) {
        List<Row> rows = new ArrayList<>();
        for (Row row : table(table)) {
            if (row.str(field).equals(String.valueOf(value))) {
                rows.add(row);
            }
        }
        return rows;
    }

    String saveFile(String name, byte[] data) {
        String stored = nextId() + "-" + (name == null ? "upload" : name.replaceAll("[^A-Za-z0-9._-]", "_"));
        files.put(stored, data);
        return stored;
    }

    byte[] file(String name) {
        return files.get(name);
    }

    /** Server content seeded in stubs/server/data, e.g. seed("learn.json"), as plain maps and lists. */
    public static Map<String, Object> seed(String file) {
        InputStream in = Store.class.getResourceAsStream("/seed/" + file);
        if (in == null) {
            throw new IllegalStateException("no seed file " + file);
        }
        return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                new TypeToken<Map<String, Object>>() { }.getType());
    }
}
