/*
 * Lists houses in a pull-to-refresh RecyclerView beneath a keyword box and a two-tab drop-down
 * filter for building and unit. Every interaction is forwarded to a HouseListPresenter. The
 * presenter attaches through setPresenter from the constructor; onCreate sets the layout and calls
 * start, and each onResume asks it to refresh and to query buildings again. initSelector builds
 * the drop-down, the list container and the refresh listeners. It also assigns the fields that
 * setAdapter, hideRefresh, hideLoadMore, the selector setters and the no-data methods later use,
 * so it must run before them. The presenter drives the screen back through these methods and
 * navigates via toShowDetail, toAddHouse and toBack.
 */
package com.renbeno.ytb.intellectualpropertyan.module.house.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.application.AppBaseActivity;
import com.renbeno.ytb.intellectualpropertyan.bean.BuildingUnit;
import com.renbeno.ytb.intellectualpropertyan.bean.House;
import com.renbeno.ytb.intellectualpropertyan.module.house.presenter.HouseListPresenter;
import com.renbeno.ytb.intellectualpropertyan.module.house.view.IHouseListView;
import com.renbeno.ytb.intellectualpropertyan.module.inhabitant.adapter.recyclerview.SelectorAdapter;
import com.renbeno.ytb.lib_common.base.ViewManager;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.renbeno.ytb.lib_common.utils.Utils;
import com.renbeno.ytb.lib_common.widget.DropDownMenu;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HouseListActivity extends AppBaseActivity
        implements IHouseListView{
    private Activity _this;
    private ImageButton addIb;
    private EditText keywordEt;
    /**
     * Assigned only in initSelector, so setSelectorDef, setSelectorChoose and hideSelector throw
     * NullPointerException if called earlier.
     */
    private DropDownMenu mDropDownMenu;
    /**
     * Stub for the empty-state view. It can be inflated only once, which showNoData handles.
     */
    private ViewStub noDataVs;
    private RecyclerView mRecyclerView;
    /**
     * Prompt text view from the inflated stub. It stays null until the first showNoData call
     * inflates it.
     */
    private TextView promptVsTv;
    private SmartRefreshLayout mSmartRefreshLayout;

    private HouseListPresenter houseListPresenter;

    public HouseListActivity() {
        // the presenter registers itself through setPresenter
        new HouseListPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_list);
        _this = this;

        houseListPresenter.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on every return to this screen, so the list and the building
        // data are requested again after coming back from the add or detail screens.
        houseListPresenter.refresh();
        houseListPresenter.querybuilding();
    }

    @Override
    public void initView() {
        ImageButton backIb = $(R.id.back_ib);
        addIb = $(R.id.add_ib);
        keywordEt = $(R.id.keyword_et);

        backIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                houseListPresenter.toBack();
            }
        });
        keywordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit, down to every typed or deleted character, triggers a new refresh.
                // getKeyword returns the text as it stands after the edit.
                houseListPresenter.refresh();
            }
        });
        addIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                houseListPresenter.toAddHouse();
            }
        });

    }

    @Override
    public String getKeyword() {
        return keywordEt.getText().toString();
    }

    @Override
    public void back() {
        ViewManager.getInstance().finishActivity();
    }

    @Override
    public void showWarning(String msg) {
        // Messages use Toasty's warning, error and success styles with a short duration.
        Toasty.warning(_this,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setSelectorDef(String def, int index) {
        mDropDownMenu.setTabTextDef(def,index);
    }

    @Override
    public void setSelectorChoose(String def) {
        mDropDownMenu.setTabText(def);
    }

    @Override
    public void hideSelector() {
        mDropDownMenu.closeMenu();
    }

    @Override
    public void initSelector(final SelectorAdapter buildingSelectorAdapter,
                             final SelectorAdapter unitSelectorAdapter) {
        // The menu, list and refresh fields are created here rather than in initView, so the
        // caller must invoke this before anything touches them.
        mDropDownMenu = $(R.id.dropDownMenu);
        //init SelectorMenu
        List<View> popupViews = new ArrayList<>();
        ListView buildingLv = new ListView(_this);
        buildingLv.setDividerHeight(0);
        buildingLv.setAdapter(buildingSelectorAdapter);
        buildingLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Marks the row in the adapter, then passes the same position to the presenter.
                buildingSelectorAdapter.setCheckItem(position);
                houseListPresenter.setBuildingChoose(position);
            }
        });
        ListView unitLv = new ListView(_this);
        unitLv.setDividerHeight(0);
        unitLv.setAdapter(unitSelectorAdapter);
        unitLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                unitSelectorAdapter.setCheckItem(position);
                houseListPresenter.setUnitChoose(position);
            }
        });
        // Popup order, building then unit, has to match the order of the tab titles passed to
        // setDropDownMenu below.
        popupViews.add(buildingLv);
        popupViews.add(unitLv);

        RelativeLayout contentView = (RelativeLayout)
                getLayoutInflater().inflate(R.layout.common_recyclerview,null);
        // Inflating with a null parent drops the root's XML layout parameters, so full-size
        // parameters are set by hand.
        contentView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        contentView.setGravity(Gravity.CENTER);

        // recyclerView && refreshLayout
        noDataVs = contentView.findViewById(R.id.no_data_vs);
        mSmartRefreshLayout = contentView.findViewById(R.id.smartRefreshLayout);
        mRecyclerView = contentView.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(_this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(_this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                houseListPresenter.refresh();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                houseListPresenter.loadMore();
            }
        });

        String[] titles =  Utils.getStringArray(R.array.selector_no_room_arr);
        // The tab titles come from the selector_no_room_arr resource, and contentView is handed
        // over as the menu's main content.
        mDropDownMenu.setDropDownMenu(Arrays.asList(titles), popupViews, contentView);
    }

    @Override
    public void toBack() {
        ViewManager.getInstance().finishActivity();
    }

    @Override
    public void toShowDetail(House house) {
        // Passes the house under the key "house" and animates the transition from the list.
        Intent intent = new Intent(_this, HouseDetailActivity.class);
        intent.putExtra("house", house);
        launchAnimation(intent, mRecyclerView);
    }

    @Override
    public void toAddHouse() {
        Intent intent = new Intent(_this, HouseAddActivity.class);
        launchAnimation(intent,addIb);
    }

    @Override
    public Activity getMe() {
        // Exposes the activity itself, for the presenter to use as a Context or Activity.
        return this;
    }

    @Override
    public void setPresenter(HouseListPresenter presenter) {
        this.houseListPresenter = presenter;
    }

    @Override
    public void setAdapter(CommonAdapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * success tells the refresh layout whether the refresh succeeded. hideLoadMore does the same
     * for load-more.
     */
    @Override
    public void hideRefresh(boolean success) {
        mSmartRefreshLayout.finishRefresh(success);
    }

    @Override
    public void hideLoadMore(boolean success) {
        mSmartRefreshLayout.finishLoadMore(success);
    }

    @Override
    public void showNoData(String msg) {
        try{
            // ViewStub.inflate succeeds only on the first call. After that the stub is no longer
            // in the hierarchy and inflate throws, so the catch makes the already-inflated view
            // visible again through the stub.
            View view = noDataVs.inflate();
            promptVsTv = view.findViewById(R.id.prompt_vs_tv);
        }catch (Exception e){
            noDataVs.setVisibility(View.VISIBLE);
            e.printStackTrace();
        }finally {
            // promptVsTv was found on the first inflate. A blank message, such as the empty string
            // from showNoData(), leaves the previous prompt text in place.
            if(StringUtils.isNotSpace(msg)){
                promptVsTv.setText(msg);
            }
            // The list is hidden in every outcome, so only the empty-state view shows.
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNoData() {
        showNoData("");
    }

    @Override
    public void hideNoData() {
        // The stub is null until initSelector runs. Once it has been inflated, setVisibility on
        // the stub hides the inflated view.
        if(noDataVs!=null){
            noDataVs.setVisibility(View.GONE);
        }
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErr(String msg) {
        Toasty.error(_this,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSuccess(String msg) {
        Toasty.success(_this,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public BuildingUnit getUnit() {
        return null;
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }


}
