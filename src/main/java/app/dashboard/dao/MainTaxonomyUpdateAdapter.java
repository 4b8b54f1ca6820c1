package app.dashboard.dao;

import app.entity.MainTaxonomyEntity;
import t4.i_2;
import t4.t;
import x4.g_2;

/**
 * This is the update half for main_taxonomy. It binds seven values, with id repeated at position 7
 * as the WHERE key. A null id binds NULL there, and the update then matches no row.
 */
public final class MainTaxonomyUpdateAdapter extends i_2 {
    public MainTaxonomyUpdateAdapter(t __db) {
        super(__db, 0);
    }

    @Override
    public final String c() {
        return "UPDATE `main_taxonomy` SET `id` = ?,`slug` = ?,`name` = ?,`taxonomy` = ?,`link` = ?,`rest_base` = ? WHERE `id` = ?";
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
        if (entity.id == null) {
            statement.e0(7);
        } else {
            statement.o(7, entity.id);
        }
    }
}
