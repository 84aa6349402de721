/*
 * Screen whose layout and logic hooks are both empty, so it sets no content.
 */
package com.dorromex.styk.ui;

import com.dorromex.styk.base.BaseActivity;

public class BaiDuMapActivity extends BaseActivity {

    @Override
    protected void loadViewLayout() {
    }

    @Override
    protected void processLogic() {
    }
}
