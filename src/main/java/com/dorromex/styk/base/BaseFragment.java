/*
 * onCreateView sets context to the host activity, inflates the subclass layout, then runs
 * processLogic.
 */
package com.dorromex.styk.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {
    protected Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View view = getLayout(inflater);
        // Runs before onCreateView returns, so getView() is still null inside processLogic.
        processLogic();
        return view;
    }

    public abstract View getLayout(LayoutInflater inflater);

    protected abstract void processLogic();
}
