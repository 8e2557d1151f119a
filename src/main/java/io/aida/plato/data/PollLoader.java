/*
 * Keeps one feature's polls by combining API pages with the QuizCache. sync replaces the kept list
 * with page one. loadNextPage works out the next page number from how many polls are kept, then
 * appends that page and saves the longer list. Both methods fall back to the cache when the
 * request fails, and load reads only the cache. Calling sync after paging shrinks the kept list
 * back to one page, so paging starts again from page 2.
 */
package io.aida.plato.data;

import android.content.Context;

import io.aida.plato.PlatoAccount;
import io.aida.plato.models.QuizList;
import io.aida.plato.store.QuizCache;
import io.aida.plato.util.JsonParser;

/**
 * A polls feature's polls: fetched from the API a page at a time and kept in the QuizCache, so the
 * pages fetched so far are shown when the API can't be reached.
 */
public class PollLoader {

    /**
     * Used both as the per_page query value and in the page arithmetic in loadNextPage, so the two
     * always agree.
     */
    public static final int PER_PAGE = 10;

    private final String featureId;
    private final Api api;
    private final QuizCache cache;

    public PollLoader(Context context, String featureId, PlatoAccount account) {
        this.featureId = featureId;
        this.api = new Api(context);
        this.cache = new QuizCache(context, featureId, account);
    }

    /**
     * Fetches the first page and keeps it in place of what was kept: (true, page), or
     * (false, kept list) when the API can't be reached.
     */
    public void sync(final DataCallback<QuizList> callback) {
        api.get(pagePath(1), new DataCallback<String>() {
            @Override
            public void onResult(boolean success, String body) {
                if (!success) {
                    // On failure the caller still gets whatever was kept, cast from the cache's
                    // load result.
                    callback.onResult(false, (QuizList) cache.load());
                    return;
                }
                QuizList polls = new QuizList(JsonParser.parseArray(body));
                // Saves page one alone, dropping any later pages that were kept before.
                cache.save(polls);
                callback.onResult(true, polls);
            }
        });
    }

    /**
     * Hands on the kept list.
     */
    public void load(LoadCallback<QuizList> callback) {
        callback.deliver(false, (QuizList) cache.load());
    }

    /**
     * Fetches the page after those kept, adds it to them and hands the page on: (true, page), an
     * empty page past the end, or (false, null) when the API can't be reached.
     */
    public void loadNextPage(final DataCallback<QuizList> callback) {
        int kept = ((QuizList) cache.load()).size();
        // Rounds the kept count up to whole pages, then adds one. For example, 0 kept gives
        // (0+9)/10+1 = 1, 10 kept gives 19/10+1 = 2, and 15 kept gives 24/10+1 = 3.
        int page = (kept + PER_PAGE - 1) / PER_PAGE + 1;
        api.get(pagePath(page), new DataCallback<String>() {
            @Override
            public void onResult(boolean success, String body) {
                if (!success) {
                    callback.onResult(false, null);
                    return;
                }
                QuizList polls = new QuizList(JsonParser.parseArray(body));
                // The cache is read again when the response arrives, so the page is appended to
                // the list as it is kept at that moment.
                QuizList all = (QuizList) cache.load();
                all.addAll(polls);
                cache.save(all);
                // Hands on only the new page, not the combined list that was saved.
                callback.onResult(true, polls);
            }
        });
    }

    private String pagePath(int page) {
        // The page number is 1-based, as sync's pagePath(1) shows.
        return "/features/" + featureId + "/polls?page=" + page + "&per_page=" + PER_PAGE;
    }
}
