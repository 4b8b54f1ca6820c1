/*
 * Writes a BlogCategoryEntity back over the blog_categories row whose term_id matches. bind fills
 * placeholders 1 to 6 exactly as BlogCategoryInsertionAdapter does, then binds term_id again as
 * placeholder 7 for the WHERE clause. Inside CommonDaoImpl's EntityUpsertionAdapter, this UPDATE
 * runs when the paired INSERT fails on a unique constraint.
 */
package app.dashboard.dao;

import app.entity.BlogCategoryEntity;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class BlogCategoryUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public BlogCategoryUpdateAdapter(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        return "UPDATE `blog_categories` SET `term_id` = ?,`name` = ?,`parent` = ?,`link` = ?,`taxonomy` = ?,`slug` = ? WHERE `term_id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object object) {
        BlogCategoryEntity entity = (BlogCategoryEntity) object;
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
        // term_id is bound twice because it appears in both SET and WHERE: an entity with termId
        // "12" sets term_id to "12" on the row already keyed "12". A null termId binds NULL here,
        // and term_id = NULL is never true in SQL, so no row is updated.
        if (entity.termId == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, entity.termId);
        }
    }
}
