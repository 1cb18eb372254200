/*
 * Fragment that shows one owner's sex, birthday and identity type, as the view of
 * InhabitantInfoPresenter. The owner comes from the Serializable argument "inhabitant". The
 * presenter is asked to show the data on every resume and writes the three texts back through
 * setSex, setBirthday and setIdentityType. containerView is assigned before start is called, so
 * initView can look up the text views in it. The message methods do nothing.
 */
package com.renbeno.ytb.intellectualpropertyan.module.inhabitant.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.PropertyOwner;
import com.renbeno.ytb.intellectualpropertyan.module.inhabitant.presenter.InhabitantInfoPresenter;
import com.renbeno.ytb.intellectualpropertyan.module.inhabitant.view.IInhabitantInfoView;
import com.renbeno.ytb.lib_common.base.BaseFragment;

public class InhabitantInfoFragment extends BaseFragment implements IInhabitantInfoView {
    private InhabitantInfoPresenter mInhabitantInfoPresenter;
    private View containerView;
    private TextView sexTv;
    private TextView birthdayTv;
    private TextView identityTypeTv;

    public InhabitantInfoFragment(){
        // The presenter is not kept here; mInhabitantInfoPresenter is set only through
        // setPresenter.
        new InhabitantInfoPresenter(this);
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        containerView=inflater.inflate(R.layout.fragment_inhabitant_info,container,false);
        mInhabitantInfoPresenter.start();
        return containerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so the texts are pushed again each time the
        // fragment comes back.
        mInhabitantInfoPresenter.showData();
    }

    @Override
    public void initView() {
        sexTv=containerView.findViewById(R.id.sex_tv);
        birthdayTv=containerView.findViewById(R.id.birthday_tv);
        identityTypeTv=containerView.findViewById(R.id.identity_type_tv);
    }

    @Override
    public void setPresenter(InhabitantInfoPresenter Presenter) {
        this.mInhabitantInfoPresenter=Presenter;
    }

    @Override
    public PropertyOwner getPropertyOwner() {
        // Returns null when no arguments were set; a Bundle without the "inhabitant" key also
        // yields null.
        if (getArguments()==null){
            return null;
        }
        return (PropertyOwner)getArguments().getSerializable("inhabitant");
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
    public void setSex(String sex) {
        sexTv.setText(sex);
    }

    @Override
    public void setBirthday(String birthday) {
        birthdayTv.setText(birthday);
    }

    @Override
    public void setIdentityType(String identityType) {
        identityTypeTv.setText(identityType);
    }
}
