// Stand-in for the ActiveAndroid ORM (not served by any registry): a working replacement on
// android.database.sqlite. initialize opens the database and creates a table per Model class.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class ActiveAndroid {
    private static SQLiteDatabase database;

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Context context, String name, Class<? extends Model>... tables) {
        if (database != null) {
            database.close();
        }
        database = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
        for (Class<? extends Model> table : tables) {
            database.execSQL(TableInfo.of(table).createSql());
        }
    }

    public static SQLiteDatabase getDatabase() {
        return database;
    }
}
