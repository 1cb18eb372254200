package com.renbeno.ytb.intellectualpropertyan.module.main.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.application.AppBaseActivity;
import com.renbeno.ytb.intellectualpropertyan.module.main.presenter.ContactUsPresenter;
import com.renbeno.ytb.intellectualpropertyan.module.main.view.IContactUsView;
import com.renbeno.ytb.lib_common.base.ViewManager;

/**
 * 联系我们界面
 */
public class ContactUsActivity extends AppBaseActivity implements IContactUsView {

    private ContactUsPresenter mContactUsPresenter;

    public ContactUsActivity() {
        // The presenter is not kept here; mContactUsPresenter is assigned only in setPresenter.
        new ContactUsPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        mContactUsPresenter.start();
    }

    @Override
    public void initView() {
        RelativeLayout contactUsRl = $(R.id.contact_us_rl);
        ImageButton backIb = $(R.id.back_ib);
        backIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContactUsPresenter.toBack();
            }
        });
        contactUsRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The presenter supplies the number and calls back into toDialing.
                mContactUsPresenter.toDialing();
            }
        });
    }

    @Override
    public void setPresenter(ContactUsPresenter mContactUsPresenter) {
        this.mContactUsPresenter = mContactUsPresenter;
    }

    @Override
    public void toBack() {
        ViewManager.getInstance().finishActivity();
    }

    @Override
    public void toDialing(String phoneNumber) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to press
        // call, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // For example, "12345" becomes the URI "tel:12345".
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showErr(String pMessage) {
    }

    @Override
    public void showLoading(String pMessage) {
    }

    @Override
    public void showSuccess(String pMessage) {
    }

    @Override
    public void showWarning(String pMessage) {
    }
}
