/*
 * Stores and loads two menu tables, primary_menu and secondary_menu, through Room on one shared
 * RoomDatabase. Each save method passes its list to a per-table upsert adapter built in the
 * constructor. That adapter binds each entity's eight fields to an INSERT and, for rows the INSERT
 * rejects as conflicting, to an UPDATE matched on menu_id. Each read method runs SELECT * on its
 * table and rebuilds entities column by column. In both directions the children list goes to and
 * from a string through one shared CommonTypeConverter. Every public method opens a Sentry child
 * span when a span is active, marks it OK or INTERNAL_ERROR, and finishes it after releasing its
 * database resources.
 */
package app.dashboard.dao;

import android.database.Cursor;

import androidx.room.EntityUpsertionAdapter;

import com.obvomex.wordpress.utililty.CommonTypeConverter;

import app.entity.PrimaryMenuEntity;
import app.entity.SecondaryMenuEntity;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.List;

import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation", "all"})
public final class MenuDaoImpl implements MenuDao {
    // The one database that the adapters write through and the read queries run against, so all
    // transactions and cursors here belong to it.
    public final RoomDatabase database;

    // Pairs the primary_menu INSERT binder with an UPDATE binder. Room's upsert tries the insert
    // first and runs the update for an item when the insert fails with a unique-constraint error.
    public final EntityUpsertionAdapter __upsertionAdapterOfPrimaryMenuEntity;

    // Same insert-then-update pairing as the primary adapter, aimed at secondary_menu and
    // SecondaryMenuEntity.
    public final EntityUpsertionAdapter __upsertionAdapterOfSecondaryMenuEntity;

    // The only converter for the children column, used both ways: listToString when binding and
    // stringToList when reading. A saved menu loads back the same only if those two round-trip.
    public final CommonTypeConverter typeConverter = new CommonTypeConverter();

