/*
 * Hosts three pages in a pager that is driven by the bottom navigation bar, and keeps each page in
 * a field so other methods can reach it. onCreate binds the views and then builds the pages in
 * initView. The base context is given the chosen locale first, and the privacy dialog check runs
 * on every resume. Event bus messages refresh the home page, close the screen or rebuild the whole
 * activity. The back key needs two presses to exit.
 */
package com.tallano.demo.ui;

import android.content.Context;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torsanor.multilanguage.impl.MultiLanguageService;
import com.tallano.demo.R;
import com.tallano.demo.bean.Event;
import com.tallano.demo.common.MyApp;
import com.tallano.demo.dagger.component.AppComponent;
import com.tallano.demo.ui.base.BaseFullScreenActivity;
import com.tallano.demo.ui.fragment.BaseFragment;
import com.tallano.demo.ui.fragment.HomeFragment;
import com.tallano.demo.ui.fragment.MySelfFragment;
import com.tallano.demo.ui.fragment.TraceFragment;
import com.tallano.demo.widget.CustomToast;
import com.tallano.demo.widget.DialogManager;
import com.tallano.demo.widget.NoScrollViewPager;
import com.tallano.demo.widget.adapter.FragmentPageAdapter;
import com.tallano.location.MapsInitializer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseFullScreenActivity {

    @BindView(R.id.bottom_nav)
    BottomNavigationView bottomNavigationView;


    @BindView(R.id.ns_view_pager)
    NoScrollViewPager nsViewPager;


    private HomeFragment homeFragment;
    private TraceFragment traceFragment;

    /**
     * Used as the pager's offscreen limit. With three pages, a limit of 3 covers every neighbour,
     * so no page is torn down when the user switches tabs.
     */
    private int totalNum = 3;

    /**
     * Starts at 0 and changes only in the navigation listener. A rebuilt activity is a new
     * instance, so it opens on the home tab again.
     */
    private int mCurIndex;

    FragmentPageAdapter fragmentPagerAdapter;

    private MySelfFragment mySelfFragment;
    /**
     * These positions must match the order in which initView adds the fragments to mFragmentList:
     * home, trace, myself.
     */
    private static final int HOME_TYPE_TAB = 0;
    private static final int TRACE_TYPE_TAB = 1;
    private static final int MYSELF_TYPE_TAB = 2;
    List<BaseFragment> mFragmentList;

    @Override
    protected void setActivityComponent(AppComponent appComponent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The saved fragments are not restored: initView always builds the three tabs anew, and
        // restored copies would be the ones shown while the fields drive the new, unattached ones.
        super.onCreate(null);
        statusBar(false);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);


        initView();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The locale has to be applied before super stores the context, so every resource looked
        // up later resolves in the chosen language.
        super.attachBaseContext(MultiLanguageService.INSTANCE.changeContextLocale(newBase));
    }

    private void initView() {
        homeFragment = new HomeFragment();
        traceFragment = new TraceFragment();
        mySelfFragment = new MySelfFragment();

        //首页
        mFragmentList = new ArrayList<>();
        mFragmentList.add(homeFragment);
        mFragmentList.add(traceFragment);
        mFragmentList.add(mySelfFragment);
        fragmentPagerAdapter = new FragmentPageAdapter(getSupportFragmentManager(), mFragmentList);
        nsViewPager.setAdapter(fragmentPagerAdapter);
        // Before the listener runs, mCurIndex is still 0. Both this call and the next one
        // therefore land on the home page.
        nsViewPager.setCurrentItem(mCurIndex);
        nsViewPager.setOffscreenPageLimit(totalNum);
        // With paging off on this pager, the page changes through the listener below, which keeps
        // mCurIndex and the status bar style in step.
        nsViewPager.setPagingEnabled(false);
        nsViewPager.setCurrentItem(0, false);

        // Each tab sets its index and status bar style and then shows the page without animation.
        // An unknown id keeps the old index, so the current page is shown again. Returning true
        // lets the bar mark the tapped item as selected.
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.tab_home:
                    mCurIndex = HOME_TYPE_TAB;
                    statusBar(false);
                    break;
                case R.id.tab_trace:
                    mCurIndex = TRACE_TYPE_TAB;
                    statusBar(false);
                    if (traceFragment != null) {
                        // Runs on every selection of the trace tab, not only the first, so the
                        // track is loaded again each time the user returns to it.
                        traceFragment.loadTrack();
                    }

                    break;
                case R.id.tab_me:
                    // Only the "me" tab passes true. Home and trace both pass false, the same
                    // value onCreate uses.
                    statusBar(true);
                    mCurIndex = MYSELF_TYPE_TAB;
                    break;
                default:
                    break;
            }
            nsViewPager.setCurrentItem(mCurIndex, false);
            return true;
        });

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 隐私政策弹框
        boolean agree = Boolean.valueOf(MapsInitializer.getPrivacyAgree(this));
        if (!agree) {
            DialogManager.showPrivacyDialog(this, null);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Each page's onDestroy is called directly before super.onDestroy. The null checks cover a
        // destroy that happens before initView has assigned the fields.
        if (homeFragment != null) {
            homeFragment.onDestroy();
        }

        if (traceFragment != null) {
            traceFragment.onDestroy();
        }

        if (mySelfFragment != null) {
            mySelfFragment.onDestroy();
        }

        super.onDestroy();

    }

    /**
     * Counts back presses. There is no time window: the first press only shows the toast, and the
     * next press, however much later, resets the count and exits.
     */
    int clickNum=0;

    @Override
    public void onBackPressed() {
        clickNum++;
        if (clickNum==1) {
            CustomToast.INSTANCE.showToast(MainActivity.this,"再按一次退出DEMOMAP应用");
        }else{
            clickNum = 0;
            finish();
            // Besides finishing this screen, it asks the application object to close the other
            // activities it tracks.
            MyApp.getAppContext().finishActivities();
        }

    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(Event event) {
        // Dispatches on the message text. "debug_event" and "open_learn" refresh the home page,
        // "finish_me" tears down all three pages and finishes, and the two rebuild messages
        // recreate the activity. Any other text is ignored.
        if (event.msg.equals("debug_event")) {
            if (homeFragment != null) {
                homeFragment.upDebugModelView();
            }
        } else if (event.msg.equals("finish_me")) {
            if (homeFragment != null) {
                homeFragment.onDestroy();
            }

            if (traceFragment != null) {
                traceFragment.onDestroy();
            }

            if (mySelfFragment != null) {
                mySelfFragment.onDestroy();
            }

            finish();
        } else if ("open_learn".equals(event.msg)) {
            if (homeFragment != null) {
                homeFragment.upLearnView();
            }

        } else if ("switchMapRecreate".equals(event.msg) || "check_language".equals(event.msg)) {
            // The home map engine is injected when the tab is created, and the strings are read
            // in the chosen language, so both changes need the tabs built again.
            recreate();
        }
    }


}
