// Stand-in written for this project for the me.maxwin.view list library: only the members the app calls.
package me.maxwin.view;

/**
 * Called by {@link XListView} when its footer is tapped or the list is scrolled to its last row.
 */
public interface IXListViewLoadMore {
    void onLoadMore();
}
