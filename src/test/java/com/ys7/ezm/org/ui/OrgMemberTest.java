package com.ys7.ezm.org.ui;

import static com.ys7.ezm.org.ui.OrgScreens.next;
import static com.ys7.ezm.org.ui.OrgScreens.withText;
import static com.ys7.testing.Servers.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ys7.enterprise.ui.HomeActivity;
import com.ys7.ezm.org.R;
import com.ys7.testing.RealSleep;
import com.ys7.testing.Servers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Contacts: a member added through the fab shows in the member tree and in the member search. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleep.class)
public class OrgMemberTest {
    @Test
    public void addedMemberShowsInTreeAndSearch() throws Exception {
        OrgScreens.signIn();
        HomeActivity home = OrgScreens.home();
        ContactsActivity.start(home);
        ActivityController<ContactsActivity> contacts = next(home, ContactsActivity.class);
        Servers.await(() -> withText(contacts.get().getWindow().getDecorView(), Servers.PHONE) != null);

        click(contacts.get().findViewById(R.id.fab));
        Dialog kinds = ShadowDialog.getLatestDialog();
        click(withText(kinds.getWindow().getDecorView(), contacts.get().getString(R.string.ezm_org_add_internal_title)));
        OrgAddMemberActivity add = next(contacts.get(), OrgAddMemberActivity.class).get();
        ((EditText) add.findViewById(R.id.etName)).setText("Wang Fang");
        ((EditText) add.findViewById(R.id.etPhone)).setText("13900000077");
        click(add.findViewById(R.id.tvConfirm));
        Servers.await(add::isFinishing);

        contacts.pause().resume();
        Servers.await(() -> withText(contacts.get().getWindow().getDecorView(), "Wang Fang") != null);
        assertNotNull(withText(contacts.get().getWindow().getDecorView(), "139****0077"));

        click(contacts.get().findViewById(R.id.flSearch));
        OrgSearchActivity search = next(contacts.get(), OrgSearchActivity.class).get();
        EditText etSearch = search.findViewById(R.id.etSearch);
        etSearch.setText("Wang");
        etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Servers.await(() -> withText(search.findViewById(R.id.rvList), "Wang Fang") != null);
        assertEquals(search.getString(R.string.ys_mt_search_record_format).replace("%d", "1"),
                ((TextView) search.findViewById(R.id.tvRecordCount)).getText().toString());
    }
}
