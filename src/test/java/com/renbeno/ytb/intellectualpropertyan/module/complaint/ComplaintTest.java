/*
 * Drives the complaint screens under Robolectric against a StubServer that each test starts and
 * stops, with a manager session set before any screen is built. Tests build activities directly
 * and read the intent each screen starts through TestServer.next. They build the next screen from
 * it, following the path main list, unprocessed detail, process form, processed detail hop by hop.
 * Server state is changed or read behind the screens through ComplaintBiz, whose answer is awaited
 * on a TestServer.Result. This lets a test make a complaint processed elsewhere just before the
 * form submits. Row counts such as five on the first load and seven in all come from the server's
 * data.
 */
package com.renbeno.ytb.intellectualpropertyan.module.complaint;

import static com.renbeno.ytb.intellectualpropertyan.TestServer.awaitToast;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.click;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.layout;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.list;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.next;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.pull;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.row;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.text;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.time;
import static com.renbeno.ytb.intellectualpropertyan.TestServer.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renbeno.ytb.intellectualpropertyan.R;
import com.renbeno.ytb.intellectualpropertyan.TestServer;
import com.renbeno.ytb.intellectualpropertyan.TestServer.Result;
import com.renbeno.ytb.intellectualpropertyan.bean.Complaint;
import com.renbeno.ytb.intellectualpropertyan.ibiz.biz.ComplaintBiz;
import com.renbeno.ytb.intellectualpropertyan.module.complaint.ui.ComplaintMainActivity;
import com.renbeno.ytb.intellectualpropertyan.module.complaint.ui.ComplaintProcessActivity;
import com.renbeno.ytb.intellectualpropertyan.module.complaint.ui.ComplaintProcessedActivity;
import com.renbeno.ytb.intellectualpropertyan.module.complaint.ui.ComplaintUnprocessActivity;
import com.renbeno.ytb.lib_common.model.Page;
import com.renbeno.ytb.lib_common.model.SimpleResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * Complaints through their screens against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ComplaintTest {
    /**
     * Started before each test and stopped after it, so no server outlives a test.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
        TestServer.session(TestServer.MANAGER_ROLE_ID);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void tabsListComplaintsAndOpenTheirScreens() {
        // setup() runs the activity through create, start and resume, so the tabs exist and the
        // first page has been asked for once it returns.
        ComplaintMainActivity main = Robolectric.buildActivity(ComplaintMainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.toolbar_tab);
        assertEquals(3, tabs.getTabCount());
        assertEquals("全部", tabs.getTabAt(0).getText());
        assertEquals("未处理", tabs.getTabAt(1).getText());
        assertEquals("已处理", tabs.getTabAt(2).getText());

        // Tab 0 lists all complaints: five rows after the first load, seven once the next page is
        // pulled in below.
        RecyclerView all = list(main, 0, 5);
        // pull with false is the load-more gesture and with true the refresh. After the second
        // false pull only the no-more-data toast comes, and the true pull brings the list back to
        // its first five rows.
        pull(all, false);
        waitForRows(all, 7);
        // A screen two rows high, scrolled down a row at a time: rows of processed complaints are
        // reused for the others, which show the layout's colours, the processed ones the grey.
        int height = row(all, 0).getHeight() * 2;
        // A fixed height of two rows makes the RecyclerView recycle row views as it scrolls;
        // without it every row could stay bound and the reuse case would never be reached.
        layout(all, height);
        // Seven steps of half the height, one row each, walk past all seven rows, checking every
        // attached row after each scroll.
        for (int step = 0; step < 7; step++) {
            for (int i = 0; i < all.getChildCount(); i++) {
                View row = all.getChildAt(i);
                // The processed marker decides which colours the row must show, so a recycled row
                // that kept the grey of a processed complaint fails here.
                boolean done = row.findViewById(R.id.processed_iv).getVisibility() == View.VISIBLE;
                assertEquals(done ? 0xFF999999 : 0xFF333333, ((TextView) row.findViewById(R.id.goal_tv)).getCurrentTextColor());
                assertEquals(done ? 0xFF999999 : 0xFF666666, ((TextView) row.findViewById(R.id.time_tv)).getCurrentTextColor());
            }
            all.scrollBy(0, height / 2);
        }
        // All seven rows are in, so another load-more finds nothing and only shows the toast.
        pull(all, false);
        awaitToast("没有更多数据了");
        pull(all, true);
        waitForRows(all, 5);

        // Tab 1 lists the four unprocessed complaints and tab 2 the three processed ones; 4 + 3 =
        // 7 matches the all tab.
        RecyclerView unprocessed = list(main, 1, 4);
        // Tapping a row starts the matching detail screen with the complaint as a serializable
        // "complaint" extra; status "0" marks it unprocessed and "1" processed.
        row(unprocessed, 0).performClick();
        assertEquals("0", ((Complaint) next(main, ComplaintUnprocessActivity.class).getSerializableExtra("complaint")).getStatus());
        RecyclerView processed = list(main, 2, 3);
        assertEquals(View.VISIBLE, row(processed, 0).findViewById(R.id.processed_iv).getVisibility());
        row(processed, 0).performClick();
        assertEquals("1", ((Complaint) next(main, ComplaintProcessedActivity.class).getSerializableExtra("complaint")).getStatus());
    }

    @Test
    public void failedLoadMoreKeepsTheRowsAndIsAskedAgain() {
        ComplaintMainActivity main = Robolectric.buildActivity(ComplaintMainActivity.class).setup().get();
        RecyclerView all = list(main, 0, 5);
        // One load-more fails and is asked again; the rows must end at seven, so the failed page
        // was neither lost nor added twice.
        TestServer.loadMoreAfterAFailure(server, all);
        assertEquals(7, all.getAdapter().getItemCount());
    }

    @Test
    public void refreshWithNoComplaintLeftEmptiesTheList() {
        ComplaintMainActivity main = Robolectric.buildActivity(ComplaintMainActivity.class).setup().get();
        RecyclerView unprocessed = list(main, 1, 4);
        // Marks all four unprocessed complaints processed through ComplaintBiz, each update
        // answering HTTP 200 before the next is sent.
        for (String id : new String[] {"1201", "1202", "1203", "1204"}) {
            Complaint done = complaint(id);
            done.setStatus("1");
            done.setResult("已处理");
            Result<SimpleResponse> update = new Result<>();
            new ComplaintBiz().update(done, update);
            assertEquals(200, update.await().data.httpCode);
        }
        // The list was filled before the updates, so only this refresh can empty it; zero rows
        // shows that an empty answer clears the old rows rather than keeping them.
        pull(unprocessed, true);
        waitForRows(unprocessed, 0);
    }

    @Test
    public void unprocessedComplaintShowsDetailsAndDials() {
        // The complaint is read from the server by id, so the screen gets the same object the list
        // would pass.
        Activity screen = open(ComplaintUnprocessActivity.class, complaint("1201"));
        assertEquals("投诉", text(screen, R.id.complaint_type_tv));
        assertEquals("楼道灯长期不亮", text(screen, R.id.complaint_goal_tv));
        assertEquals("楼道灯坏了一周了。", text(screen, R.id.content_tv));
        assertEquals("1号楼1单元102", text(screen, R.id.address_tv));
        // Expected times go through TestServer.time, the same formatting the screen is checked
        // against, not a fixed string.
        assertEquals(time("1530350000000"), text(screen, R.id.complaint_time_tv));
        assertEquals("李娜", text(screen, R.id.complainant_name_tv));
        assertEquals("13900000002", text(screen, R.id.tel_tv));
        // Tapping the number must start a dial intent, not a direct call, carrying a tel: URI of
        // the shown number.
        click(screen.findViewById(R.id.tel_tv));
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000002", dial.getDataString());
    }

    @Test
    public void processingStoresTheResultAndMovesTheComplaint() {
        Activity unprocessed = open(ComplaintUnprocessActivity.class, complaint("1202"));
        // Each hop reads the intent the current screen started and builds the next activity from
        // it, so extras travel exactly as the app passes them.
        click(unprocessed.findViewById(R.id.process_btn));
        Activity process = Robolectric.buildActivity(ComplaintProcessActivity.class, next(unprocessed, ComplaintProcessActivity.class)).setup().get();
        ((EditText) process.findViewById(R.id.process_result_et)).setText("已安排每日清运两次。");
        click(process.findViewById(R.id.submit_btn));
        // The submit answers asynchronously; waitFor polls until the form finishes, and only then
        // must the unprocessed screen have finished too.
        TestServer.waitFor(process::isFinishing);
        assertTrue(unprocessed.isFinishing());

        Activity processed = Robolectric.buildActivity(ComplaintProcessedActivity.class, next(process, ComplaintProcessedActivity.class)).setup().get();
        assertEquals("已安排每日清运两次。", text(processed, R.id.result_content_tv));
        // Re-reads complaint 1202 from the server to check what was stored, and uses its modified
        // time as the expected processed time.
        Complaint stored = complaint("1202");
        assertEquals("1", stored.getStatus());
        assertEquals("已安排每日清运两次。", stored.getResult());
        assertEquals(time(stored.getModifiedTime()), text(processed, R.id.processed_time_tv));

        // A fresh main screen must count one unprocessed fewer (3) and one processed more (4) than
        // before the submit.
        ComplaintMainActivity main = Robolectric.buildActivity(ComplaintMainActivity.class).setup().get();
        list(main, 1, 3);
        list(main, 2, 4);
    }

    @Test
    public void processedComplaintShowsResultTimeAndCallBack() {
        Activity screen = open(ComplaintProcessedActivity.class, complaint("1205"));
        assertEquals("停车位不足", text(screen, R.id.complaint_goal_tv));
        assertEquals("已规划在6号楼旁新增30个车位。", text(screen, R.id.result_content_tv));
        assertEquals(time("1530250000000"), text(screen, R.id.processed_time_tv));
        assertEquals("是", text(screen, R.id.is_call_back_tv));
        click(screen.findViewById(R.id.tel_tv));
        assertEquals("tel:13900000002", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void refusedProcessingShowsTheServerMessage() {
        // The form is built while the complaint is still unprocessed; the update below changes
        // only the server's copy.
        Complaint shown = complaint("1203");
        Intent intent = new Intent().putExtra("complaint", shown);
        Activity process = Robolectric.buildActivity(ComplaintProcessActivity.class, intent).setup().get();
        // Processed meanwhile by a colleague.
        Complaint done = complaint("1203");
        done.setStatus("1");
        done.setResult("已处理");
        Result<SimpleResponse> update = new Result<>();
        new ComplaintBiz().update(done, update);
        assertEquals(200, update.await().data.httpCode);

        ((EditText) process.findViewById(R.id.process_result_et)).setText("已增加设施");
        // The server refuses a second processing; the form must show the server's message, stay
        // open and start no processed screen.
        click(process.findViewById(R.id.submit_btn));
        awaitToast("该投诉已处理");
        assertFalse(process.isFinishing());
        assertNull(shadowOf(process).getNextStartedActivity());
    }

    // ---- helpers ----

    /** The complaint of community 101 with that id, as the list reads it. */
    private static Complaint complaint(String id) {
        // Owner type 3, the community id and one page of 20 make the query; an id not on that page
        // ends in the AssertionError instead of a null, so a test fails at the lookup.
        Complaint query = new Complaint();
        query.setOwnerType(3);
        query.setOwnerId(TestServer.COMMUNITY_ID);
        query.setPageNum(1);
        query.setPageSize(20);
        Result<Page<Complaint>> result = new Result<>();
        new ComplaintBiz().findAll(query, result);
        for (Complaint c : result.await().data.getRecords()) {
            if (id.equals(c.getId())) {
                return c;
            }
        }
        throw new AssertionError("no complaint " + id);
    }

    /**
     * Both detail screens and the process form read the complaint from the same "complaint" extra,
     * so one helper builds any of them.
     */
    private static <T extends Activity> T open(Class<T> screen, Complaint complaint) {
        return Robolectric.buildActivity(screen, new Intent().putExtra("complaint", complaint)).setup().get();
    }
}
