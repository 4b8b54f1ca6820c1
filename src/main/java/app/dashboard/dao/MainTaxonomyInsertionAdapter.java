/*
 * Maps a MainTaxonomyEntity onto the six columns of main_taxonomy for an INSERT. Room builds the
 * statement from createQuery, and bind fills it for each entity. Every field is a nullable String,
 * so each one is bound either as text or as SQL NULL. CommonDaoImpl stores it with
 * MainTaxonomyUpdateAdapter in the EntityUpsertionAdapter held in mainTaxonomyAdapter.
 */
package app.dashboard.dao;

import app.entity.MainTaxonomyEntity;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class MainTaxonomyInsertionAdapter extends EntityInsertionAdapter {
    public MainTaxonomyInsertionAdapter(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        return "INSERT INTO `main_taxonomy` (`id`,`slug`,`name`,`taxonomy`,`link`,`rest_base`) VALUES (?,?,?,?,?,?)";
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
        // rest_base is the column getMainTaxonomy filters on. A row stored with a null restBase is
        // never returned by that query, because rest_base = ? is not true for NULL.
        if (entity.restBase == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, entity.restBase);
        }
    }
}
