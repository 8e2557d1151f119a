/*
 * A plain list of Conversation with no behaviour of its own.
 */
package io.aida.plato.model;

import java.util.ArrayList;

public class ConversationList extends ArrayList<Conversation> {
}
