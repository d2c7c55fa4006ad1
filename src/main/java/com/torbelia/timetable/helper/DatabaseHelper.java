/*
 * Stores timetable events in one SQLite table and maps its rows to and from Event objects. The
 * Android open helper creates the table the first time the database is opened. It drops and
 * recreates the table when the stored version is lower than DATABASE_VERSION. Each method gets its
 * own readable or writable connection from the helper and builds ContentValues or a query.
 * Depending on the method, it returns a success flag, a row count, a single Event or a list of
 * events.
 */
package com.torbelia.timetable.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

	static final String destDir = "/data/data/com.torbelia.timetable/databases/";
	static final String destPath = "/data/data/com.torbelia.timetable/databases/"
			+ DatabaseHelper.DATABASE_NAME;
	// For logging
	private static final String TAG = DatabaseHelper.class.getSimpleName();

	SQLiteDatabase db;

	/**
	 * Raising this above the version already stored on a device makes the next open call onUpgrade
	 * instead of onCreate.
	 */
	private static final int DATABASE_VERSION = 1;

	private static final String DATABASE_NAME = "timeTable";

	private static final String TABLE_EVENTS = "Event";

	private static final String ID = "Id";
	private static final String NAME = "Name";
	private static final String START_TIME = "StartTime";
	private static final String END_TIME = "EndTime";
	private static final String PLACE = "Place";
	private static final String NOTE = "Note";
	private static final String COLOR = "Color";

	/**
	 * Projection used by getEventById; fields are read back by column name, so this order does not
	 * have to match the table definition.
	 */
	private static final String[] EVENTS_COLUMNS = { ID, NAME, START_TIME,
			END_TIME, PLACE, NOTE, COLOR };

	final Context context;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Id is AUTOINCREMENT, so SQLite hands out growing ids and does not reuse ids of deleted
		// rows; start and end times are kept as text, the colour as an integer.
		String CREATE_EVENT_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_EVENTS
				+ "(" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + NAME
				+ " TEXT," + START_TIME + " TEXT," + END_TIME + " TEXT,"
				+ PLACE + " TEXT," + NOTE + " TEXT," + COLOR + " INTEGER"
				+ ");";
		db.execSQL(CREATE_EVENT_TABLE);
	}

	/**
	 * Every saved event is lost on upgrade, because the table is dropped with all its rows before
	 * onCreate builds it empty again.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_EVENTS);

		// Create tables again
		onCreate(db);
	}

	/**
	 * Id is not put into the values, so SQLite assigns it.
	 */
	public boolean insertEvent(Event event) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(NAME, event.getName());
		values.put(START_TIME, event.getStartTime());
		values.put(END_TIME, event.getEndTime());
		values.put(PLACE, event.getPlace());
		values.put(NOTE, event.getNote());
		values.put(COLOR, event.getColor());
		// Inserting Row
		// insert returns the new row id, or -1 on failure; only success is reported, so the caller
		// never learns the assigned id.
		return db.insert(TABLE_EVENTS, null, values) != -1;
	}

	/**
	 * Returns null when no row has this id; since Id is the primary key the loop runs at most
	 * once, so the Event built last is the only one.
	 */
	public Event getEventById(int id) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query(TABLE_EVENTS, // a. table
				EVENTS_COLUMNS, // b. column names
				"Id = ? ", // c. selections
				new String[] { String.valueOf(id) }, // d. selections
																// args
				null, // e. group by
				null, // f. having
				null); // g. order by

		Event event = null;
		if (cursor != null && cursor.moveToFirst()) {
			do {
				event = new Event();

				event.setId(cursor.getInt(cursor.getColumnIndex(ID)));
				event.setName(cursor.getString(cursor.getColumnIndex(NAME)));
				event.setStartTime(cursor.getString(cursor
						.getColumnIndex(START_TIME)));
				event.setEndTime(cursor.getString(cursor
						.getColumnIndex(END_TIME)));
				event.setPlace(cursor.getString(cursor.getColumnIndex(PLACE)));
				event.setNote(cursor.getString(cursor.getColumnIndex(NOTE)));
				event.setColor(cursor.getInt(cursor.getColumnIndex(COLOR)));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return event;
	}

	/**
	 * Counts every row in the event table; queryNumEntries returns a long, which is narrowed to
	 * int here.
	 */
	public int rowsCountOfEventTable() {
		SQLiteDatabase db = this.getReadableDatabase();
		return (int) DatabaseUtils.queryNumEntries(db, TABLE_EVENTS);
	}

	/**
	 * Matches the row by the event's id and rewrites every column, Id included with the same
	 * value. Returns true only when exactly one row changed, so an id with no stored row gives
	 * false.
	 */
	public boolean updateEvent(Event event) {
		// get writable database
		SQLiteDatabase db = this.getWritableDatabase();

		// create ContentValues to add key "column"/value
		ContentValues values = new ContentValues();
		values.put(ID, event.getId());
		values.put(NAME, event.getName());
		values.put(START_TIME, event.getStartTime());
		values.put(END_TIME, event.getEndTime());
		values.put(PLACE, event.getPlace());
		values.put(NOTE, event.getNote());
		values.put(COLOR, event.getColor());
		// 3. updating row
		return db.update(TABLE_EVENTS, // table
				values, // column/value
				"Id = ? ", // selections
				new String[] { Integer.toString(event.getId()) }) == 1; // selection
																		// args
	}

	/**
	 * Returns the number of rows removed, 1 when the id existed and 0 otherwise.
	 */
	public Integer deleteEvent(Integer id) {
		SQLiteDatabase db = this.getWritableDatabase();
		// The Id column is spelled out literally in this and the other selections, so renaming the
		// ID constant also means changing these strings.
		return db.delete(TABLE_EVENTS, "Id = ? ",
				new String[] { Integer.toString(id) });
	}
	
	/**
	 * Reads all events, highest id first, which under AUTOINCREMENT puts the most recently
	 * inserted first; an empty table gives an empty list rather than null.
	 */
	public List<Event> getEventList(){
		List<Event> events = new ArrayList<Event>();

		// 1. build the query
		String query = "SELECT * FROM " +TABLE_EVENTS +" ORDER BY "+ID+" DESC";

		// 2. get reference to readable DB
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, null);

		// 3. go over each row, build event and add it to list
		Event event = null;
		if (cursor != null && cursor.moveToFirst()) {
			do {
				event = new Event();

				event.setId(cursor.getInt(cursor.getColumnIndex(ID)));
				event.setName(cursor.getString(cursor
						.getColumnIndex(NAME)));
				event.setStartTime(cursor.getString(cursor
						.getColumnIndex(START_TIME)));
				event.setEndTime(cursor.getString(cursor.getColumnIndex(END_TIME)));
				event.setPlace(cursor.getString(cursor.getColumnIndex(PLACE)));
				event.setNote(cursor.getString(cursor.getColumnIndex(NOTE)));
				event.setColor(cursor.getInt(cursor.getColumnIndex(COLOR)));


				events.add(event);
			} while (cursor.moveToNext());
		}
		if (cursor != null)
			cursor.close();

		// return events
		return events;
	}
	
	/**
	 * Page numbers start at 1: the offset is (page-1)*10, so page 3 skips 20 rows and reads up to
	 * 10.
	 */
	public List<Event> getEventList(int page){
		// Page 1 reads the first ten rows; a page beyond the last row gives an empty list.
		List<Event> events = new ArrayList<Event>();

		// 1. build the query
		String query = "SELECT * FROM " +TABLE_EVENTS +" LIMIT ((" + page + "-1)*10), 10";

		// 2. get reference to writable DB
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(query, null);

		// 3. go over each row, build event and add it to list
		Event event = null;
		if (cursor != null && cursor.moveToFirst()) {
			do {
				event = new Event();

				event.setId(cursor.getInt(cursor.getColumnIndex(ID)));
				event.setName(cursor.getString(cursor
						.getColumnIndex(NAME)));
				event.setStartTime(cursor.getString(cursor
						.getColumnIndex(START_TIME)));
				event.setEndTime(cursor.getString(cursor.getColumnIndex(END_TIME)));
				event.setPlace(cursor.getString(cursor.getColumnIndex(PLACE)));
				event.setNote(cursor.getString(cursor.getColumnIndex(NOTE)));
				event.setColor(cursor.getInt(cursor.getColumnIndex(COLOR)));


				events.add(event);
			} while (cursor.moveToNext());
		}
		cursor.close();

		// return events
		return events;
	}

	/**
	 * Closes the db field only when it has been set, then lets the helper close the connection it
	 * opened for the other methods.
	 */
	@Override
	public synchronized void close() {
		if (db != null)
			db.close();
		super.close();
	}
}
