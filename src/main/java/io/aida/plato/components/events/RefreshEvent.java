package io.aida.plato.components.events;

/**
 * Asks a screen to load its data again.
 */
public class RefreshEvent {
}
