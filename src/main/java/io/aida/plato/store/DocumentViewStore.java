/*
 * Gives BaseUserCache the "user_document_views" table, named through the account, and a parser
 * that turns stored JSON object text into a DocumentView.
 */
package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.model.DocumentView;
import io.aida.plato.model.Entity;
import io.aida.plato.store.base.BaseUserCache;
import io.aida.plato.util.JsonUtils;

public class DocumentViewStore extends BaseUserCache {

    /**
     * Delegates to parseEntity; the DocumentView is widened to Entity for the superclass.
     */
    @Override
    public Entity parse(String data) {
        return parseEntity(data);
    }

    public DocumentViewStore(Context context, PlatoAccount account, String userId, String userType) {
        super(context,account,userId,userType);
    }

    public DocumentView parseEntity(String data) {
        // Null input produces null, so no empty DocumentView is ever built.
        if (data == null) {
            return null;
        }
        return new DocumentView(JsonUtils.parseObject(data));
    }

    @Override
    protected String getTableName() {
        return account.tableName("user_document_views");
    }
}
