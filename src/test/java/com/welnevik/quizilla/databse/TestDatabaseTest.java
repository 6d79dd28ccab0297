/*
 * Checks that upgrading TestDatabase empties the question table and shows a toast. It puts in one
 * row through a writable database, then calls onUpgrade directly on that same open database with
 * the current version and one above it.
 */
package com.welnevik.quizilla.databse;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TestDatabaseTest {

    @Test
    public void aRaisedVersionDropsTheStoredQuestions() {
        TestDatabase testDatabase = new TestDatabase(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = testDatabase.getWritableDatabase();
        ContentValues question = new ContentValues();
        question.put(TestDatabase.COL_ID, "101");
        db.insert(TestDatabase.TABLENAME, null, question);
        assertEquals(1, DatabaseUtils.queryNumEntries(db, TestDatabase.TABLENAME));

        // Calling onUpgrade directly, instead of raising the version, keeps the same connection
        // and row in place, so the count of 0 can only come from the upgrade.
        testDatabase.onUpgrade(db, TestDatabase.VERSION, TestDatabase.VERSION + 1);
        assertEquals(0, DatabaseUtils.queryNumEntries(db, TestDatabase.TABLENAME));
        assertEquals("Table Updated", ShadowToast.getTextOfLatestToast());
    }
}
