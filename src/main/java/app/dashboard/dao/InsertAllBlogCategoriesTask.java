/*
 * Upserts a stored list through CommonDaoImpl's allBlogCategoriesAdapter in one transaction on
 * that DAO's database when call runs, and returns Kotlin's Unit. When a Sentry span is active, a
 * child span wraps the work and ends with status OK or INTERNAL_ERROR.
 */
package app.dashboard.dao;

import io.sentry.ISpan;
import io.sentry.SpanStatus;
import io.sentry.Sentry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class InsertAllBlogCategoriesTask implements Callable<Object> {
    public final CommonDaoImpl dao;

    public final List list;

    /**
     * The list is kept as given, not copied, so its contents when call runs are what gets written.
     */
    public InsertAllBlogCategoriesTask(CommonDaoImpl dao, ArrayList list) {
        this.dao = dao;
        this.list = list;
    }

    @Override
    public Object call() {
        final ISpan parent = Sentry.getSpan();
        ISpan span = null;
        if (parent != null) {
            String op = "db.sql.room";
            String desc = "com.obvomex.wordpress.dao.CommonDao";
            span = parent.startChild(op, desc);
        }
        this.dao.database.beginTransaction();
        try {
            this.dao.allBlogCategoriesAdapter.upsert(this.list);
            // Marking success is required for commit; if the adapter throws, endTransaction() rolls
            // the whole list back.
            this.dao.database.setTransactionSuccessful();
            if (span != null) {
                span.setStatus(SpanStatus.OK);
            }
            return kotlin.Unit.INSTANCE;
        } catch (Exception e) {
            if (span != null) {
                span.setStatus(SpanStatus.INTERNAL_ERROR);
                span.setThrowable(e);
            }
            // Rethrown after it is recorded, so the caller of call sees the original exception.
            // The finally block still ends the transaction and finishes the span.
            throw e;
        } finally {
            this.dao.database.endTransaction();
            if (span != null) {
                span.finish();
            }
        }
    }

}
