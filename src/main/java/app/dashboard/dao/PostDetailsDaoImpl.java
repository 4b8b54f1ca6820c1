/*
 * Writes lists of post detail entities into the post_details and custom_post_details tables, and
 * reads rows back by post id from those two tables and from custom_post. Each write goes through
 * an upsertion adapter built once in the constructor. The adapter pairs an INSERT statement with
 * an UPDATE keyed on post_id, and each batch runs inside one database transaction, so a batch
 * commits whole or rolls back whole. Each read binds the id into a pooled query, looks up column
 * positions once, then walks the cursor and builds one entity per row, turning stored strings back
 * into Content, Excerpt, Embedded and map objects through CommonTypeConverter's static methods.
 * Every public method opens a Sentry child span when a parent span is active, marks it OK or
 * INTERNAL_ERROR, and finishes it whether the call succeeds or throws.
 */
package app.dashboard.dao;

import android.database.Cursor;

import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.CustomPostDetailsEntity;
import app.entity.CustomPostEntity;
import app.entity.PostDetailsEntity;

import com.obvomex.wordpress.network.models.commonModel.Content;
import com.obvomex.wordpress.network.models.commonModel.Excerpt;
import com.obvomex.wordpress.network.models.postDetailResponse.Embedded;
import com.obvomex.wordpress.utililty.CommonTypeConverter;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.HashMap;

import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;

