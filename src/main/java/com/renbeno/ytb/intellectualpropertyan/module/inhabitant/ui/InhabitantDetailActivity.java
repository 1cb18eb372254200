/*
 * Detail screen for one resident, received as a serialized PropertyOwner under the "inhabitant"
 * extra. The header shows type, name, phone, address and photo as the presenter pushes them, and a
 * pager that cannot be swiped holds four fragments sharing one argument bundle built from the
 * owner. Editing opens InhabitantAddActivity with request code 1; an OK reply replaces the held
 * owner, reloads the header and records RESULT_OK, so the opening screen learns of the change when
 * this one closes.
 */
package com.renbeno.ytb.intellectualpropertyan.module.inhabitant.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.application.AppBaseActivity;
import com.renbeno.ytb.intellectualpropertyan.bean.PropertyOwner;
import com.renbeno.ytb.intellectualpropertyan.module.carport.ui.CarportListByHouseIdFragment;
import com.renbeno.ytb.intellectualpropertyan.module.carport.ui.CarsListByHouseIdFragment;
import com.renbeno.ytb.intellectualpropertyan.module.house.ui.fragment.HouseListBytelephoneFragment;
import com.renbeno.ytb.intellectualpropertyan.module.inhabitant.adapter.fragment.InhabitantDetailAdapter;
import com.renbeno.ytb.intellectualpropertyan.module.inhabitant.presenter.InhabitantDetailPresenter;
import com.renbeno.ytb.intellectualpropertyan.module.inhabitant.ui.fragment.InhabitantInfoFragment;
import com.renbeno.ytb.intellectualpropertyan.module.inhabitant.view.IInhabitantDetailView;
import com.renbeno.ytb.lib_common.base.BaseFragment;
import com.renbeno.ytb.lib_common.base.ViewManager;
import com.renbeno.ytb.lib_common.glide.ImageLoaderUtils;
import com.renbeno.ytb.lib_common.utils.Utils;
import com.renbeno.ytb.lib_common.widget.NoScrollViewPager;
import com.renbeno.ytb.lib_common.widget.PhotoPopupWindow;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/****
 *
 *   住户详情
 */
public class InhabitantDetailActivity extends AppBaseActivity implements IInhabitantDetailView {
    /**
     * Assigned only in setPresenter; onCreate, onResume and the click listeners dereference it, so
     * it must be set before onCreate runs.
     */
    private InhabitantDetailPresenter mInhabitantDetailPresenter;
    /**
     * Filled in initPager at indices 0 to 3; the adapter shows the pages in this order.
     */
    private List<BaseFragment> fragmentList = new ArrayList<>();
    private TextView inhabitantTypeTv;
    private CircleImageView profileCiv;
    private TextView inhabitantNameTv;
    private TextView inhabitTelTv;
    private TextView inhabitantAddressTv;
    /**
     * Read from the intent in onCreate and replaced with the edited copy in onActivityResult;
     * getPropertyOwner hands the current one to the presenter.
     */
    private PropertyOwner mPropertyOwner;
    // 0：没有被修改，-1(RESULT_OK)：修改过
    private int mResultCode;

