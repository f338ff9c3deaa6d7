// Stand-in for the LitePal ORM (not served): base class of persisted models. Stores each model
// class in its own SQLite table (android.database.sqlite); the columns are the model's
// non-static, non-transient fields of simple types (String, primitives and their boxes).
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.LitePalApplication;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataSupport {

    /**
     * The database name and version 1 are fixed here, and tables are made on first use; LitePal
     * takes the name, the version and the list of mapped classes from litepal.xml in the app's
     * assets.
     */
    private static final String DB_NAME = "litepal_standin.db";
    /**
     * Row ids sit in a _id column in this stub; LitePal keeps them in an id column, which a model
     * reads through an id field or getBaseObjId().
     */
    private static final String ID_COLUMN = "_id";

    private static Context sDbContext;
    private static SQLiteOpenHelper sHelper;
    private static final Set<String> sReadyTables = new HashSet<String>();

    /** Row id of this object once saved or loaded; 0 when not stored yet. Transient so JSON ignores it. */
    private transient long standinRowId;

    /** Inserts this object, or updates its row when it was saved or loaded before. */
    public boolean save() {
        synchronized (DataSupport.class) {
            return saveLocked();
        }
    }

    private boolean saveLocked() {
        try {
            Class<?> type = getClass();
            SQLiteDatabase db = database(type);
            ContentValues values = new ContentValues();
            for (Field field : columns(type)) {
                putValue(values, quote(field.getName()), field.get(this));
            }
            if (standinRowId > 0) {
                int rows = db.update(quote(tableName(type)), values, ID_COLUMN + " = ?",
                        new String[]{String.valueOf(standinRowId)});
                if (rows > 0) {
                    return true;
                }
            }
            if (values.size() == 0) {
                long id = db.insert(quote(tableName(type)), ID_COLUMN, null);
                standinRowId = id;
                return id != -1;
            }
            long id = db.insert(quote(tableName(type)), null, values);
            if (id == -1) {
                return false;
            }
            standinRowId = id;
            return true;
        } catch (Exception e) {
            android.util.Log.e("DataSupport", "save failed", e);
            return false;
        }
    }

    /** Number of stored rows of modelClass. */
    public static synchronized int count(Class<?> modelClass) {
        Cursor cursor = database(modelClass).rawQuery(
                "SELECT COUNT(*) FROM " + quote(tableName(modelClass)), null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /** Every stored row of modelClass, oldest first, as new instances. */
    public static synchronized <T> List<T> findAll(Class<T> modelClass) {
        List<Field> fields = columns(modelClass);
        Cursor cursor = database(modelClass).query(quote(tableName(modelClass)), null, null, null,
                null, null, ID_COLUMN + " ASC");
        List<T> result = new ArrayList<T>();
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T item = constructor.newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0) {
                        readValue(cursor, index, field, item);
                    }
                }
                if (item instanceof DataSupport) {
                    ((DataSupport) item).standinRowId = cursor.getLong(cursor.getColumnIndex(ID_COLUMN));
                }
                result.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("cannot create " + modelClass.getName(), e);
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * Deletes rows of modelClass. conditions[0] is a where clause with ? placeholders and the
     * rest are its arguments; no conditions or an empty clause deletes every row.
     * Returns the number of deleted rows.
     */
    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        String where = null;
        String[] args = null;
        if (conditions != null && conditions.length > 0 && conditions[0] != null
                && conditions[0].trim().length() > 0) {
            where = conditions[0];
            if (conditions.length > 1) {
                args = Arrays.copyOfRange(conditions, 1, conditions.length);
            }
        }
        // A null where clause deletes all rows; "1" makes SQLite report the count.
        return database(modelClass).delete(quote(tableName(modelClass)), where == null ? "1" : where, args);
    }

    // ---- storage helpers ----

    private static synchronized SQLiteDatabase database(Class<?> modelClass) {
        Context context = LitePalApplication.getContext();
        if (context == null) {
            throw new IllegalStateException("No application context: the Application must extend LitePalApplication");
        }
        if (sHelper == null || sDbContext != context) {
            sDbContext = context;
            sHelper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
            sReadyTables.clear();
        }
        SQLiteDatabase db = sHelper.getWritableDatabase();
        String table = tableName(modelClass);
        if (!sReadyTables.contains(table)) {
            createOrExtendTable(db, table, columns(modelClass));
            sReadyTables.add(table);
        }
        return db;
    }

    /**
     * Tables here only ever gain columns; LitePal upgrades its tables when the version in
     * litepal.xml rises and can also drop columns that were removed from a model.
     */
    private static void createOrExtendTable(SQLiteDatabase db, String table, List<Field> fields) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table))
                .append(" (").append(ID_COLUMN).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : fields) {
            sql.append(", ").append(quote(field.getName())).append(' ').append(sqlType(field.getType()));
        }
        db.execSQL(sql.append(')').toString());
        // A table made by an older model version gets the columns it lacks.
        Set<String> existing = new HashSet<String>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(nameIndex));
            }
        } finally {
            cursor.close();
        }
        for (Field field : fields) {
            if (!existing.contains(field.getName())) {
                db.execSQL("ALTER TABLE " + quote(table) + " ADD COLUMN " + quote(field.getName())
                        + ' ' + sqlType(field.getType()));
            }
        }
    }

    private static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase(java.util.Locale.ROOT);
    }

    private static String quote(String identifier) {
        return '"' + identifier + '"';
    }

    /** Persisted fields: declared in the model and its superclasses below DataSupport. */
    private static List<Field> columns(Class<?> modelClass) {
        List<Field> result = new ArrayList<Field>();
        Set<String> names = new HashSet<String>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class;
                c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || sqlType(field.getType()) == null || ID_COLUMN.equalsIgnoreCase(field.getName())
                        || !names.add(field.getName().toLowerCase(java.util.Locale.ROOT))) {
                    continue;
                }
                field.setAccessible(true);
                result.add(field);
            }
        }
        return result;
    }

    /**
     * Fields of any other type, such as Date or char, are left out of the table in this stub,
     * while LitePal stores those types too.
     */
    private static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        return null;
    }

    private static void putValue(ContentValues values, String key, Object value) {
        if (value == null) values.putNull(key);
        else if (value instanceof String) values.put(key, (String) value);
        else if (value instanceof Integer) values.put(key, (Integer) value);
        else if (value instanceof Long) values.put(key, (Long) value);
        else if (value instanceof Short) values.put(key, (Short) value);
        else if (value instanceof Boolean) values.put(key, ((Boolean) value) ? 1 : 0);
        else if (value instanceof Float) values.put(key, (Float) value);
        else if (value instanceof Double) values.put(key, (Double) value);
    }

    private static void readValue(Cursor cursor, int index, Field field, Object target)
            throws IllegalAccessException {
        Class<?> t = field.getType();
        if (cursor.isNull(index)) {
            if (!t.isPrimitive()) field.set(target, null);
            return;
        }
        if (t == String.class) field.set(target, cursor.getString(index));
        else if (t == int.class || t == Integer.class) field.set(target, cursor.getInt(index));
        else if (t == long.class || t == Long.class) field.set(target, cursor.getLong(index));
        else if (t == short.class || t == Short.class) field.set(target, cursor.getShort(index));
        else if (t == boolean.class || t == Boolean.class) field.set(target, cursor.getInt(index) != 0);
        else if (t == float.class || t == Float.class) field.set(target, cursor.getFloat(index));
        else if (t == double.class || t == Double.class) field.set(target, cursor.getDouble(index));
    }
}
