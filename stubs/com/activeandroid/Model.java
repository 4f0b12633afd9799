// Stand-in for the ActiveAndroid ORM (not served by any registry): a row of the table that the
// subclass's @Table names, with an "Id" integer primary key.
package com.activeandroid;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

public abstract class Model {
    Long id;

    public final Long getId() {
        return id;
    }

    /**
     * Inserts a new row or updates this one; returns the row id.
     */
    public final Long save() {
        TableInfo info = TableInfo.of(getClass());
        if (id == null) {
            id = ActiveAndroid.getDatabase().insertOrThrow(info.name, null, info.values(this));
        } else {
            ActiveAndroid.getDatabase().update(info.name, info.values(this), "Id=?", new String[]{String.valueOf(id)});
        }
        return id;
    }

    public final void delete() {
        if (id != null) {
            delete(getClass(), id);
        }
    }

    public static <T extends Model> T load(Class<T> type, long id) {
        return new Select().from(type).where("Id=?", id).executeSingle();
    }

    public static <T extends Model> void delete(Class<T> type, long id) {
        new Delete().from(type).where("Id=?", id).execute();
    }
}
