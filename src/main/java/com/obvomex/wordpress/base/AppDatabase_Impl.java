package com.obvomex.wordpress.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;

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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import migration.MigrationSpec;

import persistence.BaseDatabase;
import persistence.OpenCallback;
import persistence.TitleBarConfig;

import schema.SchemaUtils;
import schema.TableSchema;

import sqlite.SqlDatabase;
import sqlite.SqlOpenHelper;

import sqlitedb.FrameworkDatabase;

@SuppressWarnings("all")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field is volatile so that the unlocked null check in its getter sees an instance that
   * is fully built.
   */
  public volatile CommonDaoImpl pageDao;

  public volatile AsyncDashboardDaoImpl categoryDao;

  public volatile PostDetailsDaoImpl postDao;

  public volatile PostDaoImpl menuDao;

  public volatile MenuDaoImpl dashboardDao;

  @Override
  public final SqlOpenHelper createOpenHelper(@NonNull final TitleBarConfig config) {
    // The delegate is built with version 1. Changing any table, column, type or nullability in
    // createAllTables also requires changing the matching entry in onValidateSchema, the identity
    // hash in both places, and this version number.
    final OpenCallback _openCallback = new OpenCallback(config, new OpenCallback.Delegate(1) {
      @Override
      public final void createAllTables(@NonNull final FrameworkDatabase db) {
        db.execSql("CREATE TABLE IF NOT EXISTS `pages` (`page_id` TEXT NOT NULL, `title` TEXT NOT NULL, `status` TEXT NOT NULL, `parent_id` INTEGER NOT NULL, `type` TEXT NOT NULL, `slug` TEXT NOT NULL, PRIMARY KEY(`page_id`))");
        db.execSql("CREATE TABLE IF NOT EXISTS `page_details` (`page_id` TEXT NOT NULL, `title` TEXT NOT NULL, `status` TEXT NOT NULL, `parent_id` INTEGER NOT NULL, `type` TEXT NOT NULL, `slug` TEXT NOT NULL, `content` TEXT NOT NULL, `link` TEXT NOT NULL, PRIMARY KEY(`page_id`))");
        db.execSql("CREATE TABLE IF NOT EXISTS `categories` (`term_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `parent` TEXT NOT NULL, `children` TEXT NOT NULL, PRIMARY KEY(`term_id`))");
        db.execSql("CREATE TABLE IF NOT EXISTS `blog_categories` (`term_id` TEXT NOT NULL, `name` TEXT NOT NULL, `parent` INTEGER NOT NULL, `link` TEXT NOT NULL, `taxonomy` TEXT NOT NULL, `slug` TEXT NOT NULL, PRIMARY KEY(`term_id`))");
        db.execSql("CREATE TABLE IF NOT EXISTS `custom_post` (`post_id` TEXT NOT NULL, `author` INTEGER, `content` TEXT, `date` TEXT NOT NULL, `excerpt` TEXT, `featured_image` TEXT NOT NULL, `format` TEXT NOT NULL, `link` TEXT NOT NULL, `modified` TEXT NOT NULL, `slug` TEXT NOT NULL, `status` TEXT NOT NULL, `sticky` INTEGER NOT NULL, `title` TEXT NOT NULL, `type` TEXT NOT NULL, `embedded` TEXT, `taxonomyMap` TEXT NOT NULL, `rest_base` TEXT NOT NULL, `post_type` TEXT NOT NULL, PRIMARY KEY(`post_id`))");
        db.execSql("CREATE TABLE IF NOT EXISTS `all_blog_categories` (`term_id` TEXT NOT NULL, `name` TEXT NOT NULL, `parent` INTEGER NOT NULL, `link` TEXT NOT NULL, `taxonomy` TEXT NOT NULL, `slug` TEXT NOT NULL, `children` TEXT NOT NULL, PRIMARY KEY(`term_id`))");
        db.execSql("CREATE TABLE IF NOT EXISTS `async_dashboard` (`item_type` TEXT NOT NULL, `enable` INTEGER NOT NULL, `label` TEXT NOT NULL, `position` TEXT NOT NULL, `style` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`item_type`))");
        db.execSql("CREATE TABLE IF NOT EXISTS `post_details` (`post_id` TEXT NOT NULL, `author` INTEGER NOT NULL, `content` TEXT, `date` TEXT NOT NULL, `excerpt` TEXT, `featured_image` TEXT NOT NULL, `format` TEXT NOT NULL, `link` TEXT NOT NULL, `modified` TEXT NOT NULL, `slug` TEXT NOT NULL, `status` TEXT NOT NULL, `sticky` INTEGER NOT NULL, `title` TEXT NOT NULL, `type` TEXT NOT NULL, `embedded` TEXT, PRIMARY KEY(`post_id`))");
        db.execSql("CREATE TABLE IF NOT EXISTS `posts` (`post_id` TEXT NOT NULL, `author` INTEGER, `content` TEXT, `date` TEXT NOT NULL, `excerpt` TEXT, `featured_image` TEXT NOT NULL, `format` TEXT NOT NULL, `link` TEXT NOT NULL, `modified` TEXT NOT NULL, `slug` TEXT NOT NULL, `status` TEXT NOT NULL, `sticky` INTEGER NOT NULL, `title` TEXT NOT NULL, `type` TEXT NOT NULL, `embedded` TEXT, `taxonomyMap` TEXT NOT NULL, PRIMARY KEY(`post_id`))");
        db.execSql("CREATE TABLE IF NOT EXISTS `main_taxonomy` (`id` TEXT NOT NULL, `slug` TEXT NOT NULL, `name` TEXT NOT NULL, `taxonomy` TEXT NOT NULL, `link` TEXT NOT NULL, `rest_base` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSql("CREATE TABLE IF NOT EXISTS `custom_post_details` (`post_id` TEXT NOT NULL, `author` INTEGER NOT NULL, `content` TEXT, `date` TEXT NOT NULL, `excerpt` TEXT, `featured_image` TEXT NOT NULL, `format` TEXT NOT NULL, `link` TEXT NOT NULL, `modified` TEXT NOT NULL, `slug` TEXT NOT NULL, `status` TEXT NOT NULL, `sticky` INTEGER NOT NULL, `title` TEXT NOT NULL, `type` TEXT NOT NULL, `embedded` TEXT, `post_type` TEXT NOT NULL, PRIMARY KEY(`post_id`))");
        db.execSql("CREATE TABLE IF NOT EXISTS `primary_menu` (`menu_id` TEXT NOT NULL, `title` TEXT NOT NULL, `type` TEXT NOT NULL, `object` TEXT NOT NULL, `object_id` TEXT NOT NULL, `post_type` TEXT NOT NULL, `url` TEXT NOT NULL, `children` TEXT NOT NULL, PRIMARY KEY(`menu_id`))");
        db.execSql("CREATE TABLE IF NOT EXISTS `secondary_menu` (`menu_id` TEXT NOT NULL, `title` TEXT NOT NULL, `type` TEXT NOT NULL, `object` TEXT NOT NULL, `object_id` TEXT NOT NULL, `post_type` TEXT NOT NULL, `url` TEXT NOT NULL, `children` TEXT NOT NULL, PRIMARY KEY(`menu_id`))");
        // The row with id 42 in room_master_table holds the schema identity hash that is compared
        // each time the database is opened.
        db.execSql("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The identity hash written here must equal the first hash passed to OpenCallback below;
        // if the two differ, the stored schema is treated as not matching this class.
        db.execSql("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0515197819f497bdc0f3f6227bb0ae77')");
      }

      @Override
      public final void dropAllTables(@NonNull final FrameworkDatabase db) {
        // Dropping tables deletes all cached data. The list matches the tables created above, so
        // no old table is left behind that would fail validation later.
        db.execSql("DROP TABLE IF EXISTS `pages`");
        db.execSql("DROP TABLE IF EXISTS `page_details`");
        db.execSql("DROP TABLE IF EXISTS `categories`");
        db.execSql("DROP TABLE IF EXISTS `blog_categories`");
        db.execSql("DROP TABLE IF EXISTS `custom_post`");
        db.execSql("DROP TABLE IF EXISTS `all_blog_categories`");
        db.execSql("DROP TABLE IF EXISTS `async_dashboard`");
        db.execSql("DROP TABLE IF EXISTS `post_details`");
        db.execSql("DROP TABLE IF EXISTS `posts`");
        db.execSql("DROP TABLE IF EXISTS `main_taxonomy`");
        db.execSql("DROP TABLE IF EXISTS `custom_post_details`");
        db.execSql("DROP TABLE IF EXISTS `primary_menu`");
        db.execSql("DROP TABLE IF EXISTS `secondary_menu`");
        // Callbacks are only touched here, so a null list is skipped without error.
        final List<? extends BaseDatabase.Callback> _callbacks = callbacks;
        if (_callbacks != null) {
          for (BaseDatabase.Callback _callback : _callbacks) {
            _callback.getClass();
          }
        }
      }

      @Override
      public final void onCreate(@NonNull final FrameworkDatabase db) {
        final List<? extends BaseDatabase.Callback> _callbacks = callbacks;
        if (_callbacks != null) {
          for (BaseDatabase.Callback _callback : _callbacks) {
            _callback.getClass();
          }
        }
      }

      @Override
      public final void onOpen(@NonNull final FrameworkDatabase db) {
        // The database reference is stored and the invalidation tracker is set up before the
        // callbacks run, so a callback that queries or observes tables in onOpen works against a
        // ready database.
        database = db;
        initInvalidationTracker(db);
        final List<? extends BaseDatabase.Callback> _callbacks = callbacks;
        if (_callbacks != null) {
          for (BaseDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public final void onPostMigrate() {
      }

      @Override
      public final void onPreMigrate(@NonNull final FrameworkDatabase db) {
        // This step runs on the database before any migration begins.
        SchemaUtils.prepareForMigration(db);
      }

      @Override
      @NonNull
      public final OpenCallback.ValidationResult onValidateSchema(@NonNull final FrameworkDatabase db) {
        // Each Column entry lists the name, the SQL type, whether it is NOT NULL, its position in
        // the primary key (1 for the key column, 0 otherwise), a default value (none here), and a
        // final flag. Every entry must agree with the matching CREATE TABLE statement above.
        final HashMap<String, TableSchema.Column> _columnsPages = new HashMap<String, TableSchema.Column>(6);
        _columnsPages.put("page_id", new TableSchema.Column("page_id", "TEXT", true, 1, null, 1));
        _columnsPages.put("title", new TableSchema.Column("title", "TEXT", true, 0, null, 1));
        _columnsPages.put("status", new TableSchema.Column("status", "TEXT", true, 0, null, 1));
        _columnsPages.put("parent_id", new TableSchema.Column("parent_id", "INTEGER", true, 0, null, 1));
        _columnsPages.put("type", new TableSchema.Column("type", "TEXT", true, 0, null, 1));
        _columnsPages.put("slug", new TableSchema.Column("slug", "TEXT", true, 0, null, 1));
        // None of the tables define foreign keys or indices, so both sets are empty and any index
        // added to a table in the file would make validation fail.
        final HashSet _foreignKeysPages = new HashSet(0);
        final HashSet _indicesPages = new HashSet(0);
        final TableSchema _infoPages = new TableSchema("pages", _columnsPages, _foreignKeysPages, _indicesPages);
        final TableSchema _existingPages = TableSchema.read(db, "pages");
        if (!_infoPages.equals(_existingPages)) {
          return new OpenCallback.ValidationResult(false, "pages(com.obvomex.wordpress.entity.PagesEntity).\n"
                  + " Expected:\n" + _infoPages + "\n"
                  + " Found:\n" + _existingPages);
        }
        final HashMap<String, TableSchema.Column> _columnsPageDetails = new HashMap<String, TableSchema.Column>(8);
        _columnsPageDetails.put("page_id", new TableSchema.Column("page_id", "TEXT", true, 1, null, 1));
        _columnsPageDetails.put("title", new TableSchema.Column("title", "TEXT", true, 0, null, 1));
        _columnsPageDetails.put("status", new TableSchema.Column("status", "TEXT", true, 0, null, 1));
        _columnsPageDetails.put("parent_id", new TableSchema.Column("parent_id", "INTEGER", true, 0, null, 1));
        _columnsPageDetails.put("type", new TableSchema.Column("type", "TEXT", true, 0, null, 1));
        _columnsPageDetails.put("slug", new TableSchema.Column("slug", "TEXT", true, 0, null, 1));
        _columnsPageDetails.put("content", new TableSchema.Column("content", "TEXT", true, 0, null, 1));
        _columnsPageDetails.put("link", new TableSchema.Column("link", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysPageDetails = new HashSet(0);
        final HashSet _indicesPageDetails = new HashSet(0);
        final TableSchema _infoPageDetails = new TableSchema("page_details", _columnsPageDetails, _foreignKeysPageDetails, _indicesPageDetails);
        final TableSchema _existingPageDetails = TableSchema.read(db, "page_details");
        if (!_infoPageDetails.equals(_existingPageDetails)) {
          return new OpenCallback.ValidationResult(false, "page_details(com.obvomex.wordpress.entity.PageDetailsEntity).\n"
                  + " Expected:\n" + _infoPageDetails + "\n"
                  + " Found:\n" + _existingPageDetails);
        }
        // In this table term_id is an INTEGER key, while blog_categories and all_blog_categories
        // use a TEXT term_id, so rows cannot be shared between these tables without converting the
        // key.
        final HashMap<String, TableSchema.Column> _columnsCategories = new HashMap<String, TableSchema.Column>(4);
        _columnsCategories.put("term_id", new TableSchema.Column("term_id", "INTEGER", true, 1, null, 1));
        _columnsCategories.put("name", new TableSchema.Column("name", "TEXT", true, 0, null, 1));
        _columnsCategories.put("parent", new TableSchema.Column("parent", "TEXT", true, 0, null, 1));
        _columnsCategories.put("children", new TableSchema.Column("children", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysCategories = new HashSet(0);
        final HashSet _indicesCategories = new HashSet(0);
        final TableSchema _infoCategories = new TableSchema("categories", _columnsCategories, _foreignKeysCategories, _indicesCategories);
        final TableSchema _existingCategories = TableSchema.read(db, "categories");
        if (!_infoCategories.equals(_existingCategories)) {
          return new OpenCallback.ValidationResult(false, "categories(com.obvomex.wordpress.entity.CategoryEntity).\n"
                  + " Expected:\n" + _infoCategories + "\n"
                  + " Found:\n" + _existingCategories);
        }
        final HashMap<String, TableSchema.Column> _columnsBlogCategories = new HashMap<String, TableSchema.Column>(6);
        _columnsBlogCategories.put("term_id", new TableSchema.Column("term_id", "TEXT", true, 1, null, 1));
        _columnsBlogCategories.put("name", new TableSchema.Column("name", "TEXT", true, 0, null, 1));
        _columnsBlogCategories.put("parent", new TableSchema.Column("parent", "INTEGER", true, 0, null, 1));
        _columnsBlogCategories.put("link", new TableSchema.Column("link", "TEXT", true, 0, null, 1));
        _columnsBlogCategories.put("taxonomy", new TableSchema.Column("taxonomy", "TEXT", true, 0, null, 1));
        _columnsBlogCategories.put("slug", new TableSchema.Column("slug", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysBlogCategories = new HashSet(0);
        final HashSet _indicesBlogCategories = new HashSet(0);
        final TableSchema _infoBlogCategories = new TableSchema("blog_categories", _columnsBlogCategories, _foreignKeysBlogCategories, _indicesBlogCategories);
        final TableSchema _existingBlogCategories = TableSchema.read(db, "blog_categories");
        if (!_infoBlogCategories.equals(_existingBlogCategories)) {
          return new OpenCallback.ValidationResult(false, "blog_categories(com.obvomex.wordpress.entity.BlogCategoryEntity).\n"
                  + " Expected:\n" + _infoBlogCategories + "\n"
                  + " Found:\n" + _existingBlogCategories);
        }
        final HashMap<String, TableSchema.Column> _columnsCustomPost = new HashMap<String, TableSchema.Column>(18);
        _columnsCustomPost.put("post_id", new TableSchema.Column("post_id", "TEXT", true, 1, null, 1));
        // Here author may be NULL, but in post_details and custom_post_details it is NOT NULL.
        // Moving rows between these tables therefore needs a value for author.
        _columnsCustomPost.put("author", new TableSchema.Column("author", "INTEGER", false, 0, null, 1));
        _columnsCustomPost.put("content", new TableSchema.Column("content", "TEXT", false, 0, null, 1));
        _columnsCustomPost.put("date", new TableSchema.Column("date", "TEXT", true, 0, null, 1));
        _columnsCustomPost.put("excerpt", new TableSchema.Column("excerpt", "TEXT", false, 0, null, 1));
        _columnsCustomPost.put("featured_image", new TableSchema.Column("featured_image", "TEXT", true, 0, null, 1));
        _columnsCustomPost.put("format", new TableSchema.Column("format", "TEXT", true, 0, null, 1));
        _columnsCustomPost.put("link", new TableSchema.Column("link", "TEXT", true, 0, null, 1));
        _columnsCustomPost.put("modified", new TableSchema.Column("modified", "TEXT", true, 0, null, 1));
        _columnsCustomPost.put("slug", new TableSchema.Column("slug", "TEXT", true, 0, null, 1));
        _columnsCustomPost.put("status", new TableSchema.Column("status", "TEXT", true, 0, null, 1));
        _columnsCustomPost.put("sticky", new TableSchema.Column("sticky", "INTEGER", true, 0, null, 1));
        _columnsCustomPost.put("title", new TableSchema.Column("title", "TEXT", true, 0, null, 1));
        _columnsCustomPost.put("type", new TableSchema.Column("type", "TEXT", true, 0, null, 1));
        _columnsCustomPost.put("embedded", new TableSchema.Column("embedded", "TEXT", false, 0, null, 1));
        _columnsCustomPost.put("taxonomyMap", new TableSchema.Column("taxonomyMap", "TEXT", true, 0, null, 1));
        _columnsCustomPost.put("rest_base", new TableSchema.Column("rest_base", "TEXT", true, 0, null, 1));
        _columnsCustomPost.put("post_type", new TableSchema.Column("post_type", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysCustomPost = new HashSet(0);
        final HashSet _indicesCustomPost = new HashSet(0);
        final TableSchema _infoCustomPost = new TableSchema("custom_post", _columnsCustomPost, _foreignKeysCustomPost, _indicesCustomPost);
        final TableSchema _existingCustomPost = TableSchema.read(db, "custom_post");
        if (!_infoCustomPost.equals(_existingCustomPost)) {
          return new OpenCallback.ValidationResult(false, "custom_post(com.obvomex.wordpress.entity.CustomPostEntity).\n"
                  + " Expected:\n" + _infoCustomPost + "\n"
                  + " Found:\n" + _existingCustomPost);
        }
        final HashMap<String, TableSchema.Column> _columnsAllBlogCategories = new HashMap<String, TableSchema.Column>(7);
        _columnsAllBlogCategories.put("term_id", new TableSchema.Column("term_id", "TEXT", true, 1, null, 1));
        _columnsAllBlogCategories.put("name", new TableSchema.Column("name", "TEXT", true, 0, null, 1));
        _columnsAllBlogCategories.put("parent", new TableSchema.Column("parent", "INTEGER", true, 0, null, 1));
        _columnsAllBlogCategories.put("link", new TableSchema.Column("link", "TEXT", true, 0, null, 1));
        _columnsAllBlogCategories.put("taxonomy", new TableSchema.Column("taxonomy", "TEXT", true, 0, null, 1));
        _columnsAllBlogCategories.put("slug", new TableSchema.Column("slug", "TEXT", true, 0, null, 1));
        _columnsAllBlogCategories.put("children", new TableSchema.Column("children", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysAllBlogCategories = new HashSet(0);
        final HashSet _indicesAllBlogCategories = new HashSet(0);
        final TableSchema _infoAllBlogCategories = new TableSchema("all_blog_categories", _columnsAllBlogCategories, _foreignKeysAllBlogCategories, _indicesAllBlogCategories);
        final TableSchema _existingAllBlogCategories = TableSchema.read(db, "all_blog_categories");
        if (!_infoAllBlogCategories.equals(_existingAllBlogCategories)) {
          return new OpenCallback.ValidationResult(false, "all_blog_categories(com.obvomex.wordpress.entity.AllBlogCategoryEntity).\n"
                  + " Expected:\n" + _infoAllBlogCategories + "\n"
                  + " Found:\n" + _existingAllBlogCategories);
        }
        final HashMap<String, TableSchema.Column> _columnsAsyncDashboard = new HashMap<String, TableSchema.Column>(6);
        _columnsAsyncDashboard.put("item_type", new TableSchema.Column("item_type", "TEXT", true, 1, null, 1));
        _columnsAsyncDashboard.put("enable", new TableSchema.Column("enable", "INTEGER", true, 0, null, 1));
        _columnsAsyncDashboard.put("label", new TableSchema.Column("label", "TEXT", true, 0, null, 1));
        _columnsAsyncDashboard.put("position", new TableSchema.Column("position", "TEXT", true, 0, null, 1));
        _columnsAsyncDashboard.put("style", new TableSchema.Column("style", "TEXT", true, 0, null, 1));
        // In async_dashboard only value may be NULL; every other column must always be filled in.
        _columnsAsyncDashboard.put("value", new TableSchema.Column("value", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysAsyncDashboard = new HashSet(0);
        final HashSet _indicesAsyncDashboard = new HashSet(0);
        final TableSchema _infoAsyncDashboard = new TableSchema("async_dashboard", _columnsAsyncDashboard, _foreignKeysAsyncDashboard, _indicesAsyncDashboard);
        final TableSchema _existingAsyncDashboard = TableSchema.read(db, "async_dashboard");
        if (!_infoAsyncDashboard.equals(_existingAsyncDashboard)) {
          return new OpenCallback.ValidationResult(false, "async_dashboard(com.obvomex.wordpress.entity.AsyncDashboardEntity).\n"
                  + " Expected:\n" + _infoAsyncDashboard + "\n"
                  + " Found:\n" + _existingAsyncDashboard);
        }
        final HashMap<String, TableSchema.Column> _columnsPostDetails = new HashMap<String, TableSchema.Column>(15);
        _columnsPostDetails.put("post_id", new TableSchema.Column("post_id", "TEXT", true, 1, null, 1));
        _columnsPostDetails.put("author", new TableSchema.Column("author", "INTEGER", true, 0, null, 1));
        _columnsPostDetails.put("content", new TableSchema.Column("content", "TEXT", false, 0, null, 1));
        _columnsPostDetails.put("date", new TableSchema.Column("date", "TEXT", true, 0, null, 1));
        _columnsPostDetails.put("excerpt", new TableSchema.Column("excerpt", "TEXT", false, 0, null, 1));
        _columnsPostDetails.put("featured_image", new TableSchema.Column("featured_image", "TEXT", true, 0, null, 1));
        _columnsPostDetails.put("format", new TableSchema.Column("format", "TEXT", true, 0, null, 1));
        _columnsPostDetails.put("link", new TableSchema.Column("link", "TEXT", true, 0, null, 1));
        _columnsPostDetails.put("modified", new TableSchema.Column("modified", "TEXT", true, 0, null, 1));
        _columnsPostDetails.put("slug", new TableSchema.Column("slug", "TEXT", true, 0, null, 1));
        _columnsPostDetails.put("status", new TableSchema.Column("status", "TEXT", true, 0, null, 1));
        _columnsPostDetails.put("sticky", new TableSchema.Column("sticky", "INTEGER", true, 0, null, 1));
        _columnsPostDetails.put("title", new TableSchema.Column("title", "TEXT", true, 0, null, 1));
        _columnsPostDetails.put("type", new TableSchema.Column("type", "TEXT", true, 0, null, 1));
        _columnsPostDetails.put("embedded", new TableSchema.Column("embedded", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysPostDetails = new HashSet(0);
        final HashSet _indicesPostDetails = new HashSet(0);
        final TableSchema _infoPostDetails = new TableSchema("post_details", _columnsPostDetails, _foreignKeysPostDetails, _indicesPostDetails);
        final TableSchema _existingPostDetails = TableSchema.read(db, "post_details");
        if (!_infoPostDetails.equals(_existingPostDetails)) {
          return new OpenCallback.ValidationResult(false, "post_details(com.obvomex.wordpress.entity.PostDetailsEntity).\n"
                  + " Expected:\n" + _infoPostDetails + "\n"
                  + " Found:\n" + _existingPostDetails);
        }
        final HashMap<String, TableSchema.Column> _columnsPosts = new HashMap<String, TableSchema.Column>(16);
        _columnsPosts.put("post_id", new TableSchema.Column("post_id", "TEXT", true, 1, null, 1));
        _columnsPosts.put("author", new TableSchema.Column("author", "INTEGER", false, 0, null, 1));
        _columnsPosts.put("content", new TableSchema.Column("content", "TEXT", false, 0, null, 1));
        _columnsPosts.put("date", new TableSchema.Column("date", "TEXT", true, 0, null, 1));
        _columnsPosts.put("excerpt", new TableSchema.Column("excerpt", "TEXT", false, 0, null, 1));
        _columnsPosts.put("featured_image", new TableSchema.Column("featured_image", "TEXT", true, 0, null, 1));
        _columnsPosts.put("format", new TableSchema.Column("format", "TEXT", true, 0, null, 1));
        _columnsPosts.put("link", new TableSchema.Column("link", "TEXT", true, 0, null, 1));
        _columnsPosts.put("modified", new TableSchema.Column("modified", "TEXT", true, 0, null, 1));
        _columnsPosts.put("slug", new TableSchema.Column("slug", "TEXT", true, 0, null, 1));
        _columnsPosts.put("status", new TableSchema.Column("status", "TEXT", true, 0, null, 1));
        _columnsPosts.put("sticky", new TableSchema.Column("sticky", "INTEGER", true, 0, null, 1));
        _columnsPosts.put("title", new TableSchema.Column("title", "TEXT", true, 0, null, 1));
        _columnsPosts.put("type", new TableSchema.Column("type", "TEXT", true, 0, null, 1));
        _columnsPosts.put("embedded", new TableSchema.Column("embedded", "TEXT", false, 0, null, 1));
        _columnsPosts.put("taxonomyMap", new TableSchema.Column("taxonomyMap", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysPosts = new HashSet(0);
        final HashSet _indicesPosts = new HashSet(0);
        final TableSchema _infoPosts = new TableSchema("posts", _columnsPosts, _foreignKeysPosts, _indicesPosts);
        final TableSchema _existingPosts = TableSchema.read(db, "posts");
        if (!_infoPosts.equals(_existingPosts)) {
          return new OpenCallback.ValidationResult(false, "posts(com.obvomex.wordpress.entity.PostListEntity).\n"
                  + " Expected:\n" + _infoPosts + "\n"
                  + " Found:\n" + _existingPosts);
        }
        final HashMap<String, TableSchema.Column> _columnsMainTaxonomy = new HashMap<String, TableSchema.Column>(6);
        _columnsMainTaxonomy.put("id", new TableSchema.Column("id", "TEXT", true, 1, null, 1));
        _columnsMainTaxonomy.put("slug", new TableSchema.Column("slug", "TEXT", true, 0, null, 1));
        _columnsMainTaxonomy.put("name", new TableSchema.Column("name", "TEXT", true, 0, null, 1));
        _columnsMainTaxonomy.put("taxonomy", new TableSchema.Column("taxonomy", "TEXT", true, 0, null, 1));
        _columnsMainTaxonomy.put("link", new TableSchema.Column("link", "TEXT", true, 0, null, 1));
        _columnsMainTaxonomy.put("rest_base", new TableSchema.Column("rest_base", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysMainTaxonomy = new HashSet(0);
        final HashSet _indicesMainTaxonomy = new HashSet(0);
        final TableSchema _infoMainTaxonomy = new TableSchema("main_taxonomy", _columnsMainTaxonomy, _foreignKeysMainTaxonomy, _indicesMainTaxonomy);
        final TableSchema _existingMainTaxonomy = TableSchema.read(db, "main_taxonomy");
        if (!_infoMainTaxonomy.equals(_existingMainTaxonomy)) {
          return new OpenCallback.ValidationResult(false, "main_taxonomy(com.obvomex.wordpress.entity.MainTaxonomyEntity).\n"
                  + " Expected:\n" + _infoMainTaxonomy + "\n"
                  + " Found:\n" + _existingMainTaxonomy);
        }
        final HashMap<String, TableSchema.Column> _columnsCustomPostDetails = new HashMap<String, TableSchema.Column>(16);
        _columnsCustomPostDetails.put("post_id", new TableSchema.Column("post_id", "TEXT", true, 1, null, 1));
        _columnsCustomPostDetails.put("author", new TableSchema.Column("author", "INTEGER", true, 0, null, 1));
        _columnsCustomPostDetails.put("content", new TableSchema.Column("content", "TEXT", false, 0, null, 1));
        _columnsCustomPostDetails.put("date", new TableSchema.Column("date", "TEXT", true, 0, null, 1));
        _columnsCustomPostDetails.put("excerpt", new TableSchema.Column("excerpt", "TEXT", false, 0, null, 1));
        _columnsCustomPostDetails.put("featured_image", new TableSchema.Column("featured_image", "TEXT", true, 0, null, 1));
        _columnsCustomPostDetails.put("format", new TableSchema.Column("format", "TEXT", true, 0, null, 1));
        _columnsCustomPostDetails.put("link", new TableSchema.Column("link", "TEXT", true, 0, null, 1));
        _columnsCustomPostDetails.put("modified", new TableSchema.Column("modified", "TEXT", true, 0, null, 1));
        _columnsCustomPostDetails.put("slug", new TableSchema.Column("slug", "TEXT", true, 0, null, 1));
        _columnsCustomPostDetails.put("status", new TableSchema.Column("status", "TEXT", true, 0, null, 1));
        _columnsCustomPostDetails.put("sticky", new TableSchema.Column("sticky", "INTEGER", true, 0, null, 1));
        _columnsCustomPostDetails.put("title", new TableSchema.Column("title", "TEXT", true, 0, null, 1));
        _columnsCustomPostDetails.put("type", new TableSchema.Column("type", "TEXT", true, 0, null, 1));
        _columnsCustomPostDetails.put("embedded", new TableSchema.Column("embedded", "TEXT", false, 0, null, 1));
        _columnsCustomPostDetails.put("post_type", new TableSchema.Column("post_type", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysCustomPostDetails = new HashSet(0);
        final HashSet _indicesCustomPostDetails = new HashSet(0);
        final TableSchema _infoCustomPostDetails = new TableSchema("custom_post_details", _columnsCustomPostDetails, _foreignKeysCustomPostDetails, _indicesCustomPostDetails);
        final TableSchema _existingCustomPostDetails = TableSchema.read(db, "custom_post_details");
        if (!_infoCustomPostDetails.equals(_existingCustomPostDetails)) {
          return new OpenCallback.ValidationResult(false, "custom_post_details(com.obvomex.wordpress.entity.CustomPostDetailsEntity).\n"
                  + " Expected:\n" + _infoCustomPostDetails + "\n"
                  + " Found:\n" + _existingCustomPostDetails);
        }
        final HashMap<String, TableSchema.Column> _columnsPrimaryMenu = new HashMap<String, TableSchema.Column>(8);
        _columnsPrimaryMenu.put("menu_id", new TableSchema.Column("menu_id", "TEXT", true, 1, null, 1));
        _columnsPrimaryMenu.put("title", new TableSchema.Column("title", "TEXT", true, 0, null, 1));
        _columnsPrimaryMenu.put("type", new TableSchema.Column("type", "TEXT", true, 0, null, 1));
        _columnsPrimaryMenu.put("object", new TableSchema.Column("object", "TEXT", true, 0, null, 1));
        _columnsPrimaryMenu.put("object_id", new TableSchema.Column("object_id", "TEXT", true, 0, null, 1));
        _columnsPrimaryMenu.put("post_type", new TableSchema.Column("post_type", "TEXT", true, 0, null, 1));
        _columnsPrimaryMenu.put("url", new TableSchema.Column("url", "TEXT", true, 0, null, 1));
        _columnsPrimaryMenu.put("children", new TableSchema.Column("children", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysPrimaryMenu = new HashSet(0);
        final HashSet _indicesPrimaryMenu = new HashSet(0);
        final TableSchema _infoPrimaryMenu = new TableSchema("primary_menu", _columnsPrimaryMenu, _foreignKeysPrimaryMenu, _indicesPrimaryMenu);
        final TableSchema _existingPrimaryMenu = TableSchema.read(db, "primary_menu");
        if (!_infoPrimaryMenu.equals(_existingPrimaryMenu)) {
          return new OpenCallback.ValidationResult(false, "primary_menu(com.obvomex.wordpress.entity.PrimaryMenuEntity).\n"
                  + " Expected:\n" + _infoPrimaryMenu + "\n"
                  + " Found:\n" + _existingPrimaryMenu);
        }
        final HashMap<String, TableSchema.Column> _columnsSecondaryMenu = new HashMap<String, TableSchema.Column>(8);
        _columnsSecondaryMenu.put("menu_id", new TableSchema.Column("menu_id", "TEXT", true, 1, null, 1));
        _columnsSecondaryMenu.put("title", new TableSchema.Column("title", "TEXT", true, 0, null, 1));
        _columnsSecondaryMenu.put("type", new TableSchema.Column("type", "TEXT", true, 0, null, 1));
        _columnsSecondaryMenu.put("object", new TableSchema.Column("object", "TEXT", true, 0, null, 1));
        _columnsSecondaryMenu.put("object_id", new TableSchema.Column("object_id", "TEXT", true, 0, null, 1));
        _columnsSecondaryMenu.put("post_type", new TableSchema.Column("post_type", "TEXT", true, 0, null, 1));
        _columnsSecondaryMenu.put("url", new TableSchema.Column("url", "TEXT", true, 0, null, 1));
        _columnsSecondaryMenu.put("children", new TableSchema.Column("children", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysSecondaryMenu = new HashSet(0);
        final HashSet _indicesSecondaryMenu = new HashSet(0);
        final TableSchema _infoSecondaryMenu = new TableSchema("secondary_menu", _columnsSecondaryMenu, _foreignKeysSecondaryMenu, _indicesSecondaryMenu);
        final TableSchema _existingSecondaryMenu = TableSchema.read(db, "secondary_menu");
        if (!_infoSecondaryMenu.equals(_existingSecondaryMenu)) {
          return new OpenCallback.ValidationResult(false, "secondary_menu(com.obvomex.wordpress.entity.SecondaryMenuEntity).\n"
                  + " Expected:\n" + _infoSecondaryMenu + "\n"
                  + " Found:\n" + _existingSecondaryMenu);
        }
        // This point is reached only after all thirteen tables have matched.
        return new OpenCallback.ValidationResult(true, null);
      }
    }, "0515197819f497bdc0f3f6227bb0ae77", "d0206f5ec28333e9cc0251c86b72a09f");
    final Context _context = config.context;
    // The two false arguments are passed straight to the open helper configuration and are not
    // interpreted in this class.
    final SqlOpenHelper.Configuration _sqliteConfig = new SqlOpenHelper.Configuration(_context, config.name, _openCallback, false, false);
    return config.openHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  public final InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so both maps start empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names cover every table created in createAllTables. A new table has to be added here
    // too, or observers of that table are never notified of changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "pages","page_details","categories","blog_categories","custom_post","all_blog_categories","async_dashboard","post_details","posts","main_taxonomy","custom_post_details","primary_menu","secondary_menu");
  }

  @Override
  public final void clearAllTables() {
    // Clearing runs blocking writes and a VACUUM, so calling it on the main thread is rejected
    // before any work starts.
    super.assertNotMainThread();
    final SqlDatabase _db = getOpenHelper().getWritableDatabase();
    try {
      // All thirteen DELETE statements share one transaction, so observers never see some tables
      // empty and others still filled.
      super.beginTransaction();
      _db.execSql("DELETE FROM `pages`");
      _db.execSql("DELETE FROM `page_details`");
      _db.execSql("DELETE FROM `categories`");
      _db.execSql("DELETE FROM `blog_categories`");
      _db.execSql("DELETE FROM `custom_post`");
      _db.execSql("DELETE FROM `all_blog_categories`");
      _db.execSql("DELETE FROM `async_dashboard`");
      _db.execSql("DELETE FROM `post_details`");
      _db.execSql("DELETE FROM `posts`");
      _db.execSql("DELETE FROM `main_taxonomy`");
      _db.execSql("DELETE FROM `custom_post_details`");
      _db.execSql("DELETE FROM `primary_menu`");
      _db.execSql("DELETE FROM `secondary_menu`");
      super.setTransactionSuccessful();
    } finally {
      // The transaction is ended in the finally block whether or not every DELETE succeeded;
      // setTransactionSuccessful is reached only after all thirteen tables are emptied, so a
      // failure part way leaves every table unchanged.
      super.endTransaction();
      // Forcing a full WAL checkpoint first writes the deleted pages back into the main database
      // file, so the VACUUM that follows can shrink that file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped whenever an outer transaction is
      // still open on this connection; the rows are still deleted in that case.
      if (!_db.inTransaction()) {
        _db.execSql("VACUUM");
      }
    }
  }

  @NonNull
  @Override
  public final List getAutoMigrations(@NonNull final LinkedHashMap _aoConverters) {
    // No auto-migrations are declared, so the list is always empty and moving to a schema version
    // above 1 needs a migration to be supplied some other way.
    final List _autoMigrationList = new ArrayList();
    return _autoMigrationList;
  }

  @NonNull
  @Override
  public final Set<Class<? extends MigrationSpec>> getRequiredAutoMigrationSpecs() {
    // The set is always empty because there are no auto-migrations that need a spec.
    final HashSet<Class<? extends MigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends MigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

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
   * This uses double-checked locking. The first read avoids taking the lock once the DAO exists,
   * and the second check inside the lock makes sure only one instance is created even when several
   * threads call at once.
   */
  @Override
  public final AsyncDashboardDao chatDao() {
    if (categoryDao != null) {
      return categoryDao;
    } else {
      synchronized(this) {
        if(categoryDao == null) {
          categoryDao = new AsyncDashboardDaoImpl(this);
        }
        return categoryDao;
      }
    }
  }

  /**
   * This getter follows the same double-checked creation and returns the same CommonDaoImpl
   * instance on every later call.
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
   * The MenuDaoImpl is created at most once per database instance, under the lock on this object.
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
   * The PostDetailsDaoImpl is created at most once per database instance, under the lock on this
   * object.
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
   * The PostDaoImpl is created at most once per database instance, under the lock on this object.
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
