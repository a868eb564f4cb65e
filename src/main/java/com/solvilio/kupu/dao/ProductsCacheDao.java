/*
 * Caches a JSON string per barcode in the product_cache table, together with the time it was
 * stored as a yyyy-MM-dd HH:mm:ss string. Each public method runs one BaseDao callback. Adding
 * inserts only when the barcode is absent, and the reads look at the first row for a barcode.
 * isCacheOverTime compares the stored time with a caller-given time by calendar day through
 * daysBetween.
 */
package com.solvilio.kupu.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solvilio.kupu.bean.ProductCache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ProductsCacheDao extends BaseDao {
    private static final String TAG = "ProductsCacheDao";

    public ProductsCacheDao(Context context) {
        super(context);
    }

    /**
     * Returns the new row id, or 0 when a row for the barcode already exists; in that case the
     * earlier content and time stay unchanged.
     */
    public Long addProductInfoToCache(final String bar, final long time, final String content) {
        Date mDate = new Date(time);
        // The time is formatted in the device's default time zone; daysBetween later reads only
        // the date part of this string.
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        final String sTime = mSimpleDateFormat.format(mDate);
        return callback(TYPE_WRITE, new DaoCallback<Long>() {
            @Override
            public Long invoke(SQLiteDatabase db) {
                long count = 0L;
                String sql = "select * from product_cache where barcode=? ";
                cursor = db.rawQuery(sql, new String[]{bar});
                if (!cursor.moveToFirst()) {
                    ContentValues mValues = new ContentValues();
                    mValues.put("barcode", bar);
                    mValues.put("time", sTime);
                    mValues.put("json", content);
                    count = db.insert(SqliteHelper.product_cache, null, mValues);
                }
                return count;
            }
        });
    }

    public boolean hasProductCache(final String bar) {
        return callback(TYPE_READ, new DaoCallback<Boolean>() {
            @Override
            public Boolean invoke(SQLiteDatabase db) {
                String sql = "select * from product_cache where barcode=? ";
                cursor = db.rawQuery(sql, new String[]{bar});
                if (cursor.moveToFirst()) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Returns true when the stored time falls on an earlier calendar day than times. For example,
     * stored at 23:59 and checked at 00:01 the next day gives 1 day and counts as over time, while
     * 01:00 to 23:00 on the same day gives 0. A barcode with no row returns false.
     */
    public boolean isCacheOverTime(final String productCode ,long times) {
        Date mDate = new Date(times);
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        final String sCurrentTime = mSimpleDateFormat.format(mDate);
        return callback(TYPE_READ, new DaoCallback<Boolean>() {
            @Override
            public Boolean invoke(SQLiteDatabase db) {
                String sql = "select * from product_cache where barcode=? ";
                cursor = db.rawQuery(sql, new String[]{productCode});
                if (cursor.moveToFirst()) {
                    String oldTime = cursor.getString(cursor.getColumnIndex("time"));
                    int day = daysBetween(oldTime, sCurrentTime);
                    if (day >= 1) {
                        return true;
                    } else {
                        return false;
                    }
                }
                return false;
            }
        });
    }

    /**
     * 判断两个时间差几天
     *
     * @param smdate 较小的时间
     * @param bdate  较大的时间
     * @return 相差天数
     */
    private int daysBetween(String smdate, String bdate) {
        Log.e(TAG, "daysBetween: add in time: "+smdate );
        Log.e(TAG, "daysBetween: current time: "+ bdate);
        // Only the yyyy-MM-dd prefix is parsed, because parse ignores the trailing time text. Both
        // values become midnight of their days, so the difference counts day boundaries rather
        // than elapsed hours.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        long time1 = 0;
        long time2 = 0;
        // If the first string fails to parse, both times stay 0 and the result is 0; if only the
        // second fails, time2 stays 0 and the result is negative.
        try {
            cal.setTime(sdf.parse(smdate));
            time1 = cal.getTimeInMillis();
            cal.setTime(sdf.parse(bdate));
            time2 = cal.getTimeInMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long between_days = (time2 - time1) / (1000 * 3600 * 24);
        // The long is converted to int through its decimal text, which throws
        // NumberFormatException for values outside int range.
        return Integer.parseInt(String.valueOf(between_days));
    }

    /**
     * Removes every row with that barcode and returns how many rows were deleted.
     */
    public Integer deleteCache(final String bar) {
        return callback(TYPE_WRITE, new DaoCallback<Integer>() {
            @Override
            public Integer invoke(SQLiteDatabase db) {
                return db.delete(SqliteHelper.product_cache, "barcode=?", new String[]{bar});
            }
        });
    }

    /**
     * When no row matches, this returns a ProductCache on which no setter was called, so a miss
     * shows up as empty fields rather than as null.
     */
    public ProductCache getProductInfoByCode(final String bar) {
        return callback(TYPE_READ, new DaoCallback<ProductCache>() {
            @Override
            public ProductCache invoke(SQLiteDatabase db) {
                ProductCache mCache = new ProductCache();
                String sql = "select * from product_cache where barcode=? ";
                cursor = db.rawQuery(sql, new String[]{bar});
                if (cursor.moveToFirst()) {
                    mCache.setBarcode(cursor.getString(cursor.getColumnIndex("barcode")));
                    mCache.setTime(cursor.getString(cursor.getColumnIndex("time")));
                    mCache.setContent(cursor.getString(cursor.getColumnIndex("json")));
                }
                return mCache;
            }
        }) ;
    }
}
