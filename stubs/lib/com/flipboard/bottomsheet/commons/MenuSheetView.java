// Stand-in for Flipboard's bottomsheet MenuSheetView, written from the app's calls; not the library's
// code: a small replacement that lists a menu's visible items under a title; tapping a row calls the listener.
package com.flipboard.bottomsheet.commons;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class MenuSheetView extends LinearLayout {

    public enum MenuType {
        /**
         * Only LIST here, while the library's MenuType also has GRID.
         */
        LIST
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }

    private final PopupMenu popupMenu;
    private final CharSequence title;
    private final OnMenuItemClickListener listener;

    /**
     * menuType is ignored, so every sheet is a list.
     */
    public MenuSheetView(Context context, MenuType menuType, CharSequence title, OnMenuItemClickListener listener) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        this.popupMenu = new PopupMenu(context, this);
        this.title = title;
        this.listener = listener;
    }

    public void inflateMenu(int menuRes) {
        popupMenu.getMenuInflater().inflate(menuRes, getMenu());
    }

    public Menu getMenu() {
        return popupMenu.getMenu();
    }

    /** The rows are made when the sheet is shown, so titles set after inflateMenu show. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeAllViews();
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(getContext());
            titleView.setPadding(padding, padding, padding, padding);
            titleView.setText(title);
            addView(titleView);
        }
        Menu menu = getMenu();
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            TextView row = new TextView(getContext());
            row.setPadding(padding, padding, padding, padding);
            row.setText(item.getTitle());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMenuItemClick(item);
                }
            });
            addView(row);
        }
    }
}
