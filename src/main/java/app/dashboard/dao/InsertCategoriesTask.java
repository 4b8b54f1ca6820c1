package app.dashboard.dao;

import io.sentry.m0_2;
import io.sentry.o3_2;
import io.sentry.x1_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Writes a list of categories through the DAO's categories adapter inside one transaction, tracked
 * by an optional tracing span.
 */
public final class InsertCategoriesTask implements Callable<Object> {
    public final CommonDaoImpl dao;

    public final List list;

    public InsertCategoriesTask(CommonDaoImpl dao, ArrayList list) {
        this.dao = dao;
        this.list = list;
    }

    @Override
    public Object call() {
        final m0_2 parent = x1_2.c();
        m0_2 span = null;
        if (parent != null) {
            String op = "db.sql.room";
            String desc = "com.obvomex.wordpress.dao.CommonDao";
            span = parent.y(op, desc);
        }
        this.dao.database.c();
        try {
            this.dao.categoriesAdapter.f(this.list);
            // Marking success is required for commit; if the adapter throws, l() rolls the whole
            // list back.
            this.dao.database.q();
            if (span != null) {
                span.b(o3_2.OK);
            }
            return lf.o_2.a;
        } catch (Exception e) {
            if (span != null) {
                span.b(o3_2.INTERNAL_ERROR);
                span.h(e);
            }
            throw e;
        } finally {
            this.dao.database.l();
            if (span != null) {
                span.m();
            }
        }
    }

}
