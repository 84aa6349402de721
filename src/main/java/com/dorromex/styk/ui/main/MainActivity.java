/*
 * Hosts three tab fragments in one container and switches between them by showing one and hiding
 * the other two, so each fragment keeps its state instead of being rebuilt. loadViewLayout either
 * recovers the fragments by tag or creates and adds them, and processLogic connects the radio
 * group to the switching. Selecting the found tab also opens LocalizeActivity for a result, and a
 * returned city string is passed on to the found fragment.
 */
package com.dorromex.styk.ui.main;

import android.content.Intent;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorromex.styk.R;
import com.dorromex.styk.base.BaseActivity;
import com.dorromex.styk.ui.found.FoundFragment;
import com.dorromex.styk.ui.home.HomeFragment;
import com.dorromex.styk.ui.home.localize.LocalizeActivity;
import com.dorromex.styk.ui.mine.MineFragment;

public class MainActivity extends BaseActivity {

    /**
     * Request code that onActivityResult matches to recognise the city picker's reply.
     */
    private static final int REQUEST_CITY = 10;

    @BindView(R.id.rg_main)
    RadioGroup rgMain;

    HomeFragment homeFragment;
    FoundFragment foundFragment;
    MineFragment mineFragment;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // After the activity is recreated, the fragment manager already holds the fragments under
        // these tags; looking them up reuses them instead of stacking duplicates in the container.
        homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("home");
        foundFragment = (FoundFragment) getSupportFragmentManager().findFragmentByTag("found");
        mineFragment = (MineFragment) getSupportFragmentManager().findFragmentByTag("mine");
        // Only the home tag is checked: when it is found, the other two lookups are taken as
        // restored too and no transaction runs.
        if (homeFragment != null) {
            return;
        }
        homeFragment = new HomeFragment();
        foundFragment = new FoundFragment();
        mineFragment = new MineFragment();
        // On a first start all three are added in one transaction and two are hidden, which leaves
        // home visible.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_content, homeFragment, "home")
                .add(R.id.fl_content, foundFragment, "found")
                .add(R.id.fl_content, mineFragment, "mine")
                .hide(foundFragment)
                .hide(mineFragment)
                .commit();
    }

    @Override
    protected void processLogic() {
        rgMain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_home:
                        getSupportFragmentManager().beginTransaction().show(homeFragment)
                                .hide(foundFragment).hide(mineFragment).commit();
                        break;
                    case R.id.rb_found:
                        getSupportFragmentManager().beginTransaction().show(foundFragment)
                                .hide(homeFragment).hide(mineFragment).commit();
                        // Runs on every switch to the found tab, not only the first one.
                        startActivityForResult(new Intent(MainActivity.this, LocalizeActivity.class), REQUEST_CITY);
                        break;
                    case R.id.rb_mine:
                        getSupportFragmentManager().beginTransaction().show(mineFragment)
                                .hide(homeFragment).hide(foundFragment).commit();
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and a result code of 40 must match. Any other result, such as
        // RESULT_CANCELED (0) when the user backs out, leaves the found fragment unchanged.
        if (requestCode == REQUEST_CITY && resultCode == 40) {
            foundFragment.getCityId(data.getStringExtra("city"));
        }
    }
}
