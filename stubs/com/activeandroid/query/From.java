// Stand-in for the ActiveAndroid ORM (not served by any registry): the clauses of a Select or a
// Delete, run as real SQL with the where values bound as parameters.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.List;

public final class From<T extends Model> {
    private final Class<T> type;
    private final boolean select;
    private String where;
    private String[] args = new String[0];
    private String orderBy;
    private String limit;

    From(Class<T> type, boolean select) {
        this.type = type;
        this.select = select;
    }

    public From<T> where(String clause, Object... values) {
        where = clause;
        args = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            args[i] = values[i] == null ? null : String.valueOf(values[i]);
        }
        return this;
    }

    public From<T> orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public From<T> limit(String limit) {
        this.limit = limit;
        return this;
    }

    public From<T> limit(int limit) {
        return limit(String.valueOf(limit));
    }

    /**
     * A Select returns its rows; a Delete removes them and returns an empty list.
     */
    @SuppressWarnings("unchecked")
    public <M extends Model> List<M> execute() {
        TableInfo info = TableInfo.of(type);
        String table = info.name;
        List<M> rows = new ArrayList<>();
        // A Delete returns an empty list in this stub, whereas ActiveAndroid's execute returns
        // null.
        if (!select) {
            ActiveAndroid.getDatabase().delete(table, where, args);
            return rows;
        }
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(table);
        if (where != null) {
            sql.append(" WHERE ").append(where);
        }
        if (orderBy != null) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit != null) {
            sql.append(" LIMIT ").append(limit);
        }
        try (Cursor cursor = ActiveAndroid.getDatabase().rawQuery(sql.toString(), args)) {
            while (cursor.moveToNext()) {
                // Each row becomes a new object here, whereas ActiveAndroid reuses its cached
                // instance for an id it has already loaded.
                rows.add((M) info.read(type, cursor));
            }
        }
        return rows;
    }

    public <M extends Model> M executeSingle() {
        limit(1);
        List<M> rows = execute();
        return rows.isEmpty() ? null : rows.get(0);
    }
}
