/*
 * A scroll listener that pages a polls RecyclerView through PollLoader. Reaching the last row
 * starts loader.loadNextPage, and reload starts loader.sync. The answer either replaces the
 * adapter's quizzes (first page), appends them, or, when the page is empty, marks the list
 * complete. The loading flag and the loading view bracket each request, and setAdapter must be
 * called before scrolling or reloading.
 */
package io.aida.plato.components.paging;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import io.aida.plato.activities.polls.PollAdapter;
import io.aida.plato.app.R;
import io.aida.plato.data.DataCallback;
import io.aida.plato.data.PollLoader;
import io.aida.plato.models.QuizList;

/**
 * Pages a polls list: once its last row is visible, asks the loader for the next page and hands
 * the rows to the adapter, until a page comes back empty. The screen's loading_container shows
 * while a page loads. It acts only while the list is laid out by its own layout manager.
 */
public class PollPager extends RecyclerView.OnScrollListener {

    private final PollLoader loader;
    private final View loadingContainer;
    private final LinearLayoutManager layoutManager;
    /**
     * Once true, scrolling asks for nothing more; only a successful reload sets it back to false.
     */
    private boolean lastPage;
    /**
     * Keeps another scroll event from starting a second request while one is pending.
     */
    private boolean loading;
    private PollAdapter adapter;

    /**
     * @param lastPage whether the list already holds the last page (no further pages are asked)
     */
    public PollPager(PollLoader loader, View view, LinearLayoutManager layoutManager, boolean lastPage) {
        this.loader = loader;
        this.loadingContainer = view.findViewById(R.id.loading_container);
        this.layoutManager = layoutManager;
        this.lastPage = lastPage;
    }

    public void setAdapter(PollAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (recyclerView.getLayoutManager() != layoutManager || loading || lastPage) {
            return;
        }
        int last = layoutManager.findLastVisibleItemPosition();
        // With 20 rows, the request starts once position 19 is visible; an empty list gives
        // NO_POSITION and starts nothing.
        if (last != RecyclerView.NO_POSITION && last == adapter.getItemCount() - 1) {
            load(false);
        }
    }

    /**
     * Loads the list again from the first page.
     */
    public void reload() {
        load(true);
    }

    private void load(final boolean firstPage) {
        loading = true;
        loadingContainer.setVisibility(View.VISIBLE);
        DataCallback<QuizList> callback = new DataCallback<QuizList>() {
            @Override
            public void onResult(boolean success, QuizList page) {
                loading = false;
                loadingContainer.setVisibility(View.GONE);
                // A failed page leaves the rows and lastPage as they were, so the next scroll to
                // the bottom tries again.
                if (!success) {
                    return;
                }
                if (firstPage) {
                    lastPage = false;
                    adapter.setQuizzes(page);
                } else if (page.isEmpty()) {
                    lastPage = true;
                } else {
                    adapter.addQuizzes(page);
                }
            }
        };
        if (firstPage) {
            loader.sync(callback);
        } else {
            loader.loadNextPage(callback);
        }
    }
}
