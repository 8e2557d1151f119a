package io.aida.plato.util;

/**
 * The background jobs' name for the app's JSON object builder.
 */
public class JsonBuilder extends io.aida.plato.utils.JsonBuilder {
}
