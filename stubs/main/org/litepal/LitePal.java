/*
 * Stand-in for LitePal (org.litepal.guolindev:core is not served here), written from how this app
 * calls it: keeps each model class in a table of the app's SQLite database, one column a field.
 */
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;

import org.litepal.crud.LitePalSupport;
import org.litepal.crud.callback.FindMultiCallback;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LitePal {
    private static SQLiteOpenHelper helper;
    private static final Set<String> tables = new HashSet<>();
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void initialize(Context context) {
        // Only the database name is fixed here; litepal.xml is not read and onUpgrade does
        // nothing. Each table is made on first use by CREATE TABLE IF NOT EXISTS, so it keeps its
        // first columns and a field added later gets none. LitePal itself alters tables when the
        // configured version rises.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "litepal.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        tables.clear();
    }

    /** The fields kept: every instance field that is not transient. */
    static List<Field> fields(Class<?> cls) {
        List<Field> list = new ArrayList<>();
        for (Field f : cls.getDeclaredFields()) {
            int m = f.getModifiers();
            if (!Modifier.isStatic(m) && !Modifier.isTransient(m)) {
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    static synchronized SQLiteDatabase db(Class<?> cls) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String table = table(cls);
        if (tables.add(table)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : fields(cls)) {
                Class<?> t = f.getType();
                sql.append(", ").append(f.getName().toLowerCase()).append(t == String.class ? " TEXT"
                        : t == float.class || t == double.class ? " REAL" : " INTEGER");
            }
            db.execSQL(sql.append(")").toString());
        }
        return db;
    }

    static String table(Class<?> cls) {
        return cls.getSimpleName().toLowerCase();
    }

    static ContentValues values(Object model) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field f : fields(model.getClass())) {
            Object v = f.get(model);
            String column = f.getName().toLowerCase();
            if (v == null) values.putNull(column);
            else if (v instanceof Boolean) values.put(column, (Boolean) v ? 1 : 0);
            else if (v instanceof Float || v instanceof Double) values.put(column, ((Number) v).doubleValue());
            else if (v instanceof Number) values.put(column, ((Number) v).longValue());
            else values.put(column, v.toString());
        }
        return values;
    }

    /** conditions: a where clause with ? places, then its values. */
    static String where(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] args(String[] conditions) {
        if (conditions == null || conditions.length <= 1) return null;
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return args;
    }

    public static <T> List<T> findAll(Class<T> cls) {
        List<T> list = new ArrayList<>();
        try (Cursor c = db(cls).query(table(cls), null, null, null, null, null, "id")) {
            List<Field> fields = fields(cls);
            while (c.moveToNext()) {
                T model = cls.newInstance();
                for (Field f : fields) {
                    int i = c.getColumnIndex(f.getName().toLowerCase());
                    Class<?> t = f.getType();
                    if (c.isNull(i)) continue;
                    if (t == int.class) f.setInt(model, c.getInt(i));
                    else if (t == long.class) f.setLong(model, c.getLong(i));
                    else if (t == boolean.class) f.setBoolean(model, c.getInt(i) != 0);
                    else if (t == float.class) f.setFloat(model, c.getFloat(i));
                    else if (t == double.class) f.setDouble(model, c.getDouble(i));
                    else if (t == String.class) f.set(model, c.getString(i));
                }
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    public static <T> FindMultiExecutor<T> findAllAsync(final Class<T> cls) {
        return new FindMultiExecutor<>(cls);
    }

    public static UpdateOrDeleteExecutor deleteAllAsync(Class<?> cls, String... conditions) {
        return new UpdateOrDeleteExecutor(cls, conditions);
    }

    public static int deleteAll(Class<?> cls, String... conditions) {
        return db(cls).delete(table(cls), where(conditions), args(conditions));
    }

    public static class FindMultiExecutor<T> {
        private final Class<T> cls;

        FindMultiExecutor(Class<T> cls) {
            this.cls = cls;
        }

        /** Reads on a worker thread and answers on the main thread. */
        public void listen(final FindMultiCallback callback) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    final List<T> list = findAll(cls);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFinish(list);
                        }
                    });
                }
            });
        }
    }

    public static class UpdateOrDeleteExecutor {
        private final Class<?> cls;
        private final String[] conditions;

        UpdateOrDeleteExecutor(Class<?> cls, String[] conditions) {
            this.cls = cls;
            this.conditions = conditions;
        }

        public void listen(final UpdateOrDeleteCallback callback) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    final int rows = deleteAll(cls, conditions);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFinish(rows);
                        }
                    });
                }
            });
        }
    }

    /** Updates the rows that match the conditions with every field of model, or inserts it. */
    public static boolean saveOrUpdate(LitePalSupport model, String... conditions) {
        // The model is not given its new row id after an insert here, unlike LitePal, where a
        // saved model knows its id.
        try {
            ContentValues values = values(model);
            SQLiteDatabase db = db(model.getClass());
            String table = table(model.getClass());
            if (where(conditions) != null && db.update(table, values, where(conditions), args(conditions)) > 0) {
                return true;
            }
            return db.insert(table, null, values) != -1;
        } catch (IllegalAccessException e) {
            return false;
        }
    }
}
