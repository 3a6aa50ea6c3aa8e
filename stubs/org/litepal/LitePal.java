// Stand-in for LitePal's org.litepal.LitePal (not served): model rows kept in Android's SQLite, one table per model class (its text, number and boolean fields), values always passed as parameters.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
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

    /** Every row of the model, or those with the given ids. */
    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        String[] args = new String[ids.length];
        for (int i = 0; i < ids.length; i++) args[i] = String.valueOf(ids[i]);
        return find(modelClass, ids.length == 0 ? null : "id in (" + TextUtils.join(",", Collections.nCopies(ids.length, "?")) + ")", args);
    }

    /** Deletes the rows matching conditions (a where clause then its arguments), all rows when none is given. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return database(modelClass).delete(modelClass.getSimpleName(), conditions.length == 0 ? null : conditions[0],
                Arrays.copyOfRange(conditions, Math.min(1, conditions.length), conditions.length));
    }

    /** The stand-in's own: the rows matching where with its arguments, read back into model objects. */
    public static synchronized <T> List<T> find(Class<T> modelClass, String where, String[] args) {
        List<T> rows = new ArrayList<>();
        try (Cursor c = database(modelClass).query(modelClass.getSimpleName(), null, where, args, null, null, "id")) {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (c.moveToNext()) {
                T row = constructor.newInstance();
                for (Field f : columns(modelClass)) {
                    int i = c.getColumnIndexOrThrow(f.getName());
                    Class<?> t = f.getType();
                    if (!c.isNull(i)) {
                        f.set(row, t == String.class ? c.getString(i) : t == int.class || t == Integer.class ? (Object) c.getInt(i)
                                : t == long.class || t == Long.class ? (Object) c.getLong(i)
                                : t == boolean.class || t == Boolean.class ? (Object) (c.getInt(i) != 0) : (Object) c.getDouble(i));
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
                if (v == null) values.putNull(f.getName());
                else if (v instanceof String) values.put(f.getName(), (String) v);
                else if (v instanceof Boolean) values.put(f.getName(), (Boolean) v ? 1 : 0);
                else if (v instanceof Double) values.put(f.getName(), (Double) v);
                else values.put(f.getName(), ((Number) v).longValue());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** The stand-in's own: the open database, with the model's table created on its first use. */
    public static synchronized SQLiteDatabase database(Class<?> modelClass) {
        if (db == null) db = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        if (tables.add(modelClass)) {
            StringBuilder sql = new StringBuilder("create table if not exists " + modelClass.getSimpleName() + " (id integer primary key autoincrement");
            for (Field f : columns(modelClass)) {
                sql.append(", ").append(f.getName()).append(f.getType() == String.class ? " text" : f.getType() == double.class || f.getType() == Double.class ? " real" : " integer");
            }
            db.execSQL(sql.append(")").toString());
        }
        return db;
    }

    /** Instance fields of type String, int, long, boolean, double (or their boxes) below LitePalSupport; a field named id is left to the row id. */
    private static List<Field> columns(Class<?> modelClass) {
        List<Class<?>> types = Arrays.asList(String.class, int.class, Integer.class, long.class, Long.class, boolean.class, Boolean.class, double.class, Double.class);
        List<Field> fields = new ArrayList<>();
        for (Class<?> k = modelClass; k != LitePalSupport.class && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && types.contains(f.getType()) && !f.getName().equalsIgnoreCase("id")) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }
}
