package app.dashboard.dao;

import t4.t;
import t4.x_2;

public final class ClearAllStatement extends x_2 {
    public ClearAllStatement(final t __db) {
        super(__db);
    }

    @Override
    public String c() {
        // Has no WHERE clause, so it removes every dashboard row.
        final String _query = "DELETE FROM async_dashboard";
        return _query;
    }
}
