package com.dorromex.styk.ui.mine;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Holds the view only between attachView and detachView. getMinePage does nothing.
 */
public class MinePresenter implements MineContract.Presenter {

    MineContract.View mView;
    Context context;

    public MinePresenter(Context context) {
        this.context = context;
    }

    @Override
    public void getMinePage() {
    }

    @Override
    public void attachView(@NonNull MineContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
