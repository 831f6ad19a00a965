/*
 * Base for the app's fragments. It fetches the DBManager singleton in onCreate and tags every
 * request with the fragment, so onDestroy can cancel them through ZpApplication. show adds the
 * fragment over android.R.id.content on the back stack. finish pops that stack, or closes the
 * activity if nothing can be popped.
 */
package com.velvetor.zookparts.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.android.volley.Request;
import com.velvetor.zookparts.ZpApplication;
import com.velvetor.zookparts.activity.BaseActivity;
import com.velvetor.zookparts.dao.DBManager;

public class BaseFragment extends Fragment {

    /**
     * Assigned in onCreate, so it is null before that callback runs.
     */
    protected DBManager dbManager;

    public void show(FragmentManager fragmentManager) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.add(android.R.id.content, this);
        transaction.show(this);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public void addRequest(Request request) {
        // The tag is this fragment, which is the key onDestroy uses to cancel every pending
        // request.
        request.setTag(this);
        ZpApplication.addRequest(request);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbManager=DBManager.getInstance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ZpApplication.cancelAllRequest(this);
    }

    public void finish() {
        if (!getFragmentManager().popBackStackImmediate()) {
            getActivity().finish();
        }
    }

    /**
     * The host activity must be a BaseActivity, or this cast throws ClassCastException.
     */
    public void showToast(String msg) {
        ((BaseActivity) getActivity()).showToast(msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
