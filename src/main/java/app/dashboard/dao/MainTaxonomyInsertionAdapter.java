package app.dashboard.dao;

import app.entity.MainTaxonomyEntity;
import t4.i_2;
import t4.t;
import x4.g_2;

/**
 * This is the insert half of the main taxonomy adapter pair. It binds six columns in the order of
 * the SQL, and null strings become NULL.
 */
public final class MainTaxonomyInsertionAdapter extends i_2 {
    public MainTaxonomyInsertionAdapter(t __db) {
        super(__db, 1);
    }

    @Override
    public final String c() {
        return "INSERT INTO `main_taxonomy` (`id`,`slug`,`name`,`taxonomy`,`link`,`rest_base`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final void e(g_2 statement, Object object) {
        MainTaxonomyEntity entity = (MainTaxonomyEntity) object;
        if (entity.id == null) {
            statement.e0(1);
        } else {
            statement.o(1, entity.id);
        }
        if (entity.slug == null) {
            statement.e0(2);
        } else {
            statement.o(2, entity.slug);
        }
        if (entity.name == null) {
            statement.e0(3);
        } else {
            statement.o(3, entity.name);
        }
        if (entity.taxonomy == null) {
            statement.e0(4);
        } else {
            statement.o(4, entity.taxonomy);
        }
        if (entity.link == null) {
            statement.e0(5);
        } else {
            statement.o(5, entity.link);
        }
        if (entity.restBase == null) {
            statement.e0(6);
        } else {
            statement.o(6, entity.restBase);
        }
    }
}
