/*
 * Results reach onResult only while the fragment is attached. The check happens at the moment
 * deliver is called, so a result that arrives after detach is lost.
 */
package io.aida.plato.data;

import io.aida.plato.activities.base.BaseFragment;

/**
 * A DataCallback for a fragment's local load: the loaders hand their result on through deliver,
 * which drops it once the fragment has lost its activity.
 */
public abstract class LoadCallback<T> implements DataCallback<T> {

    /**
     * The fragment whose attachment decides whether a result is passed on.
     */
    private final BaseFragment fragment;

    public LoadCallback(BaseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Nothing is queued or retried: a detached fragment's result is discarded for good.
     */
    public void deliver(boolean remote, T result) {
        if (fragment.isAttached()) {
            onResult(remote, result);
        }
    }
}
