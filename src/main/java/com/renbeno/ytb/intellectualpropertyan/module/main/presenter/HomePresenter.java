/*
 * Runs the home screen: it fills the view, builds the grid of feature icons and puts one bundled
 * banner image up. It also loads the community name, the latest notice titles and the advert
 * images for the view. start creates the adapter and the icon list it reads, so tapping an icon
 * works only after start. Each tap passes three checks before it opens a feature: the icon has a
 * permission, the tap is not a fast click, and a user is logged in with a role and community
 * chosen. The notice and advert queries take the community from the private "userInfo"
 * preferences, while the tap gate reads MyApplication's static TOKEN, ROLE_ID and COMMUNITY_ID.
 * Both queries run asynchronously through the two business objects and push their results into the
 * view from their callbacks.
 */
package com.renbeno.ytb.intellectualpropertyan.module.main.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.application.MyApplication;
import com.renbeno.ytb.intellectualpropertyan.bean.Advertisement;
import com.renbeno.ytb.intellectualpropertyan.bean.Notice;
import com.renbeno.ytb.intellectualpropertyan.bean.model.IconSort;
import com.renbeno.ytb.intellectualpropertyan.ibiz.IAdvertisementBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.INoticeBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.AdvertisementBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.NoticeBiz;
import com.renbeno.ytb.intellectualpropertyan.module.main.adapter.gridview.GridIconAdapter;
import com.renbeno.ytb.intellectualpropertyan.module.main.view.IHomeView;
import com.renbeno.ytb.lib_common.base.BasePresenter;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.model.Page;
import com.renbeno.ytb.lib_common.utils.AppUtils;
import com.renbeno.ytb.lib_common.utils.Constant;
import com.renbeno.ytb.lib_common.utils.StringUtils;
import com.renbeno.ytb.lib_common.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

public class HomePresenter implements BasePresenter {
    /**
     * The view this presenter drives; every UI change and every navigation goes through it.
     */
    private IHomeView mHomeView;
    /**
     * The private "userInfo" preferences, opened once here; they hold the communityName and
     * communityId values read below.
     */
    private SharedPreferences sharedPreferences;

    private IAdvertisementBiz advertisementBiz;
    private INoticeBiz noticeBiz;

    /**
     * The same list object is handed to GridIconAdapter and read by the click handler by position,
     * so position N in the grid is entry N here.
     */
    private List<IconSort> sortList = new ArrayList<>();
    /**
     * Created in start; stays null until start runs.
     */
    private GridIconAdapter iconAdapter;

    /**
     * The presenter registers itself with the view while it is being built, and it creates its own
     * notice and advert business objects.
     */
    public HomePresenter(IHomeView mHomeView) {
        this.mHomeView = mHomeView;
        this.sharedPreferences = Utils.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        this.mHomeView.setPresenter(this);

        this.advertisementBiz = new AdvertisementBiz();
        this.noticeBiz = new NoticeBiz();
    }

    @Override
    public void start() {
        // The view is initialised first, because the grid adapter and the banner images are set on
        // it afterwards.
        mHomeView.initView();
        // The list is filled before the adapter is built, so the adapter gets the four entries
        // from the start.
        initIcons();
        iconAdapter = new GridIconAdapter(mHomeView.getMe(), sortList);
        iconAdapter.setmOnItemListener(new GridIconAdapter.OnItemListener() {
            @Override
            public void onClickItem(int position) {

                // The checks run in a fixed order. A blank permission shows a load-error warning,
                // a fast repeat tap is ignored, and a missing login or community stops the tap
                // after showing a dialog. For example, tapping the "repair" icon while TOKEN is
                // blank shows the login prompt and never reaches toRepairManagement.
                String permission = sortList.get(position).getPermission();

                if (StringUtils.isSpace(permission)) {
                    mHomeView.showWarning(Utils.getString(R.string.load_data_err));
                    return;
                }

                if (AppUtils.isFastClick()) {
                    return;
                }

                if (isCommunityChoose()) {
                    return;
                }

                // The cases must match the permission strings set in initIcons exactly; any other
                // value falls to default and does nothing.
                switch (permission) {
                    case "building":
                        mHomeView.toBuildingManagement();
                        break;

                    case "inhabitant":
                        mHomeView.toProprietorManagement();
                        break;

                    case "repair":
                        mHomeView.toRepairManagement();
                        break;

                    case "complaint":
                        mHomeView.toComplaintManagement();
                        break;

                    default:
                        break;
                }
            }
        });
        mHomeView.setGridViewAdapter(iconAdapter);
        // The banner starts with a single local drawable turned into a Uri. updateAdvertisement
        // later swaps in remote image URLs, but only if the server returns any.
        Uri uri = Utils.resourceIdToUri(R.drawable.banner_def);
        List<Uri> images = new ArrayList<>();
        images.add(uri);
        mHomeView.setImages(images);
        mHomeView.startBanner();
    }

