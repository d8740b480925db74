package com.evtezo.maropastudies.listController;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evtezo.maropastudies.entityController.SongEnt;

import java.util.List;

/**
 * Endless list of results: when it is scrolled to its last row and no load is running, it shows
 * the loading row and asks its listener for more data.
 */
public class ListViewResults extends ListView implements AbsListView.OnScrollListener {
    private View loadingView;
    private boolean isLoading = false;
    private EndlessListener listener;
    private ListViewAdapter adapter;

    public ListViewResults(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    /**
     * @param resId Layout of the row shown while more data loads
     */
    public void setLoadingView(int resId) {
        loadingView = LayoutInflater.from(getContext()).inflate(resId, this, false);
    }

    public void setListener(EndlessListener listener) {
        this.listener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        this.adapter = (ListViewAdapter) adapter;
    }

    /**
     * Gives the songs to the list's adapter and hides the loading row
     */
    public void addData(List<SongEnt> songs) {
        removeFooterView(loadingView);
        adapter.addAll(songs);
        isLoading = false;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // Only a list longer than the screen can be scrolled to its end.
        if (listener != null && !isLoading && visibleItemCount < totalItemCount
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            isLoading = true;
            addFooterView(loadingView);
            listener.loadData();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Called when the list reaches its end
     */
    public interface EndlessListener {
        void loadData();
    }
}
