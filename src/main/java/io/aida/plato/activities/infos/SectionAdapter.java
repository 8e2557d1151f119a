/*
 * Lists an info tab's sections in a RecyclerView, with one card per SectionInfo showing a title
 * and body text. Cards are inflated from tab_section_card and styled once by the SectionListener
 * when their holder is created; binding only fills or hides the two text views.
 */
package io.aida.plato.activities.infos;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.aida.plato.models.SectionInfo;
import io.aida.plato.models.SectionList;
import io.aida.plato.activities.base.SectionListener;
import io.aida.plato.utils.StringUtils;
import io.aida.plato.app.R;

import java.util.Arrays;

public class SectionAdapter extends RecyclerView.Adapter {

    private final LayoutInflater inflater;
    private SectionList sections;
    private SectionListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same card, so viewType is not used.
        return createHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind((SectionViewHolder)holder,position);
    }

    public class SectionViewHolder extends RecyclerView.ViewHolder {

        public final TextView title;
        public final TextView content;

        /**
         * Styling runs here, once per holder, not on every bind; content is passed as the first
         * list and title as the second.
         */
        public SectionViewHolder(View itemView, SectionListener listener) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            content = (TextView) itemView.findViewById(R.id.content);
            listener.styleCard(itemView,Arrays.asList(content),Arrays.asList(title));
        }
    }

    public SectionAdapter(Context context, SectionList sections,SectionListener listener) {
        this.sections = sections;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // The row count is the section list's size, so the list given to the constructor must not
        // be null.
        return sections.size();
    }

    public SectionViewHolder createHolder(ViewGroup parent, int viewType) {
        return new SectionViewHolder(inflater.inflate(R.layout.tab_section_card,parent,false), listener);
    }

    public void bind(SectionViewHolder holder, int position) {

        SectionInfo info = sections.get(position);

        String title = info.getTitle();
        // Visibility is set in both branches because recycled holders keep the state of their
        // previous row; an empty title or content hides that view.
        if (StringUtils.isEmpty(title)) {
            holder.title.setVisibility(View.GONE);
        } else {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(title);
        }

        String content = info.getContent();
        if (StringUtils.isEmpty(content)) {
            holder.content.setVisibility(View.GONE);
        } else {
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(content);
        }

    }
}
