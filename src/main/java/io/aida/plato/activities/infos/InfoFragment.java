/*
 * Shows an info page: a cover image, buttons for phone, email, website and map location, an
 * optional live countdown, and one swipeable tab per InfoTab. loadData first redraws the countdown
 * from any cached details and then asks infoLoader to sync. onDataReady and a changed sync result
 * both run loadInfo, which loads the holder, toggles the buttons, binds the countdown and rebuilds
 * the tabs. The holder in info is shared state that the click handlers, onResume and setupTabs
 * read. The countdown ticks on a Handler once per second until onPause or a new bindInfo clears
 * its queued callbacks.
 */
package io.aida.plato.activities.infos;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;

import io.aida.plato.models.InfoDetails;
import io.aida.plato.models.InfoHolder;
import io.aida.plato.models.InfoTab;
import io.aida.plato.activities.base.BaseFragment;
import io.aida.plato.components.aspectviews.CoverImageView;
import io.aida.plato.components.events.RefreshEvent;
import io.aida.plato.components.fragments.TabAdapter;
import io.aida.plato.data.DataCallback;
import io.aida.plato.data.InfoLoader;
import io.aida.plato.data.LoadCallback;
import io.aida.plato.utils.EmailIntentBuilder;
import io.aida.plato.utils.StringUtils;
import io.aida.plato.utils.ViewUtils;
import io.aida.plato.app.R;

