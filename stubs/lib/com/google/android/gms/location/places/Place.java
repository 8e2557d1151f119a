// Stand-in for Google Play services' Place, written from the app's calls; not the library's code: a bare
// type, as the app only declares an unused field of it.
package com.google.android.gms.location.places;

/**
 * Empty here, while the library's Place declares getters such as getName.
 */
public interface Place {
}
