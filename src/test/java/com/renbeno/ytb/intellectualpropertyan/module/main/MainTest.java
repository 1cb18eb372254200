/*
 * Exercises the main screen's four tab pages (home, messages, address book and mine) and the
 * screens they open, against a StubServer that setUp starts for every test. setUp stores a session
 * for the manager role and writes the profile values that login and role choice leave in
 * preferences. Screens therefore read a known user, community and role name without going through
 * login. Tests drive views directly and wait for asynchronous loads with TestServer.waitFor and
 * waitForRows. They then inspect started intents, dialogs, popups and toasts through Robolectric
 * shadows. Helpers at the end find fragments, grid cells and the banner pager, and fetch the
 * server's current profile through UserBiz to confirm that edits reached it.
 */
package com.renbeno.ytb.intellectualpropertyan.module.main;

import static android.os.Looper.getMainLooper;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.awaitToast;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.click;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.login;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.next;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.prefs;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.pull;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.row;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.spinning;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.text;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.texts;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.TestServer;
import com.renbeno.ytb.intellectualpropertyan.TestServer.Result;
import com.renbeno.ytb.intellectualpropertyan.application.MyApplication;
import com.renbeno.ytb.intellectualpropertyan.bean.Msg;
import com.renbeno.ytb.intellectualpropertyan.bean.PropertyMaintenance;
import com.renbeno.ytb.intellectualpropertyan.bean.User;
import com.renbeno.ytb.intellectualpropertyan.bean.UserInfo;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.UserBiz;
import com.renbeno.ytb.intellectualpropertyan.module.building.ui.BuildingManagementActivity;
import com.renbeno.ytb.intellectualpropertyan.module.complaint.ui.ComplaintMainActivity;
import com.renbeno.ytb.intellectualpropertyan.module.inhabitant.ui.InhabitantListActivity;
import com.renbeno.ytb.intellectualpropertyan.module.login.ui.LoginActivity;
import com.renbeno.ytb.intellectualpropertyan.module.main.ui.AboutMeActivity;
import com.renbeno.ytb.intellectualpropertyan.module.main.ui.ContactUsActivity;
import com.renbeno.ytb.intellectualpropertyan.module.main.ui.FeedbackActivity;
import com.renbeno.ytb.intellectualpropertyan.module.main.ui.MainActivity;
import com.renbeno.ytb.intellectualpropertyan.module.main.ui.MessageListActivity;
import com.renbeno.ytb.intellectualpropertyan.module.main.ui.SettingActivity;
import com.renbeno.ytb.intellectualpropertyan.module.main.ui.UpdatePhoneNumberActivity;
import com.renbeno.ytb.intellectualpropertyan.module.main.ui.UpdatePwdActivity;
import com.renbeno.ytb.intellectualpropertyan.module.main.ui.UpdateUsernameActivity;
import com.renbeno.ytb.intellectualpropertyan.module.main.ui.fragment.AddressListFragment;
import com.renbeno.ytb.intellectualpropertyan.module.main.ui.fragment.HomeFragment;
import com.renbeno.ytb.intellectualpropertyan.module.main.ui.fragment.MessageFragment;
import com.renbeno.ytb.intellectualpropertyan.module.main.ui.fragment.MineFragment;
import com.renbeno.ytb.intellectualpropertyan.module.repair.ui.RepairsMainActivity;
import com.renbeno.ytb.intellectualpropertyan.module.repair.ui.RepairsWaitingSendOrdersActivity;
import com.renbeno.ytb.intellectualpropertyan.module.role.ui.UserRoleChooseActivity;
import com.renbeno.ytb.lib_common.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.StubServer;

