/*
 * Shows the stored message records in a swipe list with the last stored rows first; swiping a row
 * reveals a delete button that removes the record from the database. The list is loaded in
 * onCreate and reloaded 200 ms after each resume, each "refresh_message" event and each delete.
 * The static isFount flag is true between onResume and onPause. Tapping a row sends a user who is
 * not logged in to the login screen.
 */
package com.tallano.demo.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallano.demo.R;
import com.tallano.demo.bean.Event;
import com.tallano.demo.common.MyApp;
import com.tallano.demo.dagger.component.AppComponent;
import com.tallano.demo.dagger.component.DaggerDbComponent;
import com.tallano.demo.dagger.module.PersistenceModule;
import com.tallano.demo.greendao.MessageListBean;
import com.tallano.demo.greendao.MessageListBeanDao;
import com.tallano.demo.ui.base.BaseThemeTitleActivity;
import com.tallano.demo.widget.adapter.SwipeAdapter;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageListActivity extends BaseThemeTitleActivity implements SwipeItemClickListener {

    @BindView(R.id.lv)
    SwipeMenuRecyclerView lv;
    @BindView(R.id.tv_tips)
    TextView tvTips;


    private SwipeAdapter adapter;
    private MessageListBeanDao messageListBeanDao;
    /**
     * Static and set only by onResume and onPause, so any code that reads it sees whether this
     * screen is currently in the foreground.
     */
    public static boolean isFount;
    /**
     * refreshList clears and refills this same list in place rather than assigning a new one, so
     * the list given to the adapter in onCreate stays current.
     */
    private List<MessageListBean> messageListBeans = new ArrayList<>();
    /**
     * Created along with the activity on the main thread, so the delayed refresh runs on the UI
     * thread.
     */
    private Handler handler = new Handler();

    @Override
    protected void setActivityComponent(AppComponent appComponent) {

    }

    @Override
    protected String setTitle() {
        return "消息";
    }

    @Override
    protected int setTitleRightImgId() {
        return 0;
    }

    @Override
    protected String setTitleRightText() {
        return null;
    }

    @Override
    protected void onRightBtnClick() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so events reach only a live screen.
        EventBus.getDefault().register(this);
        messageListBeanDao = DaggerDbComponent.builder().persistenceModule(new PersistenceModule(this)).build().getDaoSession().getMessageListBeanDao();
        // If the query fails, the tip is shown and the method returns before the adapter exists;
        // adapter stays null and every later refreshList returns at once.
        try {
            messageListBeans = messageListBeanDao.queryBuilder().list();
            // Reversing the query order puts the last stored rows at the top.
            Collections.reverse(messageListBeans);
        } catch (Throwable throwable) {
            tvTips.setVisibility(View.VISIBLE);
            lv.setVisibility(View.GONE);
            return;
        }


        lv.setSwipeMenuCreator(swipeMenuCreator);
        lv.setSwipeMenuItemClickListener(mMenuItemClickListener);
        lv.setLayoutManager(new LinearLayoutManager(this));
        lv.addItemDecoration(new DefaultItemDecoration(0xFFDDDDDD));
        lv.setSwipeItemClickListener(this);
        adapter = new SwipeAdapter(this);
        lv.setAdapter(adapter);
        // This first load does not switch the empty tip; the refresh that onResume schedules right
        // after onCreate does that.
        adapter.notifyDataSetChanged(messageListBeans);
    }

    @Override
    protected View setContainerView() {
        return getLayoutInflater().inflate(R.layout.activity_message_list, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * MAIN delivery runs this on the UI thread whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(Event event) {
        switch (event.msg) {
            case "refresh_message":
                refreshList();
                break;
        }
    }

    private void refreshList() {
        // Each call posts a new 200 ms delayed reload, so a resume followed by an event reloads
        // twice.
        handler.postDelayed(() -> {
            if (adapter == null) {
                return;
            }
            // The database is queried again instead of trusting the in-memory list, so rows added
            // or deleted elsewhere show up.
            List<MessageListBean> list = messageListBeanDao.queryBuilder().list();
            Collections.reverse(list);
            messageListBeans.clear();
            messageListBeans.addAll(list);
            adapter.notifyDataSetChanged();
            // With zero rows the list is hidden and the tip is shown; one or more rows reverse
            // that.
            if (messageListBeans.size() == 0) {
                tvTips.setVisibility(View.VISIBLE);
                lv.setVisibility(View.GONE);
            } else {
                tvTips.setVisibility(View.GONE);
                lv.setVisibility(View.VISIBLE);
            }
        }, 200);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshList();
        isFount = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFount = false;
    }

    /**
     * Adds one delete item to the right menu of every row, with its width taken from the dp_100
     * dimension.
     */
    private SwipeMenuCreator swipeMenuCreator = (leftMenu, rightMenu, viewType) -> {
        int width = getResources().getDimensionPixelSize(R.dimen.dp_100);
        rightMenu.addMenuItem(new SwipeMenuItem(this) // 各种文字和图标属性设置。
                .setBackground(R.drawable.selector_red)
                .setText("删除") // 文字。
                .setTextColor(Color.WHITE) // 文字颜色。
                .setWidth(width) // 宽。
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)); // 高。

    };

    /**
     * RecyclerView的Item的Menu点击监听。
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // List.remove returns the bean at the swiped position, and that same bean is deleted
            // from the database; the refresh that follows re-reads the table and redraws the list.
            menuBridge.closeMenu();
            messageListBeanDao.delete(messageListBeans.remove(menuBridge.getAdapterPosition()));
            refreshList();

        }
    };

    @Override
    public void onItemClick(View itemView, int position) {
        if (!MyApp.isLogin(this)) {
            startActivity(new Intent(this, LoginSigninActivity.class).putExtra("KEY_TYPE", 1));
        }
    }
}
