/*
 * A TextView that stands in for a single-choice spinner. setItems supplies the labels and the
 * listener and clears the choice. A tap opens a dialog whose pick is shown, reported to the
 * listener and closes the dialog at once. setItems must come before any tap or non-null
 * setSelected, since both read the adapter.
 */
package io.aida.plato.components.dialogpinners;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Shows the chosen item's label; a tap opens a single-choice dialog of the items.
 */
public class SingleSpinner extends TextView {

    public interface OnSelectionListener {
        void onItemSelected(int position);
    }

    private ArrayAdapter<String> adapter;
    private OnSelectionListener listener;
    /**
     * Null when nothing is chosen; otherwise an index into the adapter.
     */
    private Integer selected;

    public SingleSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
    }

    public void setItems(ArrayAdapter<String> adapter, OnSelectionListener listener) {
        this.adapter = adapter;
        this.listener = listener;
        setSelected((Integer) null);
    }

    /** The position to show as chosen, or null for none. */
    public void setSelected(Integer position) {
        this.selected = position;
        setText(position == null ? "" : adapter.getItem(position));
    }

    public Integer getSelected() {
        return selected;
    }

    private void showDialog() {
        String[] labels = new String[adapter.getCount()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = adapter.getItem(i);
        }
        new AlertDialog.Builder(getContext())
                .setSingleChoiceItems(labels, selected == null ? -1 : selected, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Boxed so the call goes to this class's setSelected(Integer), which sits
                        // beside View's setSelected(boolean).
                        setSelected(Integer.valueOf(which));
                        listener.onItemSelected(which);
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
