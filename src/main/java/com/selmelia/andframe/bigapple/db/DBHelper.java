/*
 * Process-wide SQLiteOpenHelper singleton: init stores a helper for a database name, version and
 * schema asset, and getDatabase opens its writable database on demand. When the database is
 * created, or when its version rises, the schema asset is read as UTF-8, lines starting with --
 * are dropped, and the rest is split on ; and run one statement at a time. init must be called
 * before getDatabase.
 */
package com.selmelia.andframe.bigapple.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 数据库帮助类：建库时执行assets里的建表脚本（以;分隔的语句）
 */
public class DBHelper extends SQLiteOpenHelper {

    private static DBHelper instance;

    private final Context context;
    private final String schemaAsset;

    private DBHelper(Context context, String dbName, int dbVersion, String schemaAsset) {
        super(context, dbName, null, dbVersion);
        this.context = context;
        this.schemaAsset = schemaAsset;
    }

    public static synchronized void init(Context context, String dbName, int dbVersion, String schemaAsset) {
        if (instance != null) {
            // Calling init again first closes the previous helper, which also closes the database
            // objects it handed out.
            instance.close();
        }
        // The application context keeps the static field from holding on to an activity.
        instance = new DBHelper(context.getApplicationContext(), dbName, dbVersion, schemaAsset);
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (instance == null) {
            throw new IllegalStateException("DBHelper.init has not been called");
        }
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String script = readSchema();
        StringBuilder sb = new StringBuilder();
        for (String line : script.split("\n")) {
            // Only lines whose trimmed text starts with -- are skipped; a comment that follows SQL
            // on the same line is kept.
            if (!line.trim().startsWith("--")) {
                sb.append(line).append('\n');
            }
        }
        // Each non-blank piece between semicolons becomes one execSQL call, e.g. "CREATE TABLE
        // a(x);\nCREATE TABLE b(y);\n" runs two statements and skips the blank piece after the
        // last semicolon.
        for (String statement : sb.toString().split(";")) {
            if (statement.trim().length() > 0) {
                db.execSQL(statement.trim());
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade reruns the whole creation script against the existing database, so the script
        // must run cleanly when its tables already exist, otherwise execSQL throws.
        onCreate(db);
    }

    private String readSchema() {
        InputStream in = null;
        try {
            in = context.getAssets().open(schemaAsset);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            // A missing or unreadable asset becomes an unchecked exception and aborts the onCreate
            // or onUpgrade in progress.
            throw new IllegalStateException("cannot read " + schemaAsset, e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }
}
