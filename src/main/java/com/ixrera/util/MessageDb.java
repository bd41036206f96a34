/*
 * Stores and queries per-user messages in the MessageTable of the database that MyDbHelper opens.
 * Each method opens the database, runs one insert, query, update or delete, and closes the helper,
 * database and cursor in a finally block, so no connection stays open between calls. Rows are
 * filtered by user_name: saveMsg takes the user from the "info" preferences, while the query
 * methods take it as an argument. saveMsg writes msg_type 1 and update sets it to 2, and the
 * one-argument findcount counts only rows still at type 1.
 */
package com.ixrera.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixrera.MyApp;
import com.ixrera.entity.MessageCenterEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息数据库操作 MessageDb
 *
 */
public class MessageDb {

    private static MessageDb md;
    Context context;// 上下文
    static MyApp myApp;
    private static SharedPreferences sp;

    /**
     * Builds the single instance on first call with MyApp.context, ignoring the context argument,
     * and loads the "info" preferences into the static sp that saveMsg and the two-argument
     * findcount read, so getInstace must run before either of those methods.
     */
    public static MessageDb getInstace(Context context) {
        if (md == null) {
            md = new MessageDb(MyApp.context);
            myApp = MyApp.getInstance();
            sp = myApp.getSharedPreferences("info",
                    MyApp.MODE_APPEND);
        }
        return md;
    }

    /**
     * Description:MessageDb的构造函数
     *
     * @param context ：上下文
     */
    public MessageDb(Context context) {
        this.context = context;

    }

    /**
     * Description:保存消息
     *
     * @param msgContent:消息内容
     * @param msg_status:消息状态
     * @param msgTitle:消息标题
     * @param time:消息时间
     */
    public void saveMsg(String msgContent, int msg_status, String msgTitle,
                        String time) {

        SQLiteOpenHelper helper = null;
        SQLiteDatabase db = null;


        try {
            helper = MyDbHelper.getInstance(MyApp.context);
            db = helper.getWritableDatabase();
            db.beginTransaction();
            ContentValues cv = new ContentValues();
            // The user name comes from preferences under the key userName, and is "" when none is
            // stored.
            cv.put("user_name", sp.getString("userName", ""));
            cv.put("msg_content", msgContent);
            cv.put("msg_status", msg_status);
            cv.put("msg_title", msgTitle);
            // Every saved message starts with msg_type 1; update later changes it to 2.
            cv.put("msg_type", 1);
            cv.put("msg_time", time);

            db.insert("MessageTable", null, cv);
            db.setTransactionSuccessful();
            db.endTransaction();
        } finally {
            MyDbHelper.closeConn(helper, db, null);
        }
    }

    public List<MessageCenterEntity> findbyMsgStatus(int status, String username) {

        SQLiteOpenHelper helper = null;
        SQLiteDatabase db = null;
        Cursor c = null;
        String sql = "select * from MessageTable  where user_name=? and msg_status=?";

        List<MessageCenterEntity> list = new ArrayList<MessageCenterEntity>();
        try {
            helper = new MyDbHelper(MyApp.context);
            db = helper.getReadableDatabase();
            c = db.rawQuery(sql, new String[]{String.valueOf(username), String.valueOf(status)});

            // Returns an empty list when no row matches; msg_type is turned into text, so type 1
            // gives "1".
            while (c != null && c.moveToNext()) {
                MessageCenterEntity entity = new MessageCenterEntity();
                entity.setId(c.getInt(c.getColumnIndex("id")));
                entity.setTitle(c.getString(c.getColumnIndex("msg_title")));
                entity.setMsgtype(c.getInt(c.getColumnIndex("msg_type")) + "");
                entity.setDetails(c.getString(c.getColumnIndex("msg_content")));
                entity.setTime(c.getString(c.getColumnIndex("msg_time")));
                list.add(entity);
            }
        } finally {
            MyDbHelper.closeConn(helper, db, c);
        }
        return list;
    }

    public void update(int id) {

        SQLiteOpenHelper helper = null;
        SQLiteDatabase db = null;
        try {
            helper = new MyDbHelper(MyApp.context);
            db = helper.getReadableDatabase();
            ContentValues values = new ContentValues();
            // Setting msg_type to 2 drops the row from the one-argument findcount, which counts
            // only type 1; msg_status is left as it was.
            values.put("msg_type", 2);
            db.update("MessageTable", values, "id=?", new String[]{id + ""}); // 修改
        } finally {
            MyDbHelper.closeConn(helper, db, null);
        }
    }

    /**
     * Counts the user's rows of MessageTable; role is unused, as the table has no role column.
     * Returns "" for zero rows, otherwise the count as digits, e.g. "7".
     */
    public String findcount(String username, String role) {

        SQLiteOpenHelper helper = null;
        SQLiteDatabase db = null;
        Cursor c = null;
        System.out.println("======================" + sp.getString("username", ""));
        String sql = "select * from MessageTable  where user_name=?";
        try {
            helper = new MyDbHelper(MyApp.context);
            db = helper.getReadableDatabase();
            c = db.rawQuery(sql, new String[]{String.valueOf(username)});
            // getCount runs the query and returns the number of matching rows; the rows themselves
            // are never read.
            int count = c.getCount();
            if (count == 0)
                return "";
            return count + "";
        } finally {
            MyDbHelper.closeConn(helper, db, c);

        }
    }

    public int findcount(String username) {
        SQLiteOpenHelper helper = null;
        SQLiteDatabase db = null;
        Cursor c = null;
        // Counts a user's rows still at msg_type 1 with msg_status 1, 2 or 3; for example rows
        // (status 1, type 1), (status 2, type 2) and (status 3, type 1) give 2.
        String sql = "select * from MessageTable  where user_name=? and msg_type='1'" +
                " and msg_status in ('1','2','3')";
        try {
            helper = new MyDbHelper(MyApp.context);
            db = helper.getReadableDatabase();
            c = db.rawQuery(sql, new String[]{String.valueOf(username)});
            return c.getCount();
        } finally {
            MyDbHelper.closeConn(helper, db, c);
        }
    }

    public void delete(int id) {

        SQLiteOpenHelper helper = null;
        SQLiteDatabase db = null;
        // The int id is written into the SQL text, so an id with no row deletes nothing and raises
        // no error.
        String sql = "delete from MessageTable where id= '" + id + "'";
        try {
            helper = new MyDbHelper(MyApp.context);
            db = helper.getReadableDatabase();
            db.execSQL(sql);
        } finally {
            MyDbHelper.closeConn(helper, db, null);

        }
    }
}
