/*
 * Maintains the shop_car table of cart lines keyed by the text column id, holding name, price,
 * barcode, a text amount and a selected flag. Adding merges by id: an existing row has its amount
 * raised in SQL, and otherwise a new row is inserted. The other methods read totals, list rows
 * newest first, set selection, overwrite amounts or delete rows. Each method runs as one BaseDao
 * callback on its own connection.
 */
package com.solvilio.kupu.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.solvilio.kupu.bean.MerchantProductVO;

import java.util.ArrayList;
import java.util.List;

public class ShopCarDao extends BaseDao {
    public ShopCarDao(Context context) {
        super(context);
    }

    /**
     * sum(amount) adds quantities across all rows, so a cart holding 2 of one product and 3 of
     * another returns 5; SQLite converts the text amounts to numbers for the sum.
     */
    public int getCount() {
        return callback(TYPE_READ, new DaoCallback<Integer>() {
            @Override
            public Integer invoke(SQLiteDatabase db) {
                int result = 0;
                cursor = db.rawQuery("select sum(amount) from " + SqliteHelper.shop_car, null);
                if (cursor.moveToFirst()) {
                    result = cursor.getInt(0);
                }
                return result;
            }
        });
    }

    /**
     * Same total as getCount, limited to rows whose id matches.
     */
    public int getProductCount(final String id) {
        return callback(TYPE_READ, new DaoCallback<Integer>() {
            @Override
            public Integer invoke(SQLiteDatabase db) {
                int result = 0;
                cursor = db.rawQuery("select sum(amount) from " + SqliteHelper.shop_car + " where id=?", new String[]{id});
                if (cursor.moveToFirst()) {
                    result = cursor.getInt(0);
                }
                return result;
            }
        });
    }

    /**
     * Returns the new rowid after an insert, or 0 when an existing row was updated instead. The
     * update adds productAmount in SQL, so adding 2 to a row holding 3 leaves 5.
     */
    public Long addProductToShopcar(final String productId, final String productAmount) {
        return callback(TYPE_WRITE, new DaoCallback<Long>() {
            @Override
            public Long invoke(SQLiteDatabase db) {
                long lastId = 0L;
                cursor = db.rawQuery("select * from " + SqliteHelper.shop_car + " where id=? ", new String[]{productId});
                if (cursor.moveToFirst()) {
                    db.execSQL("update " + SqliteHelper.shop_car + " set amount=amount+? where id=?", new Object[]{productAmount, productId});
                } else {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("id", productId);
                    contentValues.put("amount", productAmount);
                    lastId = db.insert(SqliteHelper.shop_car, null, contentValues);
                }
                return lastId;
            }
        });
    }

    /**
     * Merges each item the way addProductToShopcar does, but also stores the name on insert.
     * Returns the rowid of the last inserted item, or 0 when every item matched an existing row or
     * the list is empty.
     */
    public Long addProducts(final List<MerchantProductVO> lists) {
        return callback(TYPE_WRITE, new DaoCallback<Long>() {
            @Override
            public Long invoke(SQLiteDatabase db) {
                long id = 0L;
                for (MerchantProductVO bp : lists) {
                    cursor = db.rawQuery("select * from " + SqliteHelper.shop_car + " where id=? ", new String[]{bp.getId()});
                    if (cursor.moveToFirst()) {
                        db.execSQL("update " + SqliteHelper.shop_car + " set amount=amount+? where id=?", new Object[]{bp.getAmount(), bp.getId()});
                    } else {
                        ContentValues cv = new ContentValues();
                        cv.put("name", bp.getName());
                        cv.put("id", bp.getId());
                        cv.put("amount", bp.getAmount());
                        id = db.insert(SqliteHelper.shop_car, null, cv);
                    }
                    // Each per-item cursor is closed here because the next iteration overwrites
                    // the shared field; callback's finally block then handles the last one.
                    cursor.close();
                }
                return id;
            }
        });
    }

    /**
     * Adds exactly one unit, ignoring bp's amount: an existing row's amount goes up by 1, and a
     * new row starts at amount 1, marked selected, with its barcode and price.
     */
    public Long addProduct(final MerchantProductVO bp) {
        return callback(TYPE_WRITE, new DaoCallback<Long>() {
            @Override
            public Long invoke(SQLiteDatabase db) {
                long id = 0L;
                cursor = db.rawQuery("select * from " + SqliteHelper.shop_car + " where id=? ", new String[]{bp.getId()});
                if (cursor.moveToFirst()) {
                    db.execSQL("update " + SqliteHelper.shop_car + " set amount=amount+" + 1 + " where id=?", new String[]{bp.getId()});
                } else {
                    ContentValues cv = new ContentValues();
                    cv.put("barcode", bp.getBarcode());
                    cv.put("price", bp.getPrice());
                    cv.put("selected", true);
                    cv.put("name", bp.getName());
                    cv.put("id", bp.getId());
                    cv.put("amount", 1);
                    id = db.insert(SqliteHelper.shop_car, null, cv);
                }
                return id;
            }
        });
    }

