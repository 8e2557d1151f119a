/*
 * Holds the scope id, identity, file path, caption and date of an image taken on the device, each
 * set once in the constructor and final.
 */
package io.aida.plato.models;

/**
 * An image a user took on this device, kept under the account's scope.
 */
public class LocalUserImage {

    private final String scopeId;
    private final String identity;
    private final String path;
    private final String caption;
    private final String date;

    public LocalUserImage(String scopeId, String identity, String path, String caption, String date) {
        this.scopeId = scopeId;
        this.identity = identity;
        this.path = path;
        this.caption = caption;
        this.date = date;
    }
}
