/*
 * Hosts a tab bar over a pager of three complaint list fragments: one without a status argument
 * and two with status "0" and "1". The constructor creates a presenter, which is stored through
 * setPresenter, and onCreate inflates the layout and then calls start on it, so the field must
 * already be set by then. initView is reached through the view interface rather than from this
 * class. It binds the widgets and builds the pager. The back button goes through the presenter to
 * toBack, which closes the screen via ViewManager.
 */
package com.renbeno.ytb.intellectualpropertyan.module.complaint.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageButton;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.application.AppBaseActivity;
import com.renbeno.ytb.intellectualpropertyan.module.complaint.adapter.fragment.ComplaintMainAdapter;
import com.renbeno.ytb.intellectualpropertyan.module.complaint.presenter.ComplaintMainPresenter;
import com.renbeno.ytb.intellectualpropertyan.module.complaint.ui.fragment.ComplaintListFragment;
import com.renbeno.ytb.intellectualpropertyan.module.complaint.view.IComplaintMainView;
import com.renbeno.ytb.lib_common.base.BaseFragment;
import com.renbeno.ytb.lib_common.base.ViewManager;
import com.renbeno.ytb.lib_common.utils.Utils;
import com.renbeno.ytb.lib_common.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class ComplaintMainActivity extends AppBaseActivity implements IComplaintMainView {


    /**
     * Null until the presenter's constructor calls setPresenter; onCreate and the back button
     * handler both dereference it.
     */
    private ComplaintMainPresenter mComplaintMainPresenter;

    private NoScrollViewPager mContainer;

    private TabLayout mTabLayout;


    public ComplaintMainActivity() {
        // The presenter hands itself back through setPresenter
        new ComplaintMainPresenter(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_main);


        mComplaintMainPresenter.start();

    }



    @Override
    public void initView() {

        mContainer = $(R.id.container_pager);
        mTabLayout = $(R.id.toolbar_tab);

        ImageButton backIb = $(R.id.back_ib);



        backIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mComplaintMainPresenter.toBack();
            }
        });


        initPager();
    }

    @SuppressLint("ResourceType")
    private void initPager(){



        ComplaintListFragment allFragment = new ComplaintListFragment();
        ComplaintListFragment unprocessedFragment = new ComplaintListFragment();
        ComplaintListFragment processedFragment = new ComplaintListFragment();


        // Each filtered fragment gets its own Bundle, while allFragment gets no arguments at all,
        // so it has no "status" key to read.
        Bundle bundle0 = new Bundle();
        Bundle bundle1 = new Bundle();
        bundle0.putString("status","0");
        unprocessedFragment.setArguments(bundle0);
        bundle1.putString("status","1");
        processedFragment.setArguments(bundle1);



        List<BaseFragment> list = new ArrayList<>();
        String[] arr = Utils.getStringArray(R.array.complaint_arr);


        // Pages are indexed by list position, so page 1 is the status "0" fragment and page 2 the
        // status "1" fragment; any tab-to-page mapping follows this order.
        list.add(0,allFragment);
        list.add(1,unprocessedFragment);
        list.add(2,processedFragment);

        ComplaintMainAdapter adapter = new ComplaintMainAdapter(getSupportFragmentManager(), list);

        mContainer.setPagerEnabled(false);
        mContainer.setAdapter(adapter);

        for (String anArr : arr) {
            mTabLayout.addTab(mTabLayout.newTab().setText(anArr));
        }
        // Links the tab bar to the pager so that selecting a tab moves the pager to the page at
        // the same index.
        mTabLayout.setupWithViewPager(mContainer);
    }


    @Override
    public void toBack() {
        ViewManager.getInstance().finishActivity();
    }


    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showErr(String msg) {

    }

    @Override
    public void showSuccess(String msg) {

    }

    @Override
    public void showWarning(String msg) {

    }


    @Override
    public void setPresenter(ComplaintMainPresenter presenter) {
            mComplaintMainPresenter = presenter;
    }
}
