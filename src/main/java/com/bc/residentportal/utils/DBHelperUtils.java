/*
 * Wraps the DBHelper database in one shared instance with map-based insert, update, delete and
 * query helpers. Each write helper opens the writable database, runs one operation and closes it,
 * so callers hold no handle between calls. Rows go in as column-to-string maps and come back from
 * the table query as lists of such maps. bulkCopy groups several inserts into one transaction.
 */
package com.bc.residentportal.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DBHelperUtils {

    private DBHelper helper;
    private static DBHelperUtils instance;
    /**
     * The application context is used instead of the caller's, so an Activity passed in is not
     * kept by the singleton.
     */
    private DBHelperUtils(Context context){
        helper=new DBHelper(context.getApplicationContext());
    }

    /**
     * The unsynchronized check skips the lock once the instance exists, and the second check
     * inside the lock stops two threads from both creating one. Later calls ignore their context
     * argument.
     */
    public static DBHelperUtils getInstance(Context context){
        if(instance==null){
            synchronized (DBHelperUtils.class){
                if(instance==null){
                    instance=new DBHelperUtils(context);
                }
            }
        }
        return instance;
    }

    /**
     * insert
     * @param tableName 数据表的名字
     * @param map key: String 字段名字  value:String 要插入的数据
     */
    public void insert(String tableName, Map<String, String> map){
        SQLiteDatabase db=helper.getWritableDatabase();
        ContentValues values=new ContentValues();
        // Each map entry becomes one column value. Keys must be real column names of the table.
        for(Map.Entry<String,String> entry:map.entrySet()){
            // 向该对象中插入键值对，列名，数据
            values.put(entry.getKey(),entry.getValue());
            Log.i("WH",""+values);
        }
        db.insert(tableName,null, values);
        db.close();
    }

    /**
     * 批量插入
     * @param values key:数据库表名字   value：  key: 字段名字  value: 要插入的数据
     */
    public void bulkCopy(Map<String,Map<String,String>> values){
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues cv=null;
        Iterator<Map.Entry<String, Map<String, String>>> iterator = values.entrySet().iterator();
        try {
            // Inserts for all tables run in one transaction. If any step throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back every row added so
            // far.
            db.beginTransaction();//开始事务
            while (iterator.hasNext()){
                // A fresh ContentValues for each table keeps one table's columns out of the next
                // insert. The outer map allows one row per table name, so {user: {...},
                // themeTable: {themeId: "1"}} yields exactly two inserts.
                cv = new ContentValues();
                Map.Entry<String, Map<String, String>> entry = iterator.next();
                Map<String, String> stringStringMap = entry.getValue();
                for (Map.Entry<String, String> entry1 : stringStringMap.entrySet()) {
                    cv.put(entry1.getKey(), entry1.getValue());
                }
                db.insert(entry.getKey(),null,cv);
            }
            //设置事务标志为成功，当结束事务时就会提交事务
            db.setTransactionSuccessful();
        }catch(Exception e) {
            Log.d(DBHelper.TAG, e.toString());
        } finally {
            // The transaction is ended and the database closed whether or not an exception was
            // caught.
            db.endTransaction();    //结束事务
            db.close();
        }
    }
    /**
     * delete
     * @param tableName 数据表名
     * @param where 条件
     */
    public void delete(String tableName,String where){
        SQLiteDatabase db=helper.getWritableDatabase();
        // where is raw SQL with no bound arguments, and a null where deletes every row of the
        // table.
        db.delete(tableName, where, null);
        db.close();
    }

    /**
     * update
     * @param tableName 数据表名
     * @param values 新键值对
     * @param where 条件
     */
    public void update(String tableName,Map<String , String> values,String where){
        SQLiteDatabase db=helper.getWritableDatabase();
        ContentValues contentValues=new ContentValues();
        for(Map.Entry<String,String>entry:values.entrySet()){
            contentValues.put(entry.getKey(),entry.getValue());
        }
        // As with delete, a null where updates every row.
        db.update(tableName, contentValues,where,null);
        db.close();
    }

    /**
     * query
     * @param sql sql查询语句
     */
    public Cursor query(String sql){
        // The returned Cursor stays open for the caller to close; this method does not close the
        // database.
        SQLiteDatabase db=helper.getReadableDatabase();
        return db.rawQuery(sql, null);
    }

    /**
     * query
     * @param tableName 查询的表名
     * @param colums 查询的列
     * @param where 条件
     */
    public List<Map<String,String>> query(String tableName, String[] colums, String where){
        SQLiteDatabase db=helper.getReadableDatabase();
        List<Map<String,String>>list=new ArrayList<>();
        try {
            // A null where selects all rows. Each row becomes a map from column name to its value
            // read as a string, so an integer id comes back as text such as "1".
            Cursor query = db.query(tableName, colums, where, null, null, null,null);
            while (query.moveToNext()){
                int columnCount = query.getColumnCount();
                Map<String ,String> map =new HashMap<>();
                for (int i = 0; i <columnCount ; i++) {
                    map.put(query.getColumnName(i), query.getString(i));
                }
                list.add(map);
            }
            if(query!=null){
                query.close();
            }
        }catch (SQLException e){
            Log.d(DBHelper.TAG,e.toString());
        }

        db.close();
        return list;
    }


    public void execSQL(String sql){
        // Runs one statement that returns no rows, such as DDL.
        SQLiteDatabase db=helper.getWritableDatabase();
        db.execSQL(sql);
        db.close();
    }

}
