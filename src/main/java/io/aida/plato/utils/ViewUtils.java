/*
 * Makes one setLayoutDirection call with LAYOUT_DIRECTION_LOCALE. Children whose direction is set
 * to inherit take it from the group.
 */
package io.aida.plato.utils;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {

    /**
     * Lays the group and its children out in the direction of the user's language (right to left
     * for Arabic, Hebrew, ...).
     */
    public static void adjustLayout(ViewGroup group) {
        group.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
    }
}
