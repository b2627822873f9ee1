package cn.bmob.v3;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

/**
 * Stand-in for the backend SDK's query: equal-field filters (a row value compares by objectId),
 * order by one field ("-" for descending, later rows first on ties), skip, limit (all rows unless
 * set) and include of pointed rows. The listener's type argument names the table.
 */
public class BmobQuery<T> {
    private final Map<String, Object> where = new LinkedHashMap<>();
    private final List<String> includes = new ArrayList<>();
    private String order;
    /**
     * Without setLimit, every matching row comes back here, whereas the real SDK returns ten rows
     * by default.
     */
    private int limit = Integer.MAX_VALUE;
    private int skip;

    public void addWhereEqualTo(String key, Object value) {
        where.put(key, value);
    }

    public void order(String order) {
        this.order = order;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setSkip(int skip) {
        this.skip = skip;
    }

    public void include(String key) {
        includes.add(key);
    }

    public void findObjects(final FindListener<T> listener) {
        final Class<T> type = (Class<T>) ((ParameterizedType) listener.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        final BmobException offline = BmobStore.offline();
        if (offline != null) {
            BmobStore.post(() -> listener.done(null, offline));
            return;
        }
        // Rows are read from the local BmobStore, not fetched from the backend server as in the
        // real SDK. Filtering, sorting, paging and include all run in memory on this thread, and
        // only the answer is posted back.
        String table = BmobStore.table(type);
        final List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : BmobStore.rows(table)) {
            if (matches(e.getAsJsonObject())) rows.add(e.getAsJsonObject());
        }
        if (order != null) {
            final boolean desc = order.startsWith("-");
            final String key = desc ? order.substring(1) : order;
            final List<JsonObject> saved = new ArrayList<>(rows);
            Comparator<JsonObject> byKey = (a, b) -> {
                int c = compare(a.get(key), b.get(key));
                return c != 0 ? c : Integer.compare(saved.indexOf(a), saved.indexOf(b));
            };
            rows.sort(desc ? byKey.reversed() : byKey);
        }
        final List<T> result = new ArrayList<>();
        for (int i = skip; i < rows.size() && result.size() < limit; i++) {
            JsonObject row = rows.get(i).deepCopy();
            for (String key : includes) {
                JsonElement pointer = row.get(key);
                Field field = field(type, key);
                if (pointer == null || !pointer.isJsonObject() || field == null) continue;
                JsonObject pointed = BmobStore.find(BmobStore.table(field.getType()), "objectId",
                        pointer.getAsJsonObject().get("objectId").getAsString());
                if (pointed != null) row.add(key, withoutPassword(pointed));
            }
            result.add(BmobStore.GSON.fromJson(withoutPassword(row), type));
        }
        BmobStore.post(() -> listener.done(result, null));
    }

    private boolean matches(JsonObject row) {
        for (Map.Entry<String, Object> w : where.entrySet()) {
            JsonElement actual = row.get(w.getKey());
            if (w.getValue() instanceof BmobObject) {
                String id = ((BmobObject) w.getValue()).getObjectId();
                if (actual == null || !actual.isJsonObject() || !new JsonPrimitive(String.valueOf(id)).equals(actual.getAsJsonObject().get("objectId"))) return false;
            } else if (!BmobStore.GSON.toJsonTree(w.getValue()).equals(actual)) {
                return false;
            }
        }
        return true;
    }

    private static int compare(JsonElement a, JsonElement b) {
        if (a == null || a.isJsonNull() || b == null || b.isJsonNull()) {
            return Boolean.compare(a != null && !a.isJsonNull(), b != null && !b.isJsonNull());
        }
        if (a.isJsonPrimitive() && a.getAsJsonPrimitive().isNumber() && b.isJsonPrimitive() && b.getAsJsonPrimitive().isNumber()) {
            return Double.compare(a.getAsDouble(), b.getAsDouble());
        }
        return (a.isJsonPrimitive() ? a.getAsString() : a.toString()).compareTo(b.isJsonPrimitive() ? b.getAsString() : b.toString());
    }

    private static JsonObject withoutPassword(JsonObject row) {
        JsonObject copy = row.deepCopy();
        copy.remove("password");
        return copy;
    }

    private static Field field(Class<?> c, String name) {
        for (; c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) if (f.getName().equals(name)) return f;
        }
        return null;
    }
}
