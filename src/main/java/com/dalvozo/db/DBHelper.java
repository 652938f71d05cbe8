/*
 * Opens the app's SQLite database at version 2 and builds its schema from the table objects of the
 * data classes, each of which creates or drops its own table. On a fresh install onCreate builds
 * every table. An upgrade from version 1 to 2 drops them all and builds them again, so stored rows
 * are lost. The transaction helpers all go through getWritableDatabase, so callers call
 * beginTransaction, then setTransactionSuccess, then endTransaction on the same helper.
 */
package com.dalvozo.db;

import ad.ida.cqtimes.com.ad.data.AdData;
import ad.ida.cqtimes.com.ad.data.ApiUpDateData;
import ad.ida.cqtimes.com.ad.data.BuyType;
import ad.ida.cqtimes.com.ad.data.City;
import ad.ida.cqtimes.com.ad.data.CustomMessage;
import ad.ida.cqtimes.com.ad.data.District;
import ad.ida.cqtimes.com.ad.data.HomeAdData;
import ad.ida.cqtimes.com.ad.data.HomeExchangeData;
import ad.ida.cqtimes.com.ad.data.HomeSplashImageData;
import ad.ida.cqtimes.com.ad.data.IndustryData;
import ad.ida.cqtimes.com.ad.data.LocalData;
import ad.ida.cqtimes.com.ad.data.PeopleData;
import ad.ida.cqtimes.com.ad.data.PriceType;
import ad.ida.cqtimes.com.ad.data.ProductData;
import ad.ida.cqtimes.com.ad.data.Province;
import ad.ida.cqtimes.com.ad.data.SalaryRangeData;
import ad.ida.cqtimes.com.ad.data.SystemMessage;
import ad.ida.cqtimes.com.ad.data.UserAccountInfo;
import ad.ida.cqtimes.com.ad.data.UserInfo;
import ad.ida.cqtimes.com.ad.data.field.SearchData;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "db";
    /**
     * Raising this number makes onUpgrade run on devices holding an older database, and onUpgrade
     * only handles the step from 1 to 2.
     */
    public static final int DATABASE_VERSION = 2;

    public DBHelper(Context context) {
        super(context, DATABASE_NAME , null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    /**
     * Creates all twenty tables in a fixed order; the list must match dropAllTables so that an
     * upgrade rebuilds the same set of tables.
     */
    private void createTables(SQLiteDatabase db){
        ApiUpDateData.table.createTable(db);
        HomeSplashImageData.table.createTable(db);
        UserInfo.table.createTable(db);
        HomeAdData.table.createTable(db);
        HomeExchangeData.table.createTable(db);
        ProductData.table.createTable(db);
        AdData.table.createTable(db);
        Province.table.createTable(db);
        City.table.createTable(db);
        District.table.createTable(db);
        PriceType.table.createTable(db);
        BuyType.table.createTable(db);
        SystemMessage.table.createTable(db);
        CustomMessage.table.createTable(db);
        IndustryData.table.createTable(db);
        SalaryRangeData.table.createTable(db);
        PeopleData.table.createTable(db);
        LocalData.table.createTable(db);
        SearchData.table.createTable(db);
        UserAccountInfo.table.createTable(db);
    }

    private void dropAllTables(SQLiteDatabase db){
        ApiUpDateData.table.dropTable(db);
        HomeSplashImageData.table.dropTable(db);
        UserInfo.table.dropTable(db);
        HomeAdData.table.dropTable(db);
        HomeExchangeData.table.dropTable(db);
        ProductData.table.dropTable(db);
        AdData.table.dropTable(db);
        Province.table.dropTable(db);
        City.table.dropTable(db);
        District.table.dropTable(db);
        PriceType.table.dropTable(db);
        BuyType.table.dropTable(db);
        SystemMessage.table.dropTable(db);
        CustomMessage.table.dropTable(db);
        IndustryData.table.dropTable(db);
        SalaryRangeData.table.dropTable(db);
        PeopleData.table.dropTable(db);
        LocalData.table.dropTable(db);
        SearchData.table.dropTable(db);
        UserAccountInfo.table.dropTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db,int oldVersion , int newVersion){
        // Only oldVersion 1 with newVersion 2 does anything; any other pair of versions leaves the
        // existing tables and their rows as they are.
        switch (oldVersion){
            case 1 :
                switch (newVersion){
                    case 2 :
                        dropAllTables(db);
                        createTables(db);
                        break;
                }
        }
    }

    /**
     * Returns the writable database, which SQLiteOpenHelper opens on first use and creates or
     * upgrades when its version differs.
     */
    public SQLiteDatabase getDatabase(){
        return getWritableDatabase();
    }

    public void beginTransaction(){
        getWritableDatabase().beginTransaction();
    }

    /**
     * Commits the work only if setTransactionSuccess was called after beginTransaction; otherwise
     * the changes made inside the transaction are rolled back.
     */
    public void endTransaction(){
        getWritableDatabase().endTransaction();
    }

    public void setTransactionSuccess(){
        getWritableDatabase().setTransactionSuccessful();
    }
}
