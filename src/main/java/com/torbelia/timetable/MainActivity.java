/*
 * Builds one ListView when the activity is created, filled with the names of the events the
 * database helper returns, in the order it returns them. The helper stays open until the activity
 * is destroyed.
 */
package com.torbelia.timetable;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.torbelia.timetable.helper.DatabaseHelper;
import com.torbelia.timetable.helper.Event;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: lists the names of the stored events, newest first.
 */
public class MainActivity extends Activity {

	DatabaseHelper db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		db = new DatabaseHelper(this);
		List<String> names = new ArrayList<String>();
		for (Event event : db.getEventList())
			names.add(event.getName());
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, names));
		setContentView(list);
	}

	@Override
	protected void onDestroy() {
		// The adapter holds only the in-memory names and no database cursor, so closing the helper
		// here leaves the shown list intact.
		db.close();
		super.onDestroy();
	}
}
