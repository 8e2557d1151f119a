/*
 * Shows a paged list of polls, or of the user's own quizzes when the my_quizzes argument is set.
 * In poll mode, onDataReady and a changed sync both call loadPolls, which loads through pollLoader
 * and rebuilds the list. In my-quizzes mode, loadPolls does nothing, so only the syncMyQuizzes
 * callback in loadData fills the list. Newly posted quizzes arrive as EventBus PostEvents and are
 * appended to the current adapter. The quizzes list is the shared state the sync callbacks compare
 * against.
 */
package io.aida.plato.activities.polls;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import de.greenrobot.event.EventBus;
import io.aida.plato.models.QuizInfo;
import io.aida.plato.models.QuizList;
import io.aida.plato.activities.base.BaseFragment;
import io.aida.plato.activities.posts.PostEvent;
import io.aida.plato.components.events.RefreshEvent;
import io.aida.plato.components.paging.PollPager;
import io.aida.plato.data.DataCallback;
import io.aida.plato.data.LoadCallback;
import io.aida.plato.data.PollLoader;
import io.aida.plato.data.QuizLoader;
import io.aida.plato.utils.JsonParser;
import io.aida.plato.utils.recycler.RecyclerDecorator;
import io.aida.plato.app.R;

public class PollsFragment extends BaseFragment {

    private String featureId;
    /**
     * Chooses the mode; it is read once from the arguments in onCreate.
     */
    private boolean myQuizzes;

    private RecyclerView list;
    private SwipeRefreshLayout swipeRefresh;
    private View loadingContainer;

    private QuizLoader quizLoader;
    private PollLoader pollLoader;
    private PollAdapter adapter;

    private LinearLayoutManager layoutManager;

    private QuizList quizzes = new QuizList();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        featureId = args.getString("feature_id");
        myQuizzes = args.getBoolean("my_quizzes");
        // Both loaders are built whatever the mode, and the PollPager is always given pollLoader.
        pollLoader = new PollLoader(getActivity(),featureId,level);
        quizLoader = new QuizLoader(getActivity(),level);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration here is paired with unregister in onDestroyView, so events arrive only
        // while the view exists.
        EventBus.getDefault().register(this);
    }


    @SuppressWarnings("unused")
    public void onEvent(PostEvent event) {

        // Only events of type Quiz are used; one that arrives before the adapter exists is
        // dropped.
        if (event.type.equals("Quiz")) {
            QuizInfo newPost = new QuizInfo(JsonParser.parse(event.json));
            if (adapter != null) {
                adapter.addQuiz(newPost);
            }
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void loadData() {

        if (myQuizzes) {
            quizLoader.syncMyQuizzes(new DataCallback<QuizList>() {
                @Override
                public void onResult(boolean uptodate, QuizList newPolls) {
                     // In this mode the synced list is stored and shown directly, without a
                     // separate load.
                     if (uptodate  && isAttached() && !quizzes.equals(newPolls)) {
                         quizzes = newPolls;
                         setupList();
                     }
                }
            });
        } else {
            pollLoader.sync( new DataCallback<QuizList>() {
                @Override
                public void onResult(boolean uptodate, QuizList newPolls) {
                    // quizzes is not updated here; loadPolls assigns it after reloading.
                    if (uptodate && isAttached() && !quizzes.equals(newPolls)) {
                        loadPolls();
                    }
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.polls;
    }

    @Override
    public void bindViews() {
        list = (RecyclerView) getView().findViewById(R.id.list);
        loadingContainer = getView().findViewById(R.id.loading_container);
        loadingContainer.setVisibility(View.GONE);
        RecyclerDecorator.decorate(list);
        swipeRefresh = (SwipeRefreshLayout) getView().findViewById(R.id.swipeRefreshLayout);
    }

    @Override
    public void setListeners() {
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (adapter != null) {
                    adapter.reload();
                }
                // The spinner is cleared right after reload is requested, without waiting for the
                // reload to finish.
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    private void setupList() {
        // Callbacks may return after the fragment has lost its activity or view; in that case
        // nothing is built.
        if (getActivity() != null && getView() != null) {

            layoutManager = new LinearLayoutManager(getActivity());
            // A new layout manager and pager are made on each rebuild, and the adapter is wrapped
            // by the base class's wrapAdapter before it is set.
            PollPager pollPager = new PollPager(pollLoader,getView(),layoutManager,false);

            adapter = new PollAdapter(getActivity(), quizzes, pollPager, getView(),level);
            list.setLayoutManager(layoutManager);
            list.setHasFixedSize(true);
            list.setAdapter(wrapAdapter(adapter));
            list.addOnScrollListener(pollPager);

        }
    }

    @Override
    public void applyTheme() {
        themeHelper.styleBackground(getView());
    }

    @Override
    public void onRefresh(RefreshEvent event) {
        loadData();
    }

    @Override
    protected void onDataReady() {
        loadPolls();
    }

    private void loadPolls() {
        // In my-quizzes mode, nothing is loaded here and finishLoading is not called.
        if (!myQuizzes) {
            pollLoader.load(new LoadCallback<QuizList>(this) {
                @Override
                public void onResult(boolean remote, QuizList list) {
                    quizzes = list;
                    setupList();
                    finishLoading();
                }
            });
        }
    }
}
