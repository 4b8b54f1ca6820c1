/*
 * Supplies the DELETE that empties async_dashboard as a Room shared statement, so one compiled
 * statement can be reused.
 */
package app.dashboard.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ClearAllStatement extends SharedSQLiteStatement {
    public ClearAllStatement(final RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        final String _query = "DELETE FROM async_dashboard";
        return _query;
    }
}
