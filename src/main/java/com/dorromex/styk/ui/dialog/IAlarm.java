/*
 * Contract for a dialog that can be shown, dismissed and cancelled, exposes its Context, and takes
 * a listener with matching callbacks.
 */
package com.dorromex.styk.ui.dialog;

import android.content.Context;

public interface IAlarm {
    void show(long val);

    void show();

    void dismiss();

    void cancel();

    Context getContext();

    void setAlarmListener(AlarmListener aListener);

    interface AlarmListener {
        void onShow(IAlarm alarm);

        void onDismiss(IAlarm alarm);

        void onCancel(IAlarm alarm);
    }

}
