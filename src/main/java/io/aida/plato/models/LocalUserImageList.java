/*
 * A plain ArrayList of LocalUserImage, adding no behaviour of its own.
 */
package io.aida.plato.models;

import java.util.ArrayList;

public class LocalUserImageList extends ArrayList<LocalUserImage> {
}
