/*
 * Turns one BlogCategoryEntity into a row of blog_categories. Room builds the prepared INSERT from
 * createQuery, then calls bind once per entity to fill the six placeholders in the listed column
 * order. CommonDaoImpl pairs it with BlogCategoryUpdateAdapter inside an EntityUpsertionAdapter,
 * so this insert is the statement tried first.
 */
package app.dashboard.dao;

import app.entity.BlogCategoryEntity;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class BlogCategoryInsertionAdapter extends EntityInsertionAdapter {
    public BlogCategoryInsertionAdapter(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        return "INSERT INTO `blog_categories` (`term_id`,`name`,`parent`,`link`,`taxonomy`,`slug`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object object) {
        // The cast throws ClassCastException for any other entity type, so only BlogCategoryEntity
        // objects may be passed to this adapter.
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
        // parent is a primitive int with no null case; it is widened to long, so parent 7 is
        // stored as the integer 7.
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
    }
}
