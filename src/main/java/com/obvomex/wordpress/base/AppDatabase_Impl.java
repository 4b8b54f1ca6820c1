/*
 * Defines the on-device SQLite schema of thirteen tables for pages, posts, categories, taxonomies,
 * dashboard items and menus, and hands out the data-access objects that read and write them.
 * createOpenHelper builds a RoomOpenHelper whose delegate creates the tables for a new file, drops
 * them when the library rebuilds the schema, and compares the stored tables with the expected
 * layout. onOpen keeps the opened database and starts the invalidation tracker, which watches the
 * thirteen table names listed in createInvalidationTracker. The five DAO accessors each build one
 * implementation on first use and cache it in a volatile field, so callers of one database object
 * share a single instance per DAO.
 */
package com.obvomex.wordpress.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.dashboard.dao.AsyncDashboardDao;
import app.dashboard.dao.AsyncDashboardDaoImpl;
import app.dashboard.dao.CommonDaoImpl;
import app.dashboard.dao.MenuDao;
import app.dashboard.dao.MenuDaoImpl;
import app.dashboard.dao.PageDao;
import app.dashboard.dao.PostDao;
import app.dashboard.dao.PostDao2;
import app.dashboard.dao.PostDaoImpl;
import app.dashboard.dao.PostDetailsDaoImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The SQL in createAllTables, the layouts in onValidateSchema, the names in
 * createInvalidationTracker, dropAllTables and clearAllTables, and the identity hash all describe
 * the same thirteen tables and must be changed together.
 */
