/*
 * Builds an AppConfig from JSON text stored in the "plato" preferences, the same file Api reads
 * its server address from, falling back to "{}".
 */
package io.aida.plato.data;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.models.AppConfig;
import io.aida.plato.utils.JsonParser;

/**
 * Reads the app config that sign-in keeps in the "plato" preferences under "app_config"; an empty
 * config when none is kept.
 */
public class AppConfigLoader {

    private final Context context;

    public AppConfigLoader(Context context, PlatoAccount level) {
        this.context = context;
    }

    public AppConfig load() {
        String json = context.getSharedPreferences("plato", Context.MODE_PRIVATE).getString("app_config", "{}");
        return new AppConfig(JsonParser.parse(json));
    }
}
