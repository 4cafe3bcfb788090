/*
 * Stores favourite places in one SQLite table on the device. SQLiteOpenHelper creates the table on
 * first open and drops and rebuilds it on a version change. addPlaces flattens a Place into eleven
 * text columns. getPlaces, searchPlaces and getAllPlaces rebuild Place objects by reading those
 * columns by position. Those readers depend on the column order fixed in createTable, so the query
 * projection, the SELECT * results and the cursor indexes must change together.
 */
package com.app.usf.maps.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.app.usf.maps.concept.Photo;
import com.app.usf.maps.concept.Place;

import java.util.ArrayList;

public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs, which drops the
     * table and with it every saved favourite.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "my_places";

    private static final String TABLE_FAV = "fav_my_places";
    // Table column names
    private static final String KEY_id = "id";
    private static final String KEY_name = "name";
    private static final String KEY_reference = "reference";
    private static final String KEY_icon = "icon";
    private static final String KEY_vicinity = "vicinity";
    private static final String KEY_formatted_address = "formatted_address";
    private static final String KEY_formatted_phone_number = "formatted_phone_number";
    private static final String KEY_website = "website";

    private static final String KEY_photo_reference = "photo_reference";
    private static final String KEY_lat = "lat";
    private static final String KEY_lng = "lng";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);

    }

    private void createTable(SQLiteDatabase db) {
        // Every column is TEXT, lat and lng included, so coordinates are stored as decimal
        // strings. The id is the primary key, so a second row with the same id cannot be added.
        // Column order here is the order SELECT * returns, which the index-based readers below
        // rely on: 0 is id and 10 is photo_reference.
        String CREATE_SITE_TABLE = "CREATE TABLE " + TABLE_FAV + "("
                + KEY_id + " TEXT PRIMARY KEY,"
                + KEY_name + " TEXT,"
                + KEY_reference + " TEXT,"
                + KEY_icon + " TEXT,"
                + KEY_vicinity + " TEXT,"
                + KEY_formatted_address + " TEXT,"
                + KEY_formatted_phone_number + " TEXT,"
                + KEY_website + " TEXT,"
                + KEY_lat + " TEXT,"
                + KEY_lng + " TEXT,"
                + KEY_photo_reference + " TEXT" + " )";
        db.execSQL(CREATE_SITE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAV);

        // Create tables again
        onCreate(db);
    }

    // Dropping and recreating the favourites table
    public void truncateDB() {
        // Drops and recreates the table rather than deleting rows, leaving an empty table with the
        // current schema.
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAV);
        createTable(db);
    }


    // Adding new place in db
    public void addPlaces(Place place) {
        SQLiteDatabase db = this.getWritableDatabase();

        // insert reports a failed row, such as a duplicate id, by returning -1 instead of
        // throwing, and that result is not checked, so adding a place whose id is already stored
        // keeps the earlier row.
        ContentValues values = new ContentValues();
        values.put(KEY_id, place.id); // Id
        values.put(KEY_name, place.name); // Name
        values.put(KEY_reference, place.reference);
        values.put(KEY_icon, place. icon);
        values.put(KEY_vicinity, place.vicinity);
        values.put(KEY_formatted_address, place.formatted_address);
        values.put(KEY_formatted_phone_number, place.formatted_phone_number);
        values.put(KEY_website, place.website);
        // Coordinates become text by string concatenation, so 27.95 is stored as "27.95" and
        // parsed back with Double.parseDouble on read. Requires place.geometry and its location to
        // be non-null.
        values.put(KEY_lat, place.geometry.location.lat+"");
        values.put(KEY_lng, place.geometry.location.lng+"");
        // Only the first photo is kept. With no photo list the placeholder text is stored, and
        // readers then rebuild a Photo whose reference is that placeholder. A non-null but empty
        // list makes get(0) throw.
        if(place.photos!=null){
            values.put(KEY_photo_reference,place.photos.get(0).photo_reference);
        }else{
            values.put(KEY_photo_reference,"Not present");
        }


        // Inserting Row
        db.insert(TABLE_FAV, null, values);
        db.close(); // Closing database connection
    }

    // Getting single place
    public Place getPlaces(String id) {
        SQLiteDatabase db = this.getReadableDatabase();

        // The projection lists the columns in table order, so indexes 0 to 10 below match those
        // used by the SELECT * readers.
        Cursor cursor = db.query(TABLE_FAV, new String[]{KEY_id,
                        KEY_name, KEY_reference, KEY_icon, KEY_vicinity, KEY_formatted_address, KEY_formatted_phone_number, KEY_website, KEY_lat, KEY_lng ,KEY_photo_reference}, KEY_id + "=?",
                new String[]{id}, null, null, null, null);
        // Expects a row with the given id: the column reads below assume moveToFirst reached one.
        if (cursor != null)
            cursor.moveToFirst();

        Place pl = new Place();
        pl.id = cursor.getString(0);
        pl.name = cursor.getString(1);
        pl.reference = cursor.getString(2);
        pl.icon=cursor.getString(3);
        pl.vicinity=cursor.getString(4);
        pl.formatted_address=cursor.getString(5);
        pl.formatted_phone_number=cursor.getString(6);
        pl.website=cursor.getString(7);
        // Logs the stored coordinate text before it is parsed, tagged with the id and name.
        Log.d("Lat",pl.id+"|"+cursor.getString(1)+"|"+cursor.getString(8));
        Log.d("Lng",pl.id+"|"+cursor.getString(1)+"|"+cursor.getString(9));

        pl.geometry=new Place.Geometry();
        pl.geometry.location=new Place.Location();
        pl.geometry.location.lat=Double.parseDouble(cursor.getString(8));
        pl.geometry.location.lng=Double.parseDouble(cursor.getString(9));

        // The single stored reference is wrapped back into a one-element photo list, matching
        // addPlaces keeping only the first photo.
        Photo ph=new Photo();
        ph.photo_reference=cursor.getString(10);
        pl.photos=new ArrayList<Photo>();
        pl.photos.add(0,ph);

        cursor.close();
        db.close();
        return pl;
    }

    // Searching List of places
    public ArrayList<Place> searchPlaces(String id) {
        // Because id is the primary key, a match yields at most one place, and no match gives an
        // empty list.
        ArrayList<Place> placeslist = new ArrayList<Place>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_FAV + " WHERE " + KEY_id + "= ?";

        SQLiteDatabase db = this.getWritableDatabase();
        // String.valueOf turns a null id into the text "null", which is then bound as the
        // parameter.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Place pl = new Place();
                pl.id = cursor.getString(0);
                pl.name = cursor.getString(1);
                pl.reference = cursor.getString(2);
                pl.icon=cursor.getString(3);
                pl.vicinity=cursor.getString(4);
                pl.formatted_address=cursor.getString(5);
                pl.formatted_phone_number=cursor.getString(6);
                pl.website=cursor.getString(7);
                Log.d("Lat",pl.id+"|"+cursor.getString(1)+"|"+cursor.getString(8));
                Log.d("Lng",pl.id+"|"+cursor.getString(1)+"|"+cursor.getString(9));

                pl.geometry=new Place.Geometry();
                pl.geometry.location=new Place.Location();
                pl.geometry.location.lat=Double.parseDouble(cursor.getString(8));
                pl.geometry.location.lng=Double.parseDouble(cursor.getString(9));

                Photo ph=new Photo();
                ph.photo_reference=cursor.getString(10);
                pl.photos=new ArrayList<Photo>();
                pl.photos.add(0,ph);
                // Adding place to list
                placeslist.add(pl);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return placeslist;
    }

    // Getting all fav places
    public ArrayList<Place> getAllPlaces() {
        // Returns every stored favourite in whatever order SQLite yields them, or an empty list
        // when the table is empty.
        ArrayList<Place> noteList = new ArrayList<Place>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_FAV;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            // Each row is rebuilt the same way as in getPlaces, by column position.
            do {
                Place pl = new Place();
                pl.id = cursor.getString(0);
                pl.name = cursor.getString(1);
                pl.reference = cursor.getString(2);
                pl.icon=cursor.getString(3);
                pl.vicinity=cursor.getString(4);
                pl.formatted_address=cursor.getString(5);
                pl.formatted_phone_number=cursor.getString(6);
                pl.website=cursor.getString(7);
                Log.d("Lat",pl.id+"|"+cursor.getString(1)+"|"+cursor.getString(8));
                Log.d("Lng",pl.id+"|"+cursor.getString(1)+"|"+cursor.getString(9));

                pl.geometry=new Place.Geometry();
                pl.geometry.location=new Place.Location();
                pl.geometry.location.lat=Double.parseDouble(cursor.getString(8));
                pl.geometry.location.lng=Double.parseDouble(cursor.getString(9));

                Photo ph=new Photo();
                ph.photo_reference=cursor.getString(10);
                pl.photos=new ArrayList<Photo>();
                pl.photos.add(0,ph);

                // Adding place to list
                noteList.add(pl);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return noteList;
    }

    // Deleting single place
    public void deletePlaces(Place places) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes by id only, so the Place passed in needs just its id set. An id with no stored
        // row deletes nothing.
        db.delete(TABLE_FAV, KEY_id + " = ?",
                new String[]{places.id});
        db.close();
    }


    // Getting places count
    public int getPlacesCount() {
        // Counts by running a full SELECT and reading the cursor's row count.
        String countQuery = "SELECT  * FROM " + TABLE_FAV;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }


}
