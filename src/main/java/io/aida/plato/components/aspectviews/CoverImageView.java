/*
 * An ImageView that Picasso fills from a cover URL, and that is cleared when no URL is given.
 */
package io.aida.plato.components.aspectviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import io.aida.plato.utils.StringUtils;

/**
 * Shows a cover image loaded from its URL.
 */
public class CoverImageView extends ImageView {

    public CoverImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads the cover at url; an empty url shows nothing.
     */
    public void setCover(String url) {
        if (StringUtils.isNotEmpty(url)) {
            Picasso.get().load(url).into(this);
        } else {
            // Clears the drawable so the view doesn't keep showing an earlier cover.
            setImageDrawable(null);
        }
    }
}
