/*
 * Shows a full-screen popup over a translucent black backdrop, listing communities in a
 * three-column grid. The caller passes the list, the index of the currently selected community and
 * a Handler. Tapping a cell moves the selected flag from the old index to the tapped one, sends
 * the tapped index as the Message's what, and closes the popup. Tapping the container or the
 * delete button only closes it.
 */
package com.renbeno.ytb.intellectualpropertyan.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.bean.Community;
import com.renbeno.ytb.intellectualpropertyan.module.main.adapter.recyclerview.CommunityAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * 切换小区
 */
public class ChooseCommunityPopupWindow implements View.OnClickListener {

    private View contentView;

    private PopupWindow mPopupWindow;

    private Activity mContext;

    private Handler mHandler;

    /**
     * Held by reference and changed in place through setSelected, so the caller's list reflects
     * the new choice.
     */
    private List<Community> mCommunities;

    /**
     * Index whose entry has the selected flag set; it must be a valid index into mCommunities,
     * because a tap reads that entry to clear its flag.
     */
    private int mSelectedPos;

    @SuppressLint("InflateParams")
    public ChooseCommunityPopupWindow(Activity context, List<Community> communities, int selectedPos, Handler handler) {
        mContext = context;
        mCommunities = communities;
        mSelectedPos=selectedPos;
        mHandler = handler;
        contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_choose_community, null);
        initView();
        initPop();
    }

    private void initView() {
        ImageButton delIb = contentView.findViewById(R.id.del_ib);
        RelativeLayout container = contentView.findViewById(R.id.container);
        RecyclerView recyclerView = contentView.findViewById(R.id.recycler_view);
        // Three columns laid out vertically; the adapter gets the same list the flags are set on.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        CommunityAdapter communityAdapter = new CommunityAdapter(mContext, R.layout.recyclerview_item_address_list_community, mCommunities);
        recyclerView.setAdapter(communityAdapter);
        // Both views route to onClick, where each one just hides the popup.
        container.setOnClickListener(this);
        delIb.setOnClickListener(this);
        communityAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // Flags move only when a different cell is tapped, e.g. selected 0, tap 2: entry 0
                // is cleared, entry 2 set and mSelectedPos becomes 2; tapping the already selected
                // cell still sends the message.
                if(mSelectedPos!=position){
                    mCommunities.get(mSelectedPos).setSelected(false);
                    mSelectedPos=position;
                    mCommunities.get(position).setSelected(true);
                }
                Message msg = new Message();
                // what carries the tapped index itself, not a type constant, so the handler
                // receives a value from 0 to size - 1.
                msg.what = position;
                mHandler.sendMessage(msg);
                hide();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void initPop() {
        mPopupWindow = new PopupWindow(
                contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                true);
        mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        // 阴影设置
        ColorDrawable dw = new ColorDrawable(mContext.getResources().getColor(R.color.black));
        mPopupWindow.setBackgroundDrawable(dw);
        mPopupWindow.getBackground().setAlpha(150);
    }

    public void show() {
        View rootView = ((ViewGroup) mContext.findViewById(android.R.id.content)).getChildAt(0);
        mPopupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void hide() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // Both ids lead to the same hide(); other ids do nothing.
        switch (view.getId()) {
            case R.id.container:
                hide();
                break;
            case R.id.del_ib:
                hide();
                break;
            default:
                break;
        }
    }
}
