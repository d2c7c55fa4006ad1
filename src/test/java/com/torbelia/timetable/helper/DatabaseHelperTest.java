/*
 * Exercises the event helper under Robolectric. A helper is opened before each test and closed
 * after it, and the opening assertions expect an empty table each time. The tests insert events
 * built by one shared factory, then check the row count, reads by id, updates, deletes, the
 * newest-first list, ten-item pages and the result of an upgrade. Ids are expected to start at 1
 * and to follow insert order.
 */
package com.torbelia.timetable.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

	DatabaseHelper helper;

	@Before
	public void open() {
		helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
	}

	@After
	public void close() {
		helper.close();
	}

	/**
	 * Fills every field with fixed values, so only the name tells the events apart; the read test
	 * checks that each value comes back unchanged.
	 */
	static Event event(String name) {
		Event event = new Event();
		event.setName(name);
		event.setStartTime("09:00");
		event.setEndTime("10:30");
		event.setPlace("Room 4");
		event.setNote("bring notes");
		event.setColor(0xff3366cc);
		return event;
	}

	@Test
	public void addsAndCountsEvents() {
		assertEquals(0, helper.rowsCountOfEventTable());
		assertTrue(helper.insertEvent(event("Maths")));
		assertTrue(helper.insertEvent(event("Physics")));
		assertEquals(2, helper.rowsCountOfEventTable());
	}

	@Test
	public void readsEveryFieldByIdAndNullForUnknownId() {
		helper.insertEvent(event("Maths"));
		// The first insert into an empty table is expected to get id 1. Id 2 was never inserted,
		// so that lookup must yield null.
		Event read = helper.getEventById(1);
		assertEquals(1, read.getId());
		assertEquals("Maths", read.getName());
		assertEquals("09:00", read.getStartTime());
		assertEquals("10:30", read.getEndTime());
		assertEquals("Room 4", read.getPlace());
		assertEquals("bring notes", read.getNote());
		assertEquals(0xff3366cc, read.getColor());
		assertNull(helper.getEventById(2));
	}

	@Test
	public void editsByIdAndFailsForUnknownId() {
		helper.insertEvent(event("Maths"));
		helper.insertEvent(event("Physics"));
		Event edited = event("Chemistry");
		// Overwrites row 1 only, and row 2 must keep its name.
		edited.setId(1);
		edited.setColor(7);
		assertTrue(helper.updateEvent(edited));
		assertEquals("Chemistry", helper.getEventById(1).getName());
		assertEquals(7, helper.getEventById(1).getColor());
		assertEquals("Physics", helper.getEventById(2).getName());
		// Id 3 does not exist, so the update must report false and must not add a row.
		edited.setId(3);
		assertFalse(helper.updateEvent(edited));
		assertEquals(2, helper.rowsCountOfEventTable());
	}

	@Test
	public void deletesByIdAndGivesZeroForAbsentId() {
		helper.insertEvent(event("Maths"));
		helper.insertEvent(event("Physics"));
		// deleteEvent returns the number of affected rows boxed as an Integer: 1 the first time
		// and 0 when the same id is deleted again.
		assertEquals(Integer.valueOf(1), helper.deleteEvent(1));
		assertNull(helper.getEventById(1));
		assertEquals(Integer.valueOf(0), helper.deleteEvent(1));
		assertEquals(1, helper.rowsCountOfEventTable());
	}

	@Test
	public void listsAllNewestFirst() {
		assertTrue(helper.getEventList().isEmpty());
		helper.insertEvent(event("Maths"));
		helper.insertEvent(event("Physics"));
		helper.insertEvent(event("Chemistry"));
		// Deleting the newest row and then inserting again checks that the latest insert still
		// leads the list and the deleted name is gone.
		helper.deleteEvent(3);
		helper.insertEvent(event("Biology"));
		List<String> names = new ArrayList<String>();
		for (Event event : helper.getEventList())
			names.add(event.getName());
		assertEquals(List.of("Biology", "Physics", "Maths"), names);
	}

	@Test
	public void pagesHoldEachEventOnce() {
		// 24 rows minus id 5 leaves 23. Pages of ten then hold 10, 10 and 3 rows, and page 4 is
		// empty.
		for (int i = 1; i <= 24; i++)
			helper.insertEvent(event("Event " + i));
		helper.deleteEvent(5);
		List<Integer> ids = new ArrayList<Integer>();
		for (int page = 1; page <= 3; page++)
			for (Event event : helper.getEventList(page))
				ids.add(event.getId());
		assertEquals(10, helper.getEventList(1).size());
		assertEquals(23, ids.size());
		// The list holds 23 entries and all 23 expected ids are present, so no page repeats or
		// skips a row.
		for (int id = 1; id <= 24; id++)
			assertEquals(id != 5, ids.contains(id));
		assertTrue(helper.getEventList(4).isEmpty());
	}

	@Test
	public void upgradeLeavesAnEmptyWorkingTable() {
		helper.insertEvent(event("Maths"));
		// Calling onUpgrade directly from version 1 to version 2 must drop the existing rows and
		// leave a table that accepts inserts, with ids starting again at 1.
		helper.onUpgrade(helper.getWritableDatabase(), 1, 2);
		assertEquals(0, helper.rowsCountOfEventTable());
		assertTrue(helper.insertEvent(event("Physics")));
		assertEquals("Physics", helper.getEventById(1).getName());
	}
}
