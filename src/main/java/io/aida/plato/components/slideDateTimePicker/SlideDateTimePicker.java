/*
 * Chains a date dialog and a time dialog inside a DialogFragment. Builder collects the fragment
 * manager, the listener and the starting date, and show copies them into a new PickerFragment.
 * Each dialog writes its part into the fragment's single Calendar, so the time dialog opens after
 * a date is chosen and the listener gets the combined moment. A listener must be set before show,
 * since it is called without a null check.
 */
package io.aida.plato.components.slideDateTimePicker;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.format.DateFormat;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Picks a date and then a time: a date dialog, then a time dialog, then the listener gets both.
 */
public class SlideDateTimePicker {

    private final FragmentManager fragmentManager;
    private final SlideDateTimeListener listener;
    private final Date initialDate;

    private SlideDateTimePicker(Builder builder) {
        this.fragmentManager = builder.fragmentManager;
        this.listener = builder.listener;
        this.initialDate = builder.initialDate;
    }

    public void show() {
        PickerFragment fragment = new PickerFragment();
        fragment.listener = listener;
        // Seeds the calendar so both dialogs open at the initial date and time, which defaults to
        // the moment the Builder was made.
        fragment.calendar.setTime(initialDate);
        fragment.show(fragmentManager, "slide_date_time_picker");
    }

    public static class Builder {

        private final FragmentManager fragmentManager;
        private SlideDateTimeListener listener;
        private Date initialDate = new Date();

        public Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setListener(SlideDateTimeListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setInitialDate(Date initialDate) {
            this.initialDate = initialDate;
            return this;
        }

        public SlideDateTimePicker build() {
            return new SlideDateTimePicker(this);
        }
    }

    /** Holds the date dialog; the time dialog follows once a date is set. */
    public static class PickerFragment extends DialogFragment {

        SlideDateTimeListener listener;
        final Calendar calendar = Calendar.getInstance();

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Context context = getActivity();
            return new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int day) {
                    // Only the year, month and day change here, and the month is zero-based in
                    // both the dialog and Calendar; the hour, minute and seconds from the initial
                    // date stay until the time dialog sets the hour and minute.
                    calendar.set(year, month, day);
                    // The time dialog opens at the calendar's hour and minute and follows the
                    // device's 12- or 24-hour setting; cancelling either dialog means the listener
                    // is never called.
                    new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hour, int minute) {
                            calendar.set(Calendar.HOUR_OF_DAY, hour);
                            // Seconds and milliseconds are never reset: starting at 14:30:45 and
                            // picking 09:15 gives 09:15:45.
                            calendar.set(Calendar.MINUTE, minute);
                            listener.onDateTimeSet(calendar.getTime());
                        }
                    }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), DateFormat.is24HourFormat(context)).show();
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }
    }
}
