/*
 * Gathers string, string-array and parcelable extras into one Bundle. build() copies them onto the
 * wrapped intent in a single putExtras call. Each put returns the builder, so calls chain.
 */
package io.aida.plato.utils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

/**
 * Collects extras for a given intent; build() puts them into it.
 */
public class EmailIntentBuilder {

    private final Intent intent;
    private final Bundle extras = new Bundle();

    public EmailIntentBuilder(Intent intent) {
        this.intent = intent;
    }

    public EmailIntentBuilder putExtra(String key, String[] values) {
        extras.putStringArray(key, values);
        return this;
    }

    public EmailIntentBuilder putExtra(String key, String value) {
        return put(key, value);
    }

    public EmailIntentBuilder put(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public EmailIntentBuilder put(String key, Parcelable value) {
        extras.putParcelable(key, value);
        return this;
    }

    public Intent build() {
        // Returns the same intent it was given, now carrying the extras. A key put twice keeps
        // only its last value, because Bundle puts replace.
        return intent.putExtras(extras);
    }
}
