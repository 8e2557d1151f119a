// Stand-in for Firebase JobDispatcher's Driver, written from the app's calls; not the library's code.
package com.firebase.jobdispatcher;

/**
 * The scheduling host a dispatcher talks to.
 */
public interface Driver {

    int cancel(String tag);
}
