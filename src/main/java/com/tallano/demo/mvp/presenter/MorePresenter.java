/*
 * Builds the single nearby-places tab of the More screen from the places in MyApp's last cached
 * location. Item clicks from a logged-out user open the login screen.
 */
package com.tallano.demo.mvp.presenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.ListFragment;

import com.tallano.demo.bean.FragmentBean;
import com.tallano.demo.bean.Near;
import com.tallano.demo.common.MyApp;
import com.tallano.demo.ui.LoginSigninActivity;
import com.tallano.demo.widget.ListViewAdapterFactory;
import com.tallano.demo.widget.adapter.CommonListAdapter;
import com.tallano.demo.widget.adapter.MyFragmentAdapter;
import com.tallano.location.WzLocation;
import com.tallano.location.WzPlace;

import java.util.ArrayList;
import java.util.List;

public class MorePresenter implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Context context;
    private ListFragment nearList;
    /**
     * beans and nears are only ever appended to, so each extra call to initFragment adds another
     * tab and repeats every place.
     */
    private List<FragmentBean> beans = new ArrayList<>();
    private CommonListAdapter<Near> nearListAdapter;
    private List<Near> nears = new ArrayList<>();

    public MorePresenter(Context context) {
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    public MyFragmentAdapter initFragment(FragmentManager supportFragmentManager) {
        //先使用本地定位数据
        WzLocation wzLocation = MyApp.getAppContext().getLastWzLocation();
        // With no cached location or no place list the method returns null, so the caller has to
        // handle a missing adapter.
        if (wzLocation == null) return null;
        List<WzPlace> wzplaces = wzLocation.getNearbyPlaces();
        if (wzplaces == null) return null;
        for (WzPlace place : wzplaces) {
            // Only a place's name and category are filled in; the other two Near fields are left
            // as empty strings.
            Near near = new Near(place.getName(),place.getCategoryName(),"","");
            nears.add(near);
        }
        nearList = new ListFragment();
        nearListAdapter = ListViewAdapterFactory.getInstance().getNearAdapter(nears,context);
        nearList.setListAdapter(nearListAdapter);
        beans.add(new FragmentBean("周边",nearList));

        return new MyFragmentAdapter(supportFragmentManager,beans);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks from logged-in users do nothing. Otherwise the login screen opens with KEY_TYPE
        // set to 1.
        if (!MyApp.isLogin(context)) context.startActivity(new Intent(context, LoginSigninActivity.class).putExtra("KEY_TYPE",1));
    }

}
