// Stand-in for the Firebase Realtime Database's Query: orders and filters the children of one node
// of the local tree (see FirebaseDatabase) as Firebase does (by key: 32-bit integer keys first in
// numeric order, then strings; by child: null, false, true, numbers, strings, objects; ties by key)
// and hands each matching child, in order, to onChildAdded on the main looper, unless the listener
// is removed from this query first. Later writes are not sent to earlier listeners.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Listeners are kept on this one Query object, so calling removeEventListener on a second query
 * built the same way leaves the first listener running; the real database matches queries by their
 * parameters. Also, a numeric startAt or endAt after orderByKey is compared here against integer
 * keys, whereas the real library rejects any bound that is not a string when ordering by key.
 */
public class Query {
    final FirebaseDatabase db;
    final String path;
    private final String orderChild;
    private final Object start;
    private final Object end;
    private final Set<ChildEventListener> listeners = new HashSet<>();

    Query(FirebaseDatabase db, String path, String orderChild, Object start, Object end) {
        this.db = db;
        this.path = path;
        this.orderChild = orderChild;
        this.start = start;
        this.end = end;
    }

    public Query orderByChild(String child) {
        return new Query(db, path, child, start, end);
    }

    public Query orderByKey() {
        return new Query(db, path, null, start, end);
    }

    public Query startAt(double value) {
        return new Query(db, path, orderChild, value, end);
    }

    public Query endAt(double value) {
        return new Query(db, path, orderChild, start, value);
    }

    public Query equalTo(String value) {
        return new Query(db, path, orderChild, value, value);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        List<DataSnapshot> found = new ArrayList<>();
        Object node = DataSnapshot.at(db.root, path);
        if (node instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
                DataSnapshot child = new DataSnapshot((String) entry.getKey(), entry.getValue());
                Object value = orderValue(child);
                if ((start == null || compare(value, bound(start)) >= 0) && (end == null || compare(value, bound(end)) <= 0)) {
                    found.add(child);
                }
            }
        }
        found.sort((a, b) -> {
            int byValue = compare(orderValue(a), orderValue(b));
            return byValue != 0 ? byValue : compare(keyValue(a.getKey()), keyValue(b.getKey()));
        });
        listeners.add(listener);
        new Handler(Looper.getMainLooper()).post(() -> {
            String previous = null;
            for (DataSnapshot child : found) {
                if (!listeners.contains(listener)) {
                    return;
                }
                listener.onChildAdded(child, previous);
                previous = child.getKey();
            }
        });
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        listeners.remove(listener);
    }

    private Object orderValue(DataSnapshot child) {
        return orderChild == null ? keyValue(child.getKey()) : child.child(orderChild).getValue();
    }

    private Object bound(Object value) {
        return orderChild == null && value instanceof String ? keyValue((String) value) : value;
    }

    private static Object keyValue(String key) {
        try {
            return Integer.parseInt(key);
        } catch (NumberFormatException e) {
            return key;
        }
    }

    private static int rank(Object value) {
        return value == null ? 0 : value instanceof Boolean ? 1 : value instanceof Number ? 2 : value instanceof String ? 3 : 4;
    }

    private static int compare(Object a, Object b) {
        int byRank = Integer.compare(rank(a), rank(b));
        if (byRank != 0 || a == null || a instanceof Map) {
            return byRank;
        } else if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return a instanceof Boolean ? Boolean.compare((Boolean) a, (Boolean) b) : ((String) a).compareTo((String) b);
    }
}
