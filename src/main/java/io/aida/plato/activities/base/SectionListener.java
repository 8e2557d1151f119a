package io.aida.plato.activities.base;

import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * Styles a section card: its content texts and its title texts.
 */
public interface SectionListener {
    void styleCard(View card, List<TextView> contents, List<TextView> titles);
}
