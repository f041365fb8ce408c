/*
 * Robolectric UI tests that drive the app's account screens from HomeActivity against a backend
 * started again before each test. Screens are opened through open, which sets them up and records
 * their controllers so closeScreens can tear all of them down and stop the SDK server afterwards.
 * next follows the intent an activity just started, and fromDrawer reaches drawer rows by stepping
 * the drawer's slide by hand. Outcomes are checked on screen and also by calling the account and
 * meeting APIs directly, with ticking waiting for asynchronous results.
 */
package com.ys7.enterprise.ui;

import static com.ys7.testing.Servers.click;
import static com.ys7.testing.Servers.ticking;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.Result;
import com.king.camera.scan.AnalyzeResult;
import com.king.camera.scan.FrameMetadata;
import com.ys7.enterprise.R;
import com.ys7.enterprise.core.http.constant.UrlConstants;
import com.ys7.enterprise.ui.widget.UpdateDialog;
import com.ys7.ezm.application.EzmHelper;
import com.ys7.ezm.application.EzmSDK;
import com.ys7.ezm.http.api.AccountApi;
import com.ys7.ezm.http.api.MeetingApi;
import com.ys7.ezm.http.response.BaseResponse;
import com.ys7.ezm.http.response.MtLoginResponseData;
import com.ys7.ezm.http.response.bean.MtConference;
import com.ys7.ezm.ui.base.YsBaseAdapter;
import com.ys7.ezm.ui.base.YsBaseDto;
import com.ys7.ezm.ui.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.ys7.ezm.util.EncryptUtil;
import com.ys7.testing.RealSleep;
import com.ys7.testing.Servers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendStandIn;

