/*
 * Presenter contract for binding a view with attachView and releasing it with detachView.
 */
package com.dorromex.styk.base;

import android.support.annotation.NonNull;

public interface BasePresenter<V> {
    void attachView(@NonNull V view);

    void detachView();
}
