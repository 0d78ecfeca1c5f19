/*
 * Room DAO for WorkName rows. insert binds the name and workSpecId into the looked-up insert
 * statement inside a transaction. getWorkSpecIdsWithName runs a one-argument query and collects
 * the first column of each row as a string.
 */
package work.model;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.sqlite.db.SupportSQLiteStatement;

import strings.StringLookup;

public final class WorkNameDao_Impl implements WorkNameDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter insertionAdapter;

    public WorkNameDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            protected String createQuery() {
                return StringLookup.get(1984);
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object entity) {
                // Casts the untyped entity, so anything other than a WorkName fails with
                // ClassCastException.
                bind(statement, (WorkName) entity);
            }

            protected void bind(SupportSQLiteStatement statement, WorkName entity) {
                // Positions 1 and 2 must match the placeholder order in the insert query text.
                statement.bindString(1, entity.getName());
                statement.bindString(2, entity.getWorkSpecId());
            }
        };
    }

    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(WorkName value) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(value);
            this.database.setTransactionSuccessful();
            return;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List getWorkSpecIdsWithName(String name) {
        // The second argument, 1, is the placeholder count. The pooled query object is released in
        // the finally below.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(StringLookup.get(157), 1);
        acquire.bindString(1, name);
        this.database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(this.database, acquire, false, null);
        try {
            // Sized from the row count; an empty result gives an empty list, not null.
            final List items = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                items.add(cursor.getString(0));
            }
            return items;
        } finally {
            // The cursor is closed before the query object goes back to the pool.
            cursor.close();
            acquire.release();
        }
    }

}
