/*
 * Configures BaseUserCache with the account-derived "user_my_notification_item_views" table and a
 * parser that turns stored JSON object text into a NotificationItemView.
 */
package io.aida.plato.store;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.model.Entity;
import io.aida.plato.model.NotificationItemView;
import io.aida.plato.store.base.BaseUserCache;
import io.aida.plato.util.JsonUtils;

public class NotificationItemViewStore extends BaseUserCache {

	/**
	 * Delegates to parseEntity, widening the NotificationItemView to Entity.
	 */
	@Override
	public Entity parse(String data) {
		return parseEntity(data);
	}
	
	public NotificationItemViewStore(Context context, PlatoAccount account, String userId, String userType) {
		super(context,account,userId,userType);
	}
	
	public NotificationItemView parseEntity(String data) {
		// Returns null for null input rather than parsing it.
		if (data == null) {
			return null;
		}
		return new NotificationItemView(JsonUtils.parseObject(data));
	}

	@Override
	protected String getTableName() {
		return account.tableName("user_my_notification_item_views");
	}
}
