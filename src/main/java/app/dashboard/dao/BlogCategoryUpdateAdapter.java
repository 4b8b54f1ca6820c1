package app.dashboard.dao;

import app.entity.BlogCategoryEntity;
import t4.i_2;
import t4.t;
import x4.g_2;

/**
 * This is the update for blog_categories. termId is bound at positions 1 and 7. Position 7 is the
 * WHERE key, so a null termId updates nothing.
 */
public final class BlogCategoryUpdateAdapter extends i_2 {
    public BlogCategoryUpdateAdapter(t __db) {
        super(__db, 0);
    }

    @Override
    public final String c() {
        return "UPDATE `blog_categories` SET `term_id` = ?,`name` = ?,`parent` = ?,`link` = ?,`taxonomy` = ?,`slug` = ? WHERE `term_id` = ?";
    }

    @Override
    public final void e(g_2 statement, Object object) {
        BlogCategoryEntity entity = (BlogCategoryEntity) object;
        if (entity.termId == null) {
            statement.e0(1);
        } else {
            statement.o(1, entity.termId);
        }
        if (entity.name == null) {
            statement.e0(2);
        } else {
            statement.o(2, entity.name);
        }
        statement.F(3, entity.parent);
        if (entity.link == null) {
            statement.e0(4);
        } else {
            statement.o(4, entity.link);
        }
        if (entity.taxonomy == null) {
            statement.e0(5);
        } else {
            statement.o(5, entity.taxonomy);
        }
        if (entity.slug == null) {
            statement.e0(6);
        } else {
            statement.o(6, entity.slug);
        }
        if (entity.termId == null) {
            statement.e0(7);
        } else {
            statement.o(7, entity.termId);
        }
    }
}