import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class InfoFragment extends BaseFragment {

    /**
     * Created in onCreate from the feature_id argument and the inherited level; both the sync and
     * the load go through it.
     */
    private InfoLoader infoLoader;

    @BindView(R.id.appbarlayout)
    AppBarLayout container;

    @BindView(R.id.tabs)
    TabLayout tabLayout;

    @BindView(R.id.pager)
    ViewPager viewPager;

    @BindView(R.id.call)
    ImageView call;

    @BindView(R.id.web)
    ImageView web;

    @BindView(R.id.email)
    ImageView email;

    @BindView(R.id.location)
    ImageView location;

    @BindView(R.id.countdown_container)
    View countdownContainer;

    @BindView(R.id.days_value)
    TextView days;

    @BindView(R.id.hrs_value)
    TextView hours;

    @BindView(R.id.mins_value)
    TextView mins;

    @BindView(R.id.secs_value)
    TextView seconds;

    @BindView(R.id.days_label)
    TextView daysLabel;

    @BindView(R.id.hrs_label)
    TextView hoursLabel;

    @BindView(R.id.mins_label)
    TextView minsLabel;

    @BindView(R.id.secs_label)
    TextView secondsLabel;

    @BindView(R.id.cover_image)
    CoverImageView cover;

    /**
     * Starts as an empty holder so the getDetails null checks work before the first load; each
     * load result replaces it wholesale.
     */
    private InfoHolder info = new InfoHolder();

    /**
     * Null until a countdown is first bound; bindInfo swaps in a fresh Handler, and onPause clears
     * its queued ticks.
     */
    private Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments bundle holding feature_id, or the next
        // line throws a NullPointerException on a null bundle.
        final Bundle args = getArguments();
        String featureId = args.getString("feature_id");
        infoLoader = new InfoLoader(getActivity(), featureId,level);
    }

    @Override
    public void loadData() {
        // Shows the countdown from the previously loaded holder straight away, before the sync
        // answers.
        if (info.getDetails() != null) {
            bindInfo(info.getDetails());
        }
        infoLoader.sync(new DataCallback<InfoHolder>() {
            @Override
            public void onResult(boolean uptodate, InfoHolder newInfo) {
                // Only a differing, up-to-date holder triggers loadInfo, which loads again through
                // infoLoader.load instead of using newInfo.
                if (uptodate  && isAttached()&& !info.equals(newInfo)) {
                    // Storing newInfo first means a later sync with equal data is skipped by the
                    // equals check.
                    info = newInfo;
                    loadInfo();
                }
            }
        });
    }

    @Override
    public void onPause() {
        // Drops the pending tick so the self-rescheduling countdown stops while paused; only a
        // later bindInfo starts the chain again.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onPause();
    }

    @Override
    protected void onDataReady() {
        // The first load after the base class reports data ready; finishLoading is then called
        // from loadInfo's callback.
        loadInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.info;
    }

    @Override
    public void bindViews() {
        // The annotated fields stay null until ButterKnife.bind fills them, so only the root view
        // may be used before that call.
        themeHelper.styleBackground(getView());
        ButterKnife.bind(this, getView());
        ViewUtils.adjustLayout((ViewGroup) getView().findViewById(R.id.appbarlayout));
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the fragment returns to the foreground, the cover is reapplied from the cached
        // holder if one has loaded.
        InfoDetails details = info.getDetails();
        if (details != null) {
            cover.setCover(details.getCover());
        }
    }

    @Override
    public void setListeners() {
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InfoDetails details = info.getDetails();
                if (details != null) {
                    // The dial action only opens the dialer with the number filled in; a null or
                    // empty phone makes the click do nothing.
                    if (details.getPhone() != null && details.getPhone().length() > 0) {
                        Intent callIntent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + details.getPhone()));
                        getActivity().startActivity(callIntent);
                    }
                }
            }
        });

        email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InfoDetails details = info.getDetails();
                if (details != null) {
                    if (details.getEmail() != null && details.getEmail().length() > 0) {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setData(Uri.parse("mailto:" + details.getEmail()));
                        intent.setType("message/rfc822");
                        final EmailIntentBuilder builder = new EmailIntentBuilder(intent);
                        // The address is also passed in EXTRA_EMAIL, with blank subject and body
                        // extras, through the EmailIntentBuilder wrapped around the intent.
                        builder.putExtra(Intent.EXTRA_EMAIL, new String[]{details.getEmail()})
                                .putExtra(Intent.EXTRA_SUBJECT, "")
                                .putExtra(Intent.EXTRA_TEXT, "");
                        builder.build();
                        getActivity().startActivity(intent);
                    }
                }
            }
        });

        web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InfoDetails details = info.getDetails();
                if (details != null) {
                    String webUrl = "";
                    if ( details.getWebsite() != null
                            && (details.getWebsite().startsWith("http://") || details.getWebsite().startsWith("https://"))
                            ) {
                        webUrl = details.getWebsite();
                    } else {
                        webUrl = "http://" + details.getWebsite();
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));
                    startActivity(intent);
                }
            }
        });

        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InfoDetails details = info.getDetails();
                if (details != null) {
                    // Both coordinates must be present; they are joined as daddr=lat,lng in a maps
                    // directions URL.
                    if (details.getLatitude() != null && details.getLongitude() != null) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                                "http://maps.google.com/maps?daddr=" + details.getLatitude() + "," + details.getLongitude()));
                        startActivity(intent);
                    }
                }
            }
        });
    }

    private void loadInfo() {

        // Hidden up front, so a holder without a countdown leaves it hidden; bindInfo shows it
        // again when the details have one.
        countdownContainer.setVisibility(View.GONE);

        infoLoader.load(new LoadCallback<InfoHolder>(this) {
            @Override
            public void onResult(boolean remote, InfoHolder infoList) {
                info = infoList;
                InfoDetails details = infoList.getDetails();

                // With no details, the buttons and countdown keep their previous state, but the
                // tabs are still rebuilt and loading still finishes.
                if (details != null) {

                    cover.setCover(details.getCover());

                    // Each button's visibility follows whether its field is filled in; the
                    // location button needs both coordinates.
                    if (StringUtils.isNotEmpty(details.getEmail())) {
                        email.setVisibility(View.VISIBLE);
                    } else {
                        email.setVisibility(View.GONE);
                    }

                    if (StringUtils.isNotEmpty(details.getPhone())) {
                        call.setVisibility(View.VISIBLE);
                    } else {
                        call.setVisibility(View.GONE);
                    }

                    if (details.getLatitude() != null && details.getLongitude() != null) {
                        location.setVisibility(View.VISIBLE);
                    } else {
                        location.setVisibility(View.GONE);
                    }

                    if (StringUtils.isNotEmpty(details.getWebsite())) {
                        web.setVisibility(View.VISIBLE);
                    } else {
                        web.setVisibility(View.GONE);
                    }

                    bindInfo(details);
                }

                // An IllegalStateException while swapping the pager's fragments is only logged to
                // Crashlytics, so the load still reaches finishLoading.
                try {
                    setupTabs(viewPager);
                } catch (IllegalStateException ex) {
                    Crashlytics.logException(ex);
                }

                finishLoading();
            }
        });

    }

    @Override
    public void applyTheme() {
        // Tabs take the theme's primary colour with an accent-coloured indicator.
        tabLayout.setBackgroundColor(themeHelper.getPrimaryColor());
        tabLayout.setSelectedTabIndicatorColor(themeHelper.getAccentColor());

        call.setImageResource(R.drawable.info_phone);
        email.setImageResource(R.drawable.info_email);
        location.setImageResource(R.drawable.info_location);
        web.setImageResource(R.drawable.info_web);

        themeHelper.styleTabs(tabLayout);

        // Countdown.
        themeHelper.setTextColor(Arrays.asList(days, mins, seconds, hours, daysLabel, minsLabel, secondsLabel, hoursLabel), "#FFFFFF");
        // The white countdown text set just above is the default; bindInfo overrides it when the
        // details carry a countdown colour. Labels come from the translator.
        daysLabel.setText(translator.translate("info.labels.days"));
        hoursLabel.setText(translator.translate("info.labels.hours"));
        minsLabel.setText(translator.translate("info.labels.minutes"));
        secondsLabel.setText(translator.translate("info.labels.seconds"));
    }

    private void setupTabs(ViewPager viewPager) {
        // Builds a fresh adapter with one TabFragment per tab; an absent details object yields a
        // pager with no pages.
        TabAdapter adapter = new TabAdapter(getChildFragmentManager());

        InfoDetails details = info.getDetails();
        if (details != null) {
            for (InfoTab tab : details.getTabs()) {

                TabFragment fragment = new TabFragment();
                Bundle extras = new Bundle();
                extras.putParcelable("level", level);
                // The tab is passed as its toString form, which TabFragment parses back with
                // JsonParser together with tab_belongs_to.
                extras.putString("tab", tab.toString());
                extras.putString("tab_belongs_to", tab.getBelongsTo());

                fragment.setArguments(extras);

                adapter.addFragment(fragment, tab.getTitle());

            }
        }

        // The previous adapter's fragments, the tabs and the pager views are cleared, and the
        // adapter is detached before the new one is set, so pages from the last load are dropped.
        if(viewPager.getAdapter() != null) {
            // Clean up tablayout resources.
            TabAdapter oldAdapter = (TabAdapter) viewPager.getAdapter();
            oldAdapter.clear();
            tabLayout.removeAllTabs();
            viewPager.removeAllViews();

            viewPager.setAdapter(null);
        }

        viewPager.setAdapter(adapter);
        // Scrollable mode fits any number of tab titles; setupWithViewPager creates one tab per
        // adapter page, using its title.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setupWithViewPager(viewPager);

        themeHelper.styleTabs(tabLayout);

        // When there is at least one page, the first tab's fragment is activated explicitly here.
        if (adapter.getFragments().size() > 0) {
            ((BaseFragment) adapter.getFragments().get(0)).activate();
        }
    }


    private void bindInfo(InfoDetails details) {

        // Does nothing unless the details have a countdown; otherwise it colours the countdown,
        // shows it and restarts the one-second ticks.
        if (details.hasCountdown()) {

            if (StringUtils.isNotEmpty(details.getCountdownColor())) {
                themeHelper.setTextColor(Arrays.asList(days, mins, seconds, hours, daysLabel, minsLabel, secondsLabel, hoursLabel), details.getCountdownColor());
            }

            countdownContainer.setVisibility(View.VISIBLE);
            // Clearing the old handler's queue before replacing it keeps a single tick chain
            // running, even when bindInfo is called again from loadData and loadInfo.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }

            handler = new Handler();
            // Draws the current value at once, then schedules the first tick one second later.
            updateCountdown(details.getCountdownDate());
            scheduleCountdown(details.getCountdownDate());
        }

    }

    /**
     * Schedule the next countdown.
     */
    private void scheduleCountdown(final Date date) {
        // Each run redraws the countdown and posts itself again after 1000 ms, so the chain runs
        // until removeCallbacksAndMessages clears it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateCountdown(date);
                scheduleCountdown(date);
            }
        }, 1000);
    }

    private void updateCountdown(Date startDate) {
        // Both instants are truncated to whole seconds before they are compared and subtracted.
        long unixTS1 = startDate.getTime() / 1000;
        long unixTS2 = (new Date()).getTime() / 1000;

        long day = 0;
        long hour = 0;
        long minute = 0;
        long second = 0;

        // Once the target time is reached or passed, all four fields stay 0.
        if (unixTS2 < unixTS1) {
            long secondsLeft = unixTS1 - unixTS2;

            // Each unit is its total count minus the larger unit's total. For 90061 seconds left,
            // toDays gives 1, hour is 25 - 24 = 1, minute is 1501 - 1500 = 1 and second is 90061 -
            // 90060 = 1.
            day = TimeUnit.SECONDS.toDays(secondsLeft);
            hour = TimeUnit.SECONDS.toHours(secondsLeft) - (day * 24);

            minute = TimeUnit.SECONDS.toMinutes(secondsLeft) - (TimeUnit.SECONDS.toHours(secondsLeft) * 60);
            second = TimeUnit.SECONDS.toSeconds(secondsLeft) - (TimeUnit.SECONDS.toMinutes(secondsLeft) * 60);

        }

        days.setText(String.valueOf(day));
        hours.setText(String.valueOf(hour));
        mins.setText(String.valueOf(minute));
        seconds.setText(String.valueOf(second));
    }

    @Override
    public void onRefresh(RefreshEvent event) {
        // A refresh event reruns the cached countdown bind and the sync.
        loadData();
    }

}
