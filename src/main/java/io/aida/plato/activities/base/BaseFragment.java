package io.aida.plato.activities.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.aida.plato.PlatoAccount;
import io.aida.plato.activities.i18n.Translator;
import io.aida.plato.components.events.RefreshEvent;

/**
 * Base of the feature screens. It reads the "level" argument, inflates getLayoutId, then calls
 * bindViews, applyTheme and setListeners. A screen's loading (onDataReady, then loadData) starts
 * once it is active and has its view: a top-level screen is active at once, a tab when it is
 * activated or shown.
 */
public abstract class BaseFragment extends Fragment {

    protected PlatoAccount level;
    protected ThemeHelper themeHelper;
    protected Translator translator;

    private boolean active;
    private boolean started;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        level = getArguments().getParcelable("level");
        themeHelper = new ThemeHelper();
        translator = new Translator(getActivity(), level);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
        applyTheme();
        setListeners();
        if (getParentFragment() == null) {
            active = true;
        }
        start();
    }

    @Override
    public void onDestroyView() {
        started = false;
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            activate();
        }
    }

    /**
     * Starts this screen's loading, now if its view is there, else as soon as it is.
     */
    public void activate() {
        active = true;
        start();
    }

    private void start() {
        if (active && !started && getView() != null) {
            started = true;
            onDataReady();
            loadData();
        }
    }

    public boolean isAttached() {
        return isAdded() && getActivity() != null && !getActivity().isFinishing();
    }

    /**
     * Called once a screen has shown what it loaded; the base shows no spinner of its own.
     */
    protected void finishLoading() {
    }

    protected RecyclerView.Adapter wrapAdapter(RecyclerView.Adapter adapter) {
        return adapter;
    }

    protected abstract int getLayoutId();

    public abstract void bindViews();

    public abstract void applyTheme();

    public abstract void setListeners();

    protected abstract void onDataReady();

    public void loadData() {
    }

    public void onRefresh(RefreshEvent event) {
    }
}
