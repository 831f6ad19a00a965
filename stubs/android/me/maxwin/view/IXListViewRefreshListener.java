// Stand-in written for this project for the me.maxwin.view list library: only the members the app calls.
package me.maxwin.view;

/**
 * Called by {@link XListView} when the list is pulled down far enough or startRefresh() is called.
 */
public interface IXListViewRefreshListener {
    void onRefresh();
}
