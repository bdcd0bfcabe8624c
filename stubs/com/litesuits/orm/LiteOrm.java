/*
 * Stand-in for LiteOrm (no registry serves it): keeps entities in an SQLite database
 * (android.database.sqlite), one table per entity class, named after the class, with a column
 * for each field of a plain type (numbers, boolean, String), the @PrimaryKey field as key. The
 * table is made on first use. Values always go in as bound parameters.
 */
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.enums.AssignType;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LiteOrm {

    private final SQLiteDatabase db;
    private final Set<Class<?>> tables = new HashSet<>();

    private LiteOrm(Context context, String dbName) {
        db = context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
    }

    public static LiteOrm newSingleInstance(Context context, String dbName) {
        return new LiteOrm(context, dbName);
    }

    /** Inserts the entity, or each of a collection; a row with the same key is replaced. */
    public synchronized int save(Object entity) {
        if (entity instanceof Collection) {
            int count = 0;
            for (Object one : (Collection<?>) entity) {
                count += save(one);
            }
            return count;
        }
        Class<?> type = entity.getClass();
        table(type);
        Field key = key(type);
        ContentValues values = values(entity, key);
        long row = db.insertWithOnConflict(type.getSimpleName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
        if (row != -1 && values.get(key.getName()) == null) {
            set(entity, key, row);
        }
        return row == -1 ? 0 : 1;
    }

    /** Writes the entity, or each of a collection, over the row with its key. */
    public synchronized int update(Object entity) {
        if (entity instanceof Collection) {
            int count = 0;
            for (Object one : (Collection<?>) entity) {
                count += update(one);
            }
            return count;
        }
        Class<?> type = entity.getClass();
        table(type);
        Field key = key(type);
        return db.update(type.getSimpleName(), values(entity, null), key.getName() + "=?",
                new String[]{String.valueOf(get(entity, key))});
    }

    public synchronized <T> ArrayList<T> query(Class<T> type) {
        return select(type, null, null);
    }

    public synchronized <T> ArrayList<T> query(QueryBuilder<T> builder) {
        return select(builder.getQueryClass(), builder.getWhere(), builder.getArgs());
    }

    public synchronized <T> T queryById(long id, Class<T> type) {
        ArrayList<T> list = select(type, key(type).getName() + "=?", new String[]{String.valueOf(id)});
        return list.isEmpty() ? null : list.get(0);
    }

    public synchronized int delete(WhereBuilder where) {
        table(where.getTableClass());
        return db.delete(where.getTableClass().getSimpleName(), where.getWhere(), where.getArgs());
    }

    /** Deletes every row of the class's table; the table stays. */
    public synchronized int delete(Class<?> type) {
        table(type);
        return db.delete(type.getSimpleName(), null, null);
    }

    private <T> ArrayList<T> select(Class<T> type, String where, String[] args) {
        table(type);
        ArrayList<T> list = new ArrayList<>();
        try (Cursor cursor = db.query(type.getSimpleName(), null, where, args, null, null, null)) {
            while (cursor.moveToNext()) {
                T entity = newInstance(type);
                for (Field field : fields(type)) {
                    int column = cursor.getColumnIndex(field.getName());
                    if (column >= 0) {
                        set(entity, field, read(cursor, column, field.getType()));
                    }
                }
                list.add(entity);
            }
        }
        return list;
    }

    private void table(Class<?> type) {
        if (!tables.add(type)) {
            return;
        }
        Field key = key(type);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(type.getSimpleName()).append(" (");
        for (Field field : fields(type)) {
            sql.append(field.getName()).append(' ').append(sqlType(field.getType()));
            if (field.equals(key)) {
                sql.append(" PRIMARY KEY");
                if (key.getAnnotation(PrimaryKey.class).value() == AssignType.AUTO_INCREMENT) {
                    sql.append(" AUTOINCREMENT");
                }
            }
            sql.append(", ");
        }
        sql.setLength(sql.length() - 2);
        db.execSQL(sql.append(')').toString());
    }

    /** The stored fields: those of a plain type, of the class and its superclasses. */
    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()
                        && sqlType(field.getType()) != null) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static Field key(Class<?> type) {
        for (Field field : fields(type)) {
            if (field.getAnnotation(PrimaryKey.class) != null) {
                return field;
            }
        }
        throw new IllegalArgumentException(type.getName() + " has no @PrimaryKey field");
    }

    /**
     * Any other field type, a Serializable object among them, gets null here and is neither stored
     * nor read in this stub, whereas LiteOrm keeps Serializable fields in a BLOB column.
     */
    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == float.class || type == double.class || type == Float.class || type == Double.class) {
            return "REAL";
        }
        if (type.isPrimitive() || type == Integer.class || type == Long.class || type == Short.class
                || type == Byte.class || type == Boolean.class) {
            return type == char.class ? null : "INTEGER";
        }
        return null;
    }

    /** The entity's columns; an AUTO_INCREMENT key of 0 is left out so that SQLite assigns it. */
    private static ContentValues values(Object entity, Field autoKey) {
        ContentValues values = new ContentValues();
        for (Field field : fields(entity.getClass())) {
            Object value = get(entity, field);
            if (field.equals(autoKey) && autoKey.getAnnotation(PrimaryKey.class).value() == AssignType.AUTO_INCREMENT
                    && value instanceof Number && ((Number) value).longValue() == 0) {
                continue;
            }
            if (value instanceof Boolean) {
                value = (Boolean) value ? 1 : 0;
            }
            if (value == null) {
                values.putNull(field.getName());
            } else if (value instanceof Float || value instanceof Double) {
                values.put(field.getName(), ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                values.put(field.getName(), ((Number) value).longValue());
            } else {
                values.put(field.getName(), value.toString());
            }
        }
        return values;
    }

    private static Object read(Cursor cursor, int column, Class<?> type) {
        if (cursor.isNull(column)) {
            return type.isPrimitive() ? defaultValue(type) : null;
        }
        if (type == String.class) {
            return cursor.getString(column);
        }
        if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(column) != 0;
        }
        if (type == float.class || type == Float.class) {
            return cursor.getFloat(column);
        }
        if (type == double.class || type == Double.class) {
            return cursor.getDouble(column);
        }
        if (type == long.class || type == Long.class) {
            return cursor.getLong(column);
        }
        if (type == short.class || type == Short.class) {
            return cursor.getShort(column);
        }
        if (type == byte.class || type == Byte.class) {
            return (byte) cursor.getInt(column);
        }
        return cursor.getInt(column);
    }

    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) {
            return false;
        }
        if (type == float.class) {
            return 0f;
        }
        if (type == double.class) {
            return 0d;
        }
        if (type == long.class) {
            return 0L;
        }
        if (type == short.class) {
            return (short) 0;
        }
        if (type == byte.class) {
            return (byte) 0;
        }
        return 0;
    }

    /** Builds an entity through its no-argument constructor, or the first one with default values. */
    private static <T> T newInstance(Class<T> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructors()[0];
            for (Constructor<?> c : type.getDeclaredConstructors()) {
                if (c.getParameterTypes().length == 0) {
                    constructor = c;
                }
            }
            Class<?>[] params = constructor.getParameterTypes();
            Object[] args = new Object[params.length];
            for (int i = 0; i < params.length; i++) {
                args[i] = params[i].isPrimitive() ? defaultValue(params[i]) : null;
            }
            constructor.setAccessible(true);
            return type.cast(constructor.newInstance(args));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("can't build " + type.getName(), e);
        }
    }

    private static Object get(Object entity, Field field) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Object entity, Field field, Object value) {
        try {
            Class<?> type = field.getType();
            if (value instanceof Long && (type == int.class || type == Integer.class)) {
                value = ((Long) value).intValue();
            }
            field.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
