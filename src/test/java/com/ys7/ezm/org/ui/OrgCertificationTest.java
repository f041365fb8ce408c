/*
 * Drives company certification from the contacts entry under Robolectric, against the backend that
 * Servers starts. The test first clears the identity step by playing the web page's part through
 * its JavaScript bridge. It then fills the company form, uploads two pictures through a faked
 * album pick and submits. A hook on the backend copies each form posted to the audit path, so the
 * test can check what the app sent and later replay it as the back office for the rejected case.
 */
package com.ys7.ezm.org.ui;

import static com.ys7.ezm.org.ui.OrgScreens.next;
import static com.ys7.ezm.org.ui.OrgScreens.withText;
import static com.ys7.testing.Servers.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.ys7.enterprise.ui.HomeActivity;
import com.ys7.ezm.application.EzmHelper;
import com.ys7.ezm.org.R;
import com.ys7.ezm.ui.HybridActivity;
import com.ys7.ezm.ui.widget.MtTitleBar;
import com.ys7.testing.RealSleep;
import com.ys7.testing.Servers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import standin.backend.BackendStandIn;

/**
 * Certification from the contacts entry: the identity check's page certifies the account, the company form, filled and
 * submitted, reaches the stand-in and the result screen shows its audit state; a turned-down one edits with its area chosen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleep.class, qualifiers = "w400dp-h2400dp")
public class OrgCertificationTest {
    @Test
    public void submittedCertificationShowsStandInAuditState() throws Exception {
        OrgScreens.signIn();
        // signIn has already started the servers, so this call is used only to reach the running
        // backend.
        BackendStandIn backend = Servers.start().backend;
        Map<String, String> audit = new ConcurrentHashMap<>();
        // The previous hook is kept and called after copying, so the backend still serves each
        // request as before. The map is concurrent because the hook and the test's reads may run
        // on different threads.
        BiConsumer<String, Map<String, String>> served = backend.onServed;
        backend.onServed = (path, form) -> {
            // The test's own back-office post below also passes through here. The map then holds
            // audit_status and remark as well, while corp_city keeps its value because that post
            // resends it.
            if (path.equals("/vcs/corporation/corp/audit/set")) audit.putAll(form);
            served.accept(path, form);
        };
        HomeActivity home = OrgScreens.home();
        ContactsActivity.start(home);
        ContactsActivity contacts = next(home, ContactsActivity.class).get();
        Servers.await(() -> contacts.findViewById(R.id.viewNotCertified) != null);
        // The account is not certified yet: the entry offers the identity check's page.
        click(contacts.findViewById(R.id.viewNotCertified));
        Servers.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(com.ys7.ezm.R.id.btnPositive) != null);
        click(ShadowDialog.getLatestDialog().findViewById(com.ys7.ezm.R.id.btnPositive));
        HybridActivity page = next(contacts, HybridActivity.class).get();
        WebView webView = page.findViewById(com.ys7.ezm.R.id.dWebView);
        ShadowWebView web = shadowOf(webView);
        // The identity page is served by the backend itself, so the form post to this address
        // below reaches it too.
        assertEquals(backend.url() + "ezmcertification/", web.getLastLoadedUrl());
        Object bridge = web.getJavascriptInterface("_dsbridge");
        // The bridge's call method is reached by reflection, the way a page would reach it from
        // JavaScript. setAccessible lets invoke work even if the bridge's class is not public.
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        // A link followed to another site: the bridge hands that page no token.
        web.getWebViewClient().onPageStarted(webView, "https://example.org/", null);
        // The reply to getToken is read from the last evaluated JavaScript. Idling the main looper
        // runs any posted evaluation, so its text can be checked for the token.
        call.invoke(bridge, "getToken", "{\"_dscbstub\":\"cb\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(web.getLastEvaluatedJavascript().contains(EzmHelper.getInstance().getToken()));
        // Back on the page (no JavaScript here), its button: certify with the app's token, then the bridge's onCertificateSuccess.
        web.getWebViewClient().onPageStarted(webView, web.getLastLoadedUrl(), null);
        assertTrue(post(web.getLastLoadedUrl() + "certify", "").contains("\"code\":\"200\""));
        call.invoke(bridge, "onCertificateSuccess", "{\"data\":\"\"}");
        // With the page closed and the account now certified, the same entry opens the
        // certification type screen instead of the identity dialog.
        page.finish();
        click(contacts.findViewById(R.id.viewNotCertified));
        Servers.await(() -> shadowOf(contacts).peekNextStartedActivity() != null);
        CertEntranceActivity entrance = next(contacts, CertEntranceActivity.class).get();
        click(withText(entrance.getWindow().getDecorView(), entrance.getString(R.string.ezm_org_es_cert_type_es)));
        CertificateCorpActivity form = next(entrance, CertificateCorpActivity.class).get();

        // Index 0 is the licence button and 1 is the incumbency button, counted in layout order by
        // OrgScreens.all.
        upload(form, 0, "content://media/licence.png");
        upload(form, 1, "content://media/incumbency.png");
        ((EditText) form.findViewById(R.id.etCompanyName)).setText("Acme Labs");
        ((EditText) form.findViewById(R.id.etLicenceCode)).setText("91330000MA000000X1");
        ((EditText) form.findViewById(R.id.etName)).setText("Li Lei");
        ((EditText) form.findViewById(R.id.etAddress)).setText("No. 1 Road");
        // The area text view sits two levels below the row that takes the click, which opens the
        // area picker dialog.
        click((View) form.findViewById(R.id.tvArea).getParent().getParent());
        ((NumberPicker) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.optionspicker)).getChildAt(0)).setValue(1);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvOk));
        View submit = form.findViewById(R.id.btnSubmit);
        Servers.await(submit::isEnabled);
        click(submit);
        click(ShadowDialog.getLatestDialog().findViewById(com.ys7.ezm.R.id.btnPositive));

        Servers.await(form::isFinishing);
        assertTrue(entrance.isFinishing());
        assertEquals("Acme Labs", audit.get("corp_name"));
        assertEquals("Li Lei", audit.get("corp_representative"));
        // The licence picture is sent as an address on the backend, which shows the upload reached
        // it before the form did.
        assertTrue(audit.get("corp_license_pic").startsWith(backend.url()));
        CertificateResultActivity result = next(form, CertificateResultActivity.class).get();
        View rows = result.findViewById(R.id.rv);
        assertNotNull(withText(rows, result.getString(R.string.ezm_org_es_cert_result_waiting)));
        assertNotNull(withText(rows, "Acme Labs"));

        // The back office turns it down; the entry then shows that result, whose edit opens the form with the stored area chosen.
        StringBuilder audited = new StringBuilder();
        // Replays the submitted fields URL-encoded, each followed by '&', so the status and remark
        // append cleanly; for example, a value "a b" goes out as "a+b".
        audit.forEach((k, v) -> audited.append(k).append('=').append(URLEncoder.encode(v, StandardCharsets.UTF_8)).append('&'));
        post(backend.url() + "vcs/corporation/corp/audit/set", audited + "audit_status=2&remark=blurred");
        click(contacts.findViewById(R.id.viewNotCertified));
        Servers.await(() -> shadowOf(contacts).peekNextStartedActivity() != null);
        CertificateResultActivity rejected = next(contacts, CertificateResultActivity.class).get();
        // On the result screen, the title bar's right icon leads back to the type screen for
        // editing.
        click(((MtTitleBar) rejected.findViewById(R.id.titleBar)).getIvNavRight());
        CertEntranceActivity again = next(rejected, CertEntranceActivity.class).get();
        click(withText(again.getWindow().getDecorView(), again.getString(R.string.ezm_org_es_cert_type_es)));
        CertificateCorpActivity edit = next(again, CertificateCorpActivity.class).get();
        click((View) edit.findViewById(R.id.tvArea).getParent().getParent());
        ViewGroup wheels = ShadowDialog.getLatestDialog().findViewById(R.id.optionspicker);
        NumberPicker p = (NumberPicker) wheels.getChildAt(0), c = (NumberPicker) wheels.getChildAt(1);
        assertEquals(1, p.getValue());
        // corp_city holds the province and the city joined by '|': the first wheel's entry at
        // index 1, then the second wheel's current entry. For wheels showing "P" and "C", it reads
        // "P|C".
        assertEquals(audit.get("corp_city"), p.getDisplayedValues()[1] + "|" + c.getDisplayedValues()[c.getValue()]);
    }

    /** A form POST as the signed-in app, for the outside services played here (the identity page's button, the back office). */
    private static String post(String url, String form) throws Exception {
        // setDoOutput makes this a POST, and the vcs-token header carries the signed-in token. A
        // status of 400 or above makes getInputStream throw, which fails the test.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("vcs-token", EzmHelper.getInstance().getToken());
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Picks a picture from the album for the licence (0) or incumbency (1) upload and waits for its thumbnail. */
    private static void upload(Activity form, int index, String uri) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 40 by 30 PNG is encoded once, and each read of the URI gets a fresh stream over those
        // same bytes.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(form.getContentResolver()).registerInputStreamSupplier(Uri.parse(uri),
                () -> new ByteArrayInputStream(png.toByteArray()));
        View btn = OrgScreens.all(form.getWindow().getDecorView(), R.id.btnUpload).get(index);
        click(btn);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnAlbum));
        // Choosing the album must start a pick intent. Its result is then fed back with the
        // picture's URI as data.
        Intent pick = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse(uri)));
        // Each upload shows its thumbnail in a different layout, and any view with that id turning
        // visible counts.
        int pic = index == 0 ? R.id.layoutPic : R.id.layoutIncumbency;
        Servers.await(() -> OrgScreens.all(form.getWindow().getDecorView(), pic).stream()
                .anyMatch(v -> v.getVisibility() == View.VISIBLE));
    }
}