/**
 * The main screen's four tabs and the screens they open, run after a login against the stand-in
 * server.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
        // Stores the session for the manager role. Tests that need the employee role call session
        // again before opening any screen.
        TestServer.session(TestServer.MANAGER_ROLE_ID);
        // What the login and role-choice screens keep besides the session.
        prefs().edit().putString("accountName", "staff01").putString("username", "张伟")
                .putString("phoneNumber", "13800000001").putString("inputName", "staff01")
                .putString("sex", "男").putString("communityName", "阳光花园")
                .putString("roleName", "物业经理").commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // ---- main screen and home ----

    @Test
    public void bottomTabsSwitchPagesAndTheStartingPageIsAppliedOnce() {
        // The "id" extra chooses the page index the main screen starts on, here 2.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("id", 2);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, start).setup();
        MainActivity main = controller.get();
        ViewPager pager = main.findViewById(R.id.container_pager);
        assertEquals(2, pager.getCurrentItem());
        // The expected pages pair with the tab items: address list 2, notifications 1, mine 3,
        // home 0. The first click therefore leaves the pager on page 2.
        int[] items = {R.id.address_list, R.id.property_notifications, R.id.property_my, R.id.property_home};
        int[] pages = {2, 1, 3, 0};
        for (int i = 0; i < items.length; i++) {
            click(main.findViewById(items[i]));
            assertEquals(pages[i], pager.getCurrentItem());
        }
        click(main.findViewById(R.id.property_my));
        // The mine tab's fragment must be the resumed, visible one after its tab is chosen.
        assertTrue(fragment(main, MineFragment.class).isResumed());
        // Back from a screen opened there, the chosen page stays.
        controller.pause().resume();
        assertEquals(3, pager.getCurrentItem());
    }

    @Test
    public void homeShowsCommunityAdvertsAndNotices() {
        View home = fragment(main(), HomeFragment.class).getView();
        ViewGroup notices = home.findViewById(R.id.notice_view);
        // Notices and banner images load asynchronously; this waits for both the notice rows and
        // two banner images.
        TestServer.waitFor(() -> notices.getChildCount() > 0 && bannerCount(home) == 2);
        assertEquals("阳光花园", text(home, R.id.community_name_tv));
        // The newest three notices of the community.
        assertEquals(Arrays.asList("关于7月5日小区停水的通知", "2018年下半年物业费缴纳通知", "电梯年检通知"), texts(notices));
    }

    @Test
    public void homeWithoutAdvertsOrNoticesKeepsDefaults() {
        // Without a saved communityName the header falls back to the default string. Community 103
        // is expected to have neither adverts nor notices.
        prefs().edit().remove("communityName").putString("communityId", "103").commit();
        View home = fragment(main(), HomeFragment.class).getView();
        ViewGroup notices = home.findViewById(R.id.notice_view);
        TestServer.waitFor(() -> notices.getChildCount() > 0);
        assertEquals(Utils.getString(R.string.park_name_def), text(home, R.id.community_name_tv));
        assertEquals(Arrays.asList(Utils.getString(R.string.no_notices)), texts(notices));
        // With no adverts, the banner holds a single default image.
        assertEquals(1, bannerCount(home));
        // The default image, decoded by the banner's image loader from its android.resource URI,
        // not the loader's placeholder or error drawable.
        ViewPager pager = banner(home);
        // The image is set asynchronously, so the test polls. A created-from resource id of -1
        // means the drawable was not inflated from a resource id.
        TestServer.waitFor(() -> pager.getChildCount() > 0
                && ((ImageView) pager.getChildAt(0)).getDrawable() instanceof BitmapDrawable
                && shadowOf(((ImageView) pager.getChildAt(0)).getDrawable()).getCreatedFromResId() == -1);
    }

    @Test
    public void gridAsksToLogInWhenNotLoggedIn() {
        // An empty token is how the grid decides the user is not logged in.
        MyApplication.TOKEN = "";
        MainActivity main = main();
        click(gridCell(main, 0));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(Utils.getString(R.string.no_login_prompt), shadowOf(dialog).getMessage().toString());
        // Child 0 of the dialog's view is the confirming button; it dismisses the dialog and opens
        // the login screen.
        click(((ViewGroup) shadowOf(dialog).getView()).getChildAt(0));
        assertFalse(dialog.isShowing());
        next(main, LoginActivity.class);
    }

    @Test
    public void gridAsksToChooseARoleWhenNoneChosen() {
        // An empty ROLE_ID means no role is chosen; cell 2 then prompts for one.
        MyApplication.ROLE_ID = "";
        MainActivity main = main();
        click(gridCell(main, 2));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(Utils.getString(R.string.no_choose_role_prompt), shadowOf(dialog).getMessage().toString());
        click(((ViewGroup) shadowOf(dialog).getView()).getChildAt(0));
        next(main, UserRoleChooseActivity.class);
    }

    @Test
    public void gridOpensTheModules() {
        MainActivity main = main();
        // Grid positions 0 to 3 in order.
        Class<?>[] screens = {BuildingManagementActivity.class, InhabitantListActivity.class,
                RepairsMainActivity.class, ComplaintMainActivity.class};
        for (int i = 0; i < screens.length; i++) {
            click(gridCell(main, i));
            next(main, screens[i]);
        }
    }

    // ---- messages ----

    @Test
    public void messageGroupOpensItsListAndARepairOrderItsScreen() {
        MainActivity main = main();
        click(main.findViewById(R.id.property_notifications));
        RecyclerView groups = fragment(main, MessageFragment.class).getView().findViewById(R.id.recycler_view);
        // Three message groups, one per type as the comment below lists.
        waitForRows(groups, 3);
        // One row per type: role applications, repairs, complaints.
        View repairs = row(groups, 1);
        assertEquals("报修通知", text(repairs, R.id.message_title_tv));
        click(repairs);
        // next returns the intent that was started, so the list screen can be built from it
        // further down.
        Intent toList = next(main, MessageListActivity.class);
        // The repairs' row bound again to the complaints takes back the layout's icon and background.
        RecyclerView.ViewHolder reused = groups.findViewHolderForAdapterPosition(1);
        // Binds the holder directly through the adapter, with no scrolling needed.
        groups.getAdapter().bindViewHolder(reused, 2);
        ImageView icon = reused.itemView.findViewById(R.id.icon_iv);
        assertEquals(R.drawable.home_complaint, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.selector_btn_orangeyellow, shadowOf(icon.getBackground()).getCreatedFromResId());

        // Built from the intent the row started, so the list receives the group the row carried.
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, toList).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // The manager's repair group holds three messages, and the newest is listed first.
        waitForRows(rows, 3);
        assertEquals("报修通知", text(list.getWindow().getDecorView(), R.id.title_tv));
        View newest = row(rows, 0);
        assertEquals("新报修：厨房水龙头漏水", text(newest, R.id.content_tv));
        click(newest.findViewById(R.id.container));
        Intent toOrder = next(list, RepairsWaitingSendOrdersActivity.class);
        // The order as fetched from the server, not the id and status the message carries.
        PropertyMaintenance order = (PropertyMaintenance) toOrder.getSerializableExtra("propertyMaintenance");
        assertEquals("厨房水龙头漏水", order.getContent());
    }

    @Test
    public void messageListRefreshesAndLoadsMore() {
        // Three rows is the manager's whole repair list.
        MessageListActivity list = messageList(3);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        pull(rows, true);
        // The refresh indicator shows at once and clears only after the reload returns; the count
        // stays 3.
        assertTrue(spinning(rows));
        TestServer.waitFor(() -> !spinning(rows));
        assertEquals(3, rows.getAdapter().getItemCount());

        pull(rows, false);
        // A load-more with nothing left ends in a toast. The indicator stops and no rows are
        // added.
        awaitToast(Utils.getString(R.string.no_more_data));
        assertFalse(spinning(rows));
        assertEquals(3, rows.getAdapter().getItemCount());
    }

    @Test
    public void messageListLoadMoreAfterAnErrorBringsTheFailedPage() {
        // The employee role has more repair messages: ten rows on the first load and eleven once
        // the failed page is fetched again.
        TestServer.session(TestServer.EMPLOYEE_ROLE_ID);
        RecyclerView rows = messageList(10).findViewById(R.id.recycler_view);
        TestServer.loadMoreAfterAFailure(server, rows);
        // Eleven rows means the page that failed is requested again on the next load-more, not
        // skipped.
        assertEquals(11, rows.getAdapter().getItemCount());
    }

    @Test
    public void repairMessageOfAStatusWithoutAScreenOpensNothing() {
        // The employee's newest repair message has a status with no matching screen.
        TestServer.session(TestServer.EMPLOYEE_ROLE_ID);
        MessageListActivity list = messageList(10);
        View unlisted = row(list.findViewById(R.id.recycler_view), 0);
        assertEquals("工单：电路跳闸", text(unlisted, R.id.content_tv)); // status 3
        click(unlisted.findViewById(R.id.container));
        // Lets pending work finish so that a late start would show up before the check.
        TestServer.settle();
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    // ---- address book ----

    @Test
    public void addressBookListsSearchesAndDials() {
        MainActivity main = main();
        // Waits for the community's four staff members to be listed.
        View page = addressBook(main, 4);
        RecyclerView rows = page.findViewById(R.id.recycler_view);
        click(page.findViewById(R.id.search_ib));
        // The search button reveals the search row holding the keyword field.
        assertEquals(View.VISIBLE, page.findViewById(R.id.search_ll).getVisibility());
        ((EditText) page.findViewById(R.id.keyword_et)).setText("赵");
        // Typing a keyword filters the list; one staff member matches here.
        waitForRows(rows, 1);
        View row = row(rows, 0);
        assertEquals("赵敏", text(row, R.id.name_tv));
        click(row);
        Intent dial = shadowOf(main).getNextStartedActivity();
        // A tap on a row opens the dialler with that person's number as a tel: URI, rather than
        // placing a call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000012", dial.getDataString());
    }

    @Test
    public void addressBookLoadMoreAfterAnErrorBringsTheFailedPage() {
        // Set before the main screen is built, so the address book queries community 102, whose
        // eleven staff span two pages of which the first shows ten.
        MyApplication.COMMUNITY_ID = "102"; // eleven staff
        RecyclerView rows = addressBook(main(), 10).findViewById(R.id.recycler_view);
        TestServer.loadMoreAfterAFailure(server, rows);
        assertEquals(11, rows.getAdapter().getItemCount());
    }

    // ---- mine and the screens it opens ----

    @Test
    public void mineShowsProfileAndOpensItsScreens() {
        MainActivity main = main();
        click(main.findViewById(R.id.property_my));
        View mine = fragment(main, MineFragment.class).getView();
        // The name, community and role name shown come from the preferences written in setUp.
        assertEquals("张伟", text(mine, R.id.username_tv));
        assertEquals("阳光花园", text(mine, R.id.community_name_tv));
        assertEquals("物业经理", text(mine, R.id.role_name_tv));
        ImageView avatar = mine.findViewById(R.id.profile_civ);
        // With no photo, the avatar shows the default head portrait.
        assertEquals(R.mipmap.head_portrait_def, shadowOf(avatar.getDrawable()).getCreatedFromResId());
        click(mine.findViewById(R.id.profile_civ));
        // Tapping the avatar shows a popup; it is dismissed so that the row taps that follow work
        // against the screen alone.
        PopupWindow photo = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(photo.isShowing());
        photo.dismiss();
        // Each row is paired by index with the screen it should start.
        int[] rows = {R.id.username_tv, R.id.choose_role_rl, R.id.feedback_rl, R.id.contact_us_rl, R.id.setting_rl};
        Class<?>[] screens = {AboutMeActivity.class, UserRoleChooseActivity.class, FeedbackActivity.class,
                ContactUsActivity.class, SettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(mine.findViewById(rows[i]));
            next(main, screens[i]);
        }
    }

    @Test
    public void aboutMeChangesSexThroughThePickerOnTheServer() {
        AboutMeActivity about = Robolectric.buildActivity(AboutMeActivity.class).setup().get();
        TextView sex = about.findViewById(R.id.sex_tv);
        assertEquals("张伟", text(about.getWindow().getDecorView(), R.id.username_tv));
        // The starting sex comes from the "sex" preference written in setUp.
        assertEquals("男", text(sex));
        // Until the options have come, a tap only asks for them again.
        TestServer.waitFor(() -> {
            click(sex);
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Picks the item by its label rather than by a fixed position.
        shadowOf(picker).clickOnItem(Arrays.asList(shadowOf(picker).getItems()).indexOf("女"));
        // The label changes immediately, while the preference is written only after the server
        // answers, hence the wait that follows.
        assertEquals("女", text(sex));
        TestServer.waitFor(() -> "女".equals(prefs().getString("sex", "")));
        // The server's own copy of the profile confirms the change was stored there.
        assertEquals("女", profile().getSexName());
    }

    @Test
    public void realNameIsRefusedEmptyElseSavedAndShown() {
        AboutMeActivity about = Robolectric.buildActivity(AboutMeActivity.class).setup().get();
        click(about.findViewById(R.id.username_tv));
        Intent toRename = next(about, UpdateUsernameActivity.class);
        UpdateUsernameActivity rename = Robolectric.buildActivity(UpdateUsernameActivity.class, toRename).setup().get();
        EditText name = rename.findViewById(R.id.username_et);
        name.setText("");
        // An empty name is refused locally with a toast, and the screen stays open.
        click(rename.findViewById(R.id.save_tv));
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(rename.isFinishing());

        name.setText("张大伟");
        click(rename.findViewById(R.id.save_tv));
        // A valid name is saved on the server before the screen closes.
        TestServer.waitFor(rename::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("张大伟", profile().getRealname());
        // A freshly opened profile screen shows the new name, so the change was saved beyond the
        // closed screen.
        AboutMeActivity again = Robolectric.buildActivity(AboutMeActivity.class).setup().get();
        assertEquals("张大伟", text(again.getWindow().getDecorView(), R.id.username_tv));
    }

    @Test
    public void feedbackUnderTenCharactersIsRefusedElseClosesWithSuccess() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText text = feedback.findViewById(R.id.feedback_et);
        // Three characters, under the ten-character minimum.
        text.setText("太短了");
        click(feedback.findViewById(R.id.submit_btn));
        assertEquals(Utils.getString(R.string.feedback_length_prompt), ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        // Exactly ten characters is accepted, so the minimum is inclusive.
        text.setText("电梯经常停在十楼不动");
        click(feedback.findViewById(R.id.submit_btn));
        assertEquals(Utils.getString(R.string.success_prompt), ShadowToast.getTextOfLatestToast());
        // No wait is needed; the screen closes within the click.
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void contactUsOpensTheDiallerWithTheServiceNumber() {
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        click(contact.findViewById(R.id.contact_us_rl));
        Intent dial = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number comes from the contact_tel_number string resource.
        assertEquals("tel:" + Utils.getString(R.string.contact_tel_number), dial.getDataString());
    }

    // ---- settings ----

    @Test
    public void settingsShowPhoneAndVersionClearCacheAndCheckForANewVersion() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View screen = setting.getWindow().getDecorView();
        // The phone number comes from the "phoneNumber" preference and the version from the app's
        // version name.
        assertEquals("13800000001", text(screen, R.id.phone_number_tv));
        assertEquals("1.0.0", text(screen, R.id.version_tv));
        click(setting.findViewById(R.id.clear_cache_rl));
        assertEquals(Utils.getString(R.string.success_prompt), ShadowToast.getTextOfLatestToast());
        click(setting.findViewById(R.id.update_pwd_rl));
        next(setting, UpdatePwdActivity.class);

        click(setting.findViewById(R.id.update_version_rl));
        // The new-version popup appears only after the server's reply, hence the wait.
        TestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        // The seed's latest release is newer than this app's version 1.
        assertEquals("1.1.0", text(content, R.id.version_tv));
        assertEquals("1. 新增投诉处理\n2. 修复已知问题", text(content, R.id.update_content_tv));
        // The close button dismisses the popup.
        click(content.findViewById(R.id.close_ib));
        assertFalse(popup.isShowing());
    }

    @Test
    public void passwordChangeShowsAWrongOldPasswordThenTheNewOneLogsIn() {
        UpdatePwdActivity update = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
        fillPasswords(update, "654321", "abcdef", "abcdef");
        // A wrong old password is rejected by the server with a toast, and the screen stays open.
        awaitToast("原密码错误");
        assertFalse(update.isFinishing());

        fillPasswords(update, TestServer.PASSWORD, "abcdef", "abcdef");
        TestServer.waitFor(update::isFinishing);
        assertEquals(Utils.getString(R.string.lost_passwrod_success), ShadowToast.getTextOfLatestToast());
        // After the change the new password returns a token and the old one returns no data at
        // all.
        assertNotNull(login(TestServer.ACCOUNT, "abcdef").data.getAccess_token());
        assertNull(login(TestServer.ACCOUNT, TestServer.PASSWORD).data);
    }

    @Test
    public void passwordChangeRefusesAShortOrUnconfirmedNewPassword() {
        UpdatePwdActivity update = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
        // Three characters fails the local length check before any request. Focus moves to the
        // new-password field so the user can correct it.
        fillPasswords(update, TestServer.PASSWORD, "abc", "abc");
        assertEquals(Utils.getString(R.string.pwd_prompt), ShadowToast.getTextOfLatestToast());
        assertTrue(update.findViewById(R.id.new_pwd_et).isFocused());

        // A mismatched confirmation is reported, and focus moves to the confirmation field.
        fillPasswords(update, TestServer.PASSWORD, "abcdef", "abcdeg");
        assertEquals(Utils.getString(R.string.repwd_input_err), ShadowToast.getTextOfLatestToast());
        assertTrue(update.findViewById(R.id.new_pwd_confirm_et).isFocused());
        assertFalse(update.isFinishing());
    }

    @Test
    public void phoneNumberChangesWithAnSmsCodeThenShowsAndLogsIn() {
        UpdatePhoneNumberActivity update = Robolectric.buildActivity(UpdatePhoneNumberActivity.class).setup().get();
        View screen = update.getWindow().getDecorView();
        // Account and phone come from the preferences written in setUp.
        assertEquals("staff01", text(screen, R.id.current_account_tv));
        assertEquals("13800000001", text(screen, R.id.current_phone_number_tv));
        ((EditText) update.findViewById(R.id.current_account_pwd_et)).setText(TestServer.PASSWORD);
        ((EditText) update.findViewById(R.id.phone_number_et)).setText("13800000099");
        click(update.findViewById(R.id.get_auth_code_tv));
        // Idles the looper so the button's disabled countdown state is applied before it is
        // checked.
        shadowOf(getMainLooper()).idle();
        assertFalse(update.findViewById(R.id.get_auth_code_tv).isEnabled());
        awaitToast(Utils.getString(R.string.get_auth_code_success));
        ((EditText) update.findViewById(R.id.auth_code_et)).setText(server.smsCode("13800000099"));
        click(update.findViewById(R.id.submit_btn));
        TestServer.waitFor(update::isFinishing);
        assertEquals(Utils.getString(R.string.success_prompt), ShadowToast.getTextOfLatestToast());

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A fresh settings screen shows the new number, so the stored phone was updated.
        assertEquals("13800000099", text(setting.getWindow().getDecorView(), R.id.phone_number_tv));
        // The server now accepts the new phone number as a login name.
        assertNotNull(login("13800000099", TestServer.PASSWORD).data.getAccess_token());
    }

    @Test
    public void phoneNumberChangeRefusesAMissingPasswordOrABadNumber() {
        UpdatePhoneNumberActivity update = Robolectric.buildActivity(UpdatePhoneNumberActivity.class).setup().get();
        ((EditText) update.findViewById(R.id.phone_number_et)).setText("13800000099");
        // Submitting without the account password is refused with the password hint as a toast.
        click(update.findViewById(R.id.submit_btn));
        assertEquals(Utils.getString(R.string.hint_current_account_pwd), ShadowToast.getTextOfLatestToast());

        ((EditText) update.findViewById(R.id.current_account_pwd_et)).setText(TestServer.PASSWORD);
        ((EditText) update.findViewById(R.id.phone_number_et)).setText("1380000");
        // Seven digits fails the phone format check, so no code is requested.
        click(update.findViewById(R.id.get_auth_code_tv));
        assertEquals(Utils.getString(R.string.phone_format_err), ShadowToast.getTextOfLatestToast());
        // The code button stays enabled and focus moves to the phone field.
        assertTrue(update.findViewById(R.id.get_auth_code_tv).isEnabled());
        assertTrue(update.findViewById(R.id.phone_number_et).isFocused());
    }

    @Test
    public void logoutAfterConfirmingClearsTheSessionOpensLoginAndClosesMain() {
        // The main screen is opened first so the test can show that logging out also finishes it.
        MainActivity main = main();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting.findViewById(R.id.logout_btn));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否确认退出！", shadowOf(dialog).getMessage().toString());
        // Child 0 is the confirming button of the logout dialog.
        click(((ViewGroup) shadowOf(dialog).getView()).getChildAt(0));

        next(setting, LoginActivity.class);
        assertTrue(setting.isFinishing());
        assertTrue(main.isFinishing());
        assertEquals("", MyApplication.TOKEN);
        // The default of true ensures the check only passes if false was actually written.
        assertFalse(prefs().getBoolean("isAutoLogin", true));
        // The token and community id are removed from preferences, not just emptied.
        assertFalse(prefs().contains("token"));
        assertFalse(prefs().contains("communityId"));
    }

    // ---- helpers ----

    private static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work posted during setup so the tab pages have their views before a test reads
        // them.
        shadowOf(getMainLooper()).idle();
        return main;
    }

    /** The address book tab, once that many of the community's staff are listed. */
    private static View addressBook(MainActivity main, int count) {
        click(main.findViewById(R.id.address_list));
        View page = fragment(main, AddressListFragment.class).getView();
        RecyclerView rows = page.findViewById(R.id.recycler_view);
        // The page is returned only once that many rows are shown.
        waitForRows(rows, count);
        return page;
    }

    /** The message list of the repair group, as the messages tab opens it, once that many rows show. */
    private static MessageListActivity messageList(int count) {
        Msg group = new Msg();
        // Type 6 is the repair group, the same group the messages tab's second row opens; its type
        // name becomes the list's title.
        group.setType(6);
        group.setTypeName("报修通知");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class).putExtra("msg", group);
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, intent).setup().get();
        waitForRows(list.findViewById(R.id.recycler_view), count);
        return list;
    }

    private static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        // Returns the first attached fragment of the requested type.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        // Fails the test with the type's name when no such fragment is attached.
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static View gridCell(MainActivity main, int position) {
        GridView grid = fragment(main, HomeFragment.class).getView().findViewById(R.id.icons_gv);
        // Builds a fresh cell through the adapter with no recycled view. Clicking its container_rl
        // runs the same handler as an on-screen cell, as the grid tests show.
        return grid.getAdapter().getView(position, null, grid).findViewById(R.id.container_rl);
    }

    /** The number of images the banner pages through. */
    private static int bannerCount(View home) {
        return banner(home).getAdapter().getCount();
    }

    /** The pager of the home screen's banner. */
    private static ViewPager banner(View home) {
        ViewGroup banner = home.findViewById(R.id.bannerContainer);
        // The banner's pager is the container's first child.
        return (ViewPager) banner.getChildAt(0);
    }

    private static void fillPasswords(UpdatePwdActivity update, String old, String fresh, String confirm) {
        ((EditText) update.findViewById(R.id.old_pwd_et)).setText(old);
        ((EditText) update.findViewById(R.id.new_pwd_et)).setText(fresh);
        ((EditText) update.findViewById(R.id.new_pwd_confirm_et)).setText(confirm);
        // Fills all three fields and submits in one step, so every call replaces all three values.
        click(update.findViewById(R.id.submit_btn));
    }

    /** The current user as the server now has it. */
    private static UserInfo profile() {
        User user = new User();
        // Uses the current token, so the lookup runs as the logged-in user.
        user.setAccess_token(MyApplication.TOKEN);
        Result<UserInfo> result = new Result<>();
        new UserBiz().getUserInfo(user, result);
        // Blocks until the callback has filled in the Result.
        return result.await().data;
    }
}