    public InhabitantDetailActivity() {
        // 构造Presenter时通过setPresenter回填
        new InhabitantDetailPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inhabitant_detail);
        // Starts at RESULT_CANCELED, so leaving without an edit reports no change.
        mResultCode = RESULT_CANCELED;
        // getSerializableExtra gives null when the extra is absent, and initPager dereferences
        // this owner, so whoever opens this screen must supply it.
        mPropertyOwner = (PropertyOwner) getIntent().getSerializableExtra("inhabitant");
        mInhabitantDetailPresenter.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, and onActivityResult calls it again after an edit, so the header
        // is refilled from the current mPropertyOwner each time.
        mInhabitantDetailPresenter.initData();
    }

    @Override
    public void initView() {
        profileCiv = $(R.id.profile_civ);
        ImageButton updateIb = $(R.id.update_ib);
        ImageButton back_ib = $(R.id.back_ib);
        inhabitantTypeTv = $(R.id.inhabitant_type_tv);
        inhabitantNameTv = $(R.id.inhabitant_name_tv);
        inhabitTelTv = $(R.id.inhabit_tel_tv);
        inhabitantAddressTv = $(R.id.inhabitant_address_tv);

        Button callBtn = $(R.id.dialing_btn);
        Button sendBtn = $(R.id.send_btn);
        //通话
        callBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInhabitantDetailPresenter.callPhone();
            }
        });

        // 短信
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInhabitantDetailPresenter.sendMsg();
            }
        });
        back_ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInhabitantDetailPresenter.toBack();
            }
        });

        updateIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mInhabitantDetailPresenter.toUpdate();
            }
        });
        profileCiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mInhabitantDetailPresenter.previewHeadPhoto();
            }
        });
        initPager();
    }

    @Override
    public void previewHeadPhoto(String url) {
        new PhotoPopupWindow(this,url).show();
    }

    @Override
    public PropertyOwner getPropertyOwner() {
        return mPropertyOwner;
    }

    @Override
    public void toUpdate(PropertyOwner mPropertyOwner) {
        Intent intent = new Intent(this, InhabitantAddActivity.class);
        intent.putExtra("inhabitant",mPropertyOwner);
        // Request code 1 is the value onActivityResult checks; a result for any other code is
        // ignored there.
        startActivityForResult(intent,1);

    }

    /**
     * 初始化ViewPager
     */
    private void initPager() {
        //构建Fragment对象集合
        CarportListByHouseIdFragment carportListByHouseIdFragment = new CarportListByHouseIdFragment();
        CarsListByHouseIdFragment carsListByHouseIdFragment = new CarsListByHouseIdFragment();
        HouseListBytelephoneFragment houseListBytelephoneFragment = new HouseListBytelephoneFragment();

        InhabitantInfoFragment inhabitantInfoFragment = new InhabitantInfoFragment();
        // One Bundle is shared by all four fragments, holding houseId, telephone and the whole
        // owner as they are at this moment.
        Bundle bundle = new Bundle();
        bundle.putString("houseId",mPropertyOwner.getHouseId());
        bundle.putString("telphone",mPropertyOwner.getTelephone());
        bundle.putSerializable("inhabitant",mPropertyOwner);
        houseListBytelephoneFragment.setArguments(bundle);
        carportListByHouseIdFragment.setArguments(bundle);
        carsListByHouseIdFragment.setArguments(bundle);
        inhabitantInfoFragment.setArguments(bundle);
        fragmentList.add(0, houseListBytelephoneFragment);
        fragmentList.add(1, carportListByHouseIdFragment);
        fragmentList.add(2, carsListByHouseIdFragment);
        fragmentList.add(3, inhabitantInfoFragment);

        NoScrollViewPager pager = $(R.id.container_pager);
        TabLayout tabLayout = $(R.id.toolbar_tab);

        InhabitantDetailAdapter adapter = new InhabitantDetailAdapter(getSupportFragmentManager(), fragmentList);
        //设置Viewpager不可滑动
        pager.setPagerEnabled(false);
        pager.setAdapter(adapter);

        //添加Tab
        String[] tabTitle = Utils.getStringArray(R.array.inhabitant_arr);
        // One tab per title in inhabitant_arr, added before the pager binding.
        for (String s : tabTitle) {
            tabLayout.addTab(tabLayout.newTab().setText(s));
        }
        //Tablayout与ViewPager绑定
        tabLayout.setupWithViewPager(pager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // It is set at once, so the caller knows the owner changed however this screen is left
            // (toolbar back through toBack, or the system back key).
            mResultCode = RESULT_OK;
            setResult(mResultCode);
            // Takes the edited owner that InhabitantAddActivity.forResultBack returns under the
            // same "inhabitant" key.
            mPropertyOwner = (PropertyOwner) data.getSerializableExtra("inhabitant");
            mInhabitantDetailPresenter.initData();
        }
    }

    @Override
    public void setPresenter(InhabitantDetailPresenter mInhabitantDetailPresenter) {
        this.mInhabitantDetailPresenter = mInhabitantDetailPresenter;
    }


    /**
     * These feedback methods are left empty, so presenter loading and message calls show nothing
     * on this screen.
     */
    @Override
    public void showLoading(String message) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showErr(String message) {

    }

    @Override
    public void showSuccess(String message) {

    }

    @Override
    public void showWarning(String message) {

    }

    @Override
    public void toBack() {
        // Reports RESULT_CANCELED or RESULT_OK to the screen that opened this one, then closes.
        setResult(mResultCode);
        ViewManager.getInstance().finishActivity();
    }

    @Override
    public void toDialing(String tel) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call, so
        // the tel value is not checked here.
        Uri data = Uri.parse("tel:" + tel);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public void toSendMsg(String tel) {
        // 只允许输入合法的电话
        if (PhoneNumberUtils.isGlobalPhoneNumber(tel)) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + tel));
            startActivity(intent);
        }
    }

    @Override
    public void setInhabitantType(String type) {
        // Tenant gets purple, member gets suntan, and any other value gets green, including null,
        // because equals is called on the resource string rather than on type.
        if (Utils.getString(R.string.tenant).equals(type)) {
            inhabitantTypeTv.setBackgroundResource(R.drawable.shape_corners_role_purple);
        } else if(Utils.getString(R.string.member).equals(type)){
            inhabitantTypeTv.setBackgroundResource(R.drawable.shape_corners_role_suntan);
        } else {
            inhabitantTypeTv.setBackgroundResource(R.drawable.shape_corners_role_green);
        }
        inhabitantTypeTv.setText(type);
    }

    @Override
    public void setInhabitantName(String name) {
        inhabitantNameTv.setText(name);
    }

    @Override
    public void setInhabitantTel(String tel) {
        inhabitTelTv.setText(tel);
    }

    @Override
    public void setInhabitantAddress(String address) {
        inhabitantAddressTv.setText(address);
    }

    @Override
    @SuppressLint("CheckResult")
    public void loadImage(String url) {
        // The same default head portrait resource is passed for both fallback image arguments.
        ImageLoaderUtils.load(this, profileCiv, url, R.mipmap.head_portrait_def, R.mipmap.head_portrait_def, 0);
    }

    @Override
    public void posByEventBus(int position) {
       // Posts the position boxed as an Integer on the default bus, so only subscribers whose
       // event parameter is Integer receive it.
       EventBus.getDefault().post(position);
    }

    @Override
    public Activity getMe() {
        // Returns this activity so the presenter can reach it through the view interface.
        return this;
    }

    @Override
    protected void onDestroy() {
        // Adds nothing beyond the base class teardown.
        super.onDestroy();
    }
}
