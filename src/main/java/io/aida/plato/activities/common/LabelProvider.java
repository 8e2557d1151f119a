package io.aida.plato.activities.common;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.activities.i18n.Translator;

/**
 * The job screens' name for the app's labels: it reads them through the Translator.
 */
public class LabelProvider {

    private final Translator translator;

    public LabelProvider(Context context, PlatoAccount level) {
        this.translator = new Translator(context, level);
    }

    public String get(String key) {
        return translator.translate(key);
    }
}
