package io.aida.plato.activities.workforce;

import org.json.JSONObject;

/**
 * A job feature's settings from the app config: {"offline_sync": bool}.
 */
public class FeatureSettings {

    private final JSONObject settings;

    public FeatureSettings(JSONObject settings) {
        this.settings = settings;
    }

    /**
     * True when submissions are kept locally before they are sent.
     */
    public boolean isOfflineSync() {
        return settings.optBoolean("offline_sync");
    }
}
