/*
 * Presenter for the screen where the user picks which organization and role to act as. refresh and
 * loadMore fetch the user's roles ten at a time into dataList, which start binds to the adapter.
 * Tapping a row stores that row's organization and role in MyApplication's static fields and in
 * the "userInfo" preferences, sends the view a set of push tags, and closes the screen. start must
 * run before refresh or loadMore, because their success callbacks call notifyDataSetChanged on the
 * adapter that start creates. getRoleCount runs on its own and keeps a message page that
 * toRoleInReview later hands to the view.
 */
package com.renbeno.ytb.intellectualpropertyan.module.role.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.application.MyApplication;
import com.renbeno.ytb.intellectualpropertyan.bean.Msg;
import com.renbeno.ytb.intellectualpropertyan.bean.UserRole;
import com.renbeno.ytb.intellectualpropertyan.ibiz.IMsgBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.IRoleBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.MsgBiz;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.RoleBiz;
import com.renbeno.ytb.intellectualpropertyan.module.role.adapter.recyclerview.UserRoleChooseAdapter;
import com.renbeno.ytb.intellectualpropertyan.module.role.view.IUserRoleChooseView;
import com.renbeno.ytb.lib_common.base.BasePresenter;
import com.renbeno.ytb.lib_common.base.InfoCallback;
import com.renbeno.ytb.lib_common.model.Page;
import com.renbeno.ytb.lib_common.utils.AppUtils;
import com.renbeno.ytb.lib_common.utils.Utils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 社区、角色选择Presenter
 *
 */
public class UserRoleChoosePresenter implements BasePresenter {

    /**
     * Page cursor shared by refresh and loadMore. refresh resets it to 1. loadMore raises it
     * before the request and lowers it again on error, so after refresh, a failed request for page
     * 2 leaves it at 1 and the next load asks for page 2 again.
     */
    private int pageNum = 1;
    /**
     * This list is passed by reference to the adapter in start, so every change to it here is
     * followed by notifyDataSetChanged. The item click handler reads it by adapter position.
     */
    private List<UserRole> dataList = new ArrayList<>();
    private UserRoleChooseAdapter mUserRoleChooseAdapter;

    private IUserRoleChooseView mUserRoleListView;
    private IRoleBiz mRoleBiz;
    private IMsgBiz mMsgBiz;
    /**
     * Holds the last non-empty page from getRoleCount. It stays null until such a page arrives,
     * and a later empty or failed result does not clear it.
     */
    private Page<Msg> mRoleInReviewList;


    public UserRoleChoosePresenter(IUserRoleChooseView userRoleListView) {
        mUserRoleListView = userRoleListView;
        // The presenter registers itself with the view in the constructor, before start is called.
        mUserRoleListView.setPresenter(this);
        mRoleBiz = new RoleBiz();
        mMsgBiz = new MsgBiz();
    }


