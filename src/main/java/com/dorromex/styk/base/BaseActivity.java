/*
 * Base activity that creates a progress dialog and then drives setup through two abstract steps.
 */
package com.dorromex.styk.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {
    protected Context ctx;
    protected Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("加载中...");
        dialog = progressDialog;
        // Order matters: subclasses such as AdvisoryActivity set the content view and create the
        // presenter in loadViewLayout, so processLogic can use them, and ctx and dialog are ready
        // before both.
        loadViewLayout();
        processLogic();
    }

    protected abstract void loadViewLayout();

    protected abstract void processLogic();
}