    /**
     * Rows come back newest first by _id, and barcode is not read back. selected was stored from a
     * boolean as 1 or 0, so only 1 maps to true.
     */
    public List<MerchantProductVO> queryProduct() {
        return callback(TYPE_READ, new DaoCallback<List<MerchantProductVO>>() {
            @Override
            public List<MerchantProductVO> invoke(SQLiteDatabase db) {
                List<MerchantProductVO> list = new ArrayList<MerchantProductVO>();
                cursor = db.rawQuery("select * from " + SqliteHelper.shop_car + " order by _id desc", null);
                // With an empty result, isAfterLast is already true after moveToFirst, so the loop
                // body never runs and an empty list is returned.
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    MerchantProductVO scp = new MerchantProductVO();
                    scp.setPrice(cursor.getString(cursor.getColumnIndex("price")));
                    scp.setName(cursor.getString(cursor.getColumnIndex("name")));
                    scp.setId(cursor.getString(cursor.getColumnIndex("id")));
                    scp.setAmount(cursor.getString(cursor.getColumnIndex("amount")));
                    int value = cursor.getInt(cursor.getColumnIndex("selected"));
                    scp.setSelected(value == 1);
                    list.add(scp);
                }
                return list;
            }
        });
    }

    public Integer deleteProduct(final String productId) {
        return callback(TYPE_WRITE, new DaoCallback<Integer>() {
            @Override
            public Integer invoke(SQLiteDatabase db) {
                int result = db.delete(SqliteHelper.shop_car, "id=?", new String[]{productId});
                return result;
            }
        });
    }

    /**
     * Sets the selected flag on rows with that id and returns the number of rows changed.
     */
    public Integer selectProduct(final String id, final boolean ischecked) {
        return callback(TYPE_WRITE, new DaoCallback<Integer>() {
            @Override
            public Integer invoke(SQLiteDatabase db) {
                ContentValues cv = new ContentValues();
                cv.put("selected", ischecked);
                int result = db.update(SqliteHelper.shop_car, cv, "id=? ", new String[]{id});
                return result;
            }
        });
    }

    /**
     * Overwrites the amount with num, unlike the add methods, which increase it.
     */
    public Integer updateProductNum(final String productId, final String num) {
        return callback(TYPE_WRITE, new DaoCallback<Integer>() {
            @Override
            public Integer invoke(SQLiteDatabase db) {
                ContentValues cv = new ContentValues();
                cv.put("amount", num);
                int result = db.update(SqliteHelper.shop_car, cv, "id=? ", new String[]{productId});
                return result;
            }
        });
    }

    /**
     * A null where clause removes every row; the return value is how many rows were deleted.
     */
    public Integer deleteAll() {
        return callback(TYPE_WRITE, new DaoCallback<Integer>() {
            @Override
            public Integer invoke(SQLiteDatabase db) {
                int result = db.delete(SqliteHelper.shop_car, null, null);
                return result;
            }
        });
    }

    /**
     * Applies the flag to every row. Returns true when at least one row changed, so an empty cart
     * gives false.
     */
    public boolean selectAllProduct(final boolean ischecked) {
        int result = callback(TYPE_WRITE, new DaoCallback<Integer>() {
            @Override
            public Integer invoke(SQLiteDatabase db) {
                ContentValues cv = new ContentValues();
                cv.put("selected", ischecked);
                int result = db.update(SqliteHelper.shop_car, cv, null, null);
                return result;
            }
        });
        return result > 0;
    }

    public Integer deleteAllAddPriceProduct() {
        return callback(TYPE_WRITE, new DaoCallback<Integer>() {
            @Override
            public Integer invoke(SQLiteDatabase db) {
                int result = db.delete(SqliteHelper.shop_car, "productType=?", new String[]{"1"});
                return result;
            }
        });
    }

    /**
     * Deletes each listed product by id. The returned value is the count from the last delete
     * only, not a total, and is 0 for an empty list.
     */
    public Integer deleteSelectedProducts(final List<MerchantProductVO> lists) {
        return callback(TYPE_WRITE, new DaoCallback<Integer>() {
            @Override
            public Integer invoke(SQLiteDatabase db) {
                Integer result = 0;
                for (MerchantProductVO bp : lists) {
                    result = db.delete(SqliteHelper.shop_car, "id=?", new String[]{bp.getId()});
                }
                return result;
            }
        });
    }

}
