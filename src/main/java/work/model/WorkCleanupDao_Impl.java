/*
 * Room DAO that deletes rows through two SharedSQLiteStatement objects: one bound to a workSpecId
 * and one with no arguments. Each delete acquires its shared statement, runs it inside a
 * transaction, and releases the statement afterwards. The query text comes from StringLookup.
 */
package work.model;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;

import java.util.Collections;
import java.util.List;

import androidx.sqlite.db.SupportSQLiteStatement;

import strings.StringLookup;

public final class WorkCleanupDao_Impl implements WorkCleanupDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter insertionAdapter;
    private final SharedSQLiteStatement deleteStatement;
    private final SharedSQLiteStatement deleteAllStatement;

    public WorkCleanupDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            protected String createQuery() {
                return StringLookup.get(4623);
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object entity) {
                android.support.v4.media.session.b_2.a(entity);
                bind(statement, (WorkCleanupEntry) null);
            }

            protected void bind(SupportSQLiteStatement statement, WorkCleanupEntry entity) {
                throw null;
            }
        };
        // SharedSQLiteStatement reuses one compiled statement across calls while it is free, so
        // every acquire must be paired with a release.
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return StringLookup.get(4346);
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return StringLookup.get(4340);
            }
        };
    }

    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void deleteByWorkSpecId(String workSpecId) {
        // Room's check that this blocking call is not made from inside a suspending transaction.
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement acquire = this.deleteStatement.acquire();
        // Bound before the transaction begins; index 1 is the first placeholder of the delete
        // query.
        acquire.bindString(1, workSpecId);
        try {
            this.database.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                // If executeUpdateDelete throws, this line is skipped and endTransaction rolls the
                // delete back.
                this.database.setTransactionSuccessful();
                return;
            } finally {
                this.database.endTransaction();
            }
        } finally {
            // The outer finally returns the statement even if beginTransaction itself throws.
            this.deleteStatement.release(acquire);
        }
    }

    @Override
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // Follows the same acquire, transaction and release sequence as deleteByWorkSpecId, with
        // nothing to bind.
        final SupportSQLiteStatement acquire = this.deleteAllStatement.acquire();
        try {
            this.database.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                this.database.setTransactionSuccessful();
                return;
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.deleteAllStatement.release(acquire);
        }
    }
}
