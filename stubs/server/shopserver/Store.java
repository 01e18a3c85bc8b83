// Stand-in for the shop backend that can't be had here: the whole state in memory, seeded from
// shop-data.json (one table per member, rows of string values). A time written "D-3 10:00:00" in
// the data file means that time three days before today ("D+1 ..." tomorrow, "D-0 ..." today).
package shopserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Store {
    private static final Pattern RELATIVE_TIME = Pattern.compile("D([+-]\\d+) (\\d\\d:\\d\\d:\\d\\d)");

    private final Map<String, List<Map<String, Object>>> tables;

    Store(InputStream data) {
        Map<String, List<Map<String, Object>>> t = new Gson().fromJson(
                new InputStreamReader(data, StandardCharsets.UTF_8),
                new TypeToken<LinkedHashMap<String, List<Map<String, Object>>>>() {}.getType());
        tables = t == null ? new LinkedHashMap<String, List<Map<String, Object>>>() : t;
        for (List<Map<String, Object>> rows : tables.values()) resolveTimes(rows);
    }

    @SuppressWarnings("unchecked")
    private static void resolveTimes(List<Map<String, Object>> rows) {
        for (Map<String, Object> row : rows) {
            for (Map.Entry<String, Object> e : row.entrySet()) {
                if (e.getValue() instanceof String) {
                    Matcher m = RELATIVE_TIME.matcher((String) e.getValue());
                    if (m.matches()) {
                        Calendar cal = Calendar.getInstance();
                        cal.add(Calendar.DAY_OF_MONTH, Integer.parseInt(m.group(1)));
                        e.setValue(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(cal.getTime()) + " " + m.group(2));
                    }
                } else if (e.getValue() instanceof List) {
                    List<Object> list = (List<Object>) e.getValue();
                    if (!list.isEmpty() && list.get(0) instanceof Map) resolveTimes((List<Map<String, Object>>) e.getValue());
                }
            }
        }
    }

    /** The rows of a table; an absent table is created empty. */
    public List<Map<String, Object>> table(String name) {
        List<Map<String, Object>> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    /** First row whose key equals value, or null. */
    public Map<String, Object> find(String table, String key, String value) {
        for (Map<String, Object> row : table(table)) {
            if (value != null && value.equals(row.get(key))) return row;
        }
        return null;
    }

    public List<Map<String, Object>> where(String table, String key, String value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (value != null && value.equals(row.get(key))) out.add(row);
        }
        return out;
    }

    /** Max numeric id of the table + 1. */
    public String nextId(String table, String idKey) {
        long max = 0;
        for (Map<String, Object> row : table(table)) {
            try {
                max = Math.max(max, Long.parseLong(String.valueOf(row.get(idKey))));
            } catch (NumberFormatException ignored) {
            }
        }
        return String.valueOf(max + 1);
    }

    /** Page starts at 1, default pagesize 10; a page past the end is empty. */
    public static <T> List<T> page(List<T> all, String page, String pagesize) {
        int p = parse(page, 1);
        int size = parse(pagesize, 10);
        if (p < 1 || size < 1) return new ArrayList<>();
        long from = (long) (p - 1) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    private static int parse(String s, int dflt) {
        try {
            return s == null || s.isEmpty() ? dflt : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    /** A new row of the given keys and values: row("k1", v1, "k2", v2, ...). */
    public static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** A copy of the given keys of a row (absent keys become ""). */
    public static Map<String, Object> pick(Map<String, Object> src, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) m.put(k, src.get(k) == null ? "" : src.get(k));
        return m;
    }

    /** The rows sorted by a time (or other string) column, newest first. */
    public static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows, final String key) {
        List<Map<String, Object>> out = new ArrayList<>(rows);
        Collections.sort(out, (a, b) -> String.valueOf(b.get(key)).compareTo(String.valueOf(a.get(key))));
        return out;
    }
}
