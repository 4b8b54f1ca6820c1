/*
 * Stores and loads pages, page details, categories, blog categories and taxonomy terms in Room
 * tables. The constructor builds the EntityUpsertionAdapter fields, whose bind methods flatten
 * entities into row values and turn nested objects into text with CommonTypeConverter or Gson.
 * Reads run a SELECT, walk the cursor and rebuild each entity, parsing that text back, so each
 * write format must match its reader. Every read acquires a pooled RoomSQLiteQuery, and each exit
 * path of the read closes the cursor, finishes any Sentry span it opened and releases the
 * statement. List inserts pass their list to a task object, and CoroutinesRoom.execute runs that
 * task.
 */
package app.dashboard.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.EntityUpsertionAdapter;

import androidx.room.CoroutinesRoom;

import com.obvomex.wordpress.network.models.blogCategories.BlogCategoriesItem;
import com.obvomex.wordpress.network.models.commonModel.Content;
import com.obvomex.wordpress.network.models.commonModel.Title;
import com.obvomex.wordpress.network.models.productCategory.Children;
import com.obvomex.wordpress.utililty.CommonTypeConverter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.entity.AllBlogCategoryEntity;
import app.entity.BlogCategoryEntity;
import app.entity.CategoryEntity;
import app.entity.CustomPostEntity;
import app.entity.MainTaxonomyEntity;
import app.entity.PageDetailsEntity;
import app.entity.PagesEntity;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Data access for the page, category, blog category and taxonomy tables. Every read runs its SQL
 * through CoroutinesRoom.execute with a CancellationSignal, and every write goes through
 * CoroutinesRoom.execute in a transaction. Reads and the
 * page-detail insert open a child Sentry span only when a parent span is active.
 */
public final class CommonDaoImpl implements PageDao {
    /**
     * The Room database that every adapter is built on and that every query and transaction in
     * this class runs against.
     */
    public final RoomDatabase database;
    /**
     * Each EntityUpsertionAdapter pairs an insert statement (EntityInsertionAdapter) with an update
     * statement keyed on the same primary key (EntityDeletionOrUpdateAdapter). The update is always
     * the second argument.
     */
    public final EntityUpsertionAdapter allBlogCategoriesAdapter;
    /**
     * Upsert for blog_categories, keyed on the text column term_id.
     */
    public final EntityUpsertionAdapter blogCategoriesAdapter;
    /**
     * Upsert for categories. Its key term_id is a primitive int, unlike the text keys of the other
     * tables.
     */
    public final EntityUpsertionAdapter categoriesAdapter;
    /**
     * Upsert for main_taxonomy, keyed on the text column id.
     */
    public final EntityUpsertionAdapter mainTaxonomyAdapter;
    /**
     * Upsert for page_details. insertPageDetails calls its upsert directly inside an explicit
     * transaction.
     */
    public final EntityUpsertionAdapter pageDetailsAdapter;
    /**
     * Upsert for pages, keyed on page_id.
     */
    public final EntityUpsertionAdapter pagesAdapter;
    public final CommonTypeConverter typeConverter = new CommonTypeConverter();

