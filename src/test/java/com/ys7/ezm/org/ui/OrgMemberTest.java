/*
 * Covers two contacts flows under Robolectric. The first adds an internal member from the fab's
 * dialog, then pauses and resumes the contacts screen through its kept controller and searches for
 * the new name. The second seeds a device account on the backend and hands the scanner a QR result
 * built around that account's id. A backend hook then checks that the add-member request names the
 * device.
 */
package com.ys7.ezm.org.ui;

import static com.ys7.ezm.org.ui.OrgScreens.next;
import static com.ys7.ezm.org.ui.OrgScreens.withText;
import static com.ys7.testing.Servers.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.graphics.ImageFormat;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.king.camera.scan.AnalyzeResult;
import com.ys7.enterprise.ui.HomeActivity;
import com.ys7.enterprise.ui.ScanActivity;
import com.ys7.ezm.org.R;
import com.ys7.testing.RealSleep;
import com.ys7.testing.Servers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendStandIn;

/** Contacts: a member added through the fab shows in the member tree and in the member search; a scanned device is added. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleep.class)
public class OrgMemberTest {
    @Test
    public void addedMemberShowsInTreeAndSearch() throws Exception {
        OrgScreens.signIn();
        HomeActivity home = OrgScreens.home();
        ContactsActivity.start(home);
        // The controller is kept, not just the activity, so the screen can be paused and resumed
        // later.
        ActivityController<ContactsActivity> contacts = next(home, ContactsActivity.class);
        Servers.await(() -> withText(contacts.get().getWindow().getDecorView(), Servers.PHONE) != null);

        click(contacts.get().findViewById(R.id.fab));
        Dialog kinds = ShadowDialog.getLatestDialog();
        // The member kinds are told apart by their displayed titles, and the internal kind opens
        // the add-member form.
        click(withText(kinds.getWindow().getDecorView(), contacts.get().getString(R.string.ezm_org_add_internal_title)));
        OrgAddMemberActivity add = next(contacts.get(), OrgAddMemberActivity.class).get();
        ((EditText) add.findViewById(R.id.etName)).setText("Wang Fang");
        ((EditText) add.findViewById(R.id.etPhone)).setText("13900000077");
        click(add.findViewById(R.id.tvConfirm));
        Servers.await(add::isFinishing);

        // The pause and resume round trip comes before the wait for the new member in the tree.
        contacts.pause().resume();
        Servers.await(() -> withText(contacts.get().getWindow().getDecorView(), "Wang Fang") != null);
        // The phone number is shown masked: its first three and last four digits are kept, and the
        // four between become asterisks.
        assertNotNull(withText(contacts.get().getWindow().getDecorView(), "139****0077"));

        click(contacts.get().findViewById(R.id.flSearch));
        OrgSearchActivity search = next(contacts.get(), OrgSearchActivity.class).get();
        EditText etSearch = search.findViewById(R.id.etSearch);
        etSearch.setText("Wang");
        // The search runs on the keyboard's search action, which is fired here directly on the
        // field.
        etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Servers.await(() -> withText(search.findViewById(R.id.rvList), "Wang Fang") != null);
        // The count line is the format string with %d replaced by 1, so exactly one record
        // matched.
        assertEquals(search.getString(R.string.ys_mt_search_record_format).replace("%d", "1"),
                ((TextView) search.findViewById(R.id.tvRecordCount)).getText().toString());
    }

    /** A meeting-room device's scanned link opens its preview, and adding it makes the device a member on the backend. */
    @Test
    public void scannedDeviceLinkAddsDeviceAsMember() throws Exception {
        OrgScreens.signIn();
        BackendStandIn backend = Servers.start().backend;
        // seed returns the new account's id, which the QR link carries and the add request must
        // send back as acc_id.
        String device = backend.seed("13900000066", "device-pass");
        Map<String, String> added = new ConcurrentHashMap<>();
        BiConsumer<String, Map<String, String>> served = backend.onServed;
        backend.onServed = (path, form) -> {
            if (path.equals("/vcs/corporation/add-member")) added.putAll(form);
            served.accept(path, form);
        };
        HomeActivity home = OrgScreens.home();
        // The home screen opens the scanner once the camera is allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanActivity.start(home);
        ScanActivity scan = next(home, ScanActivity.class).get();
        // The callback receives an empty NV21 frame and a QR result whose text carries the device
        // id, an sn and a type.
        scan.onScanResultCallback(new AnalyzeResult<>(new byte[0], ImageFormat.NV21, null, new Result(
                "https://rooms.example/add?id=" + device + "&scheme=ezm&sn=SN0042&type=1", null, null, BarcodeFormat.QR_CODE)));
        RoomsPreviewActivity preview = next(scan, RoomsPreviewActivity.class).get();
        assertEquals("SN0042", ((TextView) preview.findViewById(R.id.tvSn)).getText().toString());
        click(preview.findViewById(R.id.btnOk));
        Servers.await(() -> shadowOf(preview).peekNextStartedActivity() != null);
        // next() asserts that the success screen was the one started.
        next(preview, RoomsAddSuccessActivity.class);
        assertEquals(device, added.get("acc_id"));
    }
}