    // 初始化图标
    private void initIcons() {
        IconSort buildingIcon = new IconSort();
        buildingIcon.setName(Utils.getString(R.string.building_management));
        buildingIcon.setSrc(R.drawable.home_building_management);
        buildingIcon.setBackground(R.drawable.selector_btn_purple);
        buildingIcon.setOrder(0);
        buildingIcon.setPermission("building");

        IconSort inhabitantIcon = new IconSort();
        inhabitantIcon.setName(Utils.getString(R.string.inhabitant_management));
        inhabitantIcon.setSrc(R.drawable.home_property_manage);
        inhabitantIcon.setBackground(R.drawable.selector_btn_purple2);
        inhabitantIcon.setOrder(1);
        inhabitantIcon.setPermission("inhabitant");

        IconSort repairIcon = new IconSort();
        repairIcon.setName(Utils.getString(R.string.repair_management));
        repairIcon.setSrc(R.drawable.home_repair_management);
        repairIcon.setBackground(R.drawable.selector_btn_orangered);
        repairIcon.setOrder(0);
        repairIcon.setPermission("repair");

        IconSort complaintIcon = new IconSort();
        complaintIcon.setName(Utils.getString(R.string.complaint_management));
        complaintIcon.setSrc(R.drawable.home_complaint);
        complaintIcon.setBackground(R.drawable.selector_btn_orangeyellow);
        complaintIcon.setOrder(0);
        complaintIcon.setPermission("complaint");

        IconSort devicesIcon = new IconSort();
        devicesIcon.setName(Utils.getString(R.string.devices_management));
        devicesIcon.setSrc(R.drawable.home_device_management);
        devicesIcon.setBackground(R.drawable.selector_btn_pink);
        devicesIcon.setOrder(0);

        IconSort decorationIcon = new IconSort();
        decorationIcon.setName(Utils.getString(R.string.decoration_management));
        decorationIcon.setSrc(R.drawable.home_decoration_management);
        decorationIcon.setBackground(R.drawable.selector_btn_orangeyellow);
        decorationIcon.setOrder(0);

        IconSort chargeIcon = new IconSort();
        chargeIcon.setName(Utils.getString(R.string.charge_management));
        chargeIcon.setSrc(R.drawable.home_charge_management);
        chargeIcon.setBackground(R.drawable.selector_btn_yellow);
        chargeIcon.setOrder(0);

        IconSort entranceGuardIcon = new IconSort();
        entranceGuardIcon.setName(Utils.getString(R.string.entrance_guard_management));
        entranceGuardIcon.setSrc(R.drawable.home_entrance_guard_management);
        entranceGuardIcon.setBackground(R.drawable.selector_btn_aquamarine);
        entranceGuardIcon.setOrder(0);

        IconSort parkingIcon = new IconSort();
        parkingIcon.setName(Utils.getString(R.string.parking_management));
        parkingIcon.setSrc(R.drawable.home_parking_management);
        parkingIcon.setBackground(R.drawable.selector_btn_green);
        parkingIcon.setOrder(0);

        IconSort entranceIcon = new IconSort();
        entranceIcon.setName(Utils.getString(R.string.entrance_management));
        entranceIcon.setSrc(R.drawable.home_entrance_management);
        entranceIcon.setBackground(R.drawable.selector_btn_cyan);
        entranceIcon.setOrder(0);

        // The list is cleared first so that a second call to start does not add the icons again
        // and double the grid.
        sortList.clear();
        // Only these four are added, and the add order sets the grid order: building, inhabitant,
        // repair, then complaint.
        sortList.add(buildingIcon);
        sortList.add(inhabitantIcon);
        sortList.add(repairIcon);
        sortList.add(complaintIcon);
    }

    // 设置小区名
    public void setCommunityName() {
        // If no name is stored, the default park-name string from the resources is shown instead.
        String communityName = sharedPreferences.getString("communityName", Utils.getString(R.string.park_name_def));
        mHomeView.setCommunityName(communityName);
    }

