/*
 * Supplies BaseUserCache with the account-derived "user_my_contacts" table and a parser that
 * builds a MyContact from each stored JSON object string.
 */
package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.model.MyContact;
import io.aida.plato.model.Entity;
import io.aida.plato.store.base.BaseUserCache;
import io.aida.plato.util.JsonUtils;

public class MyContactStore extends BaseUserCache {

    /**
     * Calls parseEntity and hands its MyContact back as an Entity.
     */
    @Override
    public Entity parse(String data) {
        return parseEntity(data);
    }

    public MyContactStore(Context context, PlatoAccount account, String userId, String userType) {
        super(context,account,userId,userType);
    }

    public MyContact parseEntity(String data) {
        // Null input returns null, so no empty MyContact is created.
        if (data == null) {
            return null;
        }
        return new MyContact(JsonUtils.parseObject(data));
    }

    @Override
    protected String getTableName() {
        return account.tableName("user_my_contacts");
    }
}
