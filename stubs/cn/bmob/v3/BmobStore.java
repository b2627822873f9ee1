package cn.bmob.v3;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import cn.bmob.v3.exception.BmobException;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the backend server, kept on the device: each table is a JSON array in
 * files/bmob/TABLE.json (users in _User.json), uploads are copied to files/bmob/files, the logged-in
 * user is kept in files/bmob/_current.json. Callbacks are posted to the main thread.
 */
public final class BmobStore {
    static final Gson GSON = new Gson();
    static final String USERS = "_User";

    public static File dir(String sub) {
        File d = sub == null ? new File(Bmob.context.getFilesDir(), "bmob") : new File(dir(null), sub);
        d.mkdirs();
        return d;
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** As the SDK does, a request made while no network is connected fails with code 9016. */
    static BmobException offline() {
        NetworkInfo network = ((ConnectivityManager) Bmob.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected() ? null : new BmobException(9016, "The network is not available");
    }

    public static String newId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 10);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    static String table(Class<?> c) {
        return BmobUser.class.isAssignableFrom(c) ? USERS : c.getSimpleName();
    }

    static synchronized JsonElement read(String name) {
        File f = new File(dir(null), name + ".json");
        if (!f.exists()) return null;
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static synchronized void write(String name, JsonElement json) {
        try {
            Files.write(new File(dir(null), name + ".json").toPath(), GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonArray rows(String table) {
        JsonElement rows = read(table);
        return rows == null ? new JsonArray() : rows.getAsJsonArray();
    }

    static JsonObject find(String table, String key, String value) {
        for (JsonElement row : rows(table)) {
            JsonElement v = row.getAsJsonObject().get(key);
            if (v != null && v.getAsString().equals(value)) return row.getAsJsonObject();
        }
        return null;
    }

    /** The object's fields as a row; a field holding another row keeps only that row's objectId. */
    static JsonObject toRow(Object o) {
        JsonObject row = GSON.toJsonTree(o).getAsJsonObject();
        for (Class<?> c = o.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                // The SDK stores a related row as a pointer that also carries __type and
                // className; here only its objectId is kept, and a related object that has no
                // objectId yet is left out of the row.
                if (!BmobObject.class.isAssignableFrom(f.getType()) || !row.has(f.getName())) continue;
                JsonObject pointer = new JsonObject();
                JsonElement id = row.getAsJsonObject(f.getName()).get("objectId");
                if (id == null) {
                    row.remove(f.getName());
                } else {
                    pointer.add("objectId", id);
                    row.add(f.getName(), pointer);
                }
            }
        }
        return row;
    }

    static synchronized void insert(BmobObject o) {
        String table = table(o.getClass());
        JsonArray rows = rows(table);
        rows.add(toRow(o));
        write(table, rows);
    }

    /** Writes the object's set fields over its row, adding the pending increments to the stored values. */
    static synchronized JsonObject update(BmobObject o, Map<String, Integer> increments) {
        String table = table(o.getClass());
        JsonArray rows = rows(table);
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            if (!row.get("objectId").getAsString().equals(o.getObjectId())) continue;
            JsonObject sums = new JsonObject();
            if (increments != null) {
                for (Map.Entry<String, Integer> inc : increments.entrySet()) {
                    JsonElement old = row.get(inc.getKey());
                    sums.addProperty(inc.getKey(), (old == null || old.isJsonNull() ? 0 : old.getAsLong()) + inc.getValue());
                }
            }
            for (Map.Entry<String, JsonElement> field : toRow(o).entrySet()) row.add(field.getKey(), field.getValue());
            for (Map.Entry<String, JsonElement> sum : sums.entrySet()) row.add(sum.getKey(), sum.getValue());
            write(table, rows);
            JsonElement current = read("_current");
            if (USERS.equals(table) && current != null && current.getAsJsonObject().get("objectId").equals(row.get("objectId"))) {
                setCurrent(row);
            }
            return row;
        }
        return null;
    }

    static void setCurrent(JsonObject userRow) {
        JsonObject user = userRow.deepCopy();
        user.remove("password");
        write("_current", user);
    }
}
