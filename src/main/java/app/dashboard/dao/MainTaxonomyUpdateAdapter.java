/*
 * Rewrites a main_taxonomy row from a MainTaxonomyEntity, finding it by id. bind sets placeholders
 * 1 to 6 in the same order as MainTaxonomyInsertionAdapter and binds id once more as placeholder 7
 * for the WHERE clause. Paired with that insert adapter in CommonDaoImpl's EntityUpsertionAdapter,
 * it runs when the insert meets a unique-constraint conflict.
 */
package app.dashboard.dao;

import app.entity.MainTaxonomyEntity;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class MainTaxonomyUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public MainTaxonomyUpdateAdapter(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        return "UPDATE `main_taxonomy` SET `id` = ?,`slug` = ?,`name` = ?,`taxonomy` = ?,`link` = ?,`rest_base` = ? WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object object) {
        MainTaxonomyEntity entity = (MainTaxonomyEntity) object;
        if (entity.id == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.id);
        }
        if (entity.slug == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.slug);
        }
        if (entity.name == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.name);
        }
        if (entity.taxonomy == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.taxonomy);
        }
        if (entity.link == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.link);
        }
        if (entity.restBase == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, entity.restBase);
        }
        // With id "5", the statement sets id to "5" on the row already keyed "5". A null id binds
        // NULL, and id = NULL is never true in SQL, so such an entity updates no row.
        if (entity.id == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, entity.id);
        }
    }
}
