// Stand-in for LitePal's org.litepal.LitePal (not served): model rows kept in Android's SQLite, one table per model class (its text and number fields), values always passed as parameters.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.litepal.crud.LitePalSupport;

public class LitePal {
    private static Context context;
    private static SQLiteDatabase db;
    private static final Set<Class<?>> tables = new HashSet<>();

    public static void initialize(Context context) {
        LitePal.context = context;
    }

    /** Every row of the model (the callers give no ids). */
    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        // ids are ignored, while LitePal returns only the rows with the given ids when any are
        // passed.
        return find(modelClass, null, null);
    }

    /** Deletes every row of the model (the callers give no conditions). */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        // conditions are ignored, while LitePal deletes only the rows matching a where clause and
        // its arguments.
        return database(modelClass).delete(modelClass.getSimpleName(), null, null);
    }

    /** The stand-in's own: the rows matching where with its arguments, read back into model objects. */
    public static synchronized <T> List<T> find(Class<T> modelClass, String where, String[] args) {
        List<T> rows = new ArrayList<>();
        try (Cursor c = database(modelClass).query(modelClass.getSimpleName(), null, where, args, null, null, "id")) {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            while (c.moveToNext()) {
                T row = constructor.newInstance();
                for (Field f : columns(modelClass)) {
                    int i = c.getColumnIndexOrThrow(f.getName());
                    if (!c.isNull(i)) {
                        f.set(row, f.getType() == String.class ? c.getString(i) : f.getType() == int.class ? (Object) c.getInt(i) : (Object) c.getLong(i));
                    }
                }
                ((LitePalSupport) row).assignBaseObjId(c.getLong(c.getColumnIndexOrThrow("id")));
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    /** The stand-in's own: a model's field values by column. */
    public static ContentValues values(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(model.getClass())) {
                Object v = f.get(model);
                if (v instanceof Number) values.put(f.getName(), ((Number) v).longValue());
                else values.put(f.getName(), (String) v);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** The stand-in's own: the open database, with the model's table created on its first use. */
    public static synchronized SQLiteDatabase database(Class<?> modelClass) {
        // The database name is fixed here, while LitePal takes its name and model list from
        // litepal.xml.
        if (db == null) db = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        if (tables.add(modelClass)) {
            StringBuilder sql = new StringBuilder("create table if not exists " + modelClass.getSimpleName() + " (id integer primary key autoincrement");
            for (Field f : columns(modelClass)) {
                sql.append(", ").append(f.getName()).append(f.getType() == String.class ? " text" : " integer");
            }
            db.execSQL(sql.append(")").toString());
        }
        return db;
    }

    /** The model's own instance fields of type String, int or long (the types its callers' models hold). */
    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Field f : modelClass.getDeclaredFields()) {
            Class<?> t = f.getType();
            if (!Modifier.isStatic(f.getModifiers()) && (t == String.class || t == int.class || t == long.class)) {
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }
}
