package io.aida.plato.activities.base;

import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import io.aida.plato.activities.workforce.Theme;

/**
 * The theme as the base fragments hand it to their screens, on the app's colours.
 */
public class ThemeHelper implements SectionListener {

    public int getPrimaryColor() {
        return Theme.getPrimaryColor();
    }

    public int getAccentColor() {
        return Theme.getAccentColor();
    }

    public void styleBackground(View view) {
        Theme.applyBackground(view);
    }

    public void styleTabs(TabLayout tabs) {
        tabs.setTabTextColors(Color.parseColor("#BBDEFB"), Theme.getToolbarTextColor());
    }

    /**
     * Sets each text's colour from a "#RRGGBB" string.
     */
    public void setTextColor(List<TextView> texts, String color) {
        int parsed = Color.parseColor(color);
        for (TextView text : texts) {
            text.setTextColor(parsed);
        }
    }

    @Override
    public void styleCard(View card, List<TextView> contents, List<TextView> titles) {
        Theme.styleSection(card, titles, contents);
    }
}
