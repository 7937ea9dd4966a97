/*
 * Shows the apps returned by MyAppPresenter in a list, lets the user pick one as the process-wide
 * current app (MyApp.getAppContext().mCurAppInfo), and commits that choice on confirm. onCreate
 * binds views, attaches this activity as the presenter's view, then initView starts the query,
 * whose result arrives in querySuccess. Item taps only change the in-memory selection. The confirm
 * click compares it with the app saved in SharedPreferencesUtils, posts EventBus restart events
 * when they differ, saves the selection and closes. Back restores the in-memory selection from the
 * saved app.
 */
package com.tallano.demo.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsanor.multilanguage.impl.MultiLanguageService;
import com.tallano.demo.R;
import com.tallano.demo.bean.AppInfo;
import com.tallano.demo.bean.Event;
import com.tallano.demo.common.MyApp;
import com.tallano.demo.dagger.component.AppComponent;
import com.tallano.demo.dagger.component.DaggerMyAppComponent;
import com.tallano.demo.dagger.module.MyAppManagerModule;
import com.tallano.demo.mvp.presenter.MyAppPresenter;
import com.tallano.demo.mvp.view.MyAppView;
import com.tallano.demo.ui.base.BaseWhiteTitleActivity;
import com.tallano.demo.utils.SharedPreferencesUtils;
import com.tallano.demo.widget.CustomToast;
import com.tallano.demo.widget.adapter.AppInfoAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class MyAppManageActivity extends BaseWhiteTitleActivity implements AppInfoAdapter.ItemClickListener,
        MyAppView {
    @BindView(R.id.rv_app_list)
    RecyclerView rvAppList;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @Inject
    MyAppPresenter presenter;

    /**
     * Intent extra key read in onCreate; a value of 1 makes confirm also open MainActivity, and a
     * missing extra defaults to 0.
     */
    public static final String FROM_TYPE = "FROM_TYPE";

    /**
     * The same list instance is handed to AppInfoAdapter, so filling it in querySuccess and
     * calling notifyDataSetChanged updates the screen without a new adapter.
     */
    private List<AppInfo> mAppInfos;
    private AppInfoAdapter appInfoAdapter;
    /**
     * Caller type from the FROM_TYPE extra; only 1 changes behaviour, in onViewClicked.
     */
    private int currentType;

    @Override
    protected void setActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component with a MyAppManagerModule holding this activity and injects
        // the presenter field through MyAppManageActivity_MembersInjector.
        DaggerMyAppComponent.builder()
                .appComponent(appComponent)
                .myAppManagerModule(new MyAppManagerModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected View setContainerView() {
        return getLayoutInflater().inflate(R.layout.activity_app_list_manage, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initView touches rvAppList, and the presenter attached before
        // loadData, so the query result has a view to report to.
        ButterKnife.bind(this);
        presenter.attachView(this);
        currentType = getIntent().getIntExtra(FROM_TYPE, 0);
        initView();
    }

    @Override
    protected String setTitle() {
        return getString(R.string.app_list);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        Context appContext = MultiLanguageService.INSTANCE.changeContextLocale(newBase);
        super.attachBaseContext(appContext);
    }

    @Override
    protected String setTitleRightText() {
        return null;
    }

    @Override
    protected int setTitleRightImgId() {
        return 0;
    }

    private void initView() {
        mAppInfos = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // This activity is passed as the item click listener, so taps arrive in onItemClick with
        // the adapter position.
        appInfoAdapter = new AppInfoAdapter(this, mAppInfos, this);
        rvAppList.setLayoutManager(layoutManager);
        rvAppList.setAdapter(appInfoAdapter);
        appInfoAdapter.notifyDataSetChanged();
        loadData();
    }

    /**
     * Any exception thrown synchronously by the query is printed and swallowed; the list then
     * simply stays empty.
     */
    private void loadData() {
        try {
            presenter.getAppList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // super runs first and finishes the activity; the selection is then reset to the saved
        // app, or a toast is shown when nothing was ever saved.
        super.onBackPressed();
        if (SharedPreferencesUtils.getLastApp(this) == null) {
            CustomToast.INSTANCE.showToast(this, "请配置相关应用，并确定");
        } else {
            MyApp.getAppContext().mCurAppInfo = SharedPreferencesUtils.getLastApp(this);
        }
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_confirm) {
            // Restart events are posted only when the list has entries: either no app was saved
            // yet, or the saved one differs from the current selection.
            if (mAppInfos != null && mAppInfos.size() > 0) {
                AppInfo lastApp = SharedPreferencesUtils.getLastApp(this);
                if (lastApp != null) {
                    // Compares object references with !=, not field contents.
                    if (lastApp != MyApp.getAppContext().mCurAppInfo) {
                        // "stop" is posted before "first_start_location", in the same order as the
                        // no-saved-app branch below.
                        EventBus.getDefault().post(new Event("stop"));
                        EventBus.getDefault().post(new Event("first_start_location"));
                    }
                } else {
                    EventBus.getDefault().post(new Event("stop"));
                    EventBus.getDefault().post(new Event("first_start_location"));
                }
            }

            // Only a caller that passed FROM_TYPE 1 gets MainActivity started before this screen
            // closes.
            if (currentType == 1) {
                startActivity(new Intent(this, MainActivity.class));
            }

            // Saves whatever is currently selected, which may be null when the query returned
            // nothing.
            SharedPreferencesUtils.setLastApp(this, MyApp.getAppContext().mCurAppInfo);
            finish();

        }
    }

    @Override
    public void onItemClick(int position) {
        // Ignores positions past the end of the list, for example a tap that arrives after the
        // data changed.
        if (mAppInfos.size() > position) {
            AppInfo appInfo = mAppInfos.get(position);
            // Changes only the in-memory selection; it is persisted only when confirm is pressed.
            MyApp.getAppContext().mCurAppInfo = appInfo;
            // A full refresh lets every row redraw against the new selection, not just the tapped
            // one.
            appInfoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void querySuccess(List<AppInfo> appInfos) {
        if (appInfos != null && appInfos.size() > 0) {
            // An existing selection is kept; otherwise the first returned app becomes current and
            // receives the app context's userId.
            if (MyApp.getAppContext().mCurAppInfo == null) {
                MyApp.getAppContext().mCurAppInfo = appInfos.get(0);
                MyApp.getAppContext().mCurAppInfo.userId = MyApp.getAppContext().userId;
            }; //默认使用服务器中第一个
            // Appends to the existing list rather than replacing it, so each successful query adds
            // its results.
            mAppInfos.addAll(appInfos);
            appInfoAdapter.notifyDataSetChanged();
            tvEmpty.setVisibility(View.GONE);
        } else {
            // An empty or null result clears the selection and swaps the list for the empty-state
            // text.
            MyApp.getAppContext().mCurAppInfo = null;
            rvAppList.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Failures are ignored: no message is shown and the list keeps its previous content.
     */
    @Override
    public void queryFail(String msg) {
    }
}
