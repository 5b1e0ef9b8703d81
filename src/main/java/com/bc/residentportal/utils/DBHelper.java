/*
 * Creates the local SQLite database through SQLiteOpenHelper, with three tables for user details,
 * a user image and a theme id. onCreate runs only when the database does not yet exist. onUpgrade
 * is empty, so raising DATABASE_VERSION leaves the existing tables as they are.
 */
package com.bc.residentportal.utils;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper {
    public static final String TAG = "SDBTAG";
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "residentportal";// 数据库名字
    //用户信息
    private static final String USER_TABLE = "CREATE TABLE user (" +
            "id integer primary key autoincrement, " +
            "userId text not null," +
            " userName text not null," +
            " usertrueId text not null," +
            " sqId text not null," +
            " idNum text,name text,phone text )";
    //保存用户头像
    private static final String USERIMAGE_TABLE = "CREATE TABLE userimage (" +
            "id integer primary key autoincrement, " +
            "userImage text)";
    //主题皮肤
    private static final String THEME_TABLE = "CREATE TABLE themeTable (" +
            "id integer primary key autoincrement, " +
            "themeId text not null)";


    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // If any statement fails, the failure is logged and the statements after it are skipped,
        // so the tables after it are not created.
        try {
            db.execSQL(USER_TABLE);
            db.execSQL(USERIMAGE_TABLE);
            db.execSQL(THEME_TABLE);
        } catch (SQLException e) {
            Log.e(TAG, "onCreate:" + e.toString());
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