    // Builds the four binders once per DAO instance. The bind callbacks below then run once per
    // item during each upsert call.
    public MenuDaoImpl(final RoomDatabase __db) {
        this.database = __db;

        this.__upsertionAdapterOfPrimaryMenuEntity = new EntityUpsertionAdapter(new EntityInsertionAdapter(__db) {
            @Override
            public final String createQuery() {
                // Placeholder order is the contract for bind below: position 1 is menu_id and
                // position 8 is children. Adding a column means changing the column list, the
                // VALUES count and every bind index together.
                return "INSERT INTO `primary_menu` (`menu_id`,`title`,`type`,`object`,`object_id`,`post_type`,`url`,`children`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public final void bind(final SupportSQLiteStatement statement, final Object item) {
                // The cast expects PrimaryMenuEntity items. Any other element type throws
                // ClassCastException here, inside the save transaction, so nothing from that call
                // is committed.
                final PrimaryMenuEntity entity = (PrimaryMenuEntity) item;
                // Each nullable text field has its own branch, so a null field is written as SQL
                // NULL through bindNull instead of reaching bindString. For example, menuId "12"
                // with title null binds position 1 to '12' and position 2 to NULL.
                if (entity.menuId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.menuId);
                }
                if (entity.title == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.title);
                }
                if (entity.type == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.type);
                }
                if (entity.object == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.object);
                }
                if (entity.objectId == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.objectId);
                }
                if (entity.postType == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.postType);
                }
                if (entity.url == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.url);
                }
                // children has no null branch. The list is converted first, and the converter's
                // string is bound as returned at position 8.
                final String _tmp;
                _tmp = typeConverter.listToString(entity.children);
                statement.bindString(8, _tmp);
            }
        }, new EntityDeletionOrUpdateAdapter(__db) {
            @Override
            public final String createQuery() {
                // Positions 1 to 8 set every column again, including menu_id itself. Position 9 is
                // the WHERE key, bound from the same menuId, so the matched row is rewritten under
                // its own key.
                return "UPDATE `primary_menu` SET `menu_id` = ?,`title` = ?,`type` = ?,`object` = ?,`object_id` = ?,`post_type` = ?,`url` = ?,`children` = ? WHERE `menu_id` = ?";
            }

            @Override
            public final void bind(final SupportSQLiteStatement statement, final Object item) {
                final PrimaryMenuEntity entity = (PrimaryMenuEntity) item;
                if (entity.menuId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.menuId);
                }
                if (entity.title == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.title);
                }
                if (entity.type == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.type);
                }
                if (entity.object == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.object);
                }
                if (entity.objectId == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.objectId);
                }
                if (entity.postType == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.postType);
                }
                if (entity.url == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.url);
                }
                final String _tmp;
                _tmp = typeConverter.listToString(entity.children);
                statement.bindString(8, _tmp);
                // With a null menuId the WHERE clause becomes menu_id = NULL, which SQL never
                // treats as true, so this update changes no row.
                if (entity.menuId == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.menuId);
                }
            }
        });
        // Mirror of the primary adapter pair. Only the table name and the cast type differ, so
        // keep the two bind sequences in step.
        this.__upsertionAdapterOfSecondaryMenuEntity = new EntityUpsertionAdapter(new EntityInsertionAdapter(__db) {
            @Override
            public final String createQuery() {
                return "INSERT INTO `secondary_menu` (`menu_id`,`title`,`type`,`object`,`object_id`,`post_type`,`url`,`children`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public final void bind(final SupportSQLiteStatement statement, final Object item) {
                // Same cast rule as the primary binder: a list holding anything but
                // SecondaryMenuEntity fails here, inside the save transaction.
                final SecondaryMenuEntity entity = (SecondaryMenuEntity) item;
                if (entity.menuId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.menuId);
                }
                if (entity.title == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.title);
                }
                if (entity.type == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.type);
                }
                if (entity.object == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.object);
                }
                if (entity.objectId == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.objectId);
                }
                if (entity.postType == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.postType);
                }
                if (entity.url == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.url);
                }
                final String _tmp;
                _tmp = typeConverter.listToString(entity.children);
                statement.bindString(8, _tmp);
            }
        }, new EntityDeletionOrUpdateAdapter(__db) {
            @Override
            public final String createQuery() {
                // Same nine-slot layout as the primary UPDATE: eight column values, then menu_id
                // again for the WHERE.
                return "UPDATE `secondary_menu` SET `menu_id` = ?,`title` = ?,`type` = ?,`object` = ?,`object_id` = ?,`post_type` = ?,`url` = ?,`children` = ? WHERE `menu_id` = ?";
            }

            @Override
            public final void bind(final SupportSQLiteStatement statement, final Object item) {
                final SecondaryMenuEntity entity = (SecondaryMenuEntity) item;
                if (entity.menuId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.menuId);
                }
                if (entity.title == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.title);
                }
                if (entity.type == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.type);
                }
                if (entity.object == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.object);
                }
                if (entity.objectId == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.objectId);
                }
                if (entity.postType == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.postType);
                }
                if (entity.url == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.url);
                }
                final String _tmp;
                _tmp = typeConverter.listToString(entity.children);
                statement.bindString(8, _tmp);
                if (entity.menuId == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.menuId);
                }
            }
        });
    }

    @Override
    public final void saveSecondaryMenus(final ArrayList secondaryMenus) {
        // Tracing happens only when a span is already active on the current scope. Otherwise _span
        // stays null and every span step below is skipped.
        ISpan span1 = Sentry.getSpan();
        if (span1 != null) {
            span1 = span1.startChild("db.sql.room", "com.obvomex.wordpress.dao.MenuDao");
        }
        final ISpan _span = span1;
        // Room's check that this thread is not inside a suspending transaction. It runs before
        // beginTransaction, so misuse fails before anything is opened.
        database.assertNotSuspendingTransaction();
        // The adapter call and database.setTransactionSuccessful() sit between
        // database.beginTransaction() and database.endTransaction(). setTransactionSuccessful is
        // reached only if the whole list was written without throwing, while endTransaction runs
        // on every path through finally.
        database.beginTransaction();
        try {
            // The whole list goes through the upsertion adapter in one call. A failure on any item
            // skips setTransactionSuccessful() for the entire batch.
            __upsertionAdapterOfSecondaryMenuEntity.upsert(secondaryMenus);
            database.setTransactionSuccessful();
            if (_span != null) {
                _span.setStatus(SpanStatus.OK);
            }
        } catch (Exception _exception) {
            if (_span != null) {
                _span.setStatus(SpanStatus.INTERNAL_ERROR);
                _span.setThrowable(_exception);
            }
            throw _exception;
        } finally {
            // Ending without the success flag rolls back everything written in this call. The span
            // is finished afterwards, so its duration includes the commit or rollback.
            database.endTransaction();
            if (_span != null) {
                _span.finish();
            }
        }
    }

    @Override
    public final ArrayList getSecondaryMenus() {
        ISpan span1 = Sentry.getSpan();
        if (span1 != null) {
            span1 = span1.startChild("db.sql.room", "com.obvomex.wordpress.dao.MenuDao");
        }
        final ISpan _span = span1;
        final String _sql = "SELECT * FROM secondary_menu";
        // The query is acquired with zero bind arguments. It is a pooled object, returned with
        // release on both the failure and the success path.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        // The last two arguments say the call is not a sync and has no cancellation signal. The
        // cursor must be closed by this method on every path.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        ArrayList<SecondaryMenuEntity> _result;
        try {
            try {
                // Columns are found by name rather than position, so the SELECT * mapping survives
                // a change in column order. A missing column throws, and the inner catch records
                // that on the span.
                final int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "menu_id");
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                final int _cursorIndexOfObject = CursorUtil.getColumnIndexOrThrow(_cursor, "object");
                final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "object_id");
                final int _cursorIndexOfPostType = CursorUtil.getColumnIndexOrThrow(_cursor, "post_type");
                final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                final int _cursorIndexOfChildren = CursorUtil.getColumnIndexOrThrow(_cursor, "children");
                // Sizing the list from getCount avoids regrowth while the loop adds exactly one
                // entity per row.
                _result = new ArrayList<SecondaryMenuEntity>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final SecondaryMenuEntity _item;
                    final String _tmpMenuId;
                    // Each column is tested with isNull before getString, so a NULL cell becomes a
                    // null field explicitly instead of depending on how the cursor returns NULL
                    // text.
                    if (_cursor.isNull(_cursorIndexOfMenuId)) {
                        _tmpMenuId = null;
                    } else {
                        _tmpMenuId = _cursor.getString(_cursorIndexOfMenuId);
                    }
                    final String _tmpTitle;
                    if (_cursor.isNull(_cursorIndexOfTitle)) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                    }
                    final String _tmpType;
                    if (_cursor.isNull(_cursorIndexOfType)) {
                        _tmpType = null;
                    } else {
                        _tmpType = _cursor.getString(_cursorIndexOfType);
                    }
                    final String _tmpObject;
                    if (_cursor.isNull(_cursorIndexOfObject)) {
                        _tmpObject = null;
                    } else {
                        _tmpObject = _cursor.getString(_cursorIndexOfObject);
                    }
                    final String _tmpObjectId;
                    if (_cursor.isNull(_cursorIndexOfObjectId)) {
                        _tmpObjectId = null;
                    } else {
                        _tmpObjectId = _cursor.getString(_cursorIndexOfObjectId);
                    }
                    final String _tmpPostType;
                    if (_cursor.isNull(_cursorIndexOfPostType)) {
                        _tmpPostType = null;
                    } else {
                        _tmpPostType = _cursor.getString(_cursorIndexOfPostType);
                    }
                    final String _tmpUrl;
                    if (_cursor.isNull(_cursorIndexOfUrl)) {
                        _tmpUrl = null;
                    } else {
                        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                    }
                    final List _tmpChildren;
                    final String _tmp;
                    // The children text may be NULL. That null goes straight to stringToList, so
                    // the converter alone decides what a NULL column turns into.
                    if (_cursor.isNull(_cursorIndexOfChildren)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfChildren);
                    }
                    _tmpChildren = typeConverter.stringToList(_tmp);
                    // Values are passed by position in table column order, from menuId through
                    // children. A constructor change must keep this argument order.
                    _item = new SecondaryMenuEntity(_tmpMenuId,_tmpTitle,_tmpType,_tmpObject,_tmpObjectId,_tmpPostType,_tmpUrl,_tmpChildren);
                    _result.add(_item);
                }
            } catch (Exception _exception) {
                if (_span != null) {
                    _span.setStatus(SpanStatus.INTERNAL_ERROR);
                    _span.setThrowable(_exception);
                }
                throw _exception;
            }
        } catch (Throwable _throwable) {
            _cursor.close();
            if (_span != null) {
                _span.finish();
            }
            _statement.release();
            throw _throwable;
        }
        // The success path performs the same three releases in the same order, but finishes the
        // span with OK.
        _cursor.close();
        if (_span != null) {
            _span.finish(SpanStatus.OK);
        }
        _statement.release();
        return _result;
    }

    @Override
    public final void savePrimaryMenus(final ArrayList primaryMenus) {
        ISpan span1 = Sentry.getSpan();
        if (span1 != null) {
            span1 = span1.startChild("db.sql.room", "com.obvomex.wordpress.dao.MenuDao");
        }
        final ISpan _span = span1;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The primary rows are written as one batch. Any failure leaves setTransactionSuccessful()
            // uncalled for the whole list.
            __upsertionAdapterOfPrimaryMenuEntity.upsert(primaryMenus);
            database.setTransactionSuccessful();
            if (_span != null) {
                _span.setStatus(SpanStatus.OK);
            }
        } catch (Exception _exception) {
            // The failure is attached to the span before rethrowing, so the trace and the caller
            // see the same exception.
            if (_span != null) {
                _span.setStatus(SpanStatus.INTERNAL_ERROR);
                _span.setThrowable(_exception);
            }
            throw _exception;
        } finally {
            // Rolls back whenever setTransactionSuccessful was not reached. It runs before the
            // span finishes on both paths.
            database.endTransaction();
            if (_span != null) {
                _span.finish();
            }
        }
    }

    @Override
    public final ArrayList getPrimaryMenus() {
        ISpan span1 = Sentry.getSpan();
        if (span1 != null) {
            span1 = span1.startChild("db.sql.room", "com.obvomex.wordpress.dao.MenuDao");
        }
        final ISpan _span = span1;
        // No filter: every stored primary row is returned, including any row whose menu_id is
        // NULL.
        final String _sql = "SELECT * FROM primary_menu";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        ArrayList<PrimaryMenuEntity> _result;
        try {
            try {
                final int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "menu_id");
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                final int _cursorIndexOfObject = CursorUtil.getColumnIndexOrThrow(_cursor, "object");
                final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "object_id");
                final int _cursorIndexOfPostType = CursorUtil.getColumnIndexOrThrow(_cursor, "post_type");
                final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                final int _cursorIndexOfChildren = CursorUtil.getColumnIndexOrThrow(_cursor, "children");
                // Capacity comes from the row count, so reading an empty table allocates an empty
                // list and skips the loop.
                _result = new ArrayList<PrimaryMenuEntity>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final PrimaryMenuEntity _item;
                    final String _tmpMenuId;
                    if (_cursor.isNull(_cursorIndexOfMenuId)) {
                        _tmpMenuId = null;
                    } else {
                        _tmpMenuId = _cursor.getString(_cursorIndexOfMenuId);
                    }
                    final String _tmpTitle;
                    if (_cursor.isNull(_cursorIndexOfTitle)) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                    }
                    final String _tmpType;
                    if (_cursor.isNull(_cursorIndexOfType)) {
                        _tmpType = null;
                    } else {
                        _tmpType = _cursor.getString(_cursorIndexOfType);
                    }
                    final String _tmpObject;
                    if (_cursor.isNull(_cursorIndexOfObject)) {
                        _tmpObject = null;
                    } else {
                        _tmpObject = _cursor.getString(_cursorIndexOfObject);
                    }
                    final String _tmpObjectId;
                    if (_cursor.isNull(_cursorIndexOfObjectId)) {
                        _tmpObjectId = null;
                    } else {
                        _tmpObjectId = _cursor.getString(_cursorIndexOfObjectId);
                    }
                    final String _tmpPostType;
                    if (_cursor.isNull(_cursorIndexOfPostType)) {
                        _tmpPostType = null;
                    } else {
                        _tmpPostType = _cursor.getString(_cursorIndexOfPostType);
                    }
                    final String _tmpUrl;
                    if (_cursor.isNull(_cursorIndexOfUrl)) {
                        _tmpUrl = null;
                    } else {
                        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                    }
                    final List _tmpChildren;
                    final String _tmp;
                    if (_cursor.isNull(_cursorIndexOfChildren)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfChildren);
                    }
                    // The same converter instance that wrote the column reads it back, so the
                    // loaded children equal whatever stringToList makes of listToString's output.
                    _tmpChildren = typeConverter.stringToList(_tmp);
                    _item = new PrimaryMenuEntity(_tmpMenuId,_tmpTitle,_tmpType,_tmpObject,_tmpObjectId,_tmpPostType,_tmpUrl,_tmpChildren);
                    _result.add(_item);
                }
            } catch (Exception _exception) {
                if (_span != null) {
                    _span.setStatus(SpanStatus.INTERNAL_ERROR);
                    _span.setThrowable(_exception);
                }
                throw _exception;
            }
        } catch (Throwable _throwable) {
            _cursor.close();
            if (_span != null) {
                _span.finish();
            }
            _statement.release();
            throw _throwable;
        }
        // Resources are released before returning, so the caller gets a fully built list with no
        // open cursor behind it.
        _cursor.close();
        if (_span != null) {
            _span.finish(SpanStatus.OK);
        }
        _statement.release();
        return _result;
    }
}
