/*
 * Drives the personal data and change-password screens under Robolectric and checks what their
 * views, toasts and stored token show after each step. The first test enters the page from the My
 * tab card, edits the nickname and gender through dialogs, feeds an avatar back as the picker's
 * result, submits, reopens the page to check the saved values, then logs out. The second builds
 * the page from an intent that carries only a token, so submitting is refused until a nickname is
 * typed. The third submits a wrong and then a right current password, checking that the token is
 * first kept and then cleared.
 */
package com.talnevex.treasure.my;

import static com.talnevex.treasure.my.MyTabTest.*;
import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.talnevex.treasure.AppTest;
import com.talnevex.treasure.R;
import com.talnevex.treasure.activity.*;
import com.talnevex.treasure.bean.UserInfoBean;
import com.talnevex.treasure.util.PrefsUtils;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Personal data (nickname, gender, avatar, submit, log out) and change password. */
@RunWith(RobolectricTestRunner.class)
public class PersonalDataTest extends AppTest {

    /**
     * Taps the nickname row, takes the newest dialog as a MaterialDialog, types into its input
     * field and confirms, so it needs that row to open an input dialog with no other dialog shown
     * after it.
     */
    private static void nickname(PersonalDataActivity page, String name) {
        click(page, R.id.activity_personal_data_change_nickname_layout);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(name);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    /**
     * Builds the page from the intent that the card tap started, so the page gets the same extras
     * the app passed, including the data extra read near the end of the first test.
     */
    private static PersonalDataActivity openFromCard(MainActivity main) {
        click(main, R.id.fragment_my_is_login_layout);
        return Robolectric.buildActivity(PersonalDataActivity.class, opened(main, PersonalDataActivity.class)).setup().get();
    }

    @Test
    public void editNicknameGenderAndAvatarThenLogOut() throws Exception {
        loginSeedUser(getApplication());
        final MainActivity main = openMyTab();
        // Waiting for the card to show the seeded name makes sure it has its user data before the
        // page is opened from it.
        await(() -> text(main, R.id.fragment_my_userName).equals("Lin Yue"));
        final PersonalDataActivity page = openFromCard(main);
        assertEquals("Lin Yue", text(page, R.id.activity_personal_data_nickname));
        assertEquals("13800000001", text(page, R.id.activity_personal_data_phone));
        assertEquals("Male", text(page, R.id.activity_personal_data_gender));

        // The new nickname shows on the page straight away, before anything is submitted.
        nickname(page, "Lin");
        assertEquals("Lin", text(page, R.id.activity_personal_data_nickname));
        click(page, R.id.activity_personal_data_genderLayout);
        clickInDialog(R.id.dialog_personal_data_female);
        assertEquals("Female", text(page, R.id.activity_personal_data_gender));

        // The avatar: storage granted, the picker returns a png from the device.
        shadowOf(getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File png = File.createTempFile("avatar", ".png");
        // createTempFile has already made the file, so without REPLACE_EXISTING the copy would
        // fail with FileAlreadyExistsException.
        Files.copy(new File("stubs/backend/files/avatar2.png").toPath(), png.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // picks is static, so it is cleared first to drop any uri left from an earlier test.
        MatisseActivity.picks.clear();
        MatisseActivity.picks.add(Uri.fromFile(png));
        click(page, R.id.activity_personal_data_headLayout);
        Intent pick = opened(page, MatisseActivity.class);
        // The picker is only created so its result code and intent can be read and handed back to
        // the page, as if the user had picked the png.
        Activity picker = Robolectric.buildActivity(MatisseActivity.class, pick).create().get();
        shadowOf(page).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // The toolbar's right button submits, and the page finishes only once the save has gone
        // through.
        click(page, R.id.common_toolbar_right);
        await(page::isFinishing);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        await(() -> text(main, R.id.fragment_my_userName).equals("Lin"));
        PersonalDataActivity again = openFromCard(main);
        assertEquals("Female", text(again, R.id.activity_personal_data_gender));
        // The reopened page's data extra comes from the card, so a pic ending in /files/up-1.png
        // shows that the upload was saved and the My tab took it up.
        assertTrue(((UserInfoBean.ItemBean.DataBean) again.getIntent().getSerializableExtra("data")).getPic().endsWith("/files/up-1.png"));

        // Logging out must clear the stored token, open the login screen and reset the My tab card
        // to its logged-out name.
        click(again, R.id.activity_personal_data_logOut);
        assertNull(PrefsUtils.getString(again, "token", null));
        opened(again, LoginActivity.class);
        assertEquals("Not logged in", text(main, R.id.fragment_my_userName));
    }

    @Test
    public void withoutUserDataAnEmptyNicknameIsRefusedThenSubmittedWithoutAvatar() throws Exception {
        // No data extra is passed, so the page starts without user data and with an empty
        // nickname.
        Intent intent = new Intent(getApplication(), PersonalDataActivity.class).putExtra("token", "seed-token-1");
        PersonalDataActivity page = Robolectric.buildActivity(PersonalDataActivity.class, intent).setup().get();
        click(page, R.id.common_toolbar_right);
        assertEquals("Nickname cannot be empty", ShadowToast.getTextOfLatestToast());

        // This second submit carries no avatar, since no picture was picked.
        nickname(page, "Neo");
        click(page, R.id.common_toolbar_right);
        await(page::isFinishing);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changePasswordWrongOldThenRightLogsOut() throws Exception {
        loginSeedUser(getApplication());
        final ChangePasswordActivity page = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        EditText old = page.findViewById(R.id.activity_change_password_old);
        // 654321 is not the seed user's current password, so the server refuses it and the stored
        // token must stay as it is.
        old.setText("654321");
        ((EditText) page.findViewById(R.id.activity_change_password_new)).setText("abcdef");
        click(page, R.id.activity_change_password_submit);
        await(() -> "Wrong current password".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("seed-token-1", PrefsUtils.getString(page, "token", null));

        // 123456 is accepted as the current password, so the token is cleared and the login screen
        // opens.
        old.setText("123456");
        click(page, R.id.activity_change_password_submit);
        await(() -> PrefsUtils.getString(page, "token", null) == null);
        assertEquals("Password changed, please log in again", ShadowToast.getTextOfLatestToast());
        opened(page, LoginActivity.class);

        // The old session is gone on the server: another try asks to log in again.
        click(page, R.id.activity_change_password_submit);
        awaitExpiredDialog();
    }
}