    // 设置公告信息
    public void setNoticeInfo() {
        // The notice query is scoped to the community id stored in preferences, not to
        // MyApplication.COMMUNITY_ID.
        String communityId = sharedPreferences.getString("communityId", "");
        Notice notice = new Notice();
        // The query asks for descending order, page 1, with a page size of 3, so at most three
        // titles reach the view; the category id is a fixed value.
        notice.setAsc(false);
        notice.setCategoryId("979396099560218625");
        notice.setPageNum(1);
        notice.setPageSize(3);
        notice.setOwnerId(communityId);
        noticeBiz.findAll(notice, new InfoCallback<Page<Notice>>() {
            @Override
            public void onSuccess(Page<Notice> page) {
                List<Notice> records = page.getRecords();
                List<String> titles = new ArrayList<>();
                // An empty page still sends a one-item list holding the no-notices string, so the
                // notice area always gets at least one line.
                if (records.size() > 0) {
                    for (Notice notice : records) {
                        titles.add(notice.getTitle());
                    }
                } else {
                    // For example, if the page comes back with zero records, titles becomes the
                    // single placeholder entry.
                    titles.add(Utils.getString(R.string.no_notices));
                }
                mHomeView.setNoticeInfo(titles);
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    // 更新广告
    public void updateAdvertisement() {
        String communityId = sharedPreferences.getString("communityId", "");
        Advertisement advertisement = new Advertisement();
        // The placement id is fixed, and the owner is the community stored in preferences.
        advertisement.setAdvertisingPlaceId("974462342681092098");
        advertisement.setOwnerId(communityId);
        advertisementBiz.findAll(advertisement, new InfoCallback<List<Advertisement>>() {
            @Override
            public void onSuccess(List<Advertisement> list) {
                // An empty result leaves the banner as it was, which is the default drawable from
                // start unless an earlier call already replaced it.
                if (list.size() > 0) {
                    List<String> imageUrls = new ArrayList<>();
                    for (Advertisement advertisement : list) {
                        // One URL per advert, in the order the server sent them.
                        imageUrls.add(advertisement.getImgUrl());
                    }
                    mHomeView.updateImages(imageUrls);
                }
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    // 跳转到小区选择界面
    public void toCommunityChoose() {
        // A fast repeat tap is ignored, so a double tap opens the chooser only once.
        if (AppUtils.isFastClick()) {
            return;
        }
        mHomeView.toCommunityChoose();
    }

    // 是否选择了小区
    private boolean isCommunityChoose() {
        // Returns true when the tap must be blocked. Login is checked first; only a user who is
        // logged in reaches the check for a role and a community.
        if (StringUtils.isSpace(MyApplication.TOKEN)) {
            mHomeView.showAlertDialog(Constant.AlertDefault.PROMPT,
                    Utils.getString(R.string.no_login_prompt), 1,
                    new LemonHelloAction(Constant.AlertDefault.CONFIRM, new LemonHelloActionDelegate() {
                        @Override
                        public void onClick(LemonHelloView lemonHelloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction lemonHelloAction) {
                            // Confirm closes the dialog and goes to login; cancel only closes it,
                            // so the user stays on the home screen.
                            lemonHelloView.hide();
                            mHomeView.toLogin();
                        }
                    }),
                    new LemonHelloAction(Constant.AlertDefault.CANCEL, new LemonHelloActionDelegate() {
                        @Override
                        public void onClick(LemonHelloView lemonHelloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction lemonHelloAction) {
                            lemonHelloView.hide();
                        }
                    }));
            return true;
        }
        // 如果未选择身份
        else if (StringUtils.isSpace(MyApplication.ROLE_ID) || StringUtils.isSpace(MyApplication.COMMUNITY_ID)) {
            mHomeView.showAlertDialog(Utils.getString(R.string.no_choose_role_title),
                    Utils.getString(R.string.no_choose_role_prompt), 1,
                    new LemonHelloAction(Constant.AlertDefault.CONFIRM, new LemonHelloActionDelegate() {
                        @Override
                        public void onClick(LemonHelloView lemonHelloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction lemonHelloAction) {
                            lemonHelloView.hide();
                            mHomeView.toCommunityChoose();
                        }
                    }),
                    new LemonHelloAction(Constant.AlertDefault.CANCEL, new LemonHelloActionDelegate() {
                        @Override
                        public void onClick(LemonHelloView lemonHelloView, LemonHelloInfo lemonHelloInfo, LemonHelloAction lemonHelloAction) {
                            lemonHelloView.hide();
                        }
                    }));
            return true;
        }
        // Reached only when the token, role and community are all non-blank, so the tapped feature
        // may open.
        return false;
    }
}
