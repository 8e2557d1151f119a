/*
 * Adds a vertical DividerItemDecoration built from the list's own context. Each call adds another
 * decoration, so calling it twice on one list stacks two dividers.
 */
package io.aida.plato.utils.recycler;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;

/**
 * The app's look for vertical lists: a divider between rows.
 */
public class RecyclerDecorator {

    public static void decorate(RecyclerView recyclerView) {
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));
    }
}