/**
 * Implements PostDao over one RoomDatabase. The two adapters and the converter are created once
 * per instance and shared by every call; all other state is local to each method.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PostDetailsDaoImpl implements PostDao {
  // Database that every transaction and query here runs against; both adapters are bound to this
  // same instance in the constructor.
  public final RoomDatabase __db;

  // Upserts PostDetailsEntity rows into post_details: it inserts first and falls back to an update
  // by post_id when the insert conflicts.
  public final EntityUpsertionAdapter __upsertionAdapterOfPostDetailsEntity;

  // Used only for the getClass() null checks in the binding and reading code; every conversion is
  // a static call on CommonTypeConverter.
  public final CommonTypeConverter __commonTypeConverter = new CommonTypeConverter();

  // Same insert-then-update pairing as the post_details adapter, but for CustomPostDetailsEntity
  // rows in custom_post_details.
  public final EntityUpsertionAdapter __upsertionAdapterOfCustomPostDetailsEntity;

  // Builds both adapters up front so every upsert reuses the same statement text and binding
  // logic; nothing is read or written to the database here.
  public PostDetailsDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // Insert side for post_details. bind fills 15 placeholders in the column order of the INSERT
    // text, so the slot numbers in bind must move in step with that list whenever a column is
    // added or reordered.
    this.__upsertionAdapterOfPostDetailsEntity = new EntityUpsertionAdapter(new EntityInsertionAdapter(__db) {
      @Override
      public final String createQuery() {
        return "INSERT INTO `post_details` (`post_id`,`author`,`content`,`date`,`excerpt`,`featured_image`,`format`,`link`,`modified`,`slug`,`status`,`sticky`,`title`,`type`,`embedded`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public final void bind(final SupportSQLiteStatement statement, final Object object) {
        // Unchecked cast; this adapter is only handed elements of the list passed to
        // upsertPostDetails.
        final PostDetailsEntity entity = (PostDetailsEntity) object;
        // Nullable text fields get an explicit bindNull, because Android's SQLite bindString
        // rejects a null value with an exception.
        if (entity.getPost_id() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getPost_id());
        }
        // author is a primitive int, so it is bound with no null branch.
        statement.bindLong(2, entity.getAuthor());
        // getClass() only forces a NullPointerException if the converter field were null; the
        // conversion on the next line is static and does not use the instance.
        __commonTypeConverter.getClass();
        // Content is flattened to one string by the converter and stored in column 3.
        statement.bindString(3, CommonTypeConverter.fromContent(entity.getContent()));
        if (entity.getDate() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDate());
        }
        __commonTypeConverter.getClass();
        statement.bindString(5, CommonTypeConverter.fromExcerpt(entity.getExcerpt()));
        if (entity.getFeatured_image() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getFeatured_image());
        }
        if (entity.getFormat() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getFormat());
        }
        if (entity.getLink() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getLink());
        }
        if (entity.getModified() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getModified());
        }
        if (entity.getSlug() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getSlug());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getStatus());
        }
        // sticky is stored as an integer flag, true as 1 and false as 0. The reads below treat any
        // nonzero value as true.
        statement.bindLong(12, entity.getSticky() ? 1L : 0L);
        if (entity.getTitle() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getTitle());
        }
        if (entity.getType() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getType());
        }
        // Embedded data is turned into a string by the converter and fills slot 15, the last slot
        // of the INSERT.
        statement.bindString(15, CommonTypeConverter.fromEmbedded(entity.get_embedded()));
      }
    }, new EntityDeletionOrUpdateAdapter(__db) {
      // Update side, run by the upsertion adapter when the insert conflicts. It binds the same 15
      // values as the insert, then a 16th value for the WHERE clause.
      @Override
      public final String createQuery() {
        // post_id is both set and used as the match key with the same value, so an updated row
        // keeps its id and every other column is overwritten.
        return "UPDATE `post_details` SET `post_id` = ?,`author` = ?,`content` = ?,`date` = ?,`excerpt` = ?,`featured_image` = ?,`format` = ?,`link` = ?,`modified` = ?,`slug` = ?,`status` = ?,`sticky` = ?,`title` = ?,`type` = ?,`embedded` = ? WHERE `post_id` = ?";
      }

      @Override
      public final void bind(final SupportSQLiteStatement statement, final Object object) {
        // Same unchecked cast as the insert side; the element comes from the same list.
        final PostDetailsEntity entity = (PostDetailsEntity) object;
        if (entity.getPost_id() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getPost_id());
        }
        statement.bindLong(2, entity.getAuthor());
        __commonTypeConverter.getClass();
        // Content conversion matches the insert side exactly, so a row reads back the same whether
        // it was inserted or updated.
        statement.bindString(3, CommonTypeConverter.fromContent(entity.getContent()));
        if (entity.getDate() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDate());
        }
        __commonTypeConverter.getClass();
        statement.bindString(5, CommonTypeConverter.fromExcerpt(entity.getExcerpt()));
        if (entity.getFeatured_image() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getFeatured_image());
        }
        if (entity.getFormat() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getFormat());
        }
        if (entity.getLink() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getLink());
        }
        if (entity.getModified() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getModified());
        }
        if (entity.getSlug() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getSlug());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getStatus());
        }
        // Same 1/0 encoding for sticky as the insert side.
        statement.bindLong(12, entity.getSticky() ? 1L : 0L);
        if (entity.getTitle() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getTitle());
        }
        if (entity.getType() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getType());
        }
        statement.bindString(15, CommonTypeConverter.fromEmbedded(entity.get_embedded()));
        // Slot 16 repeats post_id for the WHERE clause. With a null id, post_id = NULL is never
        // true in SQL, so the update matches no row.
        if (entity.getPost_id() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getPost_id());
        }
      }
    });
    // Custom post adapter with the same layout as the post_details one, plus post_type, giving 16
    // insert slots and 17 update slots.
    this.__upsertionAdapterOfCustomPostDetailsEntity = new EntityUpsertionAdapter(new EntityInsertionAdapter(__db) {
      @Override
      public final String createQuery() {
        // post_type is last in the column list, so it takes slot 16, right after embedded.
        return "INSERT INTO `custom_post_details` (`post_id`,`author`,`content`,`date`,`excerpt`,`featured_image`,`format`,`link`,`modified`,`slug`,`status`,`sticky`,`title`,`type`,`embedded`,`post_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public final void bind(final SupportSQLiteStatement statement, final Object object) {
        // Unchecked cast; elements come only from the list passed to upsertCustomPostDetails.
        final CustomPostDetailsEntity entity = (CustomPostDetailsEntity) object;
        if (entity.getPost_id() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getPost_id());
        }
        statement.bindLong(2, entity.getAuthor());
        __commonTypeConverter.getClass();
        // Content and excerpt conversion is shared with the post_details adapter, so both tables
        // store these fields in the same string form.
        statement.bindString(3, CommonTypeConverter.fromContent(entity.getContent()));
        if (entity.getDate() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDate());
        }
        __commonTypeConverter.getClass();
        statement.bindString(5, CommonTypeConverter.fromExcerpt(entity.getExcerpt()));
        if (entity.getFeatured_image() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getFeatured_image());
        }
        if (entity.getFormat() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getFormat());
        }
        if (entity.getLink() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getLink());
        }
        if (entity.getModified() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getModified());
        }
        if (entity.getSlug() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getSlug());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getStatus());
        }
        // sticky uses the same 1/0 encoding here.
        statement.bindLong(12, entity.getSticky() ? 1L : 0L);
        if (entity.getTitle() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getTitle());
        }
        if (entity.getType() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getType());
        }
        statement.bindString(15, CommonTypeConverter.fromEmbedded(entity.get_embedded()));
        // post_type is the one field that sets these rows apart from post_details rows; null is
        // stored as SQL NULL.
        if (entity.getPost_type() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getPost_type());
        }
      }
    }, new EntityDeletionOrUpdateAdapter(__db) {
      // Update side for custom rows: slots 1 to 16 mirror the insert, and slot 17 carries the
      // post_id for the WHERE clause.
      @Override
      public final String createQuery() {
        return "UPDATE `custom_post_details` SET `post_id` = ?,`author` = ?,`content` = ?,`date` = ?,`excerpt` = ?,`featured_image` = ?,`format` = ?,`link` = ?,`modified` = ?,`slug` = ?,`status` = ?,`sticky` = ?,`title` = ?,`type` = ?,`embedded` = ?,`post_type` = ? WHERE `post_id` = ?";
      }

      @Override
      public final void bind(final SupportSQLiteStatement statement, final Object object) {
        final CustomPostDetailsEntity entity = (CustomPostDetailsEntity) object;
        if (entity.getPost_id() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getPost_id());
        }
        statement.bindLong(2, entity.getAuthor());
        __commonTypeConverter.getClass();
        statement.bindString(3, CommonTypeConverter.fromContent(entity.getContent()));
        if (entity.getDate() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDate());
        }
        __commonTypeConverter.getClass();
        statement.bindString(5, CommonTypeConverter.fromExcerpt(entity.getExcerpt()));
        if (entity.getFeatured_image() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getFeatured_image());
        }
        if (entity.getFormat() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getFormat());
        }
        if (entity.getLink() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getLink());
        }
        if (entity.getModified() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getModified());
        }
        if (entity.getSlug() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getSlug());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getStatus());
        }
        // Same 1/0 sticky encoding as every other binding in this class.
        statement.bindLong(12, entity.getSticky() ? 1L : 0L);
        if (entity.getTitle() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getTitle());
        }
        if (entity.getType() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getType());
        }
        statement.bindString(15, CommonTypeConverter.fromEmbedded(entity.get_embedded()));
        // post_type takes slot 16 in the update as well, keeping SET order identical to the insert
        // column order.
        if (entity.getPost_type() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getPost_type());
        }
        // The match key sits at 17 here because post_type holds 16. Moving either index without
        // the other would bind the wrong value to the WHERE clause.
        if (entity.getPost_id() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getPost_id());
        }
      }
    });
  }

  // Writes the whole list inside one transaction. An empty list runs no statements and commits an
  // empty transaction.
  @Override
  public void upsertPostDetails(final ArrayList<PostDetailsEntity> postDetailsEntity) {
    // Sentry.getSpan returns the span bound to the current scope, or null when none is active; in
    // that case every span step below is skipped.
    final ISpan iSpan = Sentry.getSpan();
    ISpan __span;
    if (iSpan != null) {
      // Child span with operation db.sql.room, so the write appears under the caller's trace.
      __span = iSpan.startChild("db.sql.room", "com.obvomex.wordpress.dao.PostDetailsDao");
    } else {
      __span = null;
    }
    // Throws if this thread is inside a suspending Room transaction, which this blocking call
    // cannot join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // For each entity the adapter tries the INSERT and, on a unique-constraint conflict, runs
      // the UPDATE instead, so an existing post_id is overwritten rather than duplicated.
      __upsertionAdapterOfPostDetailsEntity.upsert(postDetailsEntity);
      // Marking success is what lets endTransaction commit. If upsert throws, this line is skipped
      // and the whole batch rolls back, including rows written before the failure.
      __db.setTransactionSuccessful();
      if (__span != null) {
        __span.setStatus(SpanStatus.OK);
      }
    } catch (Exception e) {
      // The span records the error status and the exception before the rethrow, so the caller
      // still receives the original exception unchanged.
      if (__span != null) {
        __span.setStatus(SpanStatus.INTERNAL_ERROR);
        __span.setThrowable(e);
      }
      throw e;
    } finally {
      // Runs on both paths: it commits after setTransactionSuccessful, otherwise rolls back. The
      // span is finished only after the transaction ends.
      __db.endTransaction();
      if (__span != null) {
        // finish() with no argument keeps whichever status was set above, OK or INTERNAL_ERROR.
        __span.finish();
      }
    }
  }

  // Returns every post_details row whose post_id matches the given number, as a new list; it
  // returns an empty list, not null, when nothing matches.
  @Override
  public ArrayList<PostDetailsEntity> getPostDetails(final int post_id) {
    // Local copy of the shared converter, used only for the null check inside the row loop.
    final CommonTypeConverter _commonTypeConverter = __commonTypeConverter;
    final String _sql = "SELECT * FROM post_details WHERE post_id = ?";
    final ISpan iSpan = Sentry.getSpan();
    ISpan __span;
    if (iSpan != null) {
      __span = iSpan.startChild("db.sql.room", "com.obvomex.wordpress.dao.PostDetailsDao");
    } else {
      __span = null;
    }
    // Takes a pooled query object sized for one argument. It must be released exactly once, and
    // both the success and failure exits below do so.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Index 1 is the first and only placeholder in the SQL, since SQLite parameter indexes start
    // at 1.
    _statement.bindLong(_argIndex, post_id);
    __db.assertNotSuspendingTransaction();
    // Runs the query directly, without copying the cursor (false) and with no cancellation signal
    // (null).
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    final ArrayList<PostDetailsEntity> _result;
    try {
      // The inner try only tags the span with the failure; the outer catch then frees the cursor,
      // span and query. This way the error is recorded before cleanup runs.
      try {
        // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow
        // throws IllegalArgumentException if a column is missing, for example after a schema
        // change.
        final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "post_id");
        final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
        final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
        final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
        final int _cursorIndexOfExcerpt = CursorUtil.getColumnIndexOrThrow(_cursor, "excerpt");
        final int _cursorIndexOfFeaturedImage = CursorUtil.getColumnIndexOrThrow(_cursor, "featured_image");
        final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
        final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
        final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
        final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
        final int _cursorIndexOfSticky = CursorUtil.getColumnIndexOrThrow(_cursor, "sticky");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        final int _cursorIndexOfEmbedded = CursorUtil.getColumnIndexOrThrow(_cursor, "embedded");
        // Capacity is set to the row count, so the list never grows during the loop; zero rows
        // gives an empty list.
        _result = new ArrayList<PostDetailsEntity>(_cursor.getCount());
        // The cursor starts before the first row, so each pass reads exactly one row, and the loop
        // ends when moveToNext returns false.
        while (_cursor.moveToNext()) {
          final PostDetailsEntity _item;
          final String _tmpPost_id;
          // Each nullable text column is checked with isNull first, so SQL NULL becomes a Java
          // null instead of a value read from the cursor.
          if (_cursor.isNull(_cursorIndexOfPostId)) {
            _tmpPost_id = null;
          } else {
            _tmpPost_id = _cursor.getString(_cursorIndexOfPostId);
          }
          final int _tmpAuthor;
          // author is read straight into a primitive int with no null branch, matching the
          // primitive that is bound on write.
          _tmpAuthor = _cursor.getInt(_cursorIndexOfAuthor);
          final Content _tmpContent;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfContent)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfContent);
          }
          _commonTypeConverter.getClass();
          // The stored string, or null, is turned back into a Content object; what a null string
          // yields depends on the converter.
          _tmpContent = CommonTypeConverter.toContent(_tmp);
          final String _tmpDate;
          if (_cursor.isNull(_cursorIndexOfDate)) {
            _tmpDate = null;
          } else {
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
          }
          final Excerpt _tmpExcerpt;
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfExcerpt)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfExcerpt);
          }
          // Excerpt is decoded through the static converter method; no instance is needed for the
          // call.
          _tmpExcerpt = CommonTypeConverter.toExcerpt(_tmp_1);
          final String _tmpFeatured_image;
          if (_cursor.isNull(_cursorIndexOfFeaturedImage)) {
            _tmpFeatured_image = null;
          } else {
            _tmpFeatured_image = _cursor.getString(_cursorIndexOfFeaturedImage);
          }
          final String _tmpFormat;
          if (_cursor.isNull(_cursorIndexOfFormat)) {
            _tmpFormat = null;
          } else {
            _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
          }
          final String _tmpLink;
          if (_cursor.isNull(_cursorIndexOfLink)) {
            _tmpLink = null;
          } else {
            _tmpLink = _cursor.getString(_cursorIndexOfLink);
          }
          final String _tmpModified;
          if (_cursor.isNull(_cursorIndexOfModified)) {
            _tmpModified = null;
          } else {
            _tmpModified = _cursor.getString(_cursorIndexOfModified);
          }
          final String _tmpSlug;
          if (_cursor.isNull(_cursorIndexOfSlug)) {
            _tmpSlug = null;
          } else {
            _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
          }
          final String _tmpStatus;
          if (_cursor.isNull(_cursorIndexOfStatus)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
          }
          final boolean _tmpSticky;
          final int _tmp_2;
          // Any nonzero integer reads as true: a stored 1 gives true and a stored 0 gives false.
          _tmp_2 = _cursor.getInt(_cursorIndexOfSticky);
          _tmpSticky = _tmp_2 != 0;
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
          final Embedded _tmpEmbedded;
          final String _tmp_3;
          if (_cursor.isNull(_cursorIndexOfEmbedded)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getString(_cursorIndexOfEmbedded);
          }
          // Rebuilds the Embedded object from the string written by fromEmbedded on the write
          // side.
          _tmpEmbedded = CommonTypeConverter.toEmbedded(_tmp_3);
          // Fifteen positional constructor arguments in the table's column order; changing the
          // entity's constructor means changing this call to match.
          _item = new PostDetailsEntity(_tmpPost_id,_tmpAuthor,_tmpContent,_tmpDate,_tmpExcerpt,_tmpFeatured_image,_tmpFormat,_tmpLink,_tmpModified,_tmpSlug,_tmpStatus,_tmpSticky,_tmpTitle,_tmpType,_tmpEmbedded);
          _result.add(_item);
        }
      } catch (Exception e) {
        // Tags the span with the error and rethrows into the outer handler, which still does the
        // cleanup.
        if (__span != null) {
          __span.setStatus(SpanStatus.INTERNAL_ERROR);
          __span.setThrowable(e);
        }
        throw e;
      }
    } catch (Throwable e) {
      // Failure cleanup: close the cursor, finish the span while keeping the error status, release
      // the pooled query, then rethrow the same exception.
      _cursor.close();
      if (__span != null) {
        __span.finish();
      }
      _statement.release();
      throw e;
    }
    // Success path runs the same three cleanup steps, with the span finished as OK.
    _cursor.close();
    if (__span != null) {
      __span.finish(SpanStatus.OK);
    }
    // Returns the query object to the pool; _statement must not be used after this point.
    _statement.release();
    return _result;
  }

  // Same transactional upsert as upsertPostDetails but against custom_post_details. The parameter
  // named entity is the whole list, not a single row.
  @Override
  public void upsertCustomPostDetails(final ArrayList<CustomPostDetailsEntity> entity) {
    // Span handling is identical to the other methods: it is skipped when no parent span is
    // active.
    final ISpan iSpan = Sentry.getSpan();
    ISpan __span;
    if (iSpan != null) {
      __span = iSpan.startChild("db.sql.room", "com.obvomex.wordpress.dao.PostDetailsDao");
    } else {
      __span = null;
    }
    // Same guard against running inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Rows whose post_id already exists in custom_post_details are updated in place, post_type
      // included; new ids are inserted.
      __upsertionAdapterOfCustomPostDetailsEntity.upsert(entity);
      // Skipped if upsert throws, so endTransaction rolls back the whole list.
      __db.setTransactionSuccessful();
      if (__span != null) {
        __span.setStatus(SpanStatus.OK);
      }
    } catch (Exception e) {
      // Records the failure on the span before rethrowing the original exception.
      if (__span != null) {
        __span.setStatus(SpanStatus.INTERNAL_ERROR);
        __span.setThrowable(e);
      }
      throw e;
    } finally {
      // Commits or rolls back depending on whether success was marked, then the span is closed.
      __db.endTransaction();
      if (__span != null) {
        __span.finish();
      }
    }
  }

  // Reads the custom_post_details rows for the id, with post_type as a 16th field; it returns an
  // empty list when none match.
  @Override
  public ArrayList<CustomPostDetailsEntity> getCustomPostDetails(final int postId) {
    final CommonTypeConverter _commonTypeConverter = __commonTypeConverter;
    final String _sql = "SELECT * FROM custom_post_details WHERE post_id = ?";
    final ISpan iSpan = Sentry.getSpan();
    ISpan __span;
    if (iSpan != null) {
      __span = iSpan.startChild("db.sql.room", "com.obvomex.wordpress.dao.PostDetailsDao");
    } else {
      __span = null;
    }
    // Pooled one-argument query; it is released on both exit paths below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id fills the single placeholder at index 1.
    _statement.bindLong(_argIndex, postId);
    __db.assertNotSuspendingTransaction();
    // Direct query with no cursor copy and no cancellation signal, as in getPostDetails.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    final ArrayList<CustomPostDetailsEntity> _result;
    try {
      // The inner catch tags the span and the outer catch frees resources, the same split as in
      // getPostDetails.
      try {
        final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "post_id");
        final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
        final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
        final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
        final int _cursorIndexOfExcerpt = CursorUtil.getColumnIndexOrThrow(_cursor, "excerpt");
        final int _cursorIndexOfFeaturedImage = CursorUtil.getColumnIndexOrThrow(_cursor, "featured_image");
        final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
        final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
        final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
        final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
        final int _cursorIndexOfSticky = CursorUtil.getColumnIndexOrThrow(_cursor, "sticky");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        final int _cursorIndexOfEmbedded = CursorUtil.getColumnIndexOrThrow(_cursor, "embedded");
        // post_type is the only column beyond the fifteen shared with post_details; a table
        // without it makes this lookup throw before any row is read.
        final int _cursorIndexOfPostType = CursorUtil.getColumnIndexOrThrow(_cursor, "post_type");
        // Sized to the row count; zero rows yields an empty list.
        _result = new ArrayList<CustomPostDetailsEntity>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final CustomPostDetailsEntity _item;
          final String _tmpPost_id;
          if (_cursor.isNull(_cursorIndexOfPostId)) {
            _tmpPost_id = null;
          } else {
            _tmpPost_id = _cursor.getString(_cursorIndexOfPostId);
          }
          final int _tmpAuthor;
          // author is a primitive int here too, read without a null check.
          _tmpAuthor = _cursor.getInt(_cursorIndexOfAuthor);
          final Content _tmpContent;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfContent)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfContent);
          }
          _commonTypeConverter.getClass();
          // Same Content decoding as the post_details read, so both tables round-trip this field
          // the same way.
          _tmpContent = CommonTypeConverter.toContent(_tmp);
          final String _tmpDate;
          if (_cursor.isNull(_cursorIndexOfDate)) {
            _tmpDate = null;
          } else {
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
          }
          final Excerpt _tmpExcerpt;
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfExcerpt)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfExcerpt);
          }
          _tmpExcerpt = CommonTypeConverter.toExcerpt(_tmp_1);
          final String _tmpFeatured_image;
          if (_cursor.isNull(_cursorIndexOfFeaturedImage)) {
            _tmpFeatured_image = null;
          } else {
            _tmpFeatured_image = _cursor.getString(_cursorIndexOfFeaturedImage);
          }
          final String _tmpFormat;
          if (_cursor.isNull(_cursorIndexOfFormat)) {
            _tmpFormat = null;
          } else {
            _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
          }
          final String _tmpLink;
          if (_cursor.isNull(_cursorIndexOfLink)) {
            _tmpLink = null;
          } else {
            _tmpLink = _cursor.getString(_cursorIndexOfLink);
          }
          final String _tmpModified;
          if (_cursor.isNull(_cursorIndexOfModified)) {
            _tmpModified = null;
          } else {
            _tmpModified = _cursor.getString(_cursorIndexOfModified);
          }
          final String _tmpSlug;
          if (_cursor.isNull(_cursorIndexOfSlug)) {
            _tmpSlug = null;
          } else {
            _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
          }
          final String _tmpStatus;
          if (_cursor.isNull(_cursorIndexOfStatus)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
          }
          final boolean _tmpSticky;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfSticky);
          // Nonzero means sticky, exactly as in the other reads.
          _tmpSticky = _tmp_2 != 0;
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
          final Embedded _tmpEmbedded;
          final String _tmp_3;
          if (_cursor.isNull(_cursorIndexOfEmbedded)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getString(_cursorIndexOfEmbedded);
          }
          _tmpEmbedded = CommonTypeConverter.toEmbedded(_tmp_3);
          final String _tmpPost_type;
          // A null post_type in the table becomes a null field on the entity.
          if (_cursor.isNull(_cursorIndexOfPostType)) {
            _tmpPost_type = null;
          } else {
            _tmpPost_type = _cursor.getString(_cursorIndexOfPostType);
          }
          // Sixteen positional arguments, post_type last, mirroring the insert column order.
          _item = new CustomPostDetailsEntity(_tmpPost_id,_tmpAuthor,_tmpContent,_tmpDate,_tmpExcerpt,_tmpFeatured_image,_tmpFormat,_tmpLink,_tmpModified,_tmpSlug,_tmpStatus,_tmpSticky,_tmpTitle,_tmpType,_tmpEmbedded,_tmpPost_type);
          _result.add(_item);
        }
      } catch (Exception e) {
        // Tags the span with the failure before the outer handler cleans up.
        if (__span != null) {
          __span.setStatus(SpanStatus.INTERNAL_ERROR);
          __span.setThrowable(e);
        }
        throw e;
      }
    } catch (Throwable e) {
      // Failure cleanup closes the cursor, finishes the span with its error status, releases the
      // query, and rethrows.
      _cursor.close();
      if (__span != null) {
        __span.finish();
      }
      _statement.release();
      throw e;
    }
    // Success cleanup in the same order, with the span marked OK.
    _cursor.close();
    if (__span != null) {
      __span.finish(SpanStatus.OK);
    }
    _statement.release();
    return _result;
  }

  // Reads from custom_post, a table this class has no write method for. Its rows carry
  // taxonomyMap, rest_base and post_type in addition to the fields shared with the other tables.
  @Override
  public ArrayList<CustomPostEntity> getCustomPost(final int postId) {
    final CommonTypeConverter _commonTypeConverter = __commonTypeConverter;
    // Single-placeholder lookup by post_id, bound below at index 1.
    final String _sql = "SELECT * FROM custom_post WHERE post_id = ?";
    final ISpan iSpan = Sentry.getSpan();
    ISpan __span;
    if (iSpan != null) {
      __span = iSpan.startChild("db.sql.room", "com.obvomex.wordpress.dao.PostDetailsDao");
    } else {
      __span = null;
    }
    // Pooled query object that must be released once; both exit paths below do this.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, postId);
    __db.assertNotSuspendingTransaction();
    // Same direct, uncopied, non-cancellable query as the other reads.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    final ArrayList<CustomPostEntity> _result;
    try {
      // Inner catch for span tagging; the outer catch handles cleanup.
      try {
        final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "post_id");
        final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
        final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
        final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
        final int _cursorIndexOfExcerpt = CursorUtil.getColumnIndexOrThrow(_cursor, "excerpt");
        final int _cursorIndexOfFeaturedImage = CursorUtil.getColumnIndexOrThrow(_cursor, "featured_image");
        final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
        final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
        final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
        final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
        final int _cursorIndexOfSticky = CursorUtil.getColumnIndexOrThrow(_cursor, "sticky");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        final int _cursorIndexOfEmbedded = CursorUtil.getColumnIndexOrThrow(_cursor, "embedded");
        // Three extra columns are looked up here, taxonomyMap, rest_base and post_type, for 18 in
        // all; any missing one throws before the loop starts.
        final int _cursorIndexOfTaxonomyMap = CursorUtil.getColumnIndexOrThrow(_cursor, "taxonomyMap");
        final int _cursorIndexOfRestBase = CursorUtil.getColumnIndexOrThrow(_cursor, "rest_base");
        final int _cursorIndexOfPostType = CursorUtil.getColumnIndexOrThrow(_cursor, "post_type");
        // Capacity is taken from the row count; no match gives an empty list.
        _result = new ArrayList<CustomPostEntity>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final CustomPostEntity _item;
          final String _tmpPost_id;
          if (_cursor.isNull(_cursorIndexOfPostId)) {
            _tmpPost_id = null;
          } else {
            _tmpPost_id = _cursor.getString(_cursorIndexOfPostId);
          }
          // Unlike the other two reads, author is a nullable Integer here, so a NULL column gives
          // null rather than a number.
          final Integer _tmpAuthor;
          if (_cursor.isNull(_cursorIndexOfAuthor)) {
            _tmpAuthor = null;
          } else {
            _tmpAuthor = _cursor.getInt(_cursorIndexOfAuthor);
          }
          final Content _tmpContent;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfContent)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfContent);
          }
          _commonTypeConverter.getClass();
          // Content decoding is shared with the other two reads.
          _tmpContent = CommonTypeConverter.toContent(_tmp);
          final String _tmpDate;
          if (_cursor.isNull(_cursorIndexOfDate)) {
            _tmpDate = null;
          } else {
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
          }
          final Excerpt _tmpExcerpt;
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfExcerpt)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfExcerpt);
          }
          _tmpExcerpt = CommonTypeConverter.toExcerpt(_tmp_1);
          final String _tmpFeaturedImage;
          if (_cursor.isNull(_cursorIndexOfFeaturedImage)) {
            _tmpFeaturedImage = null;
          } else {
            _tmpFeaturedImage = _cursor.getString(_cursorIndexOfFeaturedImage);
          }
          final String _tmpFormat;
          if (_cursor.isNull(_cursorIndexOfFormat)) {
            _tmpFormat = null;
          } else {
            _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
          }
          final String _tmpLink;
          if (_cursor.isNull(_cursorIndexOfLink)) {
            _tmpLink = null;
          } else {
            _tmpLink = _cursor.getString(_cursorIndexOfLink);
          }
          final String _tmpModified;
          if (_cursor.isNull(_cursorIndexOfModified)) {
            _tmpModified = null;
          } else {
            _tmpModified = _cursor.getString(_cursorIndexOfModified);
          }
          final String _tmpSlug;
          if (_cursor.isNull(_cursorIndexOfSlug)) {
            _tmpSlug = null;
          } else {
            _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
          }
          final String _tmpStatus;
          if (_cursor.isNull(_cursorIndexOfStatus)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
          }
          final boolean _tmpSticky;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfSticky);
          // A stored 1 reads as true and 0 as false, as elsewhere.
          _tmpSticky = _tmp_2 != 0;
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
          final Embedded _tmpEmbedded;
          final String _tmp_3;
          if (_cursor.isNull(_cursorIndexOfEmbedded)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getString(_cursorIndexOfEmbedded);
          }
          // Embedded is decoded with the same converter as the other tables.
          _tmpEmbedded = CommonTypeConverter.toEmbedded(_tmp_3);
          final HashMap<String, Object> _tmpTaxonomyMap;
          final String _tmp_4;
          if (_cursor.isNull(_cursorIndexOfTaxonomyMap)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getString(_cursorIndexOfTaxonomyMap);
          }
          // The taxonomyMap string is turned back by the converter into a HashMap from names to
          // untyped values; what a null string yields depends on the converter.
          _tmpTaxonomyMap = CommonTypeConverter.toHashMap(_tmp_4);
          final String _tmpRest_base;
          // rest_base is plain text with the usual NULL-to-null mapping.
          if (_cursor.isNull(_cursorIndexOfRestBase)) {
            _tmpRest_base = null;
          } else {
            _tmpRest_base = _cursor.getString(_cursorIndexOfRestBase);
          }
          final String _tmpPost_type;
          if (_cursor.isNull(_cursorIndexOfPostType)) {
            _tmpPost_type = null;
          } else {
            _tmpPost_type = _cursor.getString(_cursorIndexOfPostType);
          }
          // Eighteen positional arguments in table column order, ending with taxonomyMap,
          // rest_base and post_type.
          _item = new CustomPostEntity(_tmpPost_id,_tmpAuthor,_tmpContent,_tmpDate,_tmpExcerpt,_tmpFeaturedImage,_tmpFormat,_tmpLink,_tmpModified,_tmpSlug,_tmpStatus,_tmpSticky,_tmpTitle,_tmpType,_tmpEmbedded,_tmpTaxonomyMap,_tmpRest_base,_tmpPost_type);
          _result.add(_item);
        }
      } catch (Exception e) {
        // Tags the span with the error and rethrows into the outer handler.
        if (__span != null) {
          __span.setStatus(SpanStatus.INTERNAL_ERROR);
          __span.setThrowable(e);
        }
        throw e;
      }
    } catch (Throwable e) {
      // Failure cleanup: close the cursor, finish the span keeping its error status, release the
      // query, then rethrow.
      _cursor.close();
      if (__span != null) {
        __span.finish();
      }
      _statement.release();
      throw e;
    }
    // Success cleanup, with the span finished as OK before the query goes back to the pool.
    _cursor.close();
    if (__span != null) {
      __span.finish(SpanStatus.OK);
    }
    _statement.release();
    // The list is new on every call and belongs to the caller; the cursor and query are already
    // closed and released by this point.
    return _result;
  }
}
