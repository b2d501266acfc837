package com.talnevex.treasure.my;

import static com.talnevex.treasure.my.MyTabTest.openMyTab;
import static com.talnevex.treasure.my.MyTabTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.talnevex.treasure.AppTest;
import com.talnevex.treasure.R;
import com.talnevex.treasure.activity.ChangePasswordActivity;
import com.talnevex.treasure.activity.LoginActivity;
import com.talnevex.treasure.activity.MainActivity;
import com.talnevex.treasure.activity.PersonalDataActivity;
import com.talnevex.treasure.bean.UserInfoBean;
import com.talnevex.treasure.util.PrefsUtils;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Personal data (nickname, gender, avatar, submit, log out) and change password. */
@RunWith(RobolectricTestRunner.class)
public class PersonalDataTest extends AppTest {

    private static void nickname(PersonalDataActivity page, String name) {
        page.findViewById(R.id.activity_personal_data_change_nickname_layout).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(name);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    private static PersonalDataActivity openFromCard(MainActivity main) {
        main.findViewById(R.id.fragment_my_is_login_layout).performClick();
        return Robolectric.buildActivity(PersonalDataActivity.class, started(main)).setup().get();
    }

    @Test
    public void editNicknameGenderAndAvatarThenLogOut() throws Exception {
        loginSeedUser(RuntimeEnvironment.getApplication());
        final MainActivity main = openMyTab();
        await(() -> text(main, R.id.fragment_my_userName).equals("Lin Yue"));
        final PersonalDataActivity page = openFromCard(main);
        assertEquals("Lin Yue", text(page, R.id.activity_personal_data_nickname));
        assertEquals("13800000001", text(page, R.id.activity_personal_data_phone));
        assertEquals("Male", text(page, R.id.activity_personal_data_gender));

        nickname(page, "Lin");
        assertEquals("Lin", text(page, R.id.activity_personal_data_nickname));
        page.findViewById(R.id.activity_personal_data_genderLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_personal_data_female).performClick();
        assertEquals("Female", text(page, R.id.activity_personal_data_gender));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The avatar: storage granted, the picker returns a png from the device.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File png = File.createTempFile("avatar", ".png");
        Files.copy(new File("stubs/backend/files/avatar2.png").toPath(), png.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        MatisseActivity.picks.clear();
        MatisseActivity.picks.add(Uri.fromFile(png));
        page.findViewById(R.id.activity_personal_data_headLayout).performClick();
        Intent pick = started(page);
        Activity picker = Robolectric.buildActivity(MatisseActivity.class, pick).create().get();
        shadowOf(page).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        page.findViewById(R.id.common_toolbar_right).performClick();
        await(page::isFinishing);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        await(() -> text(main, R.id.fragment_my_userName).equals("Lin"));
        PersonalDataActivity again = openFromCard(main);
        assertEquals("Female", text(again, R.id.activity_personal_data_gender));
        assertTrue(((UserInfoBean.ItemBean.DataBean) again.getIntent().getSerializableExtra("data")).getPic().endsWith("/files/up-1.png"));

        again.findViewById(R.id.activity_personal_data_logOut).performClick();
        assertNull(PrefsUtils.getString(again, "token", null));
        assertEquals(LoginActivity.class.getName(), started(again).getComponent().getClassName());
        assertEquals("Not logged in", text(main, R.id.fragment_my_userName));
    }

    @Test
    public void withoutUserDataAnEmptyNicknameIsRefusedThenSubmittedWithoutAvatar() throws Exception {
        loginSeedUser(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalDataActivity.class).putExtra("token", "seed-token-1");
        PersonalDataActivity page = Robolectric.buildActivity(PersonalDataActivity.class, intent).setup().get();
        page.findViewById(R.id.common_toolbar_right).performClick();
        assertEquals("Nickname cannot be empty", ShadowToast.getTextOfLatestToast());

        nickname(page, "Neo");
        page.findViewById(R.id.common_toolbar_right).performClick();
        await(page::isFinishing);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changePasswordWrongOldThenRightLogsOut() throws Exception {
        loginSeedUser(RuntimeEnvironment.getApplication());
        final ChangePasswordActivity page = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.activity_change_password_old)).setText("654321");
        ((EditText) page.findViewById(R.id.activity_change_password_new)).setText("abcdef");
        page.findViewById(R.id.activity_change_password_submit).performClick();
        await(() -> "Wrong current password".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("seed-token-1", PrefsUtils.getString(page, "token", null));

        ((EditText) page.findViewById(R.id.activity_change_password_old)).setText("123456");
        page.findViewById(R.id.activity_change_password_submit).performClick();
        await(() -> PrefsUtils.getString(page, "token", null) == null);
        assertEquals("Password changed, please log in again", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), started(page).getComponent().getClassName());

        // The old session is gone on the server: another try asks to log in again.
        page.findViewById(R.id.activity_change_password_submit).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        assertEquals("Your login has expired, please log in again",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }
}
