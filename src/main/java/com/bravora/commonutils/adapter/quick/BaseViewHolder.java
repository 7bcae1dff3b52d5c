/*
 * Wraps a row view and caches the children it finds by id, so later binds of the same row skip the
 * view search; each setter returns the holder so calls can be chained.
 */
package com.bravora.commonutils.adapter.quick;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A row's views, looked up by id once and kept.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * The view with id; throws when the row has none.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        // The cast in findView is unchecked, so a wrong T shows only as a ClassCastException where
        // the result is used.
        T view = findView(id);
        if (view == null) {
            throw new IllegalStateException("No view found with id " + id);
        }
        return view;
    }

    /**
     * The view with id, or null.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            // Only hits are cached; an id that is not found is searched again on each call.
            if (view != null) {
                mViews.put(id, view);
            }
        }
        return (T) view;
    }

    public BaseViewHolder setText(int id, CharSequence text) {
        // Throws when the row has no view with id, and fails the cast when that view is not a
        // TextView.
        TextView view = getView(id);
        view.setText(text);
        return this;
    }

    public BaseViewHolder setText(int id, int textRes) {
        TextView view = getView(id);
        view.setText(textRes);
        return this;
    }

    public BaseViewHolder setImageResource(int id, int imageRes) {
        ImageView view = getView(id);
        view.setImageResource(imageRes);
        return this;
    }

    /**
     * Visible, or invisible keeping its space.
     */
    public BaseViewHolder setVisible(int id, boolean visible) {
        getView(id).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /**
     * Gone, or visible.
     */
    public BaseViewHolder setGone(int id, boolean gone) {
        getView(id).setVisibility(gone ? View.GONE : View.VISIBLE);
        return this;
    }
}
