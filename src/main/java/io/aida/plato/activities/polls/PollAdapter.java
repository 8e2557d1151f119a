package io.aida.plato.activities.polls;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.aida.plato.PlatoAccount;
import io.aida.plato.app.R;
import io.aida.plato.components.paging.PollPager;
import io.aida.plato.models.QuizInfo;
import io.aida.plato.models.QuizList;

/**
 * A row per quiz showing its title. Its pager hands it the further pages.
 */
public class PollAdapter extends RecyclerView.Adapter<PollAdapter.Holder> {

    private final LayoutInflater inflater;
    private final QuizList quizzes;
    private final PollPager pollPager;

    public PollAdapter(Context context, QuizList quizzes, PollPager pollPager, View view, PlatoAccount level) {
        this.inflater = LayoutInflater.from(context);
        this.quizzes = quizzes;
        this.pollPager = pollPager;
        pollPager.setAdapter(this);
    }

    /**
     * Shows a new quiz at the top of the list.
     */
    public void addQuiz(QuizInfo quiz) {
        quizzes.add(0, quiz);
        notifyItemInserted(0);
    }

    /**
     * Loads the list again from the first page.
     */
    public void reload() {
        pollPager.reload();
    }

    public void addQuizzes(QuizList page) {
        int start = quizzes.size();
        quizzes.addAll(page);
        notifyItemRangeInserted(start, page.size());
    }

    public void setQuizzes(QuizList page) {
        quizzes.clear();
        quizzes.addAll(page);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.poll_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.title.setText(quizzes.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return quizzes.size();
    }

    static class Holder extends RecyclerView.ViewHolder {

        final TextView title;

        Holder(View row) {
            super(row);
            title = (TextView) row.findViewById(R.id.title);
        }
    }
}