@SuppressWarnings("all")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Holds the CommonDaoImpl returned by cacheDao; null until that method first runs. Volatile so a
   * thread that reads it outside the lock sees a fully constructed object.
   */
  public volatile CommonDaoImpl pageDao;

  /**
   * Holds the AsyncDashboardDaoImpl returned by chatDao; null until first use, volatile for the
   * unlocked read in that method.
   */
  public volatile AsyncDashboardDaoImpl categoryDao;

  /**
   * Holds the PostDetailsDaoImpl returned by settingsDao; null until first use, volatile for the
   * unlocked read in that method.
   */
  public volatile PostDetailsDaoImpl postDao;

  /**
   * Holds the PostDaoImpl returned by historyDao; null until first use, volatile for the unlocked
   * read in that method.
   */
  public volatile PostDaoImpl menuDao;

  /**
   * Holds the MenuDaoImpl returned by userDao; null until first use, volatile for the unlocked
   * read in that method.
   */
  public volatile MenuDaoImpl dashboardDao;

  /**
   * Builds the SQLite open helper for this database from the builder's configuration. The delegate
   * passed to RoomOpenHelper carries the schema version and every lifecycle callback; the two hash
   * strings after it are compared by the library with the hash stored in the file to decide
   * whether that file was built with this schema.
   */
  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 1 given to Delegate is the schema version; the version recorded in an existing file is
    // compared with it when the file is opened.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      // Runs when the database file is new and creates all thirteen tables plus the library's
      // bookkeeping table. IF NOT EXISTS leaves any table that is already present untouched, so
      // the statements can be repeated without error.
      @Override
      public final void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // pages and page_details share the same six leading columns and the same TEXT key;
        // page_details adds content and link, giving eight columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pages` (`page_id` TEXT NOT NULL, `title` TEXT NOT NULL, `status` TEXT NOT NULL, `parent_id` INTEGER NOT NULL, `type` TEXT NOT NULL, `slug` TEXT NOT NULL, PRIMARY KEY(`page_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `page_details` (`page_id` TEXT NOT NULL, `title` TEXT NOT NULL, `status` TEXT NOT NULL, `parent_id` INTEGER NOT NULL, `type` TEXT NOT NULL, `slug` TEXT NOT NULL, `content` TEXT NOT NULL, `link` TEXT NOT NULL, PRIMARY KEY(`page_id`))");
        // categories keys on an INTEGER term_id and stores parent as TEXT, while blog_categories
        // and all_blog_categories key on a TEXT term_id and store parent as INTEGER; values are
        // not interchangeable between these tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS `categories` (`term_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `parent` TEXT NOT NULL, `children` TEXT NOT NULL, PRIMARY KEY(`term_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `blog_categories` (`term_id` TEXT NOT NULL, `name` TEXT NOT NULL, `parent` INTEGER NOT NULL, `link` TEXT NOT NULL, `taxonomy` TEXT NOT NULL, `slug` TEXT NOT NULL, PRIMARY KEY(`term_id`))");
        // custom_post is the widest table with eighteen columns; author, content, excerpt and
        // embedded may be NULL, and it adds rest_base and post_type on top of the posts layout.
        db.execSQL("CREATE TABLE IF NOT EXISTS `custom_post` (`post_id` TEXT NOT NULL, `author` INTEGER, `content` TEXT, `date` TEXT NOT NULL, `excerpt` TEXT, `featured_image` TEXT NOT NULL, `format` TEXT NOT NULL, `link` TEXT NOT NULL, `modified` TEXT NOT NULL, `slug` TEXT NOT NULL, `status` TEXT NOT NULL, `sticky` INTEGER NOT NULL, `title` TEXT NOT NULL, `type` TEXT NOT NULL, `embedded` TEXT, `taxonomyMap` TEXT NOT NULL, `rest_base` TEXT NOT NULL, `post_type` TEXT NOT NULL, PRIMARY KEY(`post_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `all_blog_categories` (`term_id` TEXT NOT NULL, `name` TEXT NOT NULL, `parent` INTEGER NOT NULL, `link` TEXT NOT NULL, `taxonomy` TEXT NOT NULL, `slug` TEXT NOT NULL, `children` TEXT NOT NULL, PRIMARY KEY(`term_id`))");
        // async_dashboard keys each row on item_type, so inserting a second row with the same
        // item_type conflicts with the first; value is the only nullable column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `async_dashboard` (`item_type` TEXT NOT NULL, `enable` INTEGER NOT NULL, `label` TEXT NOT NULL, `position` TEXT NOT NULL, `style` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`item_type`))");
        // Unlike posts and custom_post, post_details declares author NOT NULL, so a row without an
        // author cannot be stored here.
        db.execSQL("CREATE TABLE IF NOT EXISTS `post_details` (`post_id` TEXT NOT NULL, `author` INTEGER NOT NULL, `content` TEXT, `date` TEXT NOT NULL, `excerpt` TEXT, `featured_image` TEXT NOT NULL, `format` TEXT NOT NULL, `link` TEXT NOT NULL, `modified` TEXT NOT NULL, `slug` TEXT NOT NULL, `status` TEXT NOT NULL, `sticky` INTEGER NOT NULL, `title` TEXT NOT NULL, `type` TEXT NOT NULL, `embedded` TEXT, PRIMARY KEY(`post_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `posts` (`post_id` TEXT NOT NULL, `author` INTEGER, `content` TEXT, `date` TEXT NOT NULL, `excerpt` TEXT, `featured_image` TEXT NOT NULL, `format` TEXT NOT NULL, `link` TEXT NOT NULL, `modified` TEXT NOT NULL, `slug` TEXT NOT NULL, `status` TEXT NOT NULL, `sticky` INTEGER NOT NULL, `title` TEXT NOT NULL, `type` TEXT NOT NULL, `embedded` TEXT, `taxonomyMap` TEXT NOT NULL, PRIMARY KEY(`post_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `main_taxonomy` (`id` TEXT NOT NULL, `slug` TEXT NOT NULL, `name` TEXT NOT NULL, `taxonomy` TEXT NOT NULL, `link` TEXT NOT NULL, `rest_base` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `custom_post_details` (`post_id` TEXT NOT NULL, `author` INTEGER NOT NULL, `content` TEXT, `date` TEXT NOT NULL, `excerpt` TEXT, `featured_image` TEXT NOT NULL, `format` TEXT NOT NULL, `link` TEXT NOT NULL, `modified` TEXT NOT NULL, `slug` TEXT NOT NULL, `status` TEXT NOT NULL, `sticky` INTEGER NOT NULL, `title` TEXT NOT NULL, `type` TEXT NOT NULL, `embedded` TEXT, `post_type` TEXT NOT NULL, PRIMARY KEY(`post_id`))");
        // primary_menu and secondary_menu have identical eight-column layouts keyed on menu_id;
        // children is a required TEXT column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `primary_menu` (`menu_id` TEXT NOT NULL, `title` TEXT NOT NULL, `type` TEXT NOT NULL, `object` TEXT NOT NULL, `object_id` TEXT NOT NULL, `post_type` TEXT NOT NULL, `url` TEXT NOT NULL, `children` TEXT NOT NULL, PRIMARY KEY(`menu_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `secondary_menu` (`menu_id` TEXT NOT NULL, `title` TEXT NOT NULL, `type` TEXT NOT NULL, `object` TEXT NOT NULL, `object_id` TEXT NOT NULL, `post_type` TEXT NOT NULL, `url` TEXT NOT NULL, `children` TEXT NOT NULL, PRIMARY KEY(`menu_id`))");
        // Bookkeeping table that keeps the schema hash; INSERT OR REPLACE on the same fixed id
        // keeps it to a single row even if the statements run again.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The identity hash written here must equal the first hash passed to RoomOpenHelper below;
        // if the two differ, the stored schema is treated as not matching this class.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0515197819f497bdc0f3f6227bb0ae77')");
      }

      // Drops the thirteen data tables, losing their rows, when the library rebuilds the schema.
      // No table declares a foreign key, so the order of the drops does not matter;
      // room_master_table is not dropped here.
      @Override
      public final void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `pages`");
        db.execSQL("DROP TABLE IF EXISTS `page_details`");
        db.execSQL("DROP TABLE IF EXISTS `categories`");
        db.execSQL("DROP TABLE IF EXISTS `blog_categories`");
        db.execSQL("DROP TABLE IF EXISTS `custom_post`");
        db.execSQL("DROP TABLE IF EXISTS `all_blog_categories`");
        db.execSQL("DROP TABLE IF EXISTS `async_dashboard`");
        db.execSQL("DROP TABLE IF EXISTS `post_details`");
        db.execSQL("DROP TABLE IF EXISTS `posts`");
        db.execSQL("DROP TABLE IF EXISTS `main_taxonomy`");
        db.execSQL("DROP TABLE IF EXISTS `custom_post_details`");
        db.execSQL("DROP TABLE IF EXISTS `primary_menu`");
        db.execSQL("DROP TABLE IF EXISTS `secondary_menu`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.getClass();
          }
        }
      }

      @Override
      public final void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.getClass();
          }
        }
      }

      // Called each time the database is opened, after creation or migration handling.
      @Override
      public final void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase must be set first because the invalidation tracker set up on the next line
        // works on the open database.
        mDatabase = db;
        // Prepares change tracking on this connection before any user callback runs, so queries
        // made from a callback's onOpen are already tracked.
        internalInitInvalidationTracker(db);
        // Registered callbacks are told about the open last, once the database and tracker are
        // ready; a null list means none were registered.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public final void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Before any migration runs, the library removes its full-text-search sync triggers from the
      // file so migration statements do not fire them.
      @Override
      public final void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Compares each of the thirteen stored tables with the layout this class expects and returns
      // at the first mismatch, so later tables are not checked in that pass. For example, if the
      // stored posts table had author declared NOT NULL, the check for posts fails and
      // main_taxonomy, custom_post_details and both menu tables are never read. Only when all
      // thirteen match does it return a successful result.
      @Override
      @NonNull
      public final RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // The map capacity equals the column count, six for pages; each column is keyed by its
        // name.
        final HashMap<String, TableInfo.Column> _columnsPages = new HashMap<String, TableInfo.Column>(6);
        // Column arguments are name, declared type, not-null flag, position in the primary key and
        // default value: page_id is the only key column, so it gets 1 and every other column 0,
        // and null means no DEFAULT clause is expected.
        _columnsPages.put("page_id", new TableInfo.Column("page_id", "TEXT", true, 1, null, 1));
        _columnsPages.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsPages.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        _columnsPages.put("parent_id", new TableInfo.Column("parent_id", "INTEGER", true, 0, null, 1));
        _columnsPages.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsPages.put("slug", new TableInfo.Column("slug", "TEXT", true, 0, null, 1));
        // Both sets are empty, so a stored pages table carrying a foreign key or index differs
        // from the expected layout.
        final HashSet _foreignKeysPages = new HashSet(0);
        final HashSet _indicesPages = new HashSet(0);
        final TableInfo _infoPages = new TableInfo("pages", _columnsPages, _foreignKeysPages, _indicesPages);
        // Reads the live table's columns, keys and indices from SQLite; a missing table reads as
        // an empty layout, which does not equal the expected one.
        final TableInfo _existingPages = TableInfo.read(db, "pages");
        // TableInfo equality compares table name, columns, foreign keys and indices, so a changed
        // type, nullability or key position in any column fails here.
        if (!_infoPages.equals(_existingPages)) {
          // The failure message names the table and its entity class, then prints the expected
          // layout and the one found, which is what a developer sees when validation fails.
          return new RoomOpenHelper.ValidationResult(false, "pages(com.obvomex.wordpress.entity.PagesEntity).\n"
                  + " Expected:\n" + _infoPages + "\n"
                  + " Found:\n" + _existingPages);
        }
        // Eight columns: the six of pages plus content and link, all NOT NULL and keyed on
        // page_id.
        final HashMap<String, TableInfo.Column> _columnsPageDetails = new HashMap<String, TableInfo.Column>(8);
        _columnsPageDetails.put("page_id", new TableInfo.Column("page_id", "TEXT", true, 1, null, 1));
        _columnsPageDetails.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsPageDetails.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        _columnsPageDetails.put("parent_id", new TableInfo.Column("parent_id", "INTEGER", true, 0, null, 1));
        _columnsPageDetails.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsPageDetails.put("slug", new TableInfo.Column("slug", "TEXT", true, 0, null, 1));
        _columnsPageDetails.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, 1));
        _columnsPageDetails.put("link", new TableInfo.Column("link", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysPageDetails = new HashSet(0);
        final HashSet _indicesPageDetails = new HashSet(0);
        final TableInfo _infoPageDetails = new TableInfo("page_details", _columnsPageDetails, _foreignKeysPageDetails, _indicesPageDetails);
        final TableInfo _existingPageDetails = TableInfo.read(db, "page_details");
        if (!_infoPageDetails.equals(_existingPageDetails)) {
          return new RoomOpenHelper.ValidationResult(false, "page_details(com.obvomex.wordpress.entity.PageDetailsEntity).\n"
                  + " Expected:\n" + _infoPageDetails + "\n"
                  + " Found:\n" + _existingPageDetails);
        }
        // Four columns with an INTEGER key; parent and children are required TEXT values.
        final HashMap<String, TableInfo.Column> _columnsCategories = new HashMap<String, TableInfo.Column>(4);
        _columnsCategories.put("term_id", new TableInfo.Column("term_id", "INTEGER", true, 1, null, 1));
        _columnsCategories.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsCategories.put("parent", new TableInfo.Column("parent", "TEXT", true, 0, null, 1));
        _columnsCategories.put("children", new TableInfo.Column("children", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysCategories = new HashSet(0);
        final HashSet _indicesCategories = new HashSet(0);
        final TableInfo _infoCategories = new TableInfo("categories", _columnsCategories, _foreignKeysCategories, _indicesCategories);
        final TableInfo _existingCategories = TableInfo.read(db, "categories");
        if (!_infoCategories.equals(_existingCategories)) {
          return new RoomOpenHelper.ValidationResult(false, "categories(com.obvomex.wordpress.entity.CategoryEntity).\n"
                  + " Expected:\n" + _infoCategories + "\n"
                  + " Found:\n" + _existingCategories);
        }
        // Six columns keyed on a TEXT term_id, with parent as a required INTEGER.
        final HashMap<String, TableInfo.Column> _columnsBlogCategories = new HashMap<String, TableInfo.Column>(6);
        _columnsBlogCategories.put("term_id", new TableInfo.Column("term_id", "TEXT", true, 1, null, 1));
        _columnsBlogCategories.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsBlogCategories.put("parent", new TableInfo.Column("parent", "INTEGER", true, 0, null, 1));
        _columnsBlogCategories.put("link", new TableInfo.Column("link", "TEXT", true, 0, null, 1));
        _columnsBlogCategories.put("taxonomy", new TableInfo.Column("taxonomy", "TEXT", true, 0, null, 1));
        _columnsBlogCategories.put("slug", new TableInfo.Column("slug", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysBlogCategories = new HashSet(0);
        final HashSet _indicesBlogCategories = new HashSet(0);
        final TableInfo _infoBlogCategories = new TableInfo("blog_categories", _columnsBlogCategories, _foreignKeysBlogCategories, _indicesBlogCategories);
        final TableInfo _existingBlogCategories = TableInfo.read(db, "blog_categories");
        if (!_infoBlogCategories.equals(_existingBlogCategories)) {
          return new RoomOpenHelper.ValidationResult(false, "blog_categories(com.obvomex.wordpress.entity.BlogCategoryEntity).\n"
                  + " Expected:\n" + _infoBlogCategories + "\n"
                  + " Found:\n" + _existingBlogCategories);
        }
        // Eighteen columns; the false flags mark author, content, excerpt and embedded as
        // nullable, matching the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsCustomPost = new HashMap<String, TableInfo.Column>(18);
        _columnsCustomPost.put("post_id", new TableInfo.Column("post_id", "TEXT", true, 1, null, 1));
        // author is INTEGER but nullable here, unlike the NOT NULL author expected in post_details
        // and custom_post_details.
        _columnsCustomPost.put("author", new TableInfo.Column("author", "INTEGER", false, 0, null, 1));
        _columnsCustomPost.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
        _columnsCustomPost.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
        _columnsCustomPost.put("excerpt", new TableInfo.Column("excerpt", "TEXT", false, 0, null, 1));
        _columnsCustomPost.put("featured_image", new TableInfo.Column("featured_image", "TEXT", true, 0, null, 1));
        _columnsCustomPost.put("format", new TableInfo.Column("format", "TEXT", true, 0, null, 1));
        _columnsCustomPost.put("link", new TableInfo.Column("link", "TEXT", true, 0, null, 1));
        _columnsCustomPost.put("modified", new TableInfo.Column("modified", "TEXT", true, 0, null, 1));
        _columnsCustomPost.put("slug", new TableInfo.Column("slug", "TEXT", true, 0, null, 1));
        _columnsCustomPost.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        _columnsCustomPost.put("sticky", new TableInfo.Column("sticky", "INTEGER", true, 0, null, 1));
        _columnsCustomPost.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsCustomPost.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsCustomPost.put("embedded", new TableInfo.Column("embedded", "TEXT", false, 0, null, 1));
        // taxonomyMap, rest_base and post_type are the columns that set this layout apart from
        // post_details.
        _columnsCustomPost.put("taxonomyMap", new TableInfo.Column("taxonomyMap", "TEXT", true, 0, null, 1));
        _columnsCustomPost.put("rest_base", new TableInfo.Column("rest_base", "TEXT", true, 0, null, 1));
        _columnsCustomPost.put("post_type", new TableInfo.Column("post_type", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysCustomPost = new HashSet(0);
        final HashSet _indicesCustomPost = new HashSet(0);
        final TableInfo _infoCustomPost = new TableInfo("custom_post", _columnsCustomPost, _foreignKeysCustomPost, _indicesCustomPost);
        final TableInfo _existingCustomPost = TableInfo.read(db, "custom_post");
        if (!_infoCustomPost.equals(_existingCustomPost)) {
          return new RoomOpenHelper.ValidationResult(false, "custom_post(com.obvomex.wordpress.entity.CustomPostEntity).\n"
                  + " Expected:\n" + _infoCustomPost + "\n"
                  + " Found:\n" + _existingCustomPost);
        }
        // Seven columns: the blog_categories layout plus a required children column.
        final HashMap<String, TableInfo.Column> _columnsAllBlogCategories = new HashMap<String, TableInfo.Column>(7);
        _columnsAllBlogCategories.put("term_id", new TableInfo.Column("term_id", "TEXT", true, 1, null, 1));
        _columnsAllBlogCategories.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsAllBlogCategories.put("parent", new TableInfo.Column("parent", "INTEGER", true, 0, null, 1));
        _columnsAllBlogCategories.put("link", new TableInfo.Column("link", "TEXT", true, 0, null, 1));
        _columnsAllBlogCategories.put("taxonomy", new TableInfo.Column("taxonomy", "TEXT", true, 0, null, 1));
        _columnsAllBlogCategories.put("slug", new TableInfo.Column("slug", "TEXT", true, 0, null, 1));
        _columnsAllBlogCategories.put("children", new TableInfo.Column("children", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysAllBlogCategories = new HashSet(0);
        final HashSet _indicesAllBlogCategories = new HashSet(0);
        final TableInfo _infoAllBlogCategories = new TableInfo("all_blog_categories", _columnsAllBlogCategories, _foreignKeysAllBlogCategories, _indicesAllBlogCategories);
        final TableInfo _existingAllBlogCategories = TableInfo.read(db, "all_blog_categories");
        if (!_infoAllBlogCategories.equals(_existingAllBlogCategories)) {
          return new RoomOpenHelper.ValidationResult(false, "all_blog_categories(com.obvomex.wordpress.entity.AllBlogCategoryEntity).\n"
                  + " Expected:\n" + _infoAllBlogCategories + "\n"
                  + " Found:\n" + _existingAllBlogCategories);
        }
        // Six columns keyed on item_type; enable is stored as INTEGER.
        final HashMap<String, TableInfo.Column> _columnsAsyncDashboard = new HashMap<String, TableInfo.Column>(6);
        _columnsAsyncDashboard.put("item_type", new TableInfo.Column("item_type", "TEXT", true, 1, null, 1));
        _columnsAsyncDashboard.put("enable", new TableInfo.Column("enable", "INTEGER", true, 0, null, 1));
        _columnsAsyncDashboard.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, 1));
        _columnsAsyncDashboard.put("position", new TableInfo.Column("position", "TEXT", true, 0, null, 1));
        _columnsAsyncDashboard.put("style", new TableInfo.Column("style", "TEXT", true, 0, null, 1));
        // value is the only column in this table checked as nullable.
        _columnsAsyncDashboard.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysAsyncDashboard = new HashSet(0);
        final HashSet _indicesAsyncDashboard = new HashSet(0);
        final TableInfo _infoAsyncDashboard = new TableInfo("async_dashboard", _columnsAsyncDashboard, _foreignKeysAsyncDashboard, _indicesAsyncDashboard);
        final TableInfo _existingAsyncDashboard = TableInfo.read(db, "async_dashboard");
        if (!_infoAsyncDashboard.equals(_existingAsyncDashboard)) {
          return new RoomOpenHelper.ValidationResult(false, "async_dashboard(com.obvomex.wordpress.entity.AsyncDashboardEntity).\n"
                  + " Expected:\n" + _infoAsyncDashboard + "\n"
                  + " Found:\n" + _existingAsyncDashboard);
        }
        // Fifteen columns with no taxonomyMap, rest_base or post_type; author is expected NOT
        // NULL.
        final HashMap<String, TableInfo.Column> _columnsPostDetails = new HashMap<String, TableInfo.Column>(15);
        _columnsPostDetails.put("post_id", new TableInfo.Column("post_id", "TEXT", true, 1, null, 1));
        _columnsPostDetails.put("author", new TableInfo.Column("author", "INTEGER", true, 0, null, 1));
        _columnsPostDetails.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
        _columnsPostDetails.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
        _columnsPostDetails.put("excerpt", new TableInfo.Column("excerpt", "TEXT", false, 0, null, 1));
        _columnsPostDetails.put("featured_image", new TableInfo.Column("featured_image", "TEXT", true, 0, null, 1));
        _columnsPostDetails.put("format", new TableInfo.Column("format", "TEXT", true, 0, null, 1));
        _columnsPostDetails.put("link", new TableInfo.Column("link", "TEXT", true, 0, null, 1));
        _columnsPostDetails.put("modified", new TableInfo.Column("modified", "TEXT", true, 0, null, 1));
        _columnsPostDetails.put("slug", new TableInfo.Column("slug", "TEXT", true, 0, null, 1));
        _columnsPostDetails.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        _columnsPostDetails.put("sticky", new TableInfo.Column("sticky", "INTEGER", true, 0, null, 1));
        _columnsPostDetails.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsPostDetails.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsPostDetails.put("embedded", new TableInfo.Column("embedded", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysPostDetails = new HashSet(0);
        final HashSet _indicesPostDetails = new HashSet(0);
        final TableInfo _infoPostDetails = new TableInfo("post_details", _columnsPostDetails, _foreignKeysPostDetails, _indicesPostDetails);
        final TableInfo _existingPostDetails = TableInfo.read(db, "post_details");
        if (!_infoPostDetails.equals(_existingPostDetails)) {
          return new RoomOpenHelper.ValidationResult(false, "post_details(com.obvomex.wordpress.entity.PostDetailsEntity).\n"
                  + " Expected:\n" + _infoPostDetails + "\n"
                  + " Found:\n" + _existingPostDetails);
        }
        // Sixteen columns: the post_details layout with author made nullable plus a required
        // taxonomyMap.
        final HashMap<String, TableInfo.Column> _columnsPosts = new HashMap<String, TableInfo.Column>(16);
        _columnsPosts.put("post_id", new TableInfo.Column("post_id", "TEXT", true, 1, null, 1));
        _columnsPosts.put("author", new TableInfo.Column("author", "INTEGER", false, 0, null, 1));
        _columnsPosts.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
        _columnsPosts.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
        _columnsPosts.put("excerpt", new TableInfo.Column("excerpt", "TEXT", false, 0, null, 1));
        _columnsPosts.put("featured_image", new TableInfo.Column("featured_image", "TEXT", true, 0, null, 1));
        _columnsPosts.put("format", new TableInfo.Column("format", "TEXT", true, 0, null, 1));
        _columnsPosts.put("link", new TableInfo.Column("link", "TEXT", true, 0, null, 1));
        _columnsPosts.put("modified", new TableInfo.Column("modified", "TEXT", true, 0, null, 1));
        _columnsPosts.put("slug", new TableInfo.Column("slug", "TEXT", true, 0, null, 1));
        _columnsPosts.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        _columnsPosts.put("sticky", new TableInfo.Column("sticky", "INTEGER", true, 0, null, 1));
        _columnsPosts.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsPosts.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsPosts.put("embedded", new TableInfo.Column("embedded", "TEXT", false, 0, null, 1));
        _columnsPosts.put("taxonomyMap", new TableInfo.Column("taxonomyMap", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysPosts = new HashSet(0);
        final HashSet _indicesPosts = new HashSet(0);
        final TableInfo _infoPosts = new TableInfo("posts", _columnsPosts, _foreignKeysPosts, _indicesPosts);
        final TableInfo _existingPosts = TableInfo.read(db, "posts");
        if (!_infoPosts.equals(_existingPosts)) {
          return new RoomOpenHelper.ValidationResult(false, "posts(com.obvomex.wordpress.entity.PostListEntity).\n"
                  + " Expected:\n" + _infoPosts + "\n"
                  + " Found:\n" + _existingPosts);
        }
        // Six required TEXT columns keyed on id.
        final HashMap<String, TableInfo.Column> _columnsMainTaxonomy = new HashMap<String, TableInfo.Column>(6);
        _columnsMainTaxonomy.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsMainTaxonomy.put("slug", new TableInfo.Column("slug", "TEXT", true, 0, null, 1));
        _columnsMainTaxonomy.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsMainTaxonomy.put("taxonomy", new TableInfo.Column("taxonomy", "TEXT", true, 0, null, 1));
        _columnsMainTaxonomy.put("link", new TableInfo.Column("link", "TEXT", true, 0, null, 1));
        _columnsMainTaxonomy.put("rest_base", new TableInfo.Column("rest_base", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysMainTaxonomy = new HashSet(0);
        final HashSet _indicesMainTaxonomy = new HashSet(0);
        final TableInfo _infoMainTaxonomy = new TableInfo("main_taxonomy", _columnsMainTaxonomy, _foreignKeysMainTaxonomy, _indicesMainTaxonomy);
        final TableInfo _existingMainTaxonomy = TableInfo.read(db, "main_taxonomy");
        if (!_infoMainTaxonomy.equals(_existingMainTaxonomy)) {
          return new RoomOpenHelper.ValidationResult(false, "main_taxonomy(com.obvomex.wordpress.entity.MainTaxonomyEntity).\n"
                  + " Expected:\n" + _infoMainTaxonomy + "\n"
                  + " Found:\n" + _existingMainTaxonomy);
        }
        // Sixteen columns: the post_details layout, including its NOT NULL author, plus a required
        // post_type.
        final HashMap<String, TableInfo.Column> _columnsCustomPostDetails = new HashMap<String, TableInfo.Column>(16);
        _columnsCustomPostDetails.put("post_id", new TableInfo.Column("post_id", "TEXT", true, 1, null, 1));
        _columnsCustomPostDetails.put("author", new TableInfo.Column("author", "INTEGER", true, 0, null, 1));
        _columnsCustomPostDetails.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
        _columnsCustomPostDetails.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
        _columnsCustomPostDetails.put("excerpt", new TableInfo.Column("excerpt", "TEXT", false, 0, null, 1));
        _columnsCustomPostDetails.put("featured_image", new TableInfo.Column("featured_image", "TEXT", true, 0, null, 1));
        _columnsCustomPostDetails.put("format", new TableInfo.Column("format", "TEXT", true, 0, null, 1));
        _columnsCustomPostDetails.put("link", new TableInfo.Column("link", "TEXT", true, 0, null, 1));
        _columnsCustomPostDetails.put("modified", new TableInfo.Column("modified", "TEXT", true, 0, null, 1));
        _columnsCustomPostDetails.put("slug", new TableInfo.Column("slug", "TEXT", true, 0, null, 1));
        _columnsCustomPostDetails.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        _columnsCustomPostDetails.put("sticky", new TableInfo.Column("sticky", "INTEGER", true, 0, null, 1));
        _columnsCustomPostDetails.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsCustomPostDetails.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsCustomPostDetails.put("embedded", new TableInfo.Column("embedded", "TEXT", false, 0, null, 1));
        _columnsCustomPostDetails.put("post_type", new TableInfo.Column("post_type", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysCustomPostDetails = new HashSet(0);
        final HashSet _indicesCustomPostDetails = new HashSet(0);
        final TableInfo _infoCustomPostDetails = new TableInfo("custom_post_details", _columnsCustomPostDetails, _foreignKeysCustomPostDetails, _indicesCustomPostDetails);
        final TableInfo _existingCustomPostDetails = TableInfo.read(db, "custom_post_details");
        if (!_infoCustomPostDetails.equals(_existingCustomPostDetails)) {
          return new RoomOpenHelper.ValidationResult(false, "custom_post_details(com.obvomex.wordpress.entity.CustomPostDetailsEntity).\n"
                  + " Expected:\n" + _infoCustomPostDetails + "\n"
                  + " Found:\n" + _existingCustomPostDetails);
        }
        // Eight required TEXT columns keyed on menu_id; secondary_menu below is checked against
        // the same layout.
        final HashMap<String, TableInfo.Column> _columnsPrimaryMenu = new HashMap<String, TableInfo.Column>(8);
        _columnsPrimaryMenu.put("menu_id", new TableInfo.Column("menu_id", "TEXT", true, 1, null, 1));
        _columnsPrimaryMenu.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsPrimaryMenu.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsPrimaryMenu.put("object", new TableInfo.Column("object", "TEXT", true, 0, null, 1));
        _columnsPrimaryMenu.put("object_id", new TableInfo.Column("object_id", "TEXT", true, 0, null, 1));
        _columnsPrimaryMenu.put("post_type", new TableInfo.Column("post_type", "TEXT", true, 0, null, 1));
        _columnsPrimaryMenu.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
        _columnsPrimaryMenu.put("children", new TableInfo.Column("children", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysPrimaryMenu = new HashSet(0);
        final HashSet _indicesPrimaryMenu = new HashSet(0);
        final TableInfo _infoPrimaryMenu = new TableInfo("primary_menu", _columnsPrimaryMenu, _foreignKeysPrimaryMenu, _indicesPrimaryMenu);
        final TableInfo _existingPrimaryMenu = TableInfo.read(db, "primary_menu");
        if (!_infoPrimaryMenu.equals(_existingPrimaryMenu)) {
          return new RoomOpenHelper.ValidationResult(false, "primary_menu(com.obvomex.wordpress.entity.PrimaryMenuEntity).\n"
                  + " Expected:\n" + _infoPrimaryMenu + "\n"
                  + " Found:\n" + _existingPrimaryMenu);
        }
        // Same eight columns as primary_menu; the two tables are validated separately, so each
        // must match on its own.
        final HashMap<String, TableInfo.Column> _columnsSecondaryMenu = new HashMap<String, TableInfo.Column>(8);
        _columnsSecondaryMenu.put("menu_id", new TableInfo.Column("menu_id", "TEXT", true, 1, null, 1));
        _columnsSecondaryMenu.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsSecondaryMenu.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsSecondaryMenu.put("object", new TableInfo.Column("object", "TEXT", true, 0, null, 1));
        _columnsSecondaryMenu.put("object_id", new TableInfo.Column("object_id", "TEXT", true, 0, null, 1));
        _columnsSecondaryMenu.put("post_type", new TableInfo.Column("post_type", "TEXT", true, 0, null, 1));
        _columnsSecondaryMenu.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
        _columnsSecondaryMenu.put("children", new TableInfo.Column("children", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysSecondaryMenu = new HashSet(0);
        final HashSet _indicesSecondaryMenu = new HashSet(0);
        final TableInfo _infoSecondaryMenu = new TableInfo("secondary_menu", _columnsSecondaryMenu, _foreignKeysSecondaryMenu, _indicesSecondaryMenu);
        final TableInfo _existingSecondaryMenu = TableInfo.read(db, "secondary_menu");
        if (!_infoSecondaryMenu.equals(_existingSecondaryMenu)) {
          return new RoomOpenHelper.ValidationResult(false, "secondary_menu(com.obvomex.wordpress.entity.SecondaryMenuEntity).\n"
                  + " Expected:\n" + _infoSecondaryMenu + "\n"
                  + " Found:\n" + _existingSecondaryMenu);
        }
        // Reached only when all thirteen tables matched; a valid result carries no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "0515197819f497bdc0f3f6227bb0ae77", "d0206f5ec28333e9cc0251c86b72a09f");
    // config.name is the database file name; the support helper treats a null name as an in-memory
    // database.
    final Context _context = config.context;
    // The two false flags mean the file is not placed in the no-backup directory and data loss is
    // not allowed when recovering from a corrupt file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, config.name, _openCallback, false, false);
    // Uses whichever helper factory the database builder configured to open the file with the
    // callback built above.
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  /**
   * Creates the tracker that tells observers which tables changed. Both maps are empty because no
   * full-text shadow tables or views are declared, and the thirteen names match createAllTables; a
   * table left off this list could not be observed.
   */
  @Override
  @NonNull
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "pages","page_details","categories","blog_categories","custom_post","all_blog_categories","async_dashboard","post_details","posts","main_taxonomy","custom_post_details","primary_menu","secondary_menu");
  }

  /**
   * Deletes every row from the thirteen tables but keeps the tables themselves and the bookkeeping
   * table. It must be called off the main thread, since assertNotMainThread rejects a main-thread
   * call unless the builder allowed main-thread queries.
   */
  @Override
  public final void clearAllTables() {
    super.assertNotMainThread();
    // getWritableDatabase opens the file if needed, so this call can trigger creation or migration
    // before any rows are deleted.
    final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
    try {
      // The deletes run inside one transaction started through the database object, so either all
      // thirteen tables are emptied or, if a DELETE throws, none are.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `pages`");
      _db.execSQL("DELETE FROM `page_details`");
      _db.execSQL("DELETE FROM `categories`");
      _db.execSQL("DELETE FROM `blog_categories`");
      _db.execSQL("DELETE FROM `custom_post`");
      _db.execSQL("DELETE FROM `all_blog_categories`");
      _db.execSQL("DELETE FROM `async_dashboard`");
      _db.execSQL("DELETE FROM `post_details`");
      _db.execSQL("DELETE FROM `posts`");
      _db.execSQL("DELETE FROM `main_taxonomy`");
      _db.execSQL("DELETE FROM `custom_post_details`");
      _db.execSQL("DELETE FROM `primary_menu`");
      _db.execSQL("DELETE FROM `secondary_menu`");
      // Without this mark, endTransaction in the finally block rolls back every delete above.
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a DELETE throws, so the transaction is always closed before the cleanup
      // steps.
      super.endTransaction();
      // A full write-ahead-log checkpoint copies logged pages into the main file first, so the
      // VACUUM below can reclaim the freed space; the cursor is closed at once because only the
      // side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so if this call is nested in a caller's
      // still-open transaction the compaction is skipped and only the deletes take effect.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * No automatic migrations are declared, so the list is always empty and the converter map passed
   * in is not read.
   */
  @NonNull
  @Override
  public final List getAutoMigrations(@NonNull final Map _aoConverters) {
    final List _autoMigrationList = new ArrayList();
    return _autoMigrationList;
  }

  /**
   * No auto-migration specs are required, so the library expects none to be supplied in the
   * builder.
   */
  @NonNull
  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Maps each of the five DAO interfaces to an empty list, stating that none of them needs a type
   * converter supplied at build time.
   */
  @NonNull
  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PageDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(AsyncDashboardDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(PostDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(PostDao2.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(MenuDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  /**
   * Returns the shared AsyncDashboardDaoImpl kept in categoryDao, creating it on the first call.
   */
  @Override
  public final AsyncDashboardDao chatDao() {
    // Fast path: once the field is set, callers get it without taking the lock.
    if (categoryDao != null) {
      return categoryDao;
    } else {
      // Locks on this database object and checks again, so if two threads arrive before the field
      // is set only the first creates the DAO and both return that same instance.
      synchronized(this) {
        if(categoryDao == null) {
          categoryDao = new AsyncDashboardDaoImpl(this);
        }
        return categoryDao;
      }
    }
  }

  /**
   * Returns the shared CommonDaoImpl kept in pageDao, using the same check, lock and recheck
   * sequence as chatDao.
   */
  @Override
  public final PageDao cacheDao() {
    if (pageDao != null) {
      return pageDao;
    } else {
      synchronized(this) {
        if(pageDao == null) {
          pageDao = new CommonDaoImpl(this);
        }
        return pageDao;
      }
    }
  }

  /**
   * Returns the shared MenuDaoImpl kept in dashboardDao, built on first call under the same
   * locking sequence as chatDao.
   */
  @Override
  public final MenuDao userDao() {
    if (dashboardDao != null) {
      return dashboardDao;
    } else {
      synchronized(this) {
        if(dashboardDao == null) {
          dashboardDao = new MenuDaoImpl(this);
        }
        return dashboardDao;
      }
    }
  }

  /**
   * Returns the shared PostDetailsDaoImpl kept in postDao, built on first call under the same
   * locking sequence as chatDao.
   */
  @Override
  public final PostDao settingsDao() {
    if (postDao != null) {
      return postDao;
    } else {
      synchronized(this) {
        if(postDao == null) {
          postDao = new PostDetailsDaoImpl(this);
        }
        return postDao;
      }
    }
  }

  /**
   * Returns the shared PostDaoImpl kept in menuDao, built on first call under the same locking
   * sequence as chatDao.
   */
  @Override
  public final PostDao2 historyDao() {
    if (menuDao != null) {
      return menuDao;
    } else {
      synchronized(this) {
        if(menuDao == null) {
          menuDao = new PostDaoImpl(this);
        }
        return menuDao;
      }
    }
  }
}
