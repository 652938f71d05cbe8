package com.dalvozo.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/**
 * One table whose columns are the given Fields in enum order; create stamps the last-modified
 * column with the current time in milliseconds.
 */
public class Table {
    private final String tableName;
    private final Field[] fields;
    /**
     * Must be one of the fields, because create writes it under its name.
     */
    private final Field lastModifyField;

    public Table(String tableName, Field[] fields, Field lastModifyField) {
        this.tableName = tableName;
        this.fields = fields;
        this.lastModifyField = lastModifyField;
    }

    /**
     * A Field whose type() is null gets a column without a declared type.
     */
    public void createTable(SQLiteDatabase db) {
        // Table and field names go into the SQL as written, so they must be plain SQL identifiers.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + tableName + " (");
        for (int i = 0; i < fields.length; i++) {
            if (i > 0) {
                sql.append(", ");
            }
            sql.append(fields[i].name());
            if (fields[i].type() != null) {
                sql.append(' ').append(fields[i].type());
            }
        }
        db.execSQL(sql.append(')').toString());
    }

    public void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + tableName);
    }

    public long create(ContentValues cv, DBHelper db) {
        // Overwrites any value cv already had for this column. insert returns the new row id, or
        // -1 when it fails.
        cv.put(lastModifyField.name(), System.currentTimeMillis());
        return db.getDatabase().insert(tableName, null, cv);
    }

    /**
     * Returns all columns in Field order; an orderBy of "" or null sorts nothing, and it may end
     * with a LIMIT clause.
     */
    public Cursor query(String where, String[] args, String orderBy, DBHelper db) {
        StringBuilder sql = new StringBuilder("SELECT ");
        for (int i = 0; i < fields.length; i++) {
            sql.append(i > 0 ? ", " : "").append(fields[i].name());
        }
        sql.append(" FROM ").append(tableName);
        // A null or blank where selects every row. args bind, in order, to the ? marks in where
        // and orderBy.
        if (where != null && where.trim().length() > 0) {
            sql.append(" WHERE ").append(where);
        }
        // orderBy is appended as written, so "name DESC LIMIT 10" works.
        if (orderBy != null && orderBy.trim().length() > 0) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        return db.getDatabase().rawQuery(sql.toString(), args);
    }

    public void deleteAll(DBHelper db) {
        db.getDatabase().delete(tableName, null, null);
    }

    /**
     * Deletes the rows where every fields[i] equals values[i].
     */
    public void deleteByFields(List<Field> fields, List<String> values, DBHelper db) {
        StringBuilder where = new StringBuilder();
        // fields and values must be the same length and in the same order.
        for (int i = 0; i < fields.size(); i++) {
            where.append(i > 0 ? " AND " : "").append(fields.get(i).name()).append(" = ?");
        }
        db.getDatabase().delete(tableName, where.toString(), values.toArray(new String[0]));
    }
}
