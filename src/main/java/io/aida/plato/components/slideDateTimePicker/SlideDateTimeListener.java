/*
 * The callback the picker calls once with the chosen date and time.
 */
package io.aida.plato.components.slideDateTimePicker;

import java.util.Date;

/**
 * Receives the date and time picked in a SlideDateTimePicker.
 */
public abstract class SlideDateTimeListener {

    public abstract void onDateTimeSet(Date date);
}
