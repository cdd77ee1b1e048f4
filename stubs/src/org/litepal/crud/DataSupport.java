package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePalApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for LitePal 1.x's DataSupport (not served by any registry): a model class gets a table
 * named after its simple class name in lower case, created on first use, with one column per
 * declared non-static, non-transient field of type int/long/boolean/double/float/String (other
 * fields are skipped). Conditions are a where clause with ? placeholders followed by its values.
 */
public class DataSupport {
    /**
     * LitePal names its id column "id", but this stub uses _id.
     */
    private static final String ID = "_id";
    /** Row id once saved; transient, so the mapper (and Gson) skip it. */
    private transient long baseObjId;

    /** Inserts this object, or updates its row when it was saved before. */
    public synchronized boolean save() {
        SQLiteDatabase db = LitePalApplication.getDatabase();
        String table = table(db, getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(getClass())) {
                Object v = f.get(this);
                if (v == null) values.putNull(f.getName());
                else if (v instanceof String) values.put(f.getName(), (String) v);
                else if (v instanceof Boolean) values.put(f.getName(), (Boolean) v ? 1 : 0);
                else if (v instanceof Double || v instanceof Float) values.put(f.getName(), ((Number) v).doubleValue());
                else values.put(f.getName(), ((Number) v).longValue());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (baseObjId > 0 && db.update(table, values, ID + " = ?", new String[]{String.valueOf(baseObjId)}) > 0) {
            return true;
        }
        long id = db.insert(table, null, values);
        if (id == -1) return false;
        baseObjId = id;
        return true;
    }

    public static Query where(String... conditions) {
        return new Query(conditions);
    }

    /** Deletes the rows of modelClass matching the conditions (all rows when none); returns the count. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = LitePalApplication.getDatabase();
        return db.delete(table(db, modelClass), clause(conditions), args(conditions));
    }

    /** Query built by where(...); find runs it for one model class. */
    public static class Query {
        private final String[] conditions;

        Query(String[] conditions) {
            this.conditions = conditions;
        }

        public <T> List<T> find(Class<T> modelClass) {
            SQLiteDatabase db = LitePalApplication.getDatabase();
            List<T> result = new ArrayList<>();
            List<Field> fields = columns(modelClass);
            // Rows come back ordered by _id, whereas LitePal adds no order unless order() is
            // given.
            try (Cursor c = db.query(table(db, modelClass), null, clause(conditions), args(conditions), null, null, ID)) {
                while (c.moveToNext()) {
                    T row = modelClass.getDeclaredConstructor().newInstance();
                    for (Field f : fields) {
                        int i = c.getColumnIndexOrThrow(f.getName());
                        Class<?> t = f.getType();
                        if (t == String.class) f.set(row, c.isNull(i) ? null : c.getString(i));
                        else if (t == int.class) f.setInt(row, c.getInt(i));
                        else if (t == long.class) f.setLong(row, c.getLong(i));
                        else if (t == boolean.class) f.setBoolean(row, c.getInt(i) != 0);
                        else if (t == double.class) f.setDouble(row, c.getDouble(i));
                        else f.setFloat(row, c.getFloat(i));
                    }
                    ((DataSupport) row).baseObjId = c.getLong(c.getColumnIndexOrThrow(ID));
                    result.add(row);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot build " + modelClass.getName(), e);
            }
            return result;
        }
    }

    private static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    /** Mapped fields of the class and its superclasses below DataSupport. */
    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> k = modelClass; k != null && k != DataSupport.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic() || sqlType(f.getType()) == null) continue;
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) return "text";
        if (t == int.class || t == long.class || t == boolean.class) return "integer";
        if (t == double.class || t == float.class) return "real";
        return null;
    }

    /** Creates the class's table if it does not exist yet and returns its name. */
    private static String table(SQLiteDatabase db, Class<?> modelClass) {
        // The table is only ever created and never altered, so a field added later gets no column.
        // LitePal instead alters its tables when the version in litepal.xml rises.
        String name = modelClass.getSimpleName().toLowerCase(Locale.US);
        StringBuilder sql = new StringBuilder("create table if not exists \"").append(name)
                .append("\" (").append(ID).append(" integer primary key autoincrement");
        for (Field f : columns(modelClass)) {
            sql.append(", \"").append(f.getName()).append("\" ").append(sqlType(f.getType()));
        }
        db.execSQL(sql.append(')').toString());
        return name;
    }
}
