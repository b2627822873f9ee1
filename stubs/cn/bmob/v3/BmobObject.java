package cn.bmob.v3;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for the backend SDK's row: objectId and times set on save; save, update and increment go to BmobStore. */
public class BmobObject implements Serializable {
    private String objectId;
    private String createdAt;
    private String updatedAt;
    private transient Map<String, Integer> increments;

    public String getObjectId() {
        return objectId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    void insert() {
        objectId = BmobStore.newId();
        createdAt = updatedAt = BmobStore.now();
        BmobStore.insert(this);
    }

    public void save(final SaveListener<String> listener) {
        final BmobException offline = BmobStore.offline();
        if (offline != null) {
            BmobStore.post(() -> listener.done(null, offline));
            return;
        }
        insert();
        final String id = objectId;
        BmobStore.post(() -> listener.done(id, null));
    }

    /** The next update adds one to the stored value of key, whatever this object holds. */
    public void increment(String key) {
        if (increments == null) increments = new HashMap<>();
        Integer n = increments.get(key);
        increments.put(key, n == null ? 1 : n + 1);
    }

    public void update(final UpdateListener listener) {
        updatedAt = BmobStore.now();
        final boolean found = objectId != null && BmobStore.update(this, increments) != null;
        increments = null;
        BmobStore.post(() -> listener.done(found ? null : new BmobException(101, "object not found for " + objectId)));
    }
}
