/*
 * A TextView that stands in for a multi-select spinner. setItems supplies the labels and the
 * listener and resets the ticks. setSelected keeps a copy of the tick array and rewrites the shown
 * text. A tap opens a dialog over a copy of the ticks, which is applied and reported only on OK.
 * setItems must be called before the view is tapped or setSelected is called, since both read the
 * adapter.
 */
package io.aida.plato.components.dialogpinners;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.Arrays;

/**
 * Shows the ticked items' labels, joined by commas; a tap opens a multi-choice dialog of the items.
 */
public class MultiSpinner extends TextView {

    public interface OnSelectionListener {
        void onItemsSelected(boolean[] selected);
    }

    private ArrayAdapter<String> adapter;
    private OnSelectionListener listener;
    /**
     * Indexed like the adapter's items; empty until setItems is called.
     */
    private boolean[] selected = new boolean[0];

    public MultiSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
    }

    /**
     * @param allSelected whether every item starts ticked
     */
    public void setItems(ArrayAdapter<String> adapter, boolean allSelected, OnSelectionListener listener) {
        this.adapter = adapter;
        this.listener = listener;
        boolean[] initial = new boolean[adapter.getCount()];
        Arrays.fill(initial, allSelected);
        setSelected(initial);
    }

    public void setSelected(boolean[] selected) {
        // Copied so that later changes to the caller's array can't alter the selection without the
        // text following.
        this.selected = selected.clone();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < this.selected.length; i++) {
            if (this.selected[i]) {
                // Commas go only between labels: ticks [true, false, true] over A, B, C show "A,
                // C", and no ticks show empty text.
                text.append(text.length() == 0 ? "" : ", ").append(adapter.getItem(i));
            }
        }
        setText(text);
    }

    public boolean[] getSelected() {
        return selected.clone();
    }

    private void showDialog() {
        String[] labels = new String[adapter.getCount()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = adapter.getItem(i);
        }
        // The dialog works on a copy, so cancelling or dismissing it leaves the selection
        // unchanged.
        final boolean[] ticked = selected.clone();
        new AlertDialog.Builder(getContext())
                .setMultiChoiceItems(labels, ticked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        ticked[which] = isChecked;
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setSelected(ticked);
                        // Hands the listener a copy of the applied ticks.
                        listener.onItemsSelected(getSelected());
                    }
                })
                .show();
    }
}
