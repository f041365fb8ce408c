package com.ys7.ezm.org.ui;

import static com.ys7.ezm.org.ui.OrgScreens.next;
import static com.ys7.ezm.org.ui.OrgScreens.withText;
import static com.ys7.testing.Servers.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.ys7.enterprise.ui.HomeActivity;
import com.ys7.ezm.application.EzmHelper;
import com.ys7.ezm.org.R;
import com.ys7.testing.RealSleep;
import com.ys7.testing.Servers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendStandIn;

/** Certification: the company form, filled and submitted, reaches the stand-in; the result screen shows its audit state. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleep.class, qualifiers = "w400dp-h2400dp")
public class OrgCertificationTest {
    @Test
    public void submittedCertificationShowsStandInAuditState() throws Exception {
        OrgScreens.signIn();
        BackendStandIn backend = Servers.start().backend;
        Map<String, String> audit = new ConcurrentHashMap<>();
        BiConsumer<String, Map<String, String>> served = backend.onServed;
        backend.onServed = (path, form) -> {
            if (path.equals("/vcs/corporation/corp/audit/set")) audit.putAll(form);
            served.accept(path, form);
        };
        HomeActivity home = OrgScreens.home();
        // CertUtil opens this entry once the account itself is certified (a web page the stand-in does not serve).
        CertEntranceActivity.Companion.start(home, null, EzmHelper.getInstance().getAccountData().corp.id);
        CertEntranceActivity entrance = next(home, CertEntranceActivity.class).get();
        click(withText(entrance.getWindow().getDecorView(), entrance.getString(R.string.ezm_org_es_cert_type_es)));
        CertificateCorpActivity form = next(entrance, CertificateCorpActivity.class).get();

        upload(form, 0, "content://media/licence.png");
        upload(form, 1, "content://media/incumbency.png");
        ((EditText) form.findViewById(R.id.etCompanyName)).setText("Acme Labs");
        ((EditText) form.findViewById(R.id.etLicenceCode)).setText("91330000MA000000X1");
        ((EditText) form.findViewById(R.id.etName)).setText("Li Lei");
        ((EditText) form.findViewById(R.id.etAddress)).setText("No. 1 Road");
        click((View) form.findViewById(R.id.tvArea).getParent().getParent());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvOk));
        View submit = form.findViewById(R.id.btnSubmit);
        Servers.await(submit::isEnabled);
        click(submit);
        click(ShadowDialog.getLatestDialog().findViewById(com.ys7.ezm.R.id.btnPositive));

        Servers.await(form::isFinishing);
        assertTrue(entrance.isFinishing());
        assertEquals("Acme Labs", audit.get("corp_name"));
        assertEquals("Li Lei", audit.get("corp_representative"));
        assertTrue(audit.get("corp_license_pic").startsWith(backend.url()));
        CertificateResultActivity result = next(form, CertificateResultActivity.class).get();
        View rows = result.findViewById(R.id.rv);
        assertNotNull(withText(rows, result.getString(R.string.ezm_org_es_cert_result_waiting)));
        assertNotNull(withText(rows, "Acme Labs"));
    }

    /** Picks a picture from the album for the licence (0) or incumbency (1) upload and waits for its thumbnail. */
    private static void upload(Activity form, int index, String uri) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(form.getContentResolver()).registerInputStreamSupplier(Uri.parse(uri),
                () -> new ByteArrayInputStream(png.toByteArray()));
        View btn = OrgScreens.all(form.getWindow().getDecorView(), R.id.btnUpload).get(index);
        click(btn);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnAlbum));
        Intent pick = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse(uri)));
        int pic = index == 0 ? R.id.layoutPic : R.id.layoutIncumbency;
        Servers.await(() -> OrgScreens.all(form.getWindow().getDecorView(), pic).stream()
                .anyMatch(v -> v.getVisibility() == View.VISIBLE));
    }
}
