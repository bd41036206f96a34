package com.ixrera.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixrera.MyApp;

/**
 * 数据库操作 MyDbHelper
 *
 */
public class MyDbHelper extends SQLiteOpenHelper {
    /**
     * Database version 版本
     */
    private static final int VERSION = 2;

    private static MyDbHelper mdh;

    /**
     * Shared instance used by MessageDb.saveMsg; the other MessageDb methods build their own
     * helper on the same file eroad.db.
     */
    public static MyDbHelper getInstance(Context context) {
        if (mdh == null) {
            mdh = new MyDbHelper(context);
        }
        return mdh;
    }

    /**
     * Description:
     *
     * @param context：上下文
     */
    public MyDbHelper(Context context) {
        // The context argument is ignored, so MyApp.context must be set before any helper is
        // built.
        super(MyApp.context, "eroad.db", null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        System.out.println("数据库已创建");
        // 创建消息表
        String createrstr = "CREATE TABLE MessageTable (id INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL, user_name VARCHAR(50),"
                + "msg_content VARCHAR(500),msg_title VARCHAR(500),msg_time VARCHAR(500),msg_status INTEGER,msg_type INTEGER)";
        db.execSQL(createrstr);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        System.out.println("数据库跟新");

        // Same columns as onCreate, so a column change must be made in both places; a version 1
        // database already has the table and keeps it.
        String createrstr = "CREATE TABLE IF NOT EXISTS MessageTable (id INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL, user_name VARCHAR(50),"
                + "msg_content VARCHAR(500),msg_title VARCHAR(500),msg_time VARCHAR(500),msg_status INTEGER,msg_type INTEGER)";
        db.execSQL(createrstr);
    }

    /**
     * Description:关闭与数据库的连接
     *
     * @param helper
     * @param db
     * @param c
     */
    public static void closeConn(SQLiteOpenHelper helper, SQLiteDatabase db,
                                 Cursor c) {
        // Null arguments are skipped, so callers can pass whatever was opened before an exception.
        if (helper != null) {
            helper.close();
        }
        if (db != null) {
            db.close();
        }
        if (c != null) {
            c.close();
        }
    }

}
