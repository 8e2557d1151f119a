package io.aida.plato.activities.i18n;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import io.aida.plato.PlatoAccount;

/**
 * The app's labels by key, from the labels.json asset that ships with the app. A key with no label
 * gives "".
 */
public class Translator {

    private static JSONObject labels;

    public Translator(Context context, PlatoAccount account) {
        synchronized (Translator.class) {
            if (labels == null) {
                labels = read(context);
            }
        }
    }

    public String translate(String key) {
        return labels.optString(key, "");
    }

    private static JSONObject read(Context context) {
        try {
            InputStream in = context.getAssets().open("labels.json");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return new JSONObject(bytes.toString("UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException("labels.json can't be read", e);
        }
    }
}
