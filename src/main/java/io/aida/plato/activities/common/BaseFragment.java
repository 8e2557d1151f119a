package io.aida.plato.activities.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.aida.plato.PlatoAccount;

/**
 * Base of the form screens. It reads the "level" argument, inflates getLayoutId, then calls
 * bindViews, bindListeners, applyTheme and loadData; the content stays hidden until showContent.
 */
public abstract class BaseFragment extends Fragment {

    protected PlatoAccount level;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        level = getArguments().getParcelable("level");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setVisibility(View.INVISIBLE);
        bindViews();
        bindListeners();
        applyTheme();
        loadData();
    }

    protected void showContent() {
        getView().setVisibility(View.VISIBLE);
    }

    public boolean isAttached() {
        return isAdded() && getActivity() != null && !getActivity().isFinishing();
    }

    protected abstract int getLayoutId();

    public abstract void bindViews();

    public abstract void bindListeners();

    public abstract void applyTheme();

    public abstract void refresh();

    protected abstract void loadData();
}
