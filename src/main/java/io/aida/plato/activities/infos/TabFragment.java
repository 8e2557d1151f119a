/*
 * Shows one info tab as a vertical list of section cards. onCreate rebuilds the InfoTab from the
 * tab JSON and tab_belongs_to arguments, and onDataReady attaches a SectionAdapter to the
 * RecyclerView before it finishes loading.
 */
package io.aida.plato.activities.infos;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import io.aida.plato.models.InfoTab;
import io.aida.plato.activities.base.BaseFragment;
import io.aida.plato.utils.JsonParser;
import io.aida.plato.app.R;

public class TabFragment extends BaseFragment {

    private RecyclerView sections;

    private InfoTab info;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both arguments are put into the bundle by InfoFragment.setupTabs.
        info = new InfoTab(JsonParser.parse(getArguments().getString("tab")), getArguments().getString("tab_belongs_to"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tab_fragment;
    }

    @Override
    public void bindViews() {
        sections = (RecyclerView) getView().findViewById(R.id.sections);
    }

    @Override
    public void applyTheme() {
        themeHelper.styleBackground(sections);
    }

    @Override
    public void setListeners() {

    }

    @Override
    protected void onDataReady() {
        setupSections();
        finishLoading();
    }

    protected void setupSections() {
        sections.setLayoutManager(new LinearLayoutManager(getActivity()));
        // themeHelper is passed as the SectionListener that styles each card.
        sections.setAdapter(new SectionAdapter(getActivity(),info.getSections(),themeHelper));
    }
}
