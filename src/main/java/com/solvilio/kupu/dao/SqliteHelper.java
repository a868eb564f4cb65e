/*
 * Defines the kupu.db schema and provides the connections the DAOs use: shop_car holds cart lines
 * and product_cache holds per-barcode JSON with a stored time. SQLiteOpenHelper calls onCreate on
 * the first open and onUpgrade when DBVERSION is higher than the stored version. The upgrade drops
 * both tables and recreates them, so all cart and cache rows are lost.
 */
package com.solvilio.kupu.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqliteHelper extends SQLiteOpenHelper {

    public static final String DBNAME = "kupu.db";
    /**
     * Raising this value makes the next open run onUpgrade, which empties both tables.
     */
    public static final int DBVERSION = 1;
    public static final String shop_car = "shop_car";
    public static final String product_cache = "product_cache";

    /**
     * amount and price are text columns; selected is declared boolean, which SQLite stores as a
     * number.
     */
    private String create_shop_car = "create table shop_car(_id integer primary key autoincrement,id text,name text,price text," +
            "barcode text,amount text,selected boolean)";
    private String create_product_cache = "create table product_cache(_id integer primary key autoincrement,barcode text," +
            "time text,json text)";

    public SqliteHelper(Context context) {
        super(context, DBNAME, null, DBVERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(create_shop_car);
        db.execSQL(create_product_cache);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists shop_car");
        db.execSQL("drop table if exists product_cache");
        onCreate(db);
    }
}