    @Override
    public void start() {
        mUserRoleListView.initView();
        // The adapter is created here over the shared dataList. Before this runs,
        // mUserRoleChooseAdapter is null.
        mUserRoleChooseAdapter = new UserRoleChooseAdapter(mUserRoleListView.getMe(), R.layout.recyclerview_item_role_list, dataList);
        mUserRoleListView.setAdapter(mUserRoleChooseAdapter);

        mUserRoleChooseAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Taps that AppUtils.isFastClick reports as too quick are dropped, so one
                // selection is not saved and navigated twice.
                if (AppUtils.isFastClick()) {
                    return;
                }
                UserRole userRole = dataList.get(position);

                String communityId = userRole.getOrganizationId();
                String roleId = userRole.getRoleId();
                String roleName = userRole.getRoleName();
                // The static fields make the choice visible to the rest of the app at once. The
                // preferences below keep it across restarts.
                MyApplication.COMMUNITY_ID = communityId;
                MyApplication.ROLE_ID = roleId;

                String communityName = userRole.getOrganizationName();

                SharedPreferences sharedPreferences = Utils.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putString("communityId", communityId);
                edit.putString("communityName", communityName);
                edit.putString("roleId", roleId);
                edit.putString("roleName", roleName);
                edit.apply();

                // The tags are the organization id, the role id, and the 32-character MD5 hex of
                // the two joined together. Because this is a HashSet, equal values collapse into
                // one tag.
                Set<String> tag = new HashSet<>();
                tag.add(communityId);
                tag.add(roleId);
                String jpushId = communityId + roleId;
                try {
                    tag.add(md5(jpushId.getBytes()));
                } catch (NoSuchAlgorithmException e) {
                    // If MD5 is unavailable, the tag set holds only the two ids.
                    e.printStackTrace();
                }
                mUserRoleListView.setJPushTag(tag);
                mUserRoleListView.toBack();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Hashes the bytes with MD5 and writes each of the 16 digest bytes as two lowercase hex
     * digits. For example, byte 0xA5 (-91) is sign-extended to 0xFFFFFFA5, and >>> 4 gives
     * 0x0FFFFFFA. The & 0xf mask then leaves 0xA, giving 'a', and the low nibble gives '5', so the
     * byte becomes "a5".
     */
    public static String md5(byte[] bytes) throws NoSuchAlgorithmException {
        char hexDigist[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update(bytes);    //完成摘要计算
        byte[] digest = md5.digest();
        char str[] = new char[16 * 2];//大小为32的字符数组
        int k = 0;
        for (int i = 0; i < 16; i++) {
            byte b = digest[i];
            str[k++] = hexDigist[b >>> 4 & 0xf];
            str[k++] = hexDigist[b & 0xf];
        }
        return new String(str);
    }


    /**
     * 去角色在审批
     */
    public void toRoleInReview() {
        if (AppUtils.isFastClick()) {
            return;
        }
        // If getRoleCount has never returned a non-empty page, this passes null.
        mUserRoleListView.toRoleInReview(mRoleInReviewList);
    }

    /**
     * 添加角色
     */
    public void toAddRole() {
        if (AppUtils.isFastClick()) {
            return;
        }
        mUserRoleListView.toAddUserRole();
    }


    /**
     * 返回
     */
    public void toBack() {
        if (AppUtils.isFastClick()) {
            return;
        }
        mUserRoleListView.toBack();
    }


    /**
     * Always asks for the first page of 10, whose rows replace the list. An empty result empties
     * the list and shows the no-community prompt.
     */
    public void refresh() {
        // Each request builds a new UserRole with the page number, a page size of 10 and fixed
        // group and role type filters.
        pageNum = 1;
        UserRole userRole = new UserRole();
        userRole.setPageNum(pageNum);
        userRole.setPageSize(10);
        userRole.setGroupType(1);
        userRole.setRoleType(3);
        mRoleBiz.findCurrentUserRole(userRole, new InfoCallback<List<UserRole>>() {
            @Override
            public void onSuccess(List<UserRole> userRoleList) {
                if (userRoleList.size() > 0) {
                    dataList.clear();
                    dataList.addAll(userRoleList);
                    mUserRoleChooseAdapter.notifyDataSetChanged();
                    mUserRoleListView.hideRefresh(true);
                    mUserRoleListView.hideNoData();
                    mUserRoleListView.hideNoCommunityChoose();
                } else {
                    dataList.clear();
                    mUserRoleChooseAdapter.notifyDataSetChanged();
                    // An empty first page closes the refresh header as failed even though the
                    // request itself succeeded.
                    mUserRoleListView.hideRefresh(false);
                    mUserRoleListView.hideNoData();
                    mUserRoleListView.showNoCommunityChoose();
                }

            }

            @Override
            public void onError(int code, String message) {
                // On error the list keeps its old rows, and the view shows the server message in
                // the empty-data area.
                mUserRoleListView.showNoData(message);
                mUserRoleListView.hideRefresh(false);
            }

        });
    }


    public void loadMore() {
        pageNum++;
        UserRole userRole = new UserRole();
        userRole.setPageNum(pageNum);
        userRole.setPageSize(10);
        userRole.setGroupType(1);
        userRole.setRoleType(3);
        mRoleBiz.findCurrentUserRole(userRole, new InfoCallback<List<UserRole>>() {
            @Override
            public void onSuccess(List<UserRole> userRoleList) {
                // A non-empty page is appended to the existing rows. An empty page leaves pageNum
                // at its raised value and shows the no-more-data warning.
                if (userRoleList.size() > 0) {
                    dataList.addAll(userRoleList);
                    mUserRoleChooseAdapter.notifyDataSetChanged();
                    mUserRoleListView.hideLoadMore(true);
                    mUserRoleListView.hideNoData();
                } else {
                    mUserRoleListView.hideLoadMore(false);
                    mUserRoleListView.showWarning(Utils.getString(R.string.no_more_data));
                }

            }

            @Override
            public void onError(int code, String message) {
                // Rolls back the increment made above, so a retry requests the same page.
                pageNum--;
                mUserRoleListView.showErr(message);
                mUserRoleListView.hideLoadMore(false);
            }

        });
    }


    /**
     * 获取审核中的角色消息数量
     */
    public void getRoleCount() {
        // 获取未读消息
        Msg msg = new Msg();
        msg.setSendOrReceive(1);
        msg.setReadStatus(0);
        // Requests only the first page, with up to 100 records, so the badge count is at most 100.
        msg.setPageNum(1);
        msg.setPageSize(100);
        msg.setMessageType(5);
        mMsgBiz.findAll(msg, new InfoCallback<Page<Msg>>() {
            @Override
            public void onSuccess(Page<Msg> msgPage) {
                List<Msg> msgList = msgPage.getRecords();
                if (msgList.size() > 0) {
                    mRoleInReviewList = msgPage;
                    // The badge shows the record count of this page as text, so three records show
                    // "3".
                    mUserRoleListView.showNotification(msgList.size() + "");
                } else {
                    mUserRoleListView.hideNotification();
                }
            }

            @Override
            public void onError(int code, String message) {
                // A failed request hides the badge but keeps any earlier mRoleInReviewList.
                mUserRoleListView.hideNotification();
            }
        });
    }

}