/** Sign-up, sign-in, phone binding, nickname, avatar, sign-out, scanner and update check, each from the launcher's home screen, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleep.class)
public class AccountScreensTest {
    /**
     * Every controller built by open, in creation order; each is destroyed after the test.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * The last home controller opened, kept so tests can pause, resume or send it a new intent.
     */
    private ActivityController<HomeActivity> home;
    private BackendStandIn backend;

    @Before
    public void startServers() throws Exception {
        // Only the backend is kept, since its vcodes map and its seed and publish methods let
        // tests read issued codes and prepare data.
        backend = Servers.start().backend;
    }

    /** Screens left open would still take the app's EventBus posts in the next test. */
    @After
    public void closeScreens() {
        // pause, stop and then destroy take each screen through the lifecycle in order.
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        EzmHelper.getInstance().stopServer();
    }

    @Test
    public void signUpFromLogin() throws Exception {
        LoginActivity login = goLogin(openHome());
        click(login.findViewById(R.id.tvRegister));
        RegisterActivity register = next(login, RegisterActivity.class);
        String phone = "13900000002";
        type(register, R.id.etUsername, phone);
        // The code button sits inside the verification-code field's layout, which is why it is
        // looked up in two steps.
        click(register.findViewById(R.id.etVerifyCode).findViewById(R.id.tvGetCode));
        // The backend records the code it issues per phone; the test waits for it and types it
        // back.
        ticking(() -> backend.vcodes.containsKey(phone));
        type(register, R.id.etVerifyCode, backend.vcodes.get(phone));
        type(register, R.id.etPassword, "Passw0rd!");
        // The agreement box must be ticked, as signInShowsMeetingsOnHome shows for sign-in.
        click(register.findViewById(R.id.ezm_protocol_confirm).findViewById(R.id.checkBox_pro));
        click(register.findViewById(R.id.btnRegister));

        // A successful sign-up finishes the register screen and starts HomeActivity.
        ticking(register::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        EzmHelper helper = EzmHelper.getInstance();
        assertTrue(EzmSDK.isLogin());
        assertEquals(phone, helper.getAccountData().account.mobile);
        // The stand-in keeps the new account: it signs in with the chosen password.
        AccountApi.login(phone, 2, EncryptUtil.encrypt(phone + "Passw0rd!", "YOUR_APP_SECRET"), helper.getDeviceId(),
                helper.getLineGroupId(), Servers.collect());
        assertTrue(Servers.<BaseResponse<MtLoginResponseData>>result().succeed());
    }

    @Test
    public void signInShowsMeetingsOnHome() throws Exception {
        // A meeting of the seeded account exists; the app starts signed out.
        Servers.signIn();
        MeetingApi.createConference(EzmHelper.getInstance().getAccountData().corp.id, "Weekly sync", "", 1,
                0, 1800, false, false, "", null, "[]", true, false, false, false, Servers.collect());
        assertTrue(Servers.<BaseResponse<MtConference>>result().succeed());
        // Clearing the token signs the app out, while the meeting created just above stays on the
        // backend.
        EzmHelper.getInstance().setToken(null);

        HomeActivity shown = openHome();
        LoginActivity login = goLogin(shown);
        type(login, R.id.etUsername, Servers.PHONE);
        type(login, R.id.etPassword, Servers.PASSWORD);
        // Each field is a compound view; the real EditText is its inner R.id.editText, as in type.
        assertTrue("the password is masked", ((EditText) login.findViewById(R.id.etPassword).findViewById(R.id.editText))
                .getTransformationMethod() instanceof PasswordTransformationMethod);
        click(login.findViewById(R.id.btnLogin));
        // The first click, with the box unticked, must leave the login screen open.
        assertFalse("box unticked: no sign-in", login.isFinishing());
        click(login.findViewById(R.id.ezm_protocol_confirm).findViewById(R.id.checkBox_pro));
        click(login.findViewById(R.id.btnLogin));
        ticking(login::isFinishing);
        assertTrue(EzmSDK.isLogin());

        // A pause and resume lets home react to the sign-in: the go-login card must be gone and
        // the list is polled until the created title appears.
        home.pause().resume();
        assertEquals(View.GONE, shown.findViewById(R.id.cvGoLogin).getVisibility());
        RecyclerView list = ((PullToRefreshRecyclerView) shown.findViewById(R.id.pullToRefreshRecyclerView))
                .getRefreshableView();
        ticking(() -> titles(list).contains("Weekly sync"));
    }

    @Test
    public void nicknameReachesAccount() throws Exception {
        Servers.signIn();
        PersonalActivity personal = fromDrawer(openHome(), R.id.llDrawerHead, PersonalActivity.class);
        click(personal.findViewById(R.id.ivNickname));
        EditText input = personal.findViewById(R.id.etNicknameInput);
        assertEquals(View.VISIBLE, personal.findViewById(R.id.llNicknameInput).getVisibility());
        input.setText("Ada");
        // IME_ACTION_DONE on the input submits the nickname as the keyboard's done key would.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ticking(() -> "Ada".equals(((TextView) personal.findViewById(R.id.tvNickname)).getText().toString()));

        // Reads the account back from the server, proving the nickname was saved there and not
        // only shown.
        MeetingApi.getAccountInfo(Servers.collect());
        assertEquals("Ada", Servers.<BaseResponse<MtLoginResponseData>>result().data.account.nickname);
    }

    @Test
    public void signOutReturnsHomeSignedOut() throws Exception {
        Servers.signIn();
        HomeActivity shown = openHome();
        PersonalActivity personal = fromDrawer(shown, R.id.llDrawerHead, PersonalActivity.class);
        click(personal.findViewById(R.id.tvLogout));
        // The confirm dialog's positive button comes from the SDK's resources, not the app's.
        click(ShadowDialog.getLatestDialog().findViewById(com.ys7.ezm.R.id.btnPositive));

        assertFalse(EzmSDK.isLogin());
        // The restart intent is read from the application's shadow because sign-out starts
        // HomeActivity through the application.
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), restart.getComponent().getClassName());
        // The restart intent goes to the existing home controller through newIntent, after which
        // the go-login card must show again.
        home.pause().newIntent(restart).resume();
        assertEquals(View.VISIBLE, shown.findViewById(R.id.cvGoLogin).getVisibility());
    }

    /** An e-mail account without a mobile binds one after sign-in, then signs in with it bound. */
    @Test
    public void bindsPhoneToEmailAccount() throws Exception {
        String email = "ada@example.com", phone = "13900000003";
        // Seeding with an e-mail creates an account without a mobile, so sign-in leads to
        // BindPhoneActivity and not to finishing.
        backend.seed(email, Servers.PASSWORD);
        LoginActivity login = goLogin(openHome());
        type(login, R.id.etUsername, email);
        type(login, R.id.etPassword, Servers.PASSWORD);
        click(login.findViewById(R.id.ezm_protocol_confirm).findViewById(R.id.checkBox_pro));
        click(login.findViewById(R.id.btnLogin));
        ticking(() -> shadowOf(login).peekNextStartedActivity() != null);
        BindPhoneActivity bind = next(login, BindPhoneActivity.class);
        type(bind, R.id.etUsername, phone);
        click(bind.findViewById(R.id.etVerifyCode).findViewById(R.id.tvGetCode));
        ticking(() -> backend.vcodes.containsKey(phone));
        type(bind, R.id.etVerifyCode, backend.vcodes.get(phone));
        click(bind.findViewById(R.id.btnBind));
        ticking(bind::isFinishing);

        // After binding, a new login screen opens; only the password is typed, and the username
        // field is left as the screen fills it.
        LoginActivity again = next(bind, LoginActivity.class);
        type(again, R.id.etPassword, Servers.PASSWORD);
        click(again.findViewById(R.id.ezm_protocol_confirm).findViewById(R.id.checkBox_pro));
        click(again.findViewById(R.id.btnLogin));
        ticking(again::isFinishing);
        assertTrue(EzmSDK.isLogin());
        assertEquals(phone, EzmHelper.getInstance().getAccountData().account.mobile);
    }

    /** Personal → avatar → album → storage rationale → agree: the picked picture becomes the portrait. */
    @Test
    public void albumPictureBecomesPortrait() throws Exception {
        Servers.signIn();
        PersonalActivity personal = fromDrawer(openHome(), R.id.llDrawerHead, PersonalActivity.class);
        // A 40x40 PNG written to the app's files directory is the picture the album pick returns.
        File png = new File(personal.getFilesDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The storage permission is granted beforehand so that agreeing to the rationale leads
        // straight to the picker.
        shadowOf(personal.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(personal.findViewById(R.id.llAvatar));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnAlbum));
        // The second dialog is the storage rationale; confirming it starts the ACTION_PICK intent
        // checked below.
        click(ShadowDialog.getLatestDialog().findViewById(com.ys7.ezm.R.id.btnPositive));
        Intent pick = shadowOf(personal).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers the pick with the file's Uri, as a gallery app would.
        shadowOf(personal).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // relative_portrait appearing on the local account data marks the upload as done.
        ticking(() -> EzmHelper.getInstance().getAccountData().account.relative_portrait != null);

        MeetingApi.getAccountInfo(Servers.collect());
        String portrait = Servers.<BaseResponse<MtLoginResponseData>>result().data.account.portrait;
        // The server's portrait must be a full URL under the backend address.
        assertTrue(portrait, portrait.startsWith(backend.url()));
    }

    /** Home → scan, camera allowed: the scanner opens with its preview; a text that is no code gets the error toast. */
    @Test
    public void scanOpensScanner() throws Exception {
        Servers.signIn();
        HomeActivity shown = openHome();
        // With the camera permission granted, confirming the dialog opens ScanActivity.
        shadowOf(shown.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(shown.findViewById(R.id.ivScan));
        click(ShadowDialog.getLatestDialog().findViewById(com.ys7.ezm.R.id.btnPositive));
        ScanActivity scan = next(shown, ScanActivity.class);
        assertEquals(View.VISIBLE, scan.findViewById(R.id.previewView).getVisibility());
        // No camera here: the scanner's camera start ends in its logged failure and the screen stays.
        ticking(() -> ShadowLog.getLogsForTag("LogX").stream().anyMatch(log -> log.type == Log.ERROR));
        // The scan callback is fed directly with an empty byte array and a 1x1 frame, so no real
        // camera frame is needed.
        scan.onScanResultCallback(new AnalyzeResult<>(new byte[0], 0, new FrameMetadata(1, 1, 0),
                new Result("hello?=", null, null, null)));
        assertEquals(scan.getString(R.string.ys_scan_error), ShadowToast.getTextOfLatestToast());
        assertTrue(scan.isFinishing());
    }

    /** About → check for updates: a release newer than the manifest's version offers the update dialog. */
    @Test
    public void newerReleaseOffersUpdate() throws Exception {
        // Publishes a release for this package with a version code above the manifest's, and
        // VERSION_HOST points the app's update check at this backend.
        backend.publish(RuntimeEnvironment.getApplication().getPackageName(), 2023041111, "1.0.1", 0, "Faster joins", backend.url() + "app.apk");
        UrlConstants.VERSION_HOST = backend.url();
        Servers.signIn();
        AboutActivity about = fromDrawer(openHome(), R.id.llDrawerAbout, AboutActivity.class);
        click(about.findViewById(R.id.llUpdate));
        // The check answers asynchronously; the latest dialog must become an UpdateDialog whose
        // description is the release notes.
        ticking(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        assertEquals("Faster joins", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvDesc)).getText().toString());
    }

    private HomeActivity openHome() {
        // Each call replaces the field, so later pauses and resumes act on the latest home screen.
        home = open(HomeActivity.class, null);
        return home.get();
    }

    private LoginActivity goLogin(HomeActivity shown) throws InterruptedException {
        click(shown.findViewById(R.id.btnGoLogin));
        return next(shown, LoginActivity.class);
    }

    /** A drawer row (the head row opens the personal screen), as the home screen opens its screen. */
    private <T extends Activity> T fromDrawer(HomeActivity shown, int row, Class<T> type) throws InterruptedException {
        DrawerLayout drawer = shown.findViewById(R.id.drawerRoot);
        click(shown.findViewById(R.id.ivHeader));
        // Nothing draws under Robolectric, so the drawer's slide is stepped as a draw pass would.
        ticking(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.START);
        });
        click(shown.findViewById(row));
        // The slide is stepped again after the row click until the row's activity has been
        // started.
        ticking(() -> {
            drawer.computeScroll();
            return shadowOf(shown).peekNextStartedActivity() != null;
        });
        return next(shown, type);
    }

    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field).findViewById(R.id.editText)).setText(text);
    }

    /** The activity the given one started last, created and shown. */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so each started screen is
        // followed only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent).get();
    }

    private <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start, postCreate, resume and visible.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen;
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Adapter rows are DTO wrappers. Only rows holding an MtConference add a title, and a null
        // row list yields an empty result.
        List<YsBaseDto> rows = ((YsBaseAdapter) list.getAdapter()).getmData();
        for (int i = 0; rows != null && i < rows.size(); i++) {
            if (rows.get(i).getData() instanceof MtConference) titles.add(((MtConference) rows.get(i).getData()).title);
        }
        return titles;
    }
}
