/*
 * Supplies BaseUserCache with the account-derived "user_document_downloads" table name and a
 * parser that builds a DocumentDownload from each stored JSON object string.
 */
package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.model.DocumentDownload;
import io.aida.plato.model.Entity;
import io.aida.plato.store.base.BaseUserCache;
import io.aida.plato.util.JsonUtils;

public class DocumentDownloadStore extends BaseUserCache {

    /**
     * Thin override that calls parseEntity, so the superclass receives the DocumentDownload as an
     * Entity.
     */
    @Override
    public Entity parse(String data) {
        return parseEntity(data);
    }

    public DocumentDownloadStore(Context context, PlatoAccount account, String userId, String userType) {
        super(context,account,userId,userType);
    }

    public DocumentDownload parseEntity(String data) {
        // Returns null for null input instead of parsing it.
        if (data == null) {
            return null;
        }
        return new DocumentDownload(JsonUtils.parseObject(data));
    }

    @Override
    protected String getTableName() {
        return account.tableName("user_document_downloads");
    }
}
