/*
 * Wraps one SQLite database of ten tables. Seven content tables share identifier, title, subtitle,
 * description and name plus a defaulted type column; a bhaktamar table lacks subtitle and type, a
 * static page table holds standalone pages, and a favorite table stores (type, identifier) pairs.
 * The nested SQLiteOpenHelper creates the tables on first use and drops and rebuilds all of them
 * when DATABASE_VERSION rises. Callers must call open() before any insert, delete or query, since
 * each method works through the handle open() sets, and close() when done. Table names are
 * concatenated into the SQL, while row values are bound as ? parameters.
 */
package com.galvibex.jainapp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class Bhaktamar_database {

     /**
      * Column names used in ContentValues and queries; they must match the names in the CREATE
      * strings below.
      */
     public static final String KEY_NAME = "name";
     public static final String KEY_IDENTI = "identifier";
     public static final String KEY_ID = "id";
     public static final String KEY_TITLE = "title";
     public static final String KEY_SUBTITLE = "subtitle";
     public static final String KEY_DES = "description";
     public static final String KEY_TYPE = "type";
     public static final String Update_Version = "version";

    /**
     * Log tag for the warning in onUpgrade.
     */
    private static final String TAG = "DBAdapter"; //used for logging database version changes

    private static final String DATABASE_TABLE_AARTI = "aarti";
    /**
     * Every column is NOT NULL except type, which defaults to the table's own name. The insert
     * methods never set type, so each row is tagged with its table, and copyData later copies that
     * tag into favorite.
     */
    private static final String DATABASE_CREATE_AARTI =
            "create table aarti("
                    +"identifier text"+" not null "
                    +",title text"+" not null "
                    +",subtitle text"+" not null "
                    +",description text"+" not null "
                    +",name text"+" not null "
                      +",type text default " +"aarti" +" );";

    private static final String DATABASE_TABLE_ARGH = "argh";
    private static final String DATABASE_CREATE_ARGH =
            "create table argh("
                    +"identifier text"+" not null "
                    +",title text"+" not null "
                    +",subtitle text"+" not null "
                    +",description text"+" not null "
                    +",name text"+" not null "
                          +",type text default " +"argh" +" );";

    private static final String DATABASE_TABLE_BHAJAN = "bhajan";
    private static final String DATABASE_CREATE_BHAJAN =
            "create table bhajan("
                    +"identifier text"+" not null"
                    +", title text"+" not null"
                    +",subtitle text"+" not null "
                    +",description text"+" not null "
                    +",name text"+" not null "
                    +",type text default " +"bhajan" +" );";

    private static final String DATABASE_TABLE_CHALISA = "chalisa";
    private static final String DATABASE_CREATE_CHALISA =
            "create table chalisa("
                    +"identifier text"+" not null"
                    +", title text"+" not null"
                    +",subtitle text"+" not null "
                    +",description text"+" not null "
                    +",name text"+" not null "
                    +",type text default " +"chalisa" +" );";

    private static final String DATABASE_TABLE_DOHA = "doha";
    private static final String DATABASE_CREATE_DOHA =
            "create table doha("
                    +"identifier text"+" not null"
                    +", title text"+" not null"
                    +",subtitle text"+" not null "
                    +",description text"+" not null "
                    +",name text"+" not null "
                    +",type text default " +"doha" +" );";

    private static final String DATABASE_TABLE_STUTI = "stuti";
    private static final String DATABASE_CREATE_STUTI =
            "create table stuti("
                    +"identifier text"+" not null "
                    +",title text"+" not null "
                    +",subtitle text"+" not null "
                    +",description text"+" not null "
                    +",name text"+" not null "
                    +",type text default " +"stuti" +" );";

    private static final String DATABASE_TABLE_POOJA = "pooja";
    private static final String DATABASE_CREATE_POOJA =
            "create table pooja("
                    +"identifier text"+" not null "
                    +",title text"+" not null "
                    +",subtitle text"+" not null "
                    +",description text"+" not null "
                    +",name text"+" not null "
                    +",type text default " +"pooja" +" );";

    private static final String DATABASE_TABLE_STATIC_PAGES = "staticpage";
    /**
     * Has no subtitle or name column, and its type default is a fixed tag that differs from the
     * table name.
     */
    private static final String DATABASE_CREATE_STATIC_PAGES =
            "create table staticpage("
                    +"identifier text"+" not null "
                    +",title text"+" not null "
                    +",description text"+" not null "
                    +",type text default " +"bma_stuti" +");";

    private static final String DATABASE_TABLE_FAVORITE = "favorite";
    /**
     * Holds only (type, identifier) pairs with no key or unique constraint, so the same pair can
     * be stored more than once. The column order must match the SELECT list in copyData.
     */
    private static final String DATABASE_CREATE_FAVORITE =
            "create table favorite("

                    +"type text"+" not null "
                    +",identifier text"+" not null );";

    private static final String DATABASE_TABLE_BHAKTAMAR = "bhaktamar";

    /**
     * Lacks both subtitle and type, so it cannot be passed to getALL, searchByInputText,
     * getContent, getALLDataFav or copyData, which name those columns.
     */
    private static final String DATABASE_CREATE_BHAKTAMAR =
            "create table bhaktamar("
                    +"identifier text" + " not null"
                    +", title text" + " not null"
                    +", description text" + " not null"
                    +", name text" + " not null);";

    private static final String DATABASE_NAME = "Bhaktamar_database";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, which erases
     * every stored row, favourites included.
     */
    private static final int DATABASE_VERSION = 5;

    private final Context context;

    private DatabaseHelper DBHelper;
    /**
     * Null until open() runs, and every data method dereferences it.
     */
    private SQLiteDatabase db;

    public Bhaktamar_database(Context ctx)
    {
        this.context = ctx;
        DBHelper = new DatabaseHelper(context);
    }

    private static class DatabaseHelper extends SQLiteOpenHelper
    {
        DatabaseHelper(Context context)
        {
            // A null cursor factory means default cursors; the file name is DATABASE_NAME in the
            // app's private database directory.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db)
        {
            // All ten statements share one try. If one fails, the ones after it are skipped and
            // the exception is only printed, so the table set is left incomplete.
            try
            {
            db.execSQL(DATABASE_CREATE_AARTI);
            db.execSQL(DATABASE_CREATE_ARGH);
            db.execSQL(DATABASE_CREATE_BHAJAN);
            db.execSQL(DATABASE_CREATE_CHALISA);
            db.execSQL(DATABASE_CREATE_DOHA);
            db.execSQL(DATABASE_CREATE_POOJA);
            db.execSQL(DATABASE_CREATE_STUTI);
            db.execSQL(DATABASE_CREATE_FAVORITE);
            db.execSQL(DATABASE_CREATE_STATIC_PAGES);
            db.execSQL(DATABASE_CREATE_BHAKTAMAR);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {
            Log.w(TAG, "Upgrading database from version " + oldVersion
                    + " to " + newVersion + ", which will destroy all old data");
            // IF EXISTS keeps a drop from failing on a table that was never created; onCreate then
            // rebuilds the full schema with no rows.
            db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_AARTI);
            db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_ARGH);
            db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_BHAJAN);
            db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_CHALISA);
            db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_DOHA);
            db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_POOJA);
            db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_STUTI);
            db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_FAVORITE);
            db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_STATIC_PAGES);
            db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_BHAKTAMAR);
            onCreate(db);
        }
    }


    //---opens the database---
    public Bhaktamar_database open() throws SQLException
    {
        // The first call creates or upgrades the file if needed. The helper caches the open
        // database, so the readable call normally returns that same handle, and that handle is
        // what db keeps.
        db = DBHelper.getWritableDatabase();
        db = DBHelper.getReadableDatabase();
        // Returns this so a call can be chained onto open().
        return this;
    }

    //---closes the database---
    public void close()
    {
        // Closes the helper's open database; cursors from this object must be read before this
        // call, as the callers shown here do.
        DBHelper.close();
    }

    //---insert a aarti into the database---
    public long insert_aarti(String identi, String title,String subtitle,String des,String name)
    {
        // type is left out so the column default fills it; db.insert returns the new row id, or -1
        // if the insert fails, for example when a NOT NULL value is null.
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_IDENTI, identi);
        initialValues.put(KEY_TITLE, title);
        initialValues.put(KEY_SUBTITLE, subtitle);
        initialValues.put(KEY_DES, des);
        initialValues.put(KEY_NAME, name);

        return db.insert(DATABASE_TABLE_AARTI, null, initialValues);
    }

    //---insert a Argh into the database---
    public long insert_argh(String identi, String title,String subtitle,String des,String name)
    {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_IDENTI, identi);
        initialValues.put(KEY_TITLE, title);
        initialValues.put(KEY_SUBTITLE, subtitle);
        initialValues.put(KEY_DES, des);
        initialValues.put(KEY_NAME, name);

        return db.insert(DATABASE_TABLE_ARGH, null, initialValues);
    }

    //---insert a bhajan into the database---
    public long insert_bhajan(String identi, String title,String subtitle,String description,String name)
    {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_IDENTI, identi);
        initialValues.put(KEY_TITLE, title);
        initialValues.put(KEY_SUBTITLE, subtitle);
        initialValues.put(KEY_DES, description);
        initialValues.put(KEY_NAME, name);


        return db.insert(DATABASE_TABLE_BHAJAN, null, initialValues);
    }

    //---insert a Chalisa into the database---
    public long insert_chalisa(String identi, String title,String subtitle,String des,String name)
    {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_IDENTI, identi);
        initialValues.put(KEY_TITLE, title);
        initialValues.put(KEY_SUBTITLE, subtitle);
        initialValues.put(KEY_DES, des);
        initialValues.put(KEY_NAME, name);

        return db.insert(DATABASE_TABLE_CHALISA, null, initialValues);
    }

    //---insert a Doha into the database---
    public long insert_doha(String identi, String title,String subtitle,String des,String name)
    {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_IDENTI, identi);
        initialValues.put(KEY_TITLE, title);
        initialValues.put(KEY_SUBTITLE, subtitle);
        initialValues.put(KEY_DES, des);
        initialValues.put(KEY_NAME, name);
        return db.insert(DATABASE_TABLE_DOHA, null, initialValues);
    }

    //---insert a Pooja into the database---
    public long insert_pooja(String identi, String title,String subtitle,String des,String name)
    {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_IDENTI, identi);
        initialValues.put(KEY_TITLE, title);
        initialValues.put(KEY_SUBTITLE, subtitle);
        initialValues.put(KEY_DES, des);
        initialValues.put(KEY_NAME, name);

        return db.insert(DATABASE_TABLE_POOJA, null, initialValues);
    }

    //---insert a Stuti into the database---
    public long insert_stuti(String identi, String title,String subtitle,String des,String name)
    {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_IDENTI, identi);
        initialValues.put(KEY_TITLE, title);
        initialValues.put(KEY_SUBTITLE, subtitle);
        initialValues.put(KEY_DES, des);
        initialValues.put(KEY_NAME, name);

        return db.insert(DATABASE_TABLE_STUTI, null, initialValues);
    }

    //---insert a Pages into the database---
    public long insert_static_pages(String identi, String title,String des)
    {
        // Sets only the three columns that staticpage requires; its type takes the default.
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_IDENTI, identi);
        initialValues.put(KEY_TITLE, title);
        initialValues.put(KEY_DES, des);

        return db.insert(DATABASE_TABLE_STATIC_PAGES, null, initialValues);
    }

    //---insert a bhaktamar into the database---
    public long insert_bhaktamar(String identi, String title, String des, String name)
    {
        // bhaktamar has no subtitle or type column, so neither is set.
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_IDENTI, identi);
        initialValues.put(KEY_TITLE, title);
        initialValues.put(KEY_DES, des);
        initialValues.put(KEY_NAME, name);

        return db.insert(DATABASE_TABLE_BHAKTAMAR, null, initialValues);
    }


    //---DELETE ALL FROM DATABASE---
    public void delete_all(String Table_Name){
        // Removes every row but keeps the table; Table_Name is inserted as-is, so it must be one
        // of the table names above.
        String dalete_all = "DELETE FROM " + Table_Name;
        db.execSQL(dalete_all);
    }

    //---DELETE FROM DATABASE---
    public void delete_data(String Table_Name,String identifier){
        // Removes every row whose identifier equals the argument; String.valueOf turns a null
        // argument into the text "null".
        String delete_update = "DELETE FROM "+Table_Name+ " WHERE "+KEY_IDENTI +" = ?" ;
            db.execSQL(delete_update, new Object[]{String.valueOf(identifier)});
    }

    //---DELETE FROM DATABASE---
    public void delete_Fav(String Identifier){
        // Deletes all favorite rows with this identifier, whatever their type, so equal
        // identifiers saved from different tables are removed together.
        String sql = "DELETE FROM "+DATABASE_TABLE_FAVORITE+ " WHERE "+KEY_IDENTI+" = ?";
        db.execSQL(sql, new Object[]{String.valueOf(Identifier)});
    }

    //---retrieves data frm a particular particular---
    public Cursor getALLData(String tablename){
        // With no WHERE and no ORDER BY, rows come back in the order SQLite returns them.
        String get = "SELECT * FROM "+tablename;
        return db.rawQuery(get, null);
    }

    //---retrieves data frm a particular particular---
    public Cursor getALL(String tablename,String title){
        // The same value is bound to both ?s, so a row matches if its title or its subtitle equals
        // the value exactly; several rows can match.
        String get = "SELECT * FROM "+tablename+" WHERE "+KEY_TITLE+" = ?"+" OR "+KEY_SUBTITLE+" = ?";
        return db.rawQuery(get, new String[]{String.valueOf(title), String.valueOf(title)});
    }

    //---retrieves data frm a particular particular---
    public Cursor getALLStatic(String identifier){
        // Exact identifier match, limited to the staticpage table.
        String get = "SELECT * FROM "+DATABASE_TABLE_STATIC_PAGES+" WHERE "+KEY_IDENTI+" =  ?";
        return db.rawQuery(get, new String[]{String.valueOf(identifier)});
    }

    //---retrieves data frm a particular particular---
    public Cursor getALLDataFav(String tablename,String identifier){
        // Returns only these four named columns, so callers must read them by name; the table must
        // have a subtitle and a name column.
        String sql = "SELECT title,subtitle,name,description FROM " +tablename+" WHERE "+KEY_IDENTI+" = ?";
        return db.rawQuery(sql, new String[]{String.valueOf(identifier)});
    }

    //---retrieves data frm a particular particular---
    public Cursor getContent(String tblnam,String identifier){
        String get = "SELECT title,subtitle,description FROM " +tblnam+" WHERE "+KEY_IDENTI+" = ?";
        return db.rawQuery(get, new String[]{String.valueOf(identifier)});
    }

    //---FETCH DATA FROM DATABASE---
    public Cursor getType() {
            // Same as SELECT type, identifier FROM favorite with no filter or order; the last null
            // argument is the limit.
            return db.query(DATABASE_TABLE_FAVORITE, new String[]{KEY_TYPE, KEY_IDENTI}, null, null, null, null, null, null);
    }

    public void copyData(String title,String tablename){

        // Copies type and identifier from every row of tablename whose title equals title. The
        // SELECT order matches favorite's column order; no match inserts nothing, and a second
        // call for the same title stores the pair again.
        db.execSQL(" INSERT INTO "+ DATABASE_TABLE_FAVORITE +" SELECT "+KEY_TYPE+","+KEY_IDENTI+" FROM "+tablename+" WHERE "+KEY_TITLE+" = ?", new Object[]{String.valueOf(title)});
    }

    public Cursor searchByInputText(String tbl_nm,String inputText){
        // The % wrapping makes a substring match, so "nav" becomes "%nav%". Empty input becomes
        // "%%", which matches every row; a % or _ typed by the user acts as a wildcard, and SQLite
        // LIKE ignores case only for ASCII letters.
        String sql = " SELECT * FROM "+ tbl_nm +" WHERE "+KEY_TITLE +" LIKE ? OR "+KEY_SUBTITLE+" LIKE ?";
        return  db.rawQuery(sql, new String[]{"%"+inputText+"%", "%"+inputText+"%"});
    }
}
