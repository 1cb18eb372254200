/*
 * Form screen for entering a resident: building, unit and house codes, name, phone, type and sex.
 * It is a passive view for InhabitantAddPresenter: clicks on the picker fields and the submit
 * button go to the presenter, and the presenter reads and fills the fields through the getter and
 * setter pairs. Text watchers keep the address chain consistent, so a new building or unit clears
 * the codes below it.
 */
package com.renbeno.ytb.intellectualpropertyan.module.inhabitant.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.application.AppBaseActivity;
import com.renbeno.ytb.intellectualpropertyan.bean.PropertyOwner;
import com.renbeno.ytb.intellectualpropertyan.module.inhabitant.presenter.InhabitantAddPresenter;
import com.renbeno.ytb.intellectualpropertyan.module.inhabitant.view.IInhabitantAddView;
import com.renbeno.ytb.lib_common.base.ViewManager;

import es.dmoral.toasty.Toasty;

/****
 *
 *   住户添加
 */
public class InhabitantAddActivity extends AppBaseActivity implements IInhabitantAddView,View.OnClickListener {

    private TextView buildingCodeTv;
    private TextView unitCodeTv;
    private TextView houseCodeTv;
    private EditText inhabitantNameEt;
    private EditText telEt;
    private TextView inhabitantTypeTv;
    private TextView inhabitantSexTv;
    /**
     * Assigned only in setPresenter; onCreate, onResume and every click case dereference it, so it
     * must already be set when onCreate runs.
     */
    private InhabitantAddPresenter mInhabitantAddPresenter;
    /**
     * Set to this in initView and used as the toast context, so the toast methods must not run
     * before initView.
     */
    private Activity activity;
    private TextView titleTv;

    public InhabitantAddActivity() {
        // 构造Presenter时通过setPresenter回填
        new InhabitantAddPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inhabitant_add);
        mInhabitantAddPresenter.start();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, not just once after creation, so the presenter's initData is
        // repeated whenever this screen returns to the foreground.
        mInhabitantAddPresenter.initData();
    }

    @Override
    public void initView() {
        activity = this;
        ImageButton backIb = $(R.id.back_ib);

        buildingCodeTv = $(R.id.building_code_tv);
        unitCodeTv = $(R.id.unit_code_tv);
        houseCodeTv = $(R.id.house_code_tv);
        inhabitantNameEt = $(R.id.inhabitant_name_et);
        telEt = $(R.id.tel_et);
        inhabitantTypeTv = $(R.id.inhabitant_type_tv);
        inhabitantSexTv = $(R.id.inhabitant_sex_tv);
        Button submitBtn = $(R.id.submit_btn);
        titleTv = $(R.id.title_tv);

        // The code, type and sex fields are TextViews, so they cannot be typed into; tapping one
        // calls the matching choose method on the presenter.
        backIb.setOnClickListener(this);
        buildingCodeTv.setOnClickListener(this);
        unitCodeTv.setOnClickListener(this);
        houseCodeTv.setOnClickListener(this);
        inhabitantTypeTv.setOnClickListener(this);
        inhabitantSexTv.setOnClickListener(this);
        submitBtn.setOnClickListener(this);

        // These watchers keep the order building, then unit, then house: a lower code is only kept
        // while the code above it is unchanged.
        buildingCodeTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                /**
                 * 当楼号改变时
                 * 则单元号和门牌号置空
                 */
                unitCodeTv.setText("");
                houseCodeTv.setText("");
            }
        });
        unitCodeTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on any change to the unit, including the clear done by the building
                // watcher.
                houseCodeTv.setText("");
            }
        });

    }


    @Override
    public void onClick(View v) {
        // Each case maps one view id to one presenter action; a click from any other view does
        // nothing.
        switch (v.getId()) {
            case R.id.back_ib:
                 mInhabitantAddPresenter.toBack();
                break;
            case R.id.building_code_tv:
                mInhabitantAddPresenter.chooseBuildingCode();
                break;
            case R.id.unit_code_tv:
                mInhabitantAddPresenter.chooseUnitCode();
                break;
            case R.id.house_code_tv:
                mInhabitantAddPresenter.chooseHouseCode();
                break;
            case R.id.inhabitant_type_tv:
                mInhabitantAddPresenter.chooseInhabitType();
                break;
            case R.id.inhabitant_sex_tv:
                mInhabitantAddPresenter.chooseSex();
                break;
            case R.id.submit_btn:
                mInhabitantAddPresenter.addInhabitant();
                break;
        }
    }


    @Override
    public void setPresenter(InhabitantAddPresenter mInhabitantAddPresenter) {
        this.mInhabitantAddPresenter = mInhabitantAddPresenter;
    }

    @Override
    public void showLoading(String message) {
        super.showKLoading(message);
    }

    @Override
    public void hideLoading() {
       super.hideKLoading();
    }

    @Override
    public void showErr(String message) {
        Toasty.error(activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSuccess(String message) {
        Toasty.success(activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWarning(String message) {
        Toasty.warning(activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setTitle(String title) {
        titleTv.setText(title);
    }

    @Override
    public void toBack() {
        ViewManager.getInstance().finishActivity();
    }

    @Override
    public void forResultBack(PropertyOwner mPropertyOwner) {
        // Returns the owner under the extra key "inhabitant" with RESULT_OK, the same key
        // InhabitantDetailActivity reads after request code 1; this method does not close the
        // screen.
        Intent intent = new Intent();
        intent.putExtra("inhabitant",mPropertyOwner);
        setResult(RESULT_OK,intent);
    }

    @Override
    public String getBuildingCode() {
        // Gives an empty string, not null, when no building has been picked or a watcher has
        // cleared the field.
        return buildingCodeTv.getText().toString();
    }

    @Override
    public void setBuildingCode(String code) {
        // setText fires the building watcher, which clears unit and house, so callers must set
        // building, then unit, then house. For example, building "3", unit "2", house "201" set in
        // that order keeps all three, while setting the building last leaves only "3".
        buildingCodeTv.setText(code);
    }

    @Override
    public String getUnitCode() {
        return unitCodeTv.getText().toString();
    }

    @Override
    public void setUnitCode(String code) {
        // Likewise clears the house code through the unit watcher, so set the house after this.
        unitCodeTv.setText(code);
    }

    @Override
    public String getHouseCode() {
        return houseCodeTv.getText().toString();
    }

    @Override
    public void setHouseCode(String code) {
        houseCodeTv.setText(code);
    }

    @Override
    public String getInhabitantName() {
        return inhabitantNameEt.getText().toString();
    }

    @Override
    public void setInhabitAntName(String name) {
        inhabitantNameEt.setText(name);
    }

    @Override
    public String getTel() {
        return telEt.getText().toString();
    }

    @Override
    public void setTel(String tel) {
        telEt.setText(tel);
    }

    @Override
    public String getInhabitantType() {
        return inhabitantTypeTv.getText().toString();
    }

    @Override
    public void setInhabitantType(String type) {
        inhabitantTypeTv.setText(type);
    }

    @Override
    public String getInhabitantSex() {
        return inhabitantSexTv.getText().toString();
    }

    @Override
    public void setInhabitantSex(String sex) {
        inhabitantSexTv.setText(sex);
    }

    @Override
    public Activity getMe() {
        // Returns this activity so the presenter can reach it through the view interface.
        return this;
    }
}
