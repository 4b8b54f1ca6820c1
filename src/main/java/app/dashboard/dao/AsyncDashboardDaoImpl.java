/*
 * Reads and writes the rows of the async_dashboard table through Room. insertAll upserts a batch
 * of DashboardItemEntity objects, getAll reads every row back into entities, and clearAll deletes
 * every row. On the way in, each entity's style and values are turned into JSON text with Gson; on
 * the way out, CommonTypeConverter's static parsers read that text back. Each method starts a
 * child Sentry span when a span is active, and checks that it is not inside a suspending
 * transaction before it touches the database.
 */
package app.dashboard.dao;

import android.database.Cursor;

import androidx.room.EntityUpsertionAdapter;

import app.entity.DashboardItemEntity;
import com.obvomex.wordpress.network.models.asyncDashboard.Style;
import com.obvomex.wordpress.network.models.asyncDashboard.Value;
import com.obvomex.wordpress.utililty.CommonTypeConverter;
import com.google.gson.Gson;

import io.sentry.ISpan;
import io.sentry.SpanStatus;
import io.sentry.Sentry;

import java.util.ArrayList;
import java.util.List;

import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class AsyncDashboardDaoImpl implements AsyncDashboardDao {

    public final RoomDatabase database;

    /**
     * Upserts go through the insert adapter first; Room's upsertion adapter runs the update
     * adapter instead when the insert hits a unique-constraint conflict.
     */
    public final EntityUpsertionAdapter upsertionAdapter;

    /**
     * Shared DELETE statement that clearAll acquires and releases on each call.
     */
    public final ClearAllStatement deleteStatement;

    public final CommonTypeConverter typeConverter = new CommonTypeConverter();

    /**
     * Both adapters and the shared statement are tied to the same database passed in here.
     */
    public AsyncDashboardDaoImpl(final RoomDatabase __db) {
        this.database = __db;
        this.deleteStatement = new ClearAllStatement(__db);
        // Built from an insert statement and an update statement keyed on item_type.
        this.upsertionAdapter = new EntityUpsertionAdapter(new EntityInsertionAdapter(__db) {
            @Override
            public final String createQuery() {
                return "INSERT INTO `async_dashboard` (`item_type`,`enable`,`label`,`position`,`style`,`value`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public final void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final Object item) {
                final DashboardItemEntity entity = (DashboardItemEntity) item;
                if (entity.getItemType() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getItemType());
                }
                statement.bindLong(2, entity.getOrder());
                if (entity.getLabel() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getLabel());
                }
                if (entity.getPosition() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getPosition());
                }
                typeConverter.getClass();
                String value;
                // If serializing the style throws, the row is still written, with an empty string
                // in the style column, instead of failing the batch.
                try {
                    value = new Gson().toJson(entity.getStyle());
                } catch (Exception e) {
                    value = "";
                }
                statement.bindString(5, value);
                final AsyncDashboardDaoImpl this_1 = AsyncDashboardDaoImpl.this;
                this_1.typeConverter.getClass();
                // Gson writes a null list as the text null, so bindString never receives null
                // here. An exception from this call is not caught and escapes the upsert, so
                // insertAll commits nothing.
                String value_1 = new Gson().toJson(entity.getValues());
                statement.bindString(6, value_1);
            }
        }, new EntityDeletionOrUpdateAdapter(__db) {
            @Override
            public final String createQuery() {
                return "UPDATE `async_dashboard` SET `item_type` = ?,`enable` = ?,`label` = ?,`position` = ?,`style` = ?,`value` = ? WHERE `item_type` = ?";
            }

            @Override
            public final void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final Object item) {
                final DashboardItemEntity entity = (DashboardItemEntity) item;
                if (entity.getItemType() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getItemType());
                }
                statement.bindLong(2, entity.getOrder());
                if (entity.getLabel() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getLabel());
                }
                if (entity.getPosition() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getPosition());
                }
                typeConverter.getClass();
                String value;
                try {
                    value = new Gson().toJson(entity.getStyle());
                } catch (Exception e) {
                    value = "";
                }
                statement.bindString(5, value);
                final AsyncDashboardDaoImpl this_1 = AsyncDashboardDaoImpl.this;
                this_1.typeConverter.getClass();
                String value_1 = new Gson().toJson(entity.getValues());
                statement.bindString(6, value_1);
                if (entity.getItemType() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getItemType());
                }
            }
        });
    }

    @Override
    public void insertAll(final ArrayList list) {
        final ISpan parent = Sentry.getSpan();
        ISpan span = null;
        // A child span is created only when Sentry has an active span. Otherwise span stays null
        // and each span call below is skipped.
        if (parent != null) {
            String op = "db.sql.room";
            String desc = "com.obvomex.wordpress.dao.AsyncDashboardDao";
            span = parent.startChild(op, desc);
        }
        // Room's guard against running this blocking method inside a suspending transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.upsertionAdapter.upsert(list);
            // Marking success before endTransaction() ends the transaction makes the batch commit;
            // on any exception nothing is committed.
            this.database.setTransactionSuccessful();
            if (span != null) {
                span.setStatus(SpanStatus.OK);
            }
        } catch (Exception e) {
            if (span != null) {
                span.setStatus(SpanStatus.INTERNAL_ERROR);
                span.setThrowable(e);
            }
            // The exception is rethrown unchanged after it is recorded on the span. The finally
            // block still ends the transaction and finishes the span.
            throw e;
        } finally {
            this.database.endTransaction();
            if (span != null) {
                span.finish();
            }
        }
    }

    @Override
    public ArrayList getAll() {
        final ISpan parent = Sentry.getSpan();
        ISpan span = null;
        if (parent != null) {
            String op = "db.sql.room";
            String desc = "com.obvomex.wordpress.dao.AsyncDashboardDao";
            span = parent.startChild(op, desc);
        }
        final String _sql = "SELECT * FROM async_dashboard";
        // The query has zero bind arguments. The pooled query object is released on both exit
        // paths below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        // false tells DBUtil not to copy the cursor into memory first, and null means no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        final ArrayList<DashboardItemEntity> _result;
        try {
            try {
                // Column positions are looked up by name once, before the loop, so a missing
                // column throws here and not partway through the rows.
                final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "item_type");
                final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
                final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
                final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
                final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
                final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
                // Presized from the row count; for example, 5 rows give capacity 5, so the list
                // never grows while it fills.
                _result = new ArrayList<>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final String _item;

                    if (_cursor.isNull(_cursorIndexOfItemType)) {
                        _item = null;
                    } else {
                        _item = _cursor.getString(_cursorIndexOfItemType);
                    }
                    final int _tmpEnable;
                    _tmpEnable = _cursor.getInt(_cursorIndexOfEnable);
                    final String _item_1;
                    if (_cursor.isNull(_cursorIndexOfLabel)) {
                        _item_1 = null;
                    } else {
                        _item_1 = _cursor.getString(_cursorIndexOfLabel);
                    }
                    final String _item_2;
                    if (_cursor.isNull(_cursorIndexOfPosition)) {
                        _item_2 = null;
                    } else {
                        _item_2 = _cursor.getString(_cursorIndexOfPosition);
                    }
                    // NULL text columns are read as null rather than through getString. The style
                    // and values text, null included, is handed to CommonTypeConverter to parse.
                    final Style _tmpStyle;
                    final String _tmp;
                    if (_cursor.isNull(_cursorIndexOfStyle)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfStyle);
                    }
                    typeConverter.getClass();
                    _tmpStyle = CommonTypeConverter.styleFromJson(_tmp);
                    final List<Value> _tmpValues;
                    final String _tmp_1;
                    if (_cursor.isNull(_cursorIndexOfValue)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getString(_cursorIndexOfValue);
                    }
                    _tmpValues = CommonTypeConverter.valuesFromJson(_tmp_1);
                    final DashboardItemEntity _item_3;
                    _item_3 = new DashboardItemEntity(_tmpEnable, _item, _item_1, _item_2, _tmpStyle, _tmpValues);
                    _result.add(_item_3);
                }
            } catch (Exception e) {
                if (span != null) {
                    span.setStatus(SpanStatus.INTERNAL_ERROR);
                    span.setThrowable(e);
                }
                throw e;
            }
        } catch (Throwable e) {
            // On failure the span is finished without a status.
            _cursor.close();
            if (span != null) {
                span.finish();
            }
            _statement.release();
            throw e;
        }
        // On success the cursor is closed and the query returned to the pool before the list is
        // returned, so the caller holds no database resources.
        _cursor.close();
        if (span != null) {
            span.finish(SpanStatus.OK);
        }
        _statement.release();
        return _result;
    }

    @Override
    public void clearAll() {
        final ISpan parent = Sentry.getSpan();
        ISpan span = null;
        if (parent != null) {
            String op = "db.sql.room";
            String desc = "com.obvomex.wordpress.dao.AsyncDashboardDao";
            span = parent.startChild(op, desc);
        }
        this.database.assertNotSuspendingTransaction();
        // Acquired before the transaction begins; acquire reuses the cached compiled statement
        // when it is not already in use.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.deleteStatement.acquire();
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            if (span != null) {
                span.setStatus(SpanStatus.OK);
            }
        } catch (Exception e) {
            if (span != null) {
                span.setStatus(SpanStatus.INTERNAL_ERROR);
                span.setThrowable(e);
            }
            throw e;
        } finally {
            this.database.endTransaction();
            if (span != null) {
                span.finish();
            }
        }
        // The shared statement is handed back only after a successful run.
        this.deleteStatement.release(_stmt);
    }
}
