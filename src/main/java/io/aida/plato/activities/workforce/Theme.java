package io.aida.plato.activities.workforce;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

/**
 * The app's colours and the static styling the screens apply with them.
 */
public class Theme {

    private static final int PRIMARY = Color.parseColor("#1565C0");
    private static final int PRIMARY_DARK = Color.parseColor("#0D47A1");
    private static final int ACCENT = Color.parseColor("#FF8F00");
    private static final int TEXT = Color.parseColor("#212121");
    private static final int HINT = Color.parseColor("#757575");
    private static final int DIVIDER = Color.parseColor("#BDBDBD");
    private static final int BACKGROUND = Color.parseColor("#FAFAFA");
    private static final int CARD = Color.WHITE;

    public static int getPrimaryColor() {
        return PRIMARY;
    }

    public static int getPrimaryDarkColor() {
        return PRIMARY_DARK;
    }

    public static int getAccentColor() {
        return ACCENT;
    }

    public static int getToolbarTextColor() {
        return Color.WHITE;
    }

    public static int getTextColor() {
        return TEXT;
    }

    public static int getDividerColor() {
        return DIVIDER;
    }

    public static void applyBackground(View view) {
        view.setBackgroundColor(BACKGROUND);
    }

    public static void styleButtons(List<? extends Button> buttons) {
        for (Button button : buttons) {
            button.setBackgroundColor(ACCENT);
            button.setTextColor(Color.WHITE);
        }
    }

    /**
     * A section is a card: the titles take the text colour, the other texts the hint colour.
     */
    public static void styleSection(View section, List<? extends TextView> titles, List<? extends TextView> texts) {
        section.setBackgroundColor(CARD);
        for (TextView title : titles) {
            title.setTextColor(TEXT);
        }
        for (TextView text : texts) {
            text.setTextColor(HINT);
        }
    }

    public static void styleSelectables(List<? extends TextView> views) {
        for (TextView view : views) {
            view.setTextColor(PRIMARY);
        }
    }

    public static void styleInputs(List<? extends TextView> inputs) {
        for (TextView input : inputs) {
            input.setTextColor(TEXT);
            input.setHintTextColor(HINT);
        }
    }
}
