/*
 * Walks the my-companies screens: creating a company, renaming it from its info screen, paging a
 * longer list, then dismissing the company. A hook on the backend records the id of each delete
 * request and wraps the previous hook, so serving stays unchanged. The test waits on the first
 * screen's list view for each change to show. It ends by checking that the app starts the home
 * screen after the dismissal.
 */
package com.ys7.ezm.org.ui;

import static com.ys7.ezm.org.ui.OrgScreens.next;
import static com.ys7.ezm.org.ui.OrgScreens.withText;
import static com.ys7.testing.Servers.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ys7.enterprise.ui.HomeActivity;
import com.ys7.ezm.org.R;
import com.ys7.ezm.org.http.OrgApi;
import com.ys7.ezm.ui.widget.MtTitleBar;
import com.ys7.ezm.ui.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.ys7.testing.RealSleep;
import com.ys7.testing.Servers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendStandIn;

/** My companies: a company created there is listed, renamed in its info screen and dismissed; a long list pages in once each. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleep.class)
public class OrgCompanyTest {
    @Test
    public void createdCompanyIsListedRenamedAndDismissed() throws Exception {
        OrgScreens.signIn();
        BackendStandIn backend = Servers.start().backend;
        List<String> deleted = new CopyOnWriteArrayList<>();
        BiConsumer<String, Map<String, String>> served = backend.onServed;
        backend.onServed = (path, form) -> {
            if (path.equals("/vcs/corporation/delete")) deleted.add(form.get("corp_id"));
            served.accept(path, form);
        };
        HomeActivity home = OrgScreens.home();
        // The screen is started through its companion's start method, and next() builds the
        // activity from the intent that this records.
        MyCompanyActivity.Companion.start(home);
        MyCompanyActivity companies = next(home, MyCompanyActivity.class).get();
        View list = companies.findViewById(R.id.pullToRefreshRecyclerView);
        // The list counts as loaded once a row shows the signed-in phone number.
        Servers.await(() -> withText(list, Servers.PHONE) != null);

        click(((MtTitleBar) companies.findViewById(R.id.titleBar)).getIvNavRight());
        OrgCreateCropActivity create = next(companies, OrgCreateCropActivity.class).get();
        ((EditText) create.findViewById(R.id.etCropName)).setText("Acme Labs");
        click(create.findViewById(R.id.btnOk));
        Servers.await(create::isFinishing);
        Servers.await(() -> withText(list, "Acme Labs") != null);

        // row() climbs from the name's text view up to its list row, so the info button of that
        // same company is the one clicked.
        click(row(withText(list, "Acme Labs")).findViewById(R.id.companyInfo));
        OrgCompanyInfoActivity info = next(companies, OrgCompanyInfoActivity.class).get();
        click(info.findViewById(R.id.layoutCompanyName));
        View input = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) input.findViewById(R.id.etInput)).setText("Acme Works");
        click(input.findViewById(com.ys7.ezm.R.id.btnPositive));
        // The rename must show in the first screen's list, and the old name must be gone from it.
        Servers.await(() -> withText(list, "Acme Works") != null);
        assertEquals("Acme Works", ((TextView) info.findViewById(R.id.tvCompanyName)).getText().toString());
        assertNull(withText(list, "Acme Labs"));

        // 24 companies: a pull-up after the first 20 lists each once, with the own nickname on its row.
        for (int i = 1; i <= 22; i++) {
            OrgApi.createCorporation("Corp " + i, Servers.collect());
            Servers.result();
        }
        // A fresh screen loads from scratch, so its first page holds exactly 20 rows.
        MyCompanyActivity.Companion.start(home);
        PullToRefreshRecyclerView pull = next(home, MyCompanyActivity.class).get().findViewById(R.id.pullToRefreshRecyclerView);
        RecyclerView rows = pull.getRefreshableView();
        Servers.await(() -> rows.getAdapter().getItemCount() == 20);
        rows.scrollToPosition(19);
        // Waits until the list can no longer scroll down, which means the last loaded row is in
        // view.
        Servers.ticking(() -> !rows.canScrollVertically(1));
        // A drag at x 10 from y 300 up to y 50, 250 pixels in total, is the pull-up that asks for
        // the next page.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 150}, {MotionEvent.ACTION_MOVE, 50}, {MotionEvent.ACTION_UP, 50}})
            pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 10, e[1], 0));
        Servers.await(() -> rows.getAdapter().getItemCount() > 20);
        // Exactly 24 rows shows that the second page was appended once, with no repeats.
        assertEquals(24, rows.getAdapter().getItemCount());
        rows.scrollToPosition(23);
        Servers.ticking(() -> withText(rows, "Corp 22") != null);
        assertEquals(Servers.PHONE, ((TextView) row(withText(rows, "Corp 22")).findViewById(R.id.tvNickname)).getText().toString());

        // The info screen opened earlier still belongs to the renamed company, so this dismisses
        // that company.
        click(info.findViewById(R.id.tvAction));
        DismissHintActivity hint = next(info, DismissHintActivity.class).get();
        click(hint.findViewById(R.id.btn_next_dismiss));
        DismissActivity dismiss = next(hint, DismissActivity.class).get();
        View confirm = dismiss.findViewById(R.id.btnConfirm);
        Servers.await(() -> confirm.getVisibility() == View.VISIBLE);
        click(confirm);
        click(ShadowDialog.getLatestDialog().findViewById(com.ys7.ezm.R.id.btnPositive));
        // The dismissed company was the current one (creating switches to it), so the app signs out to home.
        Servers.await(() -> deleted.size() == 1);
        // This looks at the intents the application has started and accepts only one that names
        // HomeActivity.
        Servers.await(() -> {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return started != null && HomeActivity.class.getName().equals(started.getComponent().getClassName());
        });
    }

    /** The list row holding this view. */
    private static View row(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }
}
