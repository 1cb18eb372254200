package com.renbeno.ytb.intellectualpropertyan.module.main.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.view.MenuItem;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.application.AppBaseActivity;
import com.renbeno.ytb.intellectualpropertyan.module.main.adapter.fragment.MainAdapter;
import com.renbeno.ytb.intellectualpropertyan.module.main.ui.fragment.AddressListFragment;
import com.renbeno.ytb.intellectualpropertyan.module.main.ui.fragment.HomeFragment;
import com.renbeno.ytb.intellectualpropertyan.module.main.ui.fragment.MessageFragment;
import com.renbeno.ytb.intellectualpropertyan.module.main.ui.fragment.MineFragment;
import com.renbeno.ytb.intellectualpropertyan.widget.BottomNavigationViewHelper;
import com.renbeno.ytb.lib_common.base.BaseFragment;
import com.renbeno.ytb.lib_common.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面
 */
public class MainActivity extends AppBaseActivity {

    /**
     * 首页界面
     */
    private HomeFragment homeFragment = new HomeFragment();
    /**
     * 消息界面
     */
    private MessageFragment messageFragment = new MessageFragment();
    /**
     * 通讯录界面
     */
    private AddressListFragment addressListFragment = new AddressListFragment();
    /**
     * 我的界面
     */
    private MineFragment mineFragment = new MineFragment();

    //Widget
    /**
     * 主界面viewPager
     */
    private NoScrollViewPager containerPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Wires the navigation bar and the pager; it must run after setContentView because it
        // looks up both views in the layout.
        initView();
    }

    @Override
    protected void onResume() {
        // The "id" extra selects the starting page, and -1 means none was given. It is removed once
        // applied, so a later resume keeps the page the user chose.
        int id = getIntent().getIntExtra("id", -1);
        if(id != -1) {
            // The value is used directly as a pager index, so it must be 0 to 3 in the order built
            // by initViewPager.
            containerPager.setCurrentItem(id);
            getIntent().removeExtra("id");
        }
        super.onResume();
    }

    private void initView() {
        BottomNavigationView navigation = $(R.id.navigation);
        // Called before the listener is set, so the bar is set up before any selection is handled.
        BottomNavigationViewHelper.disableShiftMode(navigation);
        containerPager = $(R.id.container_pager);
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Menu items map to pager indices by the list order, not by their order in the
                // bar: messages are index 1 and the address list is index 2.
                switch (item.getItemId()) {
                    case R.id.property_home:
                        containerPager.setCurrentItem(0);
                        return true;
                    case R.id.address_list:
                        containerPager.setCurrentItem(2);
                        return true;
                    case R.id.property_notifications:
                        containerPager.setCurrentItem(1);
                        return true;
                    case R.id.property_my:
                        containerPager.setCurrentItem(3);
                        return true;
                }
                // Returning false for an unknown item leaves the bar's current selection
                // unchanged.
                return false;
            }
        });
        initViewPager();
    }

    private void initViewPager() {
        List<BaseFragment> fragmentList = new ArrayList<>();
        // The indices here must agree with the navigation switch above and with any "id" extra
        // sent to this screen.
        fragmentList.add(0, homeFragment);
        fragmentList.add(1, messageFragment);
        fragmentList.add(2, addressListFragment);
        fragmentList.add(3, mineFragment);

        MainAdapter mainAdapter = new MainAdapter(getSupportFragmentManager(), fragmentList);
        // Swiping is turned off, so the navigation bar is the only way to change page.
        containerPager.setPagerEnabled(false);
        containerPager.setAdapter(mainAdapter);
        // Keeps one page on each side of the current one alive; pages further away may have their
        // views destroyed and rebuilt.
        containerPager.setOffscreenPageLimit(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
