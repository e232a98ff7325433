/*
 * Stores contacts in one SQLite table. The helper creates the table at version 1, and open()
 * fetches the writable database into a field that addContact, getCalls and deleteContact all use,
 * so open() must run before any of them. getCalls turns each row into a CallItem.
 */
package cylezo.fakecallvideocat2game.catcallyou.fkcal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved contacts, one row each.
 */
public class CallDatabase extends SQLiteOpenHelper {
    private static final String databaseName = "calls.db";
    private static final String tableName = "contacts";

    /**
     * Null until open() is called.
     */
    private SQLiteDatabase database;

    public CallDatabase(Context context) {
        super(context, databaseName, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT makes ids grow with each insert and never reuses them, which is why
        // sorting by id in getCalls gives insertion order. Age is kept as TEXT; type is the
        // integer CallItem uses to tell resource ids from file paths.
        db.execSQL("CREATE TABLE " + tableName + " (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, number TEXT, age TEXT, image TEXT, video TEXT, type INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void open() {
        database = getWritableDatabase();
    }

    public void addContact(String name, String number, String age, String imagePath, String videoPath, int type) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("number", number);
        values.put("age", age);
        values.put("image", imagePath);
        values.put("video", videoPath);
        values.put("type", type);
        database.insert(tableName, null, values);
    }

    /**
     * Oldest first.
     */
    public List<CallItem> getCalls() {
        List<CallItem> calls = new ArrayList<>();
        // Null arguments select every row and column; an empty table gives an empty list.
        Cursor cursor = database.query(tableName, null, null, null, null, null, "id");
        while (cursor.moveToNext()) {
            CallItem call = new CallItem();
            // The integer id is read back as text, the form deleteContact takes.
            call.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
            call.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
            call.setNumber(cursor.getString(cursor.getColumnIndexOrThrow("number")));
            call.setAge(cursor.getString(cursor.getColumnIndexOrThrow("age")));
            call.setImage(cursor.getString(cursor.getColumnIndexOrThrow("image")));
            call.setVideo(cursor.getString(cursor.getColumnIndexOrThrow("video")));
            call.setType(cursor.getInt(cursor.getColumnIndexOrThrow("type")));
            calls.add(call);
        }
        cursor.close();
        return calls;
    }

    public void deleteContact(String id) {
        // An id that matches no row deletes nothing.
        database.delete(tableName, "id = ?", new String[]{id});
    }
}