    /**
     * Builds every stored adapter up front. Room prepares each statement from createQuery only
     * when the statement is first acquired, so construction itself runs no SQL.
     */
    public CommonDaoImpl(RoomDatabase __db) {
        this.database = __db;
        // Bind indexes follow the column order in the SQL. Nullable strings are bound with bindNull
        // rather than bindString, so a null value is stored as SQL NULL.
        this.pagesAdapter = new EntityUpsertionAdapter(new EntityInsertionAdapter(__db) {
            @Override
            public final String createQuery() {
                // There are six placeholders for six columns, and bind must fill indexes 1 to 6 in
                // this order. Adding a column means changing this SQL, both bind methods and the
                // cursor mapping in getPages together.
                return "INSERT INTO `pages` (`page_id`,`title`,`status`,`parent_id`,`type`,`slug`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object object) {
                PagesEntity entity = (PagesEntity) object;
                if (entity.pageId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.pageId);
                }
                // title has no null branch, so whatever text CommonTypeConverter.titleToString
                // returns is bound as is. getPages and getPageDetails decode this column with Gson
                // into Title, so titleToString must keep writing a format that Gson can read back.
                statement.bindString(2, CommonTypeConverter.titleToString(entity.title));
                if (entity.status == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.status);
                }
                // parentId is a primitive int widened to long, so parents 0 and 42 are stored as
                // the integers 0 and 42. There is no NULL case.
                statement.bindLong(4, entity.parentId);
                if (entity.type == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.type);
                }
                if (entity.slug == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.slug);
                }
            }
        }, new EntityDeletionOrUpdateAdapter(__db) {
            @Override
            public final String createQuery() {
                // The update rewrites every column, including page_id itself, and finds the row
                // through a seventh placeholder that holds page_id.
                return "UPDATE `pages` SET `page_id` = ?,`title` = ?,`status` = ?,`parent_id` = ?,`type` = ?,`slug` = ? WHERE `page_id` = ?";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object object) {
                PagesEntity entity = (PagesEntity) object;
                if (entity.pageId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.pageId);
                }
                statement.bindString(2, CommonTypeConverter.titleToString(entity.title));
                if (entity.status == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.status);
                }
                statement.bindLong(4, entity.parentId);
                if (entity.type == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.type);
                }
                if (entity.slug == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.slug);
                }
                // Placeholder 7 repeats pageId for the WHERE clause. A null pageId binds NULL, and
                // page_id = NULL is never true in SQL, so such an update changes no row.
                if (entity.pageId == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.pageId);
                }
            }
        });
        this.pageDetailsAdapter = new EntityUpsertionAdapter(new EntityInsertionAdapter(__db) {
            @Override
            public final String createQuery() {
                // page_details holds the six pages columns plus content and link, eight in all.
                // The update below keeps the same order and adds page_id as the ninth placeholder.
                return "INSERT INTO `page_details` (`page_id`,`title`,`status`,`parent_id`,`type`,`slug`,`content`,`link`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object object) {
                PageDetailsEntity entity = (PageDetailsEntity) object;
                if (entity.pageId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.pageId);
                }
                statement.bindString(2, CommonTypeConverter.titleToString(entity.title));
                if (entity.status == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.status);
                }
                statement.bindLong(4, entity.parentId);
                if (entity.type == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.type);
                }
                if (entity.slug == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.slug);
                }
                // content is flattened to text by CommonTypeConverter.contentToString, and
                // getPageDetails reads it back with stringToContent. Like title, it is bound
                // without a null branch.
                statement.bindString(7, CommonTypeConverter.contentToString(entity.content));
                if (entity.link == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.link);
                }
            }
        }, new EntityDeletionOrUpdateAdapter(__db) {
            @Override
            public final String createQuery() {
                return "UPDATE `page_details` SET `page_id` = ?,`title` = ?,`status` = ?,`parent_id` = ?,`type` = ?,`slug` = ?,`content` = ?,`link` = ? WHERE `page_id` = ?";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object object) {
                PageDetailsEntity entity = (PageDetailsEntity) object;
                if (entity.pageId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.pageId);
                }
                statement.bindString(2, CommonTypeConverter.titleToString(entity.title));
                if (entity.status == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.status);
                }
                statement.bindLong(4, entity.parentId);
                if (entity.type == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.type);
                }
                if (entity.slug == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.slug);
                }
                statement.bindString(7, CommonTypeConverter.contentToString(entity.content));
                if (entity.link == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.link);
                }
                // The ninth placeholder is the WHERE key. It is bound the same way as placeholder
                // 1, so the SET and WHERE values of page_id are equal.
                if (entity.pageId == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.pageId);
                }
            }
        });
        this.categoriesAdapter = new EntityUpsertionAdapter(new EntityInsertionAdapter(__db) {
            @Override
            public final String createQuery() {
                // categories keeps the whole child list of a category in a single text column.
                return "INSERT INTO `categories` (`term_id`,`name`,`parent`,`children`) VALUES (?,?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object object) {
                CategoryEntity entity = (CategoryEntity) object;
                // termId is a primitive int, so the key is always a number. A term_id of 15 is
                // bound as 15 here and again in the update's WHERE.
                statement.bindLong(1, entity.termId);
                if (entity.name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.name);
                }
                if (entity.parent == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.parent);
                }
                // Gson serialises the list to JSON text, so an empty list becomes [] and a null
                // list becomes the text null rather than SQL NULL. getCategories turns this text
                // back into a List<Children> with CommonTypeConverter.STRING_TO_CHILDREN.
                statement.bindString(4, new Gson().toJson(entity.children));
            }
        }, new EntityDeletionOrUpdateAdapter(__db) {
            @Override
            public final String createQuery() {
                return "UPDATE `categories` SET `term_id` = ?,`name` = ?,`parent` = ?,`children` = ? WHERE `term_id` = ?";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object object) {
                CategoryEntity entity = (CategoryEntity) object;
                statement.bindLong(1, entity.termId);
                if (entity.name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.name);
                }
                if (entity.parent == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.parent);
                }
                statement.bindString(4, new Gson().toJson(entity.children));
                // The int key is bound again for WHERE term_id = ?. With no NULL case, an update
                // always targets the row carrying that termId.
                statement.bindLong(5, entity.termId);
            }
        });
        // The blog_categories pair comes from the standalone BlogCategoryInsertionAdapter and
        // BlogCategoryUpdateAdapter classes rather than inline anonymous classes. Both bind the
        // same six columns.
        this.blogCategoriesAdapter = new EntityUpsertionAdapter(new BlogCategoryInsertionAdapter(__db), new BlogCategoryUpdateAdapter(__db));
        this.allBlogCategoriesAdapter = new EntityUpsertionAdapter(new EntityInsertionAdapter(__db) {
            @Override
            public final String createQuery() {
                // all_blog_categories has the six blog_categories columns plus children, and it is
                // keyed on term_id in the same way.
                return "INSERT INTO `all_blog_categories` (`term_id`,`name`,`parent`,`link`,`taxonomy`,`slug`,`children`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object object) {
                AllBlogCategoryEntity entity = (AllBlogCategoryEntity) object;
                if (entity.termId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.termId);
                }
                if (entity.name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.name);
                }
                statement.bindLong(3, entity.parent);
                if (entity.link == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.link);
                }
                if (entity.taxonomy == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.taxonomy);
                }
                if (entity.slug == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.slug);
                }
                // children is written as Gson JSON, and getAllBlogCategories reads it back with
                // CommonTypeConverter.STRING_TO_BLOG_CATEGORIES. A null list is stored as the text
                // null, not SQL NULL.
                statement.bindString(7, new Gson().toJson(entity.children));
            }
        }, new EntityDeletionOrUpdateAdapter(__db) {
            @Override
            public final String createQuery() {
                return "UPDATE `all_blog_categories` SET `term_id` = ?,`name` = ?,`parent` = ?,`link` = ?,`taxonomy` = ?,`slug` = ?,`children` = ? WHERE `term_id` = ?";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object object) {
                AllBlogCategoryEntity entity = (AllBlogCategoryEntity) object;
                if (entity.termId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.termId);
                }
                if (entity.name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.name);
                }
                statement.bindLong(3, entity.parent);
                if (entity.link == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.link);
                }
                if (entity.taxonomy == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.taxonomy);
                }
                if (entity.slug == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.slug);
                }
                statement.bindString(7, new Gson().toJson(entity.children));
                // Placeholder 8 is the WHERE key. A null termId matches no row, because term_id =
                // NULL is not true in SQL.
                if (entity.termId == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.termId);
                }
            }
        });
        // The custom_post statements are created but not kept.
        new EntityInsertionAdapter(__db) {
            @Override
            public final String createQuery() {
                // There are eighteen columns, bound at indexes 1 to 18 in exactly this order.
                return "INSERT INTO `custom_post` (`post_id`,`author`,`content`,`date`,`excerpt`,`featured_image`,`format`,`link`,`modified`,`slug`,`status`,`sticky`,`title`,`type`,`embedded`,`taxonomyMap`,`rest_base`,`post_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object object) {
                CustomPostEntity entity = (CustomPostEntity) object;
                if (entity.postId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.postId);
                }
                if (entity.author == null) {
                    statement.bindNull(2);
                } else {
                    // author is a boxed Integer. null becomes SQL NULL; otherwise its int value is
                    // widened to long, so author 3 is stored as 3.
                    statement.bindLong(2, entity.author.intValue());
                }
                // content, excerpt and embedded each pass through a CommonTypeConverter method,
                // and the text it returns is bound directly.
                statement.bindString(3, CommonTypeConverter.contentToString(entity.content));
                if (entity.date == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.date);
                }
                statement.bindString(5, CommonTypeConverter.excerptToString(entity.excerpt));
                if (entity.featuredImage == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.featuredImage);
                }
                if (entity.format == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.format);
                }
                if (entity.link == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.link);
                }
                if (entity.modified == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.modified);
                }
                if (entity.slug == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.slug);
                }
                if (entity.status == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.status);
                }
                // sticky is a primitive boolean stored as an integer: 1 for true and 0 for false.
                statement.bindLong(12, entity.sticky ? 1L : 0L);
                if (entity.title == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.title);
                }
                if (entity.type == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.type);
                }
                statement.bindString(15, CommonTypeConverter.embeddedToString(entity.embedded));
                // Among the converted fields, only taxonomyMap has its converter result checked
                // for null. A null result is stored as SQL NULL instead of going to bindString.
                String fTaxonomyMap = CommonTypeConverter.taxonomyMapToString(entity.taxonomyMap);
                if (fTaxonomyMap == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, fTaxonomyMap);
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
            }
        };
        new EntityDeletionOrUpdateAdapter(__db) {
            @Override
            public final String createQuery() {
                // The update names the same eighteen columns in the same order and adds post_id as
                // placeholder 19 for the WHERE clause.
                return "UPDATE `custom_post` SET `post_id` = ?,`author` = ?,`content` = ?,`date` = ?,`excerpt` = ?,`featured_image` = ?,`format` = ?,`link` = ?,`modified` = ?,`slug` = ?,`status` = ?,`sticky` = ?,`title` = ?,`type` = ?,`embedded` = ?,`taxonomyMap` = ?,`rest_base` = ?,`post_type` = ? WHERE `post_id` = ?";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object object) {
                CustomPostEntity entity = (CustomPostEntity) object;
                if (entity.postId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.postId);
                }
                if (entity.author == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, entity.author.intValue());
                }
                statement.bindString(3, CommonTypeConverter.contentToString(entity.content));
                if (entity.date == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.date);
                }
                statement.bindString(5, CommonTypeConverter.excerptToString(entity.excerpt));
                if (entity.featuredImage == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.featuredImage);
                }
                if (entity.format == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.format);
                }
                if (entity.link == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.link);
                }
                if (entity.modified == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.modified);
                }
                if (entity.slug == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.slug);
                }
                if (entity.status == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.status);
                }
                statement.bindLong(12, entity.sticky ? 1L : 0L);
                if (entity.title == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.title);
                }
                if (entity.type == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.type);
                }
                statement.bindString(15, CommonTypeConverter.embeddedToString(entity.embedded));
                String fTaxonomyMap = CommonTypeConverter.taxonomyMapToString(entity.taxonomyMap);
                if (fTaxonomyMap == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, fTaxonomyMap);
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
                // Placeholder 19 repeats postId for the WHERE clause. A null postId binds NULL,
                // which matches no row.
                if (entity.postId == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.postId);
                }
            }
        };
        // The main_taxonomy pair comes from the standalone MainTaxonomyInsertionAdapter and
        // MainTaxonomyUpdateAdapter classes.
        this.mainTaxonomyAdapter = new EntityUpsertionAdapter(new MainTaxonomyInsertionAdapter(__db), new MainTaxonomyUpdateAdapter(__db));
    }

    @Override
    public final Object insertPages(ArrayList list, Continuation continuation) {
        // InsertPagesTask is built with this DAO and the list, and it is the Callable that
        // CoroutinesRoom.execute runs.
        InsertPagesTask task = new InsertPagesTask(this, list);
        // Passes true as the inTransaction flag. As with any suspend call seen from Java, the
        // returned Object is either the result or the marker that the coroutine has suspended.
        return CoroutinesRoom.execute(database, true, task, continuation);
    }

    @Override
    public final Object updatePages(ArrayList list, Continuation continuation) {
        // Builds an InsertCategoriesTask from the list and runs it the same way as insertPages,
        // with the inTransaction flag set.
        InsertCategoriesTask task = new InsertCategoriesTask(this, list);
        return CoroutinesRoom.execute(database, true, task, continuation);
    }

    /**
     * Loads every categories row, with no WHERE, LIMIT or ORDER BY, and rebuilds each one as a
     * CategoryEntity. An empty table gives an empty list, not null.
     */
    @Override
    public final Object getCategories(Continuation<? super List<CategoryEntity>> continuation) {
        final String _sql = "SELECT * FROM categories";
        // acquire takes the SQL and its placeholder count, here 0. The RoomSQLiteQuery comes from
        // Room's pool and must be released exactly once, which each exit path of call below does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // CoroutinesRoom.execute receives this signal together with the Callable and cancels the
        // signal if the awaiting coroutine is cancelled.
        final CancellationSignal cancellationSignal = new CancellationSignal();
        Callable<List<CategoryEntity>> query = new Callable<List<CategoryEntity>>() {
            @Override
            public List<CategoryEntity> call() {
                ISpan iSpanStartChild;
                ISpan parentSpan = Sentry.getSpan();
                if (parentSpan != null) {
                    // The child span gets the operation name db.sql.room and this DAO's name as
                    // its description, so every query in this class appears under the same
                    // operation in a trace.
                    iSpanStartChild = parentSpan.startChild("db.sql.room", "com.obvomex.wordpress.dao.CommonDao");
                } else {
                    iSpanStartChild = null;
                }
                // The query runs inside call, on the thread CoroutinesRoom.execute chooses.
                // Passing false means Room does not copy the cursor into memory first, so rows are
                // read from the live cursor, which must be closed on every path.
                Cursor _cursor = DBUtil.query(CommonDaoImpl.this.database, _statement, false, null);
                ArrayList<CategoryEntity> _result;
                try {
                    try {
                        // Column indexes are looked up by name once, before the loop.
                        // getColumnIndexOrThrow throws IllegalArgumentException if a column is
                        // missing, which sends control down the error path below.
                        int _cursorIndexOfTermId = CursorUtil.getColumnIndexOrThrow(_cursor, "term_id");
                        int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                        int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
                        int _cursorIndexOfChildren = CursorUtil.getColumnIndexOrThrow(_cursor, "children");
                        // The list is sized to the row count up front. With zero rows the loop
                        // never runs and the empty list is returned.
                        _result = new ArrayList<>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            // term_id is read as an int to match CategoryEntity's primitive key,
                            // while parent is read as nullable text.
                            int _tmpTermId = _cursor.getInt(_cursorIndexOfTermId);
                            String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                            String _tmpParent = _cursor.isNull(_cursorIndexOfParent) ? null : _cursor.getString(_cursorIndexOfParent);
                            String _tmp = _cursor.isNull(_cursorIndexOfChildren) ? null : _cursor.getString(_cursorIndexOfChildren);
                            // The JSON written by Gson at insert time is parsed back here. What a
                            // null or malformed value becomes is decided by STRING_TO_CHILDREN.
                            List<Children> _tmpChildren = CommonTypeConverter.STRING_TO_CHILDREN(_tmp);
                            // The constructor takes children first, then termId, name and parent,
                            // which differs from the column order in the table.
                            _result.add(new CategoryEntity(_tmpChildren, _tmpTermId, _tmpName, _tmpParent));
                        }
                    } catch (Exception ex) {
                        // Only Exceptions reach this handler. The span is set to INTERNAL_ERROR
                        // and given the exception, which is then rethrown to the outer handler for
                        // cleanup.
                        if (iSpanStartChild != null) {
                            iSpanStartChild.setStatus(SpanStatus.INTERNAL_ERROR);
                            iSpanStartChild.setThrowable(ex);
                        }
                        throw ex;
                    }
                } catch (Throwable ex) {
                    // Cleanup on failure closes the cursor, finishes the span with whatever status
                    // was already set, releases the statement and rethrows, so the caller's
                    // coroutine receives the error. An Error is not an Exception, so it skips the
                    // inner handler and the span finishes without an error status.
                    _cursor.close();
                    if (iSpanStartChild != null) {
                        iSpanStartChild.finish();
                    }
                    _statement.release();
                    throw ex;
                }
                // On success the same three steps run once each, and the span is finished as OK
                // before the list is returned.
                _cursor.close();
                if (iSpanStartChild != null) {
                    iSpanStartChild.finish(SpanStatus.OK);
                }
                _statement.release();
                return _result;
            }
        };
        // Reads pass false as the inTransaction flag, and the list comes back as the coroutine's
        // result.
        return CoroutinesRoom.execute(database, false, cancellationSignal, query, continuation);
    }

    @Override
    public final Object mainTaxonomyInsert(ArrayList list, Continuation continuation) {
        // Same pattern as insertPages, with InsertMainTaxonomyTask wrapping the list.
        InsertMainTaxonomyTask task = new InsertMainTaxonomyTask(this, list);
        return CoroutinesRoom.execute(database, true, task, continuation);
    }

    /**
     * Returns one page of rows from pages. With limit 20 and offset 40, the query skips 40 rows
     * and returns up to the next 20. With no ORDER BY, which rows those are follows SQLite's scan
     * order.
     */
    @Override
    public final Object getPages(int limit, int offset, Continuation<? super List<PagesEntity>> continuation) {
        final String _sql = "SELECT * from pages LIMIT ? OFFSET ?";
        // The statement is acquired and bound on the calling thread, before the Callable runs;
        // call later executes and releases it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // _argIndex works out to 2, the position of the OFFSET placeholder, while limit fills
        // placeholder 1.
        int _argIndex = 1 + 1;
        _statement.bindLong(1, limit);
        _statement.bindLong(_argIndex, offset);
        final CancellationSignal cancellationSignal = new CancellationSignal();
        Callable<List<PagesEntity>> query = new Callable<List<PagesEntity>>() {
            @Override
            public List<PagesEntity> call() {
                ISpan iSpanStartChild;
                ISpan parentSpan = Sentry.getSpan();
                if (parentSpan != null) {
                    iSpanStartChild = parentSpan.startChild("db.sql.room", "com.obvomex.wordpress.dao.CommonDao");
                } else {
                    iSpanStartChild = null;
                }
                Cursor _cursor = DBUtil.query(CommonDaoImpl.this.database, _statement, false, null);
                ArrayList<PagesEntity> _result;
                try {
                    try {
                        int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "page_id");
                        int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                        int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                        int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
                        int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                        int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
                        _result = new ArrayList<>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            String _tmpPageId = _cursor.isNull(_cursorIndexOfPageId) ? null : _cursor.getString(_cursorIndexOfPageId);
                            // title is read as raw text and parsed here with Gson rather than
                            // through CommonTypeConverter. A NULL column gives a null string, for
                            // which Gson returns null.
                            String _tmp = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                            Title _tmpTitle = null;
                            try {
                                // The anonymous TypeToken subclass captures Title as the target
                                // type. A new Gson instance is created for every row.
                                _tmpTitle = new Gson().fromJson(_tmp, new TypeToken<Title>() {}.getType());
                            } catch (Exception ignored) {
                                // a title that cannot be parsed stays null
                            }
                            String _tmpStatus = _cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus);
                            // parent_id is read with getInt to fill PagesEntity's primitive field.
                            int _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
                            String _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType);
                            String _tmpSlug = _cursor.isNull(_cursorIndexOfSlug) ? null : _cursor.getString(_cursorIndexOfSlug);
                            // Arguments follow the table's column order: pageId, title, status,
                            // parentId, type, slug.
                            _result.add(new PagesEntity(_tmpPageId, _tmpTitle, _tmpStatus, _tmpParentId, _tmpType, _tmpSlug));
                        }
                    } catch (Exception ex) {
                        // The error handling and cleanup match getCategories: the span is marked,
                        // then the outer handler closes the cursor, finishes the span, releases
                        // the statement and rethrows.
                        if (iSpanStartChild != null) {
                            iSpanStartChild.setStatus(SpanStatus.INTERNAL_ERROR);
                            iSpanStartChild.setThrowable(ex);
                        }
                        throw ex;
                    }
                } catch (Throwable ex) {
                    _cursor.close();
                    if (iSpanStartChild != null) {
                        iSpanStartChild.finish();
                    }
                    _statement.release();
                    throw ex;
                }
                _cursor.close();
                if (iSpanStartChild != null) {
                    iSpanStartChild.finish(SpanStatus.OK);
                }
                _statement.release();
                return _result;
            }
        };
        return CoroutinesRoom.execute(database, false, cancellationSignal, query, continuation);
    }

    /**
     * Upserts a single PageDetailsEntity. Unlike the list inserts, the work is an inline Callable
     * that opens its own transaction and span around pageDetailsAdapter.upsert.
     */
    @Override
    public final Object insertPageDetails(final PageDetailsEntity pageDetails, Continuation<? super Unit> continuation) {
        final Callable callable = new Callable<Unit>() {
            @Override
            public Unit call() {
                ISpan iSpanStartChild;
                ISpan parentSpan = Sentry.getSpan();
                if (parentSpan != null) {
                    iSpanStartChild = parentSpan.startChild("db.sql.room", "com.obvomex.wordpress.dao.CommonDao");
                } else {
                    iSpanStartChild = null;
                }
                // beginTransaction() begins a transaction and setTransactionSuccessful() marks it
                // successful. endTransaction() in the finally block ends it, committing only if
                // setTransactionSuccessful ran, so a failed insert is rolled back.
                CommonDaoImpl.this.database.beginTransaction();
                try {
                    // upsert first tries the INSERT from the page_details insertion adapter. If
                    // that insert fails on a unique constraint, EntityUpsertionAdapter runs the
                    // UPDATE keyed on page_id instead. Where page_id is unique, a second call with
                    // the same pageId therefore overwrites the existing row instead of adding one.
                    CommonDaoImpl.this.pageDetailsAdapter.upsert(pageDetails);
                    CommonDaoImpl.this.database.setTransactionSuccessful();
                    // The span status is set here, but the span is finished in the finally block
                    // after endTransaction, so its timing also covers ending the transaction.
                    if (iSpanStartChild != null) {
                        iSpanStartChild.setStatus(SpanStatus.OK);
                    }
                    // Unit.INSTANCE is the return value for a completed insert with no result.
                    return Unit.INSTANCE;
                } catch (Exception ex) {
                    // The exception is recorded on the span and rethrown unchanged. The finally
                    // block still ends the transaction and finishes the span.
                    if (iSpanStartChild != null) {
                        iSpanStartChild.setStatus(SpanStatus.INTERNAL_ERROR);
                        iSpanStartChild.setThrowable(ex);
                    }
                    throw ex;
                } finally {
                    CommonDaoImpl.this.database.endTransaction();
                    if (iSpanStartChild != null) {
                        iSpanStartChild.finish();
                    }
                }
            }
        };
        // Passes true as the inTransaction flag, while the Callable itself opens and ends the
        // database transaction.
        return CoroutinesRoom.execute(database, true, callable, continuation);
    }

    /**
     * Returns up to limit rows of main_taxonomy whose rest_base equals restBase, skipping the
     * first offset matches. For limit 10 and offset 10, it returns matching rows 11 to 20, in
     * SQLite's scan order because there is no ORDER BY.
     */
    @Override
    public final Object getMainTaxonomy(String restBase, int limit, int offset, Continuation<? super List<MainTaxonomyEntity>> continuation) {
        final String _sql = "SELECT * from main_taxonomy WHERE rest_base = ? LIMIT ? OFFSET ?";
        // There are three placeholders, bound in order: restBase, limit, offset.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        _statement.bindString(1, restBase);
        _statement.bindLong(2, limit);
        _statement.bindLong(3, offset);
        final CancellationSignal cancellationSignal = new CancellationSignal();
        Callable<List<MainTaxonomyEntity>> query = new Callable<List<MainTaxonomyEntity>>() {
            @Override
            public List<MainTaxonomyEntity> call() {
                ISpan iSpanStartChild;
                ISpan parentSpan = Sentry.getSpan();
                if (parentSpan != null) {
                    iSpanStartChild = parentSpan.startChild("db.sql.room", "com.obvomex.wordpress.dao.CommonDao");
                } else {
                    iSpanStartChild = null;
                }
                // The cursor is read in the same way as in getCategories, and the same close,
                // finish and release steps run on success and on failure.
                Cursor _cursor = DBUtil.query(CommonDaoImpl.this.database, _statement, false, null);
                ArrayList<MainTaxonomyEntity> _result;
                try {
                    try {
                        // main_taxonomy's key id is text, so it is read with getString, unlike the
                        // int key of categories.
                        int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
                        int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                        int _cursorIndexOfTaxonomy = CursorUtil.getColumnIndexOrThrow(_cursor, "taxonomy");
                        int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
                        int _cursorIndexOfRestBase = CursorUtil.getColumnIndexOrThrow(_cursor, "rest_base");
                        _result = new ArrayList<>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                            String _tmpSlug = _cursor.isNull(_cursorIndexOfSlug) ? null : _cursor.getString(_cursorIndexOfSlug);
                            String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                            String _tmpTaxonomy = _cursor.isNull(_cursorIndexOfTaxonomy) ? null : _cursor.getString(_cursorIndexOfTaxonomy);
                            String _tmpLink = _cursor.isNull(_cursorIndexOfLink) ? null : _cursor.getString(_cursorIndexOfLink);
                            String _tmpRestBase = _cursor.isNull(_cursorIndexOfRestBase) ? null : _cursor.getString(_cursorIndexOfRestBase);
                            // Constructor order id, slug, name, taxonomy, link, restBase matches
                            // the column order.
                            _result.add(new MainTaxonomyEntity(_tmpId, _tmpSlug, _tmpName, _tmpTaxonomy, _tmpLink, _tmpRestBase));
                        }
                    } catch (Exception ex) {
                        if (iSpanStartChild != null) {
                            iSpanStartChild.setStatus(SpanStatus.INTERNAL_ERROR);
                            iSpanStartChild.setThrowable(ex);
                        }
                        throw ex;
                    }
                } catch (Throwable ex) {
                    _cursor.close();
                    if (iSpanStartChild != null) {
                        iSpanStartChild.finish();
                    }
                    _statement.release();
                    throw ex;
                }
                _cursor.close();
                if (iSpanStartChild != null) {
                    iSpanStartChild.finish(SpanStatus.OK);
                }
                _statement.release();
                return _result;
            }
        };
        return CoroutinesRoom.execute(database, false, cancellationSignal, query, continuation);
    }

    /**
     * Loads every all_blog_categories row together with its children list. No filter or paging is
     * applied, so the whole table is read into memory at once.
     */
    @Override
    public final Object getAllBlogCategories(Continuation<? super List<AllBlogCategoryEntity>> continuation) {
        final String _sql = "SELECT * from all_blog_categories";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal cancellationSignal = new CancellationSignal();
        Callable<List<AllBlogCategoryEntity>> query = new Callable<List<AllBlogCategoryEntity>>() {
            @Override
            public List<AllBlogCategoryEntity> call() {
                ISpan iSpanStartChild;
                ISpan parentSpan = Sentry.getSpan();
                if (parentSpan != null) {
                    iSpanStartChild = parentSpan.startChild("db.sql.room", "com.obvomex.wordpress.dao.CommonDao");
                } else {
                    iSpanStartChild = null;
                }
                // As in the other reads, the query runs inside call, and the statement acquired
                // outside it is released on every exit path.
                Cursor _cursor = DBUtil.query(CommonDaoImpl.this.database, _statement, false, null);
                ArrayList<AllBlogCategoryEntity> _result;
                try {
                    try {
                        int _cursorIndexOfTermId = CursorUtil.getColumnIndexOrThrow(_cursor, "term_id");
                        int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                        int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
                        int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
                        int _cursorIndexOfTaxonomy = CursorUtil.getColumnIndexOrThrow(_cursor, "taxonomy");
                        int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
                        int _cursorIndexOfChildren = CursorUtil.getColumnIndexOrThrow(_cursor, "children");
                        _result = new ArrayList<>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            String _tmpTermId = _cursor.isNull(_cursorIndexOfTermId) ? null : _cursor.getString(_cursorIndexOfTermId);
                            String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                            // parent is an int column here while term_id is text; getInt fills the
                            // primitive field.
                            int _tmpParent = _cursor.getInt(_cursorIndexOfParent);
                            String _tmpLink = _cursor.isNull(_cursorIndexOfLink) ? null : _cursor.getString(_cursorIndexOfLink);
                            String _tmpTaxonomy = _cursor.isNull(_cursorIndexOfTaxonomy) ? null : _cursor.getString(_cursorIndexOfTaxonomy);
                            String _tmpSlug = _cursor.isNull(_cursorIndexOfSlug) ? null : _cursor.getString(_cursorIndexOfSlug);
                            String _tmp = _cursor.isNull(_cursorIndexOfChildren) ? null : _cursor.getString(_cursorIndexOfChildren);
                            // The JSON written by Gson in the all_blog_categories adapters is
                            // turned back into a List<BlogCategoriesItem> by
                            // STRING_TO_BLOG_CATEGORIES.
                            List<BlogCategoriesItem> _tmpChildren = CommonTypeConverter.STRING_TO_BLOG_CATEGORIES(_tmp);
                            // Constructor order matches the table: termId, name, parent, link,
                            // taxonomy, slug, children.
                            _result.add(new AllBlogCategoryEntity(_tmpTermId, _tmpName, _tmpParent, _tmpLink, _tmpTaxonomy, _tmpSlug, _tmpChildren));
                        }
                    } catch (Exception ex) {
                        if (iSpanStartChild != null) {
                            iSpanStartChild.setStatus(SpanStatus.INTERNAL_ERROR);
                            iSpanStartChild.setThrowable(ex);
                        }
                        throw ex;
                    }
                } catch (Throwable ex) {
                    _cursor.close();
                    if (iSpanStartChild != null) {
                        iSpanStartChild.finish();
                    }
                    _statement.release();
                    throw ex;
                }
                _cursor.close();
                if (iSpanStartChild != null) {
                    iSpanStartChild.finish(SpanStatus.OK);
                }
                _statement.release();
                return _result;
            }
        };
        return CoroutinesRoom.execute(database, false, cancellationSignal, query, continuation);
    }

    @Override
    public final Object insertBlogCategories(ArrayList list, Continuation continuation) {
        // Wraps the list in InsertBlogCategoriesTask and runs it with the inTransaction flag set,
        // like the other list inserts.
        InsertBlogCategoriesTask task = new InsertBlogCategoriesTask(this, list);
        return CoroutinesRoom.execute(database, true, task, continuation);
    }

    @Override
    public final Object insertAllBlogCategories(ArrayList list, Continuation continuation) {
        // Same pattern with InsertAllBlogCategoriesTask. all_blog_categories is a separate table
        // from blog_categories, so each has its own insert.
        InsertAllBlogCategoriesTask task = new InsertAllBlogCategoriesTask(this, list);
        return CoroutinesRoom.execute(database, true, task, continuation);
    }

    /**
     * Looks up the page_details rows for one page_id and returns them as a list, which is empty
     * when nothing matches.
     */
    @Override
    public final Object getPageDetails(String page_id, Continuation<? super List<PageDetailsEntity>> continuation) {
        final String _sql = "SELECT * FROM page_details WHERE page_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null page_id is bound as SQL NULL. page_id = NULL is never true in SQL, so the result
        // is then an empty list.
        if (page_id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, page_id);
        }
        final CancellationSignal cancellationSignal = new CancellationSignal();
        Callable<List<PageDetailsEntity>> query = new Callable<List<PageDetailsEntity>>() {
            @Override
            public List<PageDetailsEntity> call() {
                ISpan iSpanStartChild;
                ISpan parentSpan = Sentry.getSpan();
                if (parentSpan != null) {
                    iSpanStartChild = parentSpan.startChild("db.sql.room", "com.obvomex.wordpress.dao.CommonDao");
                } else {
                    iSpanStartChild = null;
                }
                Cursor _cursor = DBUtil.query(CommonDaoImpl.this.database, _statement, false, null);
                ArrayList<PageDetailsEntity> _result;
                try {
                    try {
                        int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "page_id");
                        int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                        int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                        int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
                        int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                        int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
                        int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
                        int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
                        _result = new ArrayList<>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            String _tmpPageId = _cursor.isNull(_cursorIndexOfPageId) ? null : _cursor.getString(_cursorIndexOfPageId);
                            String _tmp = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                            // Unlike in getPages, this variable has no initial value, so the catch
                            // block must assign it for Java's definite-assignment rule.
                            Title _tmpTitle;
                            try {
                                _tmpTitle = new Gson().fromJson(_tmp, new TypeToken<Title>() {}.getType());
                            } catch (Exception ignored) {
                                // a title that cannot be parsed stays null
                                _tmpTitle = null;
                            }
                            String _tmpStatus = _cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus);
                            int _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
                            String _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType);
                            String _tmpSlug = _cursor.isNull(_cursorIndexOfSlug) ? null : _cursor.getString(_cursorIndexOfSlug);
                            String _tmp2 = _cursor.isNull(_cursorIndexOfContent) ? null : _cursor.getString(_cursorIndexOfContent);
                            // content is decoded by CommonTypeConverter.stringToContent, the
                            // reverse of the contentToString call used when the row was written.
                            Content _tmpContent = CommonTypeConverter.stringToContent(_tmp2);
                            String _tmpLink = _cursor.isNull(_cursorIndexOfLink) ? null : _cursor.getString(_cursorIndexOfLink);
                            // The eight-argument constructor follows column order, with content
                            // seventh and link last.
                            _result.add(new PageDetailsEntity(_tmpPageId, _tmpTitle, _tmpStatus, _tmpParentId, _tmpType, _tmpSlug, _tmpContent, _tmpLink));
                        }
                    } catch (Exception ex) {
                        if (iSpanStartChild != null) {
                            iSpanStartChild.setStatus(SpanStatus.INTERNAL_ERROR);
                            iSpanStartChild.setThrowable(ex);
                        }
                        throw ex;
                    }
                } catch (Throwable ex) {
                    _cursor.close();
                    if (iSpanStartChild != null) {
                        iSpanStartChild.finish();
                    }
                    _statement.release();
                    throw ex;
                }
                _cursor.close();
                if (iSpanStartChild != null) {
                    iSpanStartChild.finish(SpanStatus.OK);
                }
                _statement.release();
                return _result;
            }
        };
        return CoroutinesRoom.execute(database, false, cancellationSignal, query, continuation);
    }

    /**
     * Loads all blog_categories rows. This table has no children column, so each row maps to a
     * flat BlogCategoryEntity.
     */
    @Override
    public final Object getBlogCategories(Continuation<? super List<BlogCategoryEntity>> continuation) {
        final String _sql = "SELECT * from blog_categories";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal cancellationSignal = new CancellationSignal();
        Callable<List<BlogCategoryEntity>> query = new Callable<List<BlogCategoryEntity>>() {
            @Override
            public List<BlogCategoryEntity> call() {
                ISpan iSpanStartChild;
                ISpan parentSpan = Sentry.getSpan();
                if (parentSpan != null) {
                    iSpanStartChild = parentSpan.startChild("db.sql.room", "com.obvomex.wordpress.dao.CommonDao");
                } else {
                    iSpanStartChild = null;
                }
                Cursor _cursor = DBUtil.query(CommonDaoImpl.this.database, _statement, false, null);
                ArrayList<BlogCategoryEntity> _result;
                try {
                    try {
                        int _cursorIndexOfTermId = CursorUtil.getColumnIndexOrThrow(_cursor, "term_id");
                        int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                        int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "parent");
                        int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
                        int _cursorIndexOfTaxonomy = CursorUtil.getColumnIndexOrThrow(_cursor, "taxonomy");
                        int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
                        _result = new ArrayList<>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            String _tmpTermId = _cursor.isNull(_cursorIndexOfTermId) ? null : _cursor.getString(_cursorIndexOfTermId);
                            String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                            // parent is read as an int, while termId and the other fields are read
                            // as nullable text.
                            int _tmpParent = _cursor.getInt(_cursorIndexOfParent);
                            String _tmpLink = _cursor.isNull(_cursorIndexOfLink) ? null : _cursor.getString(_cursorIndexOfLink);
                            String _tmpTaxonomy = _cursor.isNull(_cursorIndexOfTaxonomy) ? null : _cursor.getString(_cursorIndexOfTaxonomy);
                            String _tmpSlug = _cursor.isNull(_cursorIndexOfSlug) ? null : _cursor.getString(_cursorIndexOfSlug);
                            // Constructor order matches the table: termId, name, parent, link,
                            // taxonomy, slug.
                            _result.add(new BlogCategoryEntity(_tmpTermId, _tmpName, _tmpParent, _tmpLink, _tmpTaxonomy, _tmpSlug));
                        }
                    } catch (Exception ex) {
                        if (iSpanStartChild != null) {
                            iSpanStartChild.setStatus(SpanStatus.INTERNAL_ERROR);
                            iSpanStartChild.setThrowable(ex);
                        }
                        throw ex;
                    }
                } catch (Throwable ex) {
                    _cursor.close();
                    if (iSpanStartChild != null) {
                        iSpanStartChild.finish();
                    }
                    _statement.release();
                    throw ex;
                }
                _cursor.close();
                if (iSpanStartChild != null) {
                    iSpanStartChild.finish(SpanStatus.OK);
                }
                _statement.release();
                return _result;
            }
        };
        // Room runs the Callable and resumes the coroutine with the list, or with the exception
        // that call rethrew.
        return CoroutinesRoom.execute(database, false, cancellationSignal, query, continuation);
    }
}
