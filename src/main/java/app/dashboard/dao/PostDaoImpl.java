/*
 * Stores and reads WordPress-style post rows through Room, using a `posts` table for
 * `PostListEntity` and a `custom_post` table for `CustomPostEntity`, which adds `rest_base` and
 * `post_type`. Writes go through two upsertion adapters built once in the constructor. Each
 * adapter pairs an INSERT with an UPDATE keyed by `post_id`, and their bind methods copy entity
 * fields into positional parameters; `CommonTypeConverter` turns the nested objects and the
 * taxonomy map into strings. Reads either bind a fixed SQL string with paging and optional filters
 * and copy every cursor row into an entity, or run a caller-built query through `readPost` or
 * `readCustomPost`, which tolerate absent columns. Every public operation asserts it is not inside
 * a suspending transaction and opens a Sentry child span when a parent span is active. Every
 * public operation also closes its cursor, and releases any pooled statement it acquired, on both
 * the success and the failure path.
 */
package app.dashboard.dao;

import android.database.Cursor;

import androidx.room.EntityUpsertionAdapter;

import app.entity.CustomPostEntity;
import app.entity.PostListEntity;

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
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Implements `PostDao2`. All fields are final and assigned during construction, so after the
 * constructor returns, the database handle and both adapters stay the same for the life of the
 * instance.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PostDaoImpl implements PostDao2 {

	// The database that every statement, cursor and transaction in this class runs against. The
	// adapters compile their SQL against this same handle.
	public final RoomDatabase database;
	// Writes `PostListEntity` rows into the `posts` table. Only `upsertPosts` uses it, and always
	// inside a transaction that `upsertPosts` opens.
	public final EntityUpsertionAdapter postUpsertAdapter;
	// Writes `CustomPostEntity` rows into the `custom_post` table. Only `upsertCustomPosts` uses
	// it, and always inside a transaction that `upsertCustomPosts` opens.
	public final EntityUpsertionAdapter customPostUpsertAdapter;
	public final CommonTypeConverter typeConverter = new CommonTypeConverter();
	// Builds both upsertion adapters eagerly from this database. Each adapter's SQL comes from its
	// `createQuery` override, so the placeholder layout of each statement is fixed here and must
	// agree with the matching bind method.
	public PostDaoImpl(RoomDatabase database) {
		this.database = database;
		// Room's upsertion adapter first runs the insertion half for each entity and falls back to
		// the update half when the insert hits a unique-constraint conflict. An existing `post_id`
		// therefore has its row overwritten instead of failing the whole batch.
		this.postUpsertAdapter = new EntityUpsertionAdapter(new EntityInsertionAdapter(database) {
			@Override
			public String createQuery() {
				// Sixteen placeholders, in the same order as the column list. The bind method
				// below fills positions 1 to 16 in exactly this order, so adding or moving a
				// column means editing both the string and every matching bind call.
				return "INSERT INTO `posts` (`post_id`,`author`,`content`,`date`,`excerpt`,`featured_image`,`format`,`link`,`modified`,`slug`,`status`,`sticky`,`title`,`type`,`embedded`,`taxonomyMap`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			}

			/* Binds the entity's columns to the statement by position. */
			@Override
			public void bind(SupportSQLiteStatement statement,
					Object item) {
				// Room hands the item over as `Object`, so this cast is what ties the adapter to
				// `PostListEntity`. Passing any other element type to `upsertPosts` would fail
				// here with a `ClassCastException`.
				final PostListEntity entity = (PostListEntity) item;
				final String _tmpId = entity.postId;
				if (_tmpId == null) {
					statement.bindNull(1);
				} else {
					statement.bindString(1, _tmpId);
				}
				if (entity.author == null) {
					statement.bindNull(2);
				} else {
					// Author is bound through the integer binder, unlike the string fields bound
					// with bindString.
					statement.bindLong(2,
							entity.author);
				}
				// Content, excerpt and embedded are serialized by the shared converter and passed
				// straight to `bindString`. Of the four converted fields, only `taxonomyMap` gets
				// a null branch before binding.
				final String _tmp = CommonTypeConverter.fromContent(entity.content);
				statement.bindString(3, _tmp);
				if (entity.date == null) {
					statement.bindNull(4);
				} else {
					statement.bindString(4,
							entity.date);
				}
				final String _tmp_1 = CommonTypeConverter.fromExcerpt(entity.excerpt);
				statement.bindString(5, _tmp_1);
				if (entity.featuredImage == null) {
					statement.bindNull(6);
				} else {
					statement.bindString(6,
							entity.featuredImage);
				}
				if (entity.format == null) {
					statement.bindNull(7);
				} else {
					statement.bindString(7,
							entity.format);
				}
				if (entity.link == null) {
					statement.bindNull(8);
				} else {
					statement.bindString(8,
							entity.link);
				}
				if (entity.modified == null) {
					statement.bindNull(9);
				} else {
					statement.bindString(9,
							entity.modified);
				}
				if (entity.slug == null) {
					statement.bindNull(10);
				} else {
					statement.bindString(10,
							entity.slug);
				}
				if (entity.status == null) {
					statement.bindNull(11);
				} else {
					statement.bindString(11,
							entity.status);
				}
				// The boolean is stored as an integer: true becomes 1 and false becomes 0. The
				// read paths turn any nonzero value back into true.
				final int _tmp_2 = entity.sticky ? 1 : 0;
				statement.bindLong(12, _tmp_2);
				if (entity.title == null) {
					statement.bindNull(13);
				} else {
					statement.bindString(13,
							entity.title);
				}
				if (entity.type == null) {
					statement.bindNull(14);
				} else {
					statement.bindString(14,
							entity.type);
				}
				final String _tmp_3 = CommonTypeConverter.fromEmbedded(entity.embedded);
				statement.bindString(15, _tmp_3);
				// The serialized map stored here is the text that the `LIKE` filters in the
				// taxonomy page queries search inside. Changing how the converter writes it
				// changes which rows those queries find.
				final String _tmp_4 = CommonTypeConverter.fromHashMap(entity.taxonomyMap);
				if (_tmp_4 == null) {
					statement.bindNull(16);
				} else {
					statement.bindString(16, _tmp_4);
				}
			}
		}, new EntityDeletionOrUpdateAdapter(database) {
			// The update half of the upsert runs only for entities whose insert conflicted. It
			// rewrites every column of the row that already has the same `post_id`.
			@Override
			public String createQuery() {
				// Seventeen placeholders: positions 1 to 16 mirror the INSERT column order, and
				// position 17 is the `WHERE` key.
				return "UPDATE `posts` SET `post_id` = ?,`author` = ?,`content` = ?,`date` = ?,`excerpt` = ?,`featured_image` = ?,`format` = ?,`link` = ?,`modified` = ?,`slug` = ?,`status` = ?,`sticky` = ?,`title` = ?,`type` = ?,`embedded` = ?,`taxonomyMap` = ? WHERE `post_id` = ?";
			}

			@Override
			public void bind(SupportSQLiteStatement statement,
					Object item) {
				// Positions 1 to 16 are bound exactly as in the insertion adapter above, so the
				// two bind methods must be kept in step whenever a column changes.
				final PostListEntity entity = (PostListEntity) item;
				final String _tmpId = entity.postId;
				if (_tmpId == null) {
					statement.bindNull(1);
				} else {
					statement.bindString(1, _tmpId);
				}
				if (entity.author == null) {
					statement.bindNull(2);
				} else {
					statement.bindLong(2,
							entity.author);
				}
				final String _tmp = CommonTypeConverter.fromContent(entity.content);
				statement.bindString(3, _tmp);
				if (entity.date == null) {
					statement.bindNull(4);
				} else {
					statement.bindString(4,
							entity.date);
				}
				final String _tmp_1 = CommonTypeConverter.fromExcerpt(entity.excerpt);
				statement.bindString(5, _tmp_1);
				if (entity.featuredImage == null) {
					statement.bindNull(6);
				} else {
					statement.bindString(6,
							entity.featuredImage);
				}
				if (entity.format == null) {
					statement.bindNull(7);
				} else {
					statement.bindString(7,
							entity.format);
				}
				if (entity.link == null) {
					statement.bindNull(8);
				} else {
					statement.bindString(8,
							entity.link);
				}
				if (entity.modified == null) {
					statement.bindNull(9);
				} else {
					statement.bindString(9,
							entity.modified);
				}
				if (entity.slug == null) {
					statement.bindNull(10);
				} else {
					statement.bindString(10,
							entity.slug);
				}
				if (entity.status == null) {
					statement.bindNull(11);
				} else {
					statement.bindString(11,
							entity.status);
				}
				final int _tmp_2 = entity.sticky ? 1 : 0;
				statement.bindLong(12, _tmp_2);
				if (entity.title == null) {
					statement.bindNull(13);
				} else {
					statement.bindString(13,
							entity.title);
				}
				if (entity.type == null) {
					statement.bindNull(14);
				} else {
					statement.bindString(14,
							entity.type);
				}
				final String _tmp_3 = CommonTypeConverter.fromEmbedded(entity.embedded);
				statement.bindString(15, _tmp_3);
				final String _tmp_4 = CommonTypeConverter.fromHashMap(entity.taxonomyMap);
				if (_tmp_4 == null) {
					statement.bindNull(16);
				} else {
					statement.bindString(16, _tmp_4);
				}
				// Position 17 binds `post_id` a second time, this time for the `WHERE` clause. The
				// row is therefore found by the entity's own id, and the `SET` of `post_id` at
				// position 1 writes back the same value. A null id binds SQL NULL, and `post_id =
				// NULL` matches no row.
				if (entity.postId == null) {
					statement.bindNull(17);
				} else {
					statement.bindString(17, entity.postId);
				}
			}
		});
		// Same scheme as the posts adapter. The custom table carries the same sixteen columns plus
		// `rest_base` and `post_type`, which the custom-post read queries filter on or return.
		this.customPostUpsertAdapter = new EntityUpsertionAdapter(new EntityInsertionAdapter(database) {
			@Override
			public String createQuery() {
				// Eighteen placeholders. Positions 1 to 16 match the posts table layout, then
				// `rest_base` is 17 and `post_type` is 18.
				return "INSERT INTO `custom_post` (`post_id`,`author`,`content`,`date`,`excerpt`,`featured_image`,`format`,`link`,`modified`,`slug`,`status`,`sticky`,`title`,`type`,`embedded`,`taxonomyMap`,`rest_base`,`post_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement statement,
					Object item) {
				// The cast ties this adapter to `CustomPostEntity`. A list of any other type
				// passed to `upsertCustomPosts` fails here.
				final CustomPostEntity entity = (CustomPostEntity) item;
				final String _tmpId = entity.postId;
				if (_tmpId == null) {
					statement.bindNull(1);
				} else {
					statement.bindString(1, _tmpId);
				}
				if (entity.author == null) {
					statement.bindNull(2);
				} else {
					statement.bindLong(2,
							entity.author);
				}
				final String _tmp = CommonTypeConverter.fromContent(entity.content);
				statement.bindString(3, _tmp);
				if (entity.date == null) {
					statement.bindNull(4);
				} else {
					statement.bindString(4,
							entity.date);
				}
				final String _tmp_1 = CommonTypeConverter.fromExcerpt(entity.excerpt);
				statement.bindString(5, _tmp_1);
				if (entity.featuredImage == null) {
					statement.bindNull(6);
				} else {
					statement.bindString(6,
							entity.featuredImage);
				}
				if (entity.format == null) {
					statement.bindNull(7);
				} else {
					statement.bindString(7,
							entity.format);
				}
				if (entity.link == null) {
					statement.bindNull(8);
				} else {
					statement.bindString(8,
							entity.link);
				}
				if (entity.modified == null) {
					statement.bindNull(9);
				} else {
					statement.bindString(9,
							entity.modified);
				}
				if (entity.slug == null) {
					statement.bindNull(10);
				} else {
					statement.bindString(10,
							entity.slug);
				}
				if (entity.status == null) {
					statement.bindNull(11);
				} else {
					statement.bindString(11,
							entity.status);
				}
				final int _tmp_2 = entity.sticky ? 1 : 0;
				statement.bindLong(12, _tmp_2);
				if (entity.title == null) {
					statement.bindNull(13);
				} else {
					statement.bindString(13,
							entity.title);
				}
				if (entity.type == null) {
					statement.bindNull(14);
				} else {
					statement.bindString(14,
							entity.type);
				}
				final String _tmp_3 = CommonTypeConverter.fromEmbedded(entity.embedded);
				statement.bindString(15, _tmp_3);
				final String _tmp_4 = CommonTypeConverter.fromHashMap(entity.taxonomyMap);
				if (_tmp_4 == null) {
					statement.bindNull(16);
				} else {
					statement.bindString(16, _tmp_4);
				}
				// `rest_base` is the value that `getCustomPostsByRestBase` and
				// `getCustomPostsByRestBaseAndTaxonomyPage` compare against their `category`
				// argument with `=`. It must be stored exactly as callers later pass it.
				if (entity.restBase == null) {
					statement.bindNull(17);
				} else {
					statement.bindString(17, entity.restBase);
				}
				// `post_type` is stored as given and is only copied back into entities on read. No
				// query in this class filters on it.
				if (entity.postType == null) {
					statement.bindNull(18);
				} else {
					statement.bindString(18, entity.postType);
				}
			}
		}, new EntityDeletionOrUpdateAdapter(database) {
			@Override
			public String createQuery() {
				// Nineteen placeholders: the eighteen `SET` columns in insertion order, then the
				// `WHERE` key at position 19.
				return "UPDATE `custom_post` SET `post_id` = ?,`author` = ?,`content` = ?,`date` = ?,`excerpt` = ?,`featured_image` = ?,`format` = ?,`link` = ?,`modified` = ?,`slug` = ?,`status` = ?,`sticky` = ?,`title` = ?,`type` = ?,`embedded` = ?,`taxonomyMap` = ?,`rest_base` = ?,`post_type` = ? WHERE `post_id` = ?";
			}

			@Override
			public void bind(SupportSQLiteStatement statement,
					Object item) {
				// Positions 1 to 18 below repeat the custom insertion bind one for one.
				final CustomPostEntity entity = (CustomPostEntity) item;
				final String _tmpId = entity.postId;
				if (_tmpId == null) {
					statement.bindNull(1);
				} else {
					statement.bindString(1, _tmpId);
				}
				if (entity.author == null) {
					statement.bindNull(2);
				} else {
					statement.bindLong(2,
							entity.author);
				}
				final String _tmp = CommonTypeConverter.fromContent(entity.content);
				statement.bindString(3, _tmp);
				if (entity.date == null) {
					statement.bindNull(4);
				} else {
					statement.bindString(4,
							entity.date);
				}
				final String _tmp_1 = CommonTypeConverter.fromExcerpt(entity.excerpt);
				statement.bindString(5, _tmp_1);
				if (entity.featuredImage == null) {
					statement.bindNull(6);
				} else {
					statement.bindString(6,
							entity.featuredImage);
				}
				if (entity.format == null) {
					statement.bindNull(7);
				} else {
					statement.bindString(7,
							entity.format);
				}
				if (entity.link == null) {
					statement.bindNull(8);
				} else {
					statement.bindString(8,
							entity.link);
				}
				if (entity.modified == null) {
					statement.bindNull(9);
				} else {
					statement.bindString(9,
							entity.modified);
				}
				if (entity.slug == null) {
					statement.bindNull(10);
				} else {
					statement.bindString(10,
							entity.slug);
				}
				if (entity.status == null) {
					statement.bindNull(11);
				} else {
					statement.bindString(11,
							entity.status);
				}
				final int _tmp_2 = entity.sticky ? 1 : 0;
				statement.bindLong(12, _tmp_2);
				if (entity.title == null) {
					statement.bindNull(13);
				} else {
					statement.bindString(13,
							entity.title);
				}
				if (entity.type == null) {
					statement.bindNull(14);
				} else {
					statement.bindString(14,
							entity.type);
				}
				final String _tmp_3 = CommonTypeConverter.fromEmbedded(entity.embedded);
				statement.bindString(15, _tmp_3);
				final String _tmp_4 = CommonTypeConverter.fromHashMap(entity.taxonomyMap);
				if (_tmp_4 == null) {
					statement.bindNull(16);
				} else {
					statement.bindString(16, _tmp_4);
				}
				if (entity.restBase == null) {
					statement.bindNull(17);
				} else {
					statement.bindString(17, entity.restBase);
				}
				if (entity.postType == null) {
					statement.bindNull(18);
				} else {
					statement.bindString(18, entity.postType);
				}
				// Position 19 re-binds `post_id` for the `WHERE` clause, so the conflicting row is
				// located by the entity's own id.
				if (entity.postId == null) {
					statement.bindNull(19);
				} else {
					statement.bindString(19, entity.postId);
				}
			}
		});
	}

	// Writes the whole list in one transaction, so either every entity is inserted or updated, or,
	// if any bind or statement throws, the transaction ends without being marked successful and
	// none of the list is kept. An empty list opens and commits a transaction with no writes.
	@Override
	public void upsertPosts(final ArrayList entity) {
		// `Sentry.getSpan` returns the currently active span, or null when none is active. With no
		// parent, no child span is created, and every later span call is guarded by a null check.
		ISpan itemSpan16 = Sentry.getSpan();
		ISpan dbSpan16 = null;
		if (itemSpan16 != null) {
			dbSpan16 = itemSpan16.startChild("db.sql.room", "com.obvomex.wordpress.dao.PostListDao");
		}
		// Room's guard against running this blocking call from inside a suspending transaction. It
		// throws before the transaction is opened if that would happen.
		database.assertNotSuspendingTransaction();
		database.beginTransaction();
		try {
			postUpsertAdapter.upsert(entity);
			// Must run after the upsert and before `endTransaction`. It is the only thing that
			// makes `endTransaction` commit instead of rolling back, and it is skipped whenever
			// the upsert throws.
			database.setTransactionSuccessful();
			if (dbSpan16 != null) dbSpan16.setStatus(SpanStatus.OK);
		} catch (Exception e) {
			if (dbSpan16 != null) {
				dbSpan16.setStatus(SpanStatus.INTERNAL_ERROR);
				dbSpan16.setThrowable(e);
			}
			throw e;
		} finally {
			// Runs on both paths and closes the transaction: it commits when marked successful and
			// rolls back otherwise. The span is finished afterwards so that its duration covers
			// the commit or rollback.
			database.endTransaction();
			if (dbSpan16 != null) dbSpan16.finish();
		}
	}

	// Same transaction and span handling as `upsertPosts`, applied to the `custom_post` table
	// through the custom adapter. A failure in any element leaves the whole list unwritten.
	@Override
	public void upsertCustomPosts(final ArrayList entity) {
		ISpan itemSpan = Sentry.getSpan();
		ISpan dbSpan = null;
		if (itemSpan != null) {
			dbSpan = itemSpan.startChild("db.sql.room", "com.obvomex.wordpress.dao.PostListDao");
		}
		database.assertNotSuspendingTransaction();
		database.beginTransaction();
		try {
			customPostUpsertAdapter.upsert(entity);
			database.setTransactionSuccessful();
			if (dbSpan != null) dbSpan.setStatus(SpanStatus.OK);
		} catch (Exception e) {
			if (dbSpan != null) {
				dbSpan.setStatus(SpanStatus.INTERNAL_ERROR);
				dbSpan.setThrowable(e);
			}
			throw e;
		} finally {
			database.endTransaction();
			if (dbSpan != null) dbSpan.finish();
		}
	}

	// Returns one page of rows from `posts`. For example, `limit` 20 with `offset` 40 skips 40
	// rows and returns up to the next 20. The SQL has no `ORDER BY`, so page contents follow the
	// order in which SQLite returns rows.
	@Override
	public ArrayList<PostListEntity> getPostsPage(final int limit,
			final int offset) {
		ISpan itemSpan3 = Sentry.getSpan();
		ISpan dbSpan3 = null;
		if (itemSpan3 != null) {
			dbSpan3 = itemSpan3.startChild("db.sql.room", "com.obvomex.wordpress.dao.PostListDao");
		}
		// Takes a statement from Room's shared pool with two argument slots. Each path out of this
		// method calls `release` so that the slot goes back to the pool.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM posts LIMIT ? OFFSET ?", 2);
		int _argIndex = 1;
		// Argument slots are 1-based and follow the placeholder order in the SQL: `limit` fills
		// the `LIMIT` placeholder first, then `offset`.
		_statement.bindLong(_argIndex, limit);
		_argIndex = 2;
		_statement.bindLong(_argIndex, offset);
		database.assertNotSuspendingTransaction();
		// Runs the query and returns the cursor as is. The `false` argument asks Room not to copy
		// it into memory first, and no cancellation signal is passed.
		final Cursor _cursor = DBUtil.query(database, _statement, false, null);
		final ArrayList<PostListEntity> _result;
		try {
			try {
				// Column positions are resolved once before the loop. `getColumnIndexOrThrow`
				// throws if a column is absent, so a table missing any entity column fails the
				// whole read inside the `try`, where the span records it.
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
				final int _cursorIndexOfTaxonomyMap = CursorUtil.getColumnIndexOrThrow(_cursor, "taxonomyMap");
				// Sized from the cursor's row count. When no row matches, the loop never runs and
				// an empty list is returned, never null.
				_result = new ArrayList<PostListEntity>(_cursor.getCount());
				while (_cursor.moveToNext()) {
					final PostListEntity _item;
					final String _tmpPostId;
					// Every nullable column is tested with `isNull` before it is read, so SQL NULL
					// becomes Java null instead of an empty string or zero.
					if (_cursor.isNull(_cursorIndexOfPostId)) {
						_tmpPostId = null;
					} else {
						_tmpPostId = _cursor.getString(_cursorIndexOfPostId);
					}
					final Integer _tmpAuthor;
					if (_cursor.isNull(_cursorIndexOfAuthor)) {
						_tmpAuthor = null;
					} else {
						// The author is read as an int and boxed into `Integer`. A NULL column
						// stays null instead of becoming 0.
						_tmpAuthor = _cursor.getInt(_cursorIndexOfAuthor);
					}
					final Content _tmpContent;
					final String _tmp;
					if (_cursor.isNull(_cursorIndexOfContent)) {
						_tmp = null;
					} else {
						_tmp = _cursor.getString(_cursorIndexOfContent);
					}
					// The converter receives the raw column text, or null when the column is NULL,
					// and builds the `Content` object. The result for null input depends on
					// `CommonTypeConverter`.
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
					// Sticky is read without a null test. The stored 1 or 0 from the write path
					// becomes true or false via the nonzero check on the next line.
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
					_tmpEmbedded = CommonTypeConverter.toEmbedded(_tmp_3);
					final HashMap _tmpTaxonomyMap;
					final String _tmp_4;
					if (_cursor.isNull(_cursorIndexOfTaxonomyMap)) {
						_tmp_4 = null;
					} else {
						_tmp_4 = _cursor.getString(_cursorIndexOfTaxonomyMap);
					}
					_tmpTaxonomyMap = CommonTypeConverter.toHashMap(_tmp_4);
					// The arguments follow the entity constructor's parameter order, which matches
					// the table column order. Swapping two same-typed arguments here would compile
					// and silently mix up fields.
					_item = new PostListEntity(_tmpPostId, _tmpAuthor, _tmpContent, _tmpDate, _tmpExcerpt, _tmpFeatured_image, _tmpFormat, _tmpLink, _tmpModified, _tmpSlug, _tmpStatus, _tmpSticky, _tmpTitle, _tmpType, _tmpEmbedded, _tmpTaxonomyMap);
					_result.add(_item);
				}
			} catch (Exception e) {
				if (dbSpan3 != null) {
					dbSpan3.setStatus(SpanStatus.INTERNAL_ERROR);
					dbSpan3.setThrowable(e);
				}
				throw e;
			}
		} catch (Throwable e) {
			_cursor.close();
			if (dbSpan3 != null) dbSpan3.finish();
			_statement.release();
			throw e;
		}
		// Success cleanup happens outside the `try`, so it runs only when every row was read. The
		// span is finished with OK status.
		_cursor.close();
		if (dbSpan3 != null) dbSpan3.finish(SpanStatus.OK);
		_statement.release();
		return _result;
	}

	// Runs a query built by the caller, so its columns may be any subset of the `posts` columns.
	// Rows are decoded by `readPost`, which yields null for any absent column. The caller owns the
	// query object, so there is no pooled statement to release.
	@Override
	public ArrayList<PostListEntity> queryPosts(final androidx.sqlite.db.SupportSQLiteQuery query) {
		ISpan itemSpan5 = Sentry.getSpan();
		ISpan dbSpan5 = null;
		if (itemSpan5 != null) {
			dbSpan5 = itemSpan5.startChild("db.sql.room", "com.obvomex.wordpress.dao.PostListDao");
		}
		database.assertNotSuspendingTransaction();
		// The query is passed through unchanged. Its SQL and bound arguments are entirely the
		// caller's, and this method only maps the rows it returns.
		final Cursor _cursor = DBUtil.query(database, query, false, null);
		final ArrayList<PostListEntity> _result;
		try {
			try {
				_result = new ArrayList<PostListEntity>(_cursor.getCount());
				while (_cursor.moveToNext()) {
					final PostListEntity _item;
					// `readPost` looks up every column index again on each call, so column lookup
					// happens once per row here instead of once per query.
					_item = readPost(_cursor);
					_result.add(_item);
				}
			} catch (Exception e) {
				// Records the failure on the span before the outer catch closes the cursor and
				// rethrows.
				if (dbSpan5 != null) {
					dbSpan5.setStatus(SpanStatus.INTERNAL_ERROR);
					dbSpan5.setThrowable(e);
				}
				throw e;
			}
		} catch (Throwable e) {
			_cursor.close();
			if (dbSpan5 != null) dbSpan5.finish();
			throw e;
		}
		// On success the cursor is closed and the span finished with OK status. No `release` call
		// follows because the caller owns the query.
		_cursor.close();
		if (dbSpan5 != null) dbSpan5.finish(SpanStatus.OK);
		return _result;
	}

	// Custom-table version of `queryPosts`. A caller-built query is mapped row by row through
	// `readCustomPost`, which tolerates missing columns including `rest_base` and `post_type`.
	@Override
	public ArrayList<CustomPostEntity> queryCustomPosts(final androidx.sqlite.db.SupportSQLiteQuery query) {
		ISpan itemSpan6 = Sentry.getSpan();
		ISpan dbSpan6 = null;
		if (itemSpan6 != null) {
			dbSpan6 = itemSpan6.startChild("db.sql.room", "com.obvomex.wordpress.dao.PostListDao");
		}
		database.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(database, query, false, null);
		final ArrayList<CustomPostEntity> _result;
		try {
			try {
				// An empty result gives an empty list. Each row is then decoded independently by
				// `readCustomPost`.
				_result = new ArrayList<CustomPostEntity>(_cursor.getCount());
				while (_cursor.moveToNext()) {
					final CustomPostEntity _item;
					_item = readCustomPost(_cursor);
					_result.add(_item);
				}
			} catch (Exception e) {
				if (dbSpan6 != null) {
					dbSpan6.setStatus(SpanStatus.INTERNAL_ERROR);
					dbSpan6.setThrowable(e);
				}
				throw e;
			}
		} catch (Throwable e) {
			_cursor.close();
			if (dbSpan6 != null) dbSpan6.finish();
			throw e;
		}
		_cursor.close();
		if (dbSpan6 != null) dbSpan6.finish(SpanStatus.OK);
		return _result;
	}

	// Returns a page of `custom_post` rows whose `rest_base` equals `category` exactly. Paging
	// works as in `getPostsPage`: `limit` rows after skipping `offset` matching rows.
	@Override
	public ArrayList<CustomPostEntity> getCustomPostsByRestBase(final int limit,
			final int offset, final String category) {
		ISpan itemSpan8 = Sentry.getSpan();
		ISpan dbSpan8 = null;
		if (itemSpan8 != null) {
			dbSpan8 = itemSpan8.startChild("db.sql.room", "com.obvomex.wordpress.dao.PostListDao");
		}
		// Three slots, bound in placeholder order: the `rest_base` value, then `limit`, then
		// `offset`.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM custom_post WHERE rest_base = ? LIMIT ? OFFSET ?", 3);
		int _argIndex = 1;
		// `category` is bound as text at slot 1 because the `WHERE` placeholder comes before
		// `LIMIT` and `OFFSET` in the SQL.
		_statement.bindString(_argIndex, category);
		_argIndex = 2;
		_statement.bindLong(_argIndex, limit);
		_argIndex = 3;
		_statement.bindLong(_argIndex, offset);
		database.assertNotSuspendingTransaction();
		// The cursor is read directly, as in `getPostsPage`, and must be closed on both paths
		// below.
		final Cursor _cursor = DBUtil.query(database, _statement, false, null);
		final ArrayList<CustomPostEntity> _result;
		try {
			try {
				// The `OrThrow` lookups require all eighteen custom-table columns. A missing one
				// throws inside the `try` and is recorded on the span.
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
				final int _cursorIndexOfTaxonomyMap = CursorUtil.getColumnIndexOrThrow(_cursor, "taxonomyMap");
				// These two columns exist only in `custom_post`. They are what distinguishes this
				// mapping from the `posts` mapping.
				final int _cursorIndexOfRestBase = CursorUtil.getColumnIndexOrThrow(_cursor, "rest_base");
				final int _cursorIndexOfPostType = CursorUtil.getColumnIndexOrThrow(_cursor, "post_type");
				// Presized from the row count, and empty when no row has the requested
				// `rest_base`.
				_result = new ArrayList<CustomPostEntity>(_cursor.getCount());
				while (_cursor.moveToNext()) {
					final CustomPostEntity _item;
					final String _tmpPostId;
					if (_cursor.isNull(_cursorIndexOfPostId)) {
						_tmpPostId = null;
					} else {
						_tmpPostId = _cursor.getString(_cursorIndexOfPostId);
					}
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
					// The nonzero test maps the stored 1 back to true and 0 to false.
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
					final HashMap _tmpTaxonomyMap;
					final String _tmp_4;
					if (_cursor.isNull(_cursorIndexOfTaxonomyMap)) {
						_tmp_4 = null;
					} else {
						_tmp_4 = _cursor.getString(_cursorIndexOfTaxonomyMap);
					}
					// The taxonomy text is turned back into a map by the same converter that
					// serialized it on write.
					_tmpTaxonomyMap = CommonTypeConverter.toHashMap(_tmp_4);
					final String _tmpRest_base;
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
					// Eighteen arguments in entity constructor order, with `rest_base` and
					// `post_type` last, matching their column positions.
					_item = new CustomPostEntity(_tmpPostId, _tmpAuthor, _tmpContent, _tmpDate, _tmpExcerpt, _tmpFeatured_image, _tmpFormat, _tmpLink, _tmpModified, _tmpSlug, _tmpStatus, _tmpSticky, _tmpTitle, _tmpType, _tmpEmbedded, _tmpTaxonomyMap, _tmpRest_base, _tmpPost_type);
					_result.add(_item);
				}
			} catch (Exception e) {
				if (dbSpan8 != null) {
					dbSpan8.setStatus(SpanStatus.INTERNAL_ERROR);
					dbSpan8.setThrowable(e);
				}
				throw e;
			}
		} catch (Throwable e) {
			// Failure cleanup closes the cursor, finishes the span, releases the pooled statement,
			// and rethrows the original error.
			_cursor.close();
			if (dbSpan8 != null) dbSpan8.finish();
			_statement.release();
			throw e;
		}
		// The success path releases the statement only after the cursor is closed, then returns
		// the filled list.
		_cursor.close();
		if (dbSpan8 != null) dbSpan8.finish(SpanStatus.OK);
		_statement.release();
		return _result;
	}

	// Returns a page of `posts` rows whose serialized `taxonomyMap` text contains `categoryId`,
	// with the same `limit` and `offset` paging as `getPostsPage`.
	@Override
	public ArrayList<PostListEntity> getPostsByTaxonomyPage(final int categoryId,
			final int limit, final int offset) {
		ISpan itemSpan10 = Sentry.getSpan();
		ISpan dbSpan10 = null;
		if (itemSpan10 != null) {
			dbSpan10 = itemSpan10.startChild("db.sql.room", "com.obvomex.wordpress.dao.PostListDao");
		}
		// `'%' || ? || '%'` wraps the bound value in wildcards. The `LIKE` is therefore a
		// substring test on the stored text, not a lookup inside a structured map. Rows whose
		// `taxonomyMap` is NULL never match.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM posts WHERE taxonomyMap LIKE '%' || ? || '%'  LIMIT ? OFFSET ?", 3);
		int _argIndex = 1;
		// `categoryId` is bound as an integer, and SQLite turns it into text during the
		// concatenation. For example, 12 yields the pattern `'%12%'`, which is matched anywhere
		// inside the stored map string.
		_statement.bindLong(_argIndex, categoryId);
		_argIndex = 2;
		_statement.bindLong(_argIndex, limit);
		_argIndex = 3;
		_statement.bindLong(_argIndex, offset);
		database.assertNotSuspendingTransaction();
		// The cursor is read directly. Cleanup follows the same two-path pattern as the other
		// paged reads.
		final Cursor _cursor = DBUtil.query(database, _statement, false, null);
		final ArrayList<PostListEntity> _result;
		try {
			try {
				// Columns are resolved once with the throwing lookup, so all sixteen `posts`
				// columns must be present.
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
				final int _cursorIndexOfTaxonomyMap = CursorUtil.getColumnIndexOrThrow(_cursor, "taxonomyMap");
				// An empty list comes back when no stored map text contains the id.
				_result = new ArrayList<PostListEntity>(_cursor.getCount());
				while (_cursor.moveToNext()) {
					final PostListEntity _item;
					final String _tmpPostId;
					if (_cursor.isNull(_cursorIndexOfPostId)) {
						_tmpPostId = null;
					} else {
						_tmpPostId = _cursor.getString(_cursorIndexOfPostId);
					}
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
					final HashMap _tmpTaxonomyMap;
					final String _tmp_4;
					if (_cursor.isNull(_cursorIndexOfTaxonomyMap)) {
						_tmp_4 = null;
					} else {
						_tmp_4 = _cursor.getString(_cursorIndexOfTaxonomyMap);
					}
					_tmpTaxonomyMap = CommonTypeConverter.toHashMap(_tmp_4);
					// The same sixteen-argument construction as in `getPostsPage`. Both must
					// change together if the entity gains a field.
					_item = new PostListEntity(_tmpPostId, _tmpAuthor, _tmpContent, _tmpDate, _tmpExcerpt, _tmpFeatured_image, _tmpFormat, _tmpLink, _tmpModified, _tmpSlug, _tmpStatus, _tmpSticky, _tmpTitle, _tmpType, _tmpEmbedded, _tmpTaxonomyMap);
					_result.add(_item);
				}
			} catch (Exception e) {
				// Records the failure on the span and rethrows, so the outer catch still runs its
				// cleanup.
				if (dbSpan10 != null) {
					dbSpan10.setStatus(SpanStatus.INTERNAL_ERROR);
					dbSpan10.setThrowable(e);
				}
				throw e;
			}
		} catch (Throwable e) {
			// Closes the cursor, finishes the span and releases the statement before rethrowing.
			_cursor.close();
			if (dbSpan10 != null) dbSpan10.finish();
			_statement.release();
			throw e;
		}
		// Success cleanup mirrors the other paged reads: close, finish with OK status, release,
		// return.
		_cursor.close();
		if (dbSpan10 != null) dbSpan10.finish(SpanStatus.OK);
		_statement.release();
		return _result;
	}

	// Combines both filters: `rest_base` must equal `category` exactly, and the taxonomy text must
	// contain `taxonomyId`. Paging then applies only to rows that pass both tests.
	@Override
	public ArrayList<CustomPostEntity> getCustomPostsByRestBaseAndTaxonomyPage(
			final int taxonomyId, final int limit, final int offset, final String category) {
		ISpan itemSpan12 = Sentry.getSpan();
		ISpan dbSpan12 = null;
		if (itemSpan12 != null) {
			dbSpan12 = itemSpan12.startChild("db.sql.room", "com.obvomex.wordpress.dao.PostListDao");
		}
		// Four slots in placeholder order: `rest_base`, the taxonomy substring, `limit`, `offset`.
		// The Java parameter order differs from this, so binding is by slot and not by argument
		// position.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM custom_post WHERE rest_base = ? AND taxonomyMap LIKE '%' || ? || '%'  LIMIT ? OFFSET ?", 4);
		int _argIndex = 1;
		// `category` is the last Java parameter but fills slot 1, because the `rest_base` test
		// comes first in the SQL.
		_statement.bindString(_argIndex, category);
		_argIndex = 2;
		// `taxonomyId` fills slot 2. It becomes text inside the `LIKE` pattern, for example 7
		// gives `'%7%'`.
		_statement.bindLong(_argIndex, taxonomyId);
		_argIndex = 3;
		_statement.bindLong(_argIndex, limit);
		_argIndex = 4;
		_statement.bindLong(_argIndex, offset);
		database.assertNotSuspendingTransaction();
		// The cursor is read directly and closed on whichever path leaves the method.
		final Cursor _cursor = DBUtil.query(database, _statement, false, null);
		final ArrayList<CustomPostEntity> _result;
		try {
			try {
				// All eighteen custom columns are required here, and a missing one throws into the
				// span-recording catch.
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
				final int _cursorIndexOfTaxonomyMap = CursorUtil.getColumnIndexOrThrow(_cursor, "taxonomyMap");
				final int _cursorIndexOfRestBase = CursorUtil.getColumnIndexOrThrow(_cursor, "rest_base");
				final int _cursorIndexOfPostType = CursorUtil.getColumnIndexOrThrow(_cursor, "post_type");
				// Presized from the row count. If no row passes both filters, the list is empty.
				_result = new ArrayList<CustomPostEntity>(_cursor.getCount());
				while (_cursor.moveToNext()) {
					final CustomPostEntity _item;
					final String _tmpPostId;
					if (_cursor.isNull(_cursorIndexOfPostId)) {
						_tmpPostId = null;
					} else {
						_tmpPostId = _cursor.getString(_cursorIndexOfPostId);
					}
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
					final HashMap _tmpTaxonomyMap;
					final String _tmp_4;
					if (_cursor.isNull(_cursorIndexOfTaxonomyMap)) {
						_tmp_4 = null;
					} else {
						_tmp_4 = _cursor.getString(_cursorIndexOfTaxonomyMap);
					}
					_tmpTaxonomyMap = CommonTypeConverter.toHashMap(_tmp_4);
					final String _tmpRest_base;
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
					// Built in entity constructor order, the same as in
					// `getCustomPostsByRestBase`.
					_item = new CustomPostEntity(_tmpPostId, _tmpAuthor, _tmpContent, _tmpDate, _tmpExcerpt, _tmpFeatured_image, _tmpFormat, _tmpLink, _tmpModified, _tmpSlug, _tmpStatus, _tmpSticky, _tmpTitle, _tmpType, _tmpEmbedded, _tmpTaxonomyMap, _tmpRest_base, _tmpPost_type);
					_result.add(_item);
				}
			} catch (Exception e) {
				// Records the failure on the span, then lets the outer catch clean up.
				if (dbSpan12 != null) {
					dbSpan12.setStatus(SpanStatus.INTERNAL_ERROR);
					dbSpan12.setThrowable(e);
				}
				throw e;
			}
		} catch (Throwable e) {
			// Failure path: close the cursor, finish the span, release the pooled statement,
			// rethrow.
			_cursor.close();
			if (dbSpan12 != null) dbSpan12.finish();
			_statement.release();
			throw e;
		}
		// Success path: close the cursor, mark the span OK, release the statement, return the
		// page.
		_cursor.close();
		if (dbSpan12 != null) dbSpan12.finish(SpanStatus.OK);
		_statement.release();
		return _result;
	}

	/* Reads one post row; columns missing from the cursor yield null (or false for sticky). */
	public PostListEntity readPost(final Cursor _cursor) {
		// `getColumnIndex` returns -1 for an absent column instead of throwing. Every read below
		// therefore tests for -1 before touching the cursor, which lets caller-built queries that
		// select fewer columns still map.
		final int _cursorIndexOfPostId = CursorUtil.getColumnIndex(_cursor, "post_id");
		final int _cursorIndexOfAuthor = CursorUtil.getColumnIndex(_cursor, "author");
		final int _cursorIndexOfContent = CursorUtil.getColumnIndex(_cursor, "content");
		final int _cursorIndexOfDate = CursorUtil.getColumnIndex(_cursor, "date");
		final int _cursorIndexOfExcerpt = CursorUtil.getColumnIndex(_cursor, "excerpt");
		final int _cursorIndexOfFeaturedImage = CursorUtil.getColumnIndex(_cursor, "featured_image");
		final int _cursorIndexOfFormat = CursorUtil.getColumnIndex(_cursor, "format");
		final int _cursorIndexOfLink = CursorUtil.getColumnIndex(_cursor, "link");
		final int _cursorIndexOfModified = CursorUtil.getColumnIndex(_cursor, "modified");
		final int _cursorIndexOfSlug = CursorUtil.getColumnIndex(_cursor, "slug");
		final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
		final int _cursorIndexOfSticky = CursorUtil.getColumnIndex(_cursor, "sticky");
		final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "title");
		final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
		final int _cursorIndexOfEmbedded = CursorUtil.getColumnIndex(_cursor, "embedded");
		final int _cursorIndexOfTaxonomyMap = CursorUtil.getColumnIndex(_cursor, "taxonomyMap");
		final String _tmpPostId;
		// A -1 index short-circuits the `||` before `isNull` runs, so an absent column is never
		// read.
		if (_cursorIndexOfPostId == -1 || _cursor.isNull(_cursorIndexOfPostId)) {
			_tmpPostId = null;
		} else {
			_tmpPostId = _cursor.getString(_cursorIndexOfPostId);
		}
		final Integer _tmpAuthor;
		if (_cursorIndexOfAuthor == -1 || _cursor.isNull(_cursorIndexOfAuthor)) {
			_tmpAuthor = null;
		} else {
			_tmpAuthor = _cursor.getInt(_cursorIndexOfAuthor);
		}
		final Content _tmpContent;
		// For converted fields there are two separate cases. An absent column gives null without
		// calling the converter, while a present column holding NULL passes null to the converter,
		// and the result of that depends on `CommonTypeConverter`.
		if (_cursorIndexOfContent == -1) {
			_tmpContent = null;
		} else {
			final String _tmp;
			if (_cursor.isNull(_cursorIndexOfContent)) {
				_tmp = null;
			} else {
				_tmp = _cursor.getString(_cursorIndexOfContent);
			}
			_tmpContent = CommonTypeConverter.toContent(_tmp);
		}
		final String _tmpDate;
		if (_cursorIndexOfDate == -1 || _cursor.isNull(_cursorIndexOfDate)) {
			_tmpDate = null;
		} else {
			_tmpDate = _cursor.getString(_cursorIndexOfDate);
		}
		final Excerpt _tmpExcerpt;
		// Same two-case handling as content: an absent excerpt column skips the converter
		// entirely.
		if (_cursorIndexOfExcerpt == -1) {
			_tmpExcerpt = null;
		} else {
			final String _tmp_1;
			if (_cursor.isNull(_cursorIndexOfExcerpt)) {
				_tmp_1 = null;
			} else {
				_tmp_1 = _cursor.getString(_cursorIndexOfExcerpt);
			}
			_tmpExcerpt = CommonTypeConverter.toExcerpt(_tmp_1);
		}
		final String _tmpFeatured_image;
		if (_cursorIndexOfFeaturedImage == -1 || _cursor.isNull(_cursorIndexOfFeaturedImage)) {
			_tmpFeatured_image = null;
		} else {
			_tmpFeatured_image = _cursor.getString(_cursorIndexOfFeaturedImage);
		}
		final String _tmpFormat;
		if (_cursorIndexOfFormat == -1 || _cursor.isNull(_cursorIndexOfFormat)) {
			_tmpFormat = null;
		} else {
			_tmpFormat = _cursor.getString(_cursorIndexOfFormat);
		}
		final String _tmpLink;
		if (_cursorIndexOfLink == -1 || _cursor.isNull(_cursorIndexOfLink)) {
			_tmpLink = null;
		} else {
			_tmpLink = _cursor.getString(_cursorIndexOfLink);
		}
		final String _tmpModified;
		if (_cursorIndexOfModified == -1 || _cursor.isNull(_cursorIndexOfModified)) {
			_tmpModified = null;
		} else {
			_tmpModified = _cursor.getString(_cursorIndexOfModified);
		}
		final String _tmpSlug;
		if (_cursorIndexOfSlug == -1 || _cursor.isNull(_cursorIndexOfSlug)) {
			_tmpSlug = null;
		} else {
			_tmpSlug = _cursor.getString(_cursorIndexOfSlug);
		}
		final String _tmpStatus;
		if (_cursorIndexOfStatus == -1 || _cursor.isNull(_cursorIndexOfStatus)) {
			_tmpStatus = null;
		} else {
			_tmpStatus = _cursor.getString(_cursorIndexOfStatus);
		}
		final boolean _tmpSticky;
		final int _tmp_2;
		// An absent sticky column counts as 0, so the entity gets false. A present column is read
		// without a null test.
		if (_cursorIndexOfSticky == -1) {
			_tmp_2 = 0;
		} else {
			_tmp_2 = _cursor.getInt(_cursorIndexOfSticky);
		}
		_tmpSticky = _tmp_2 != 0;
		final String _tmpTitle;
		if (_cursorIndexOfTitle == -1 || _cursor.isNull(_cursorIndexOfTitle)) {
			_tmpTitle = null;
		} else {
			_tmpTitle = _cursor.getString(_cursorIndexOfTitle);
		}
		final String _tmpType;
		if (_cursorIndexOfType == -1 || _cursor.isNull(_cursorIndexOfType)) {
			_tmpType = null;
		} else {
			_tmpType = _cursor.getString(_cursorIndexOfType);
		}
		final Embedded _tmpEmbedded;
		// An absent embedded column gives null directly. Otherwise the text, or null, goes to the
		// converter.
		if (_cursorIndexOfEmbedded == -1) {
			_tmpEmbedded = null;
		} else {
			final String _tmp_3;
			if (_cursor.isNull(_cursorIndexOfEmbedded)) {
				_tmp_3 = null;
			} else {
				_tmp_3 = _cursor.getString(_cursorIndexOfEmbedded);
			}
			_tmpEmbedded = CommonTypeConverter.toEmbedded(_tmp_3);
		}
		final HashMap _tmpTaxonomyMap;
		// An absent `taxonomyMap` column leaves the map null. Otherwise the stored text is decoded
		// by the converter.
		if (_cursorIndexOfTaxonomyMap == -1) {
			_tmpTaxonomyMap = null;
		} else {
			final String _tmp_4;
			if (_cursor.isNull(_cursorIndexOfTaxonomyMap)) {
				_tmp_4 = null;
			} else {
				_tmp_4 = _cursor.getString(_cursorIndexOfTaxonomyMap);
			}
			_tmpTaxonomyMap = CommonTypeConverter.toHashMap(_tmp_4);
		}
		// Fields whose columns were absent arrive here as null, or false for sticky, and the
		// entity is built from them all the same.
		return new PostListEntity(_tmpPostId, _tmpAuthor, _tmpContent, _tmpDate, _tmpExcerpt, _tmpFeatured_image, _tmpFormat, _tmpLink, _tmpModified, _tmpSlug, _tmpStatus, _tmpSticky, _tmpTitle, _tmpType, _tmpEmbedded, _tmpTaxonomyMap);
	}

	/* Reads one custom post row; columns missing from the cursor yield null (or false for sticky). */
	public CustomPostEntity readCustomPost(final Cursor _cursor) {
		// Uses the same non-throwing lookup as `readPost`, over eighteen columns, so a query may
		// omit any of them, including `rest_base` and `post_type`.
		final int _cursorIndexOfPostId = CursorUtil.getColumnIndex(_cursor, "post_id");
		final int _cursorIndexOfAuthor = CursorUtil.getColumnIndex(_cursor, "author");
		final int _cursorIndexOfContent = CursorUtil.getColumnIndex(_cursor, "content");
		final int _cursorIndexOfDate = CursorUtil.getColumnIndex(_cursor, "date");
		final int _cursorIndexOfExcerpt = CursorUtil.getColumnIndex(_cursor, "excerpt");
		final int _cursorIndexOfFeaturedImage = CursorUtil.getColumnIndex(_cursor, "featured_image");
		final int _cursorIndexOfFormat = CursorUtil.getColumnIndex(_cursor, "format");
		final int _cursorIndexOfLink = CursorUtil.getColumnIndex(_cursor, "link");
		final int _cursorIndexOfModified = CursorUtil.getColumnIndex(_cursor, "modified");
		final int _cursorIndexOfSlug = CursorUtil.getColumnIndex(_cursor, "slug");
		final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
		final int _cursorIndexOfSticky = CursorUtil.getColumnIndex(_cursor, "sticky");
		final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "title");
		final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
		final int _cursorIndexOfEmbedded = CursorUtil.getColumnIndex(_cursor, "embedded");
		final int _cursorIndexOfTaxonomyMap = CursorUtil.getColumnIndex(_cursor, "taxonomyMap");
		final int _cursorIndexOfRestBase = CursorUtil.getColumnIndex(_cursor, "rest_base");
		final int _cursorIndexOfPostType = CursorUtil.getColumnIndex(_cursor, "post_type");
		final String _tmpPostId;
		// An index of -1 or a NULL value gives a null id. The `||` keeps the cursor from being
		// read at -1.
		if (_cursorIndexOfPostId == -1 || _cursor.isNull(_cursorIndexOfPostId)) {
			_tmpPostId = null;
		} else {
			_tmpPostId = _cursor.getString(_cursorIndexOfPostId);
		}
		final Integer _tmpAuthor;
		if (_cursorIndexOfAuthor == -1 || _cursor.isNull(_cursorIndexOfAuthor)) {
			_tmpAuthor = null;
		} else {
			_tmpAuthor = _cursor.getInt(_cursorIndexOfAuthor);
		}
		final Content _tmpContent;
		// An absent content column skips the converter. A present NULL column still calls it with
		// null.
		if (_cursorIndexOfContent == -1) {
			_tmpContent = null;
		} else {
			final String _tmp;
			if (_cursor.isNull(_cursorIndexOfContent)) {
				_tmp = null;
			} else {
				_tmp = _cursor.getString(_cursorIndexOfContent);
			}
			_tmpContent = CommonTypeConverter.toContent(_tmp);
		}
		final String _tmpDate;
		if (_cursorIndexOfDate == -1 || _cursor.isNull(_cursorIndexOfDate)) {
			_tmpDate = null;
		} else {
			_tmpDate = _cursor.getString(_cursorIndexOfDate);
		}
		final Excerpt _tmpExcerpt;
		if (_cursorIndexOfExcerpt == -1) {
			_tmpExcerpt = null;
		} else {
			final String _tmp_1;
			if (_cursor.isNull(_cursorIndexOfExcerpt)) {
				_tmp_1 = null;
			} else {
				_tmp_1 = _cursor.getString(_cursorIndexOfExcerpt);
			}
			_tmpExcerpt = CommonTypeConverter.toExcerpt(_tmp_1);
		}
		final String _tmpFeatured_image;
		if (_cursorIndexOfFeaturedImage == -1 || _cursor.isNull(_cursorIndexOfFeaturedImage)) {
			_tmpFeatured_image = null;
		} else {
			_tmpFeatured_image = _cursor.getString(_cursorIndexOfFeaturedImage);
		}
		final String _tmpFormat;
		if (_cursorIndexOfFormat == -1 || _cursor.isNull(_cursorIndexOfFormat)) {
			_tmpFormat = null;
		} else {
			_tmpFormat = _cursor.getString(_cursorIndexOfFormat);
		}
		final String _tmpLink;
		if (_cursorIndexOfLink == -1 || _cursor.isNull(_cursorIndexOfLink)) {
			_tmpLink = null;
		} else {
			_tmpLink = _cursor.getString(_cursorIndexOfLink);
		}
		final String _tmpModified;
		if (_cursorIndexOfModified == -1 || _cursor.isNull(_cursorIndexOfModified)) {
			_tmpModified = null;
		} else {
			_tmpModified = _cursor.getString(_cursorIndexOfModified);
		}
		final String _tmpSlug;
		if (_cursorIndexOfSlug == -1 || _cursor.isNull(_cursorIndexOfSlug)) {
			_tmpSlug = null;
		} else {
			_tmpSlug = _cursor.getString(_cursorIndexOfSlug);
		}
		final String _tmpStatus;
		if (_cursorIndexOfStatus == -1 || _cursor.isNull(_cursorIndexOfStatus)) {
			_tmpStatus = null;
		} else {
			_tmpStatus = _cursor.getString(_cursorIndexOfStatus);
		}
		final boolean _tmpSticky;
		final int _tmp_2;
		// A missing sticky column defaults to 0, which the check below turns into false.
		if (_cursorIndexOfSticky == -1) {
			_tmp_2 = 0;
		} else {
			_tmp_2 = _cursor.getInt(_cursorIndexOfSticky);
		}
		_tmpSticky = _tmp_2 != 0;
		final String _tmpTitle;
		if (_cursorIndexOfTitle == -1 || _cursor.isNull(_cursorIndexOfTitle)) {
			_tmpTitle = null;
		} else {
			_tmpTitle = _cursor.getString(_cursorIndexOfTitle);
		}
		final String _tmpType;
		if (_cursorIndexOfType == -1 || _cursor.isNull(_cursorIndexOfType)) {
			_tmpType = null;
		} else {
			_tmpType = _cursor.getString(_cursorIndexOfType);
		}
		final Embedded _tmpEmbedded;
		if (_cursorIndexOfEmbedded == -1) {
			_tmpEmbedded = null;
		} else {
			final String _tmp_3;
			if (_cursor.isNull(_cursorIndexOfEmbedded)) {
				_tmp_3 = null;
			} else {
				_tmp_3 = _cursor.getString(_cursorIndexOfEmbedded);
			}
			_tmpEmbedded = CommonTypeConverter.toEmbedded(_tmp_3);
		}
		final HashMap _tmpTaxonomyMap;
		// An absent map column leaves the taxonomy map null. A present column is decoded by the
		// converter even when it holds NULL.
		if (_cursorIndexOfTaxonomyMap == -1) {
			_tmpTaxonomyMap = null;
		} else {
			final String _tmp_4;
			if (_cursor.isNull(_cursorIndexOfTaxonomyMap)) {
				_tmp_4 = null;
			} else {
				_tmp_4 = _cursor.getString(_cursorIndexOfTaxonomyMap);
			}
			_tmpTaxonomyMap = CommonTypeConverter.toHashMap(_tmp_4);
		}
		final String _tmpRest_base;
		// `rest_base` and `post_type` are plain text columns. They become null when absent or
		// NULL, with no conversion.
		if (_cursorIndexOfRestBase == -1 || _cursor.isNull(_cursorIndexOfRestBase)) {
			_tmpRest_base = null;
		} else {
			_tmpRest_base = _cursor.getString(_cursorIndexOfRestBase);
		}
		final String _tmpPost_type;
		if (_cursorIndexOfPostType == -1 || _cursor.isNull(_cursorIndexOfPostType)) {
			_tmpPost_type = null;
		} else {
			_tmpPost_type = _cursor.getString(_cursorIndexOfPostType);
		}
		// The eighteen arguments follow entity constructor order. Every argument is already null,
		// or false for sticky, when its column was missing from the cursor.
		return new CustomPostEntity(_tmpPostId, _tmpAuthor, _tmpContent, _tmpDate, _tmpExcerpt, _tmpFeatured_image, _tmpFormat, _tmpLink, _tmpModified, _tmpSlug, _tmpStatus, _tmpSticky, _tmpTitle, _tmpType, _tmpEmbedded, _tmpTaxonomyMap, _tmpRest_base, _tmpPost_type);
	}
}
