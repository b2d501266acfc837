package com.talnevex.treasure.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.talnevex.treasure.AppTest;
import com.talnevex.treasure.R;
import com.talnevex.treasure.collection.ResourcesFragment;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Job: post a resource, and edit one's own (PostInformationActivity, PostDemandActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class PostResourceTest extends AppTest {

    @Before
    public void logIn() {
        loginSeedUser(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MatisseActivity.picks.clear();
    }

    @Test
    public void postsAResourceThatShowsUnderItsCategoryAndInMyPosts() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.activity_main_tab_resources).performClick();
        main.findViewById(R.id.activity_main_post_resource).performClick();
        PostInformationActivity kinds = Robolectric.buildActivity(PostInformationActivity.class, started(main)).setup().get();
        TextView toBeFound = kinds.findViewById(R.id.activity_post_information_to_be_found);
        await(() -> toBeFound.getText().toString().equals("On offer"));
        kinds.findViewById(R.id.activity_post_information_to_be_found_layout).performClick();
        PostDemandActivity post = Robolectric.buildActivity(PostDemandActivity.class, started(kinds)).setup().get();
        type(post, "Boat trips", "On the lake, daily.");
        pickFromAlbum(post, image("a.png", "orange.png"), image("b.png", "teal.png"));
        assertEquals(2, photos(post).size());
        confirm(post);
        await(post::isFinishing);
        assertEquals("Posted", ShadowToast.getTextOfLatestToast());

        // The refresh event reloads the "On offer" page of the resources tab.
        await(() -> titles(category(main, 2)).contains("Boat trips"));
        assertEquals("Boat trips", titles(category(main, 2)).get(0));
        assertFalse(titles(category(main, 1)).contains("Boat trips"));
        assertEquals("Boat trips", myPosts().get(0));

        // The post as its edit screen loads it back: both photos arrived.
        PostDemandActivity back = edit(10);
        assertEquals("On the lake, daily.", ((EditText) back.findViewById(R.id.activity_post_demand_editContent)).getText().toString());
        List<String> urls = photos(back);
        assertEquals(2, urls.size());
        assertTrue(Arrays.equals(bytes("orange.png"), download(urls.get(0))));
        assertTrue(Arrays.equals(bytes("teal.png"), download(urls.get(1))));
    }

    @Test
    public void editsOwnResourceChangingOnlyWhatWasChanged() throws Exception {
        // Seeded post 8 (user 1): pictures yellow and purple, phone shown.
        PostDemandActivity edit = edit(8);
        List<String> before = photos(edit);
        assertEquals(2, before.size());
        deletePhoto(edit, 0);
        pickFromAlbum(edit, image("a.png", "orange.png"), image("b.png", "teal.png"));
        deletePhoto(edit, 2);
        ((EditText) edit.findViewById(R.id.activity_post_demand_editTitle)).setText("Airport pick-ups, day and night");
        confirm(edit);
        await(edit::isFinishing);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        PostDemandActivity back = edit(8);
        assertEquals("Airport pick-ups, day and night", ((EditText) back.findViewById(R.id.activity_post_demand_editTitle)).getText().toString());
        assertEquals("Lijiang airport to the old town, any hour.", ((EditText) back.findViewById(R.id.activity_post_demand_editContent)).getText().toString());
        assertEquals(1, back.showPhone);
        List<String> after = photos(back);
        assertEquals(2, after.size());
        assertEquals(before.get(1), after.get(0));
        assertTrue(Arrays.equals(bytes("orange.png"), download(after.get(1))));

        // Another user's post (seeded 2) is refused and stays as it was.
        PostDemandActivity other = edit(2);
        ((EditText) other.findViewById(R.id.activity_post_demand_editTitle)).setText("Mine now");
        confirm(other);
        await(() -> "You can only edit your own posts".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(other.isFinishing());
        assertEquals("Need a driver to Shangri-La", ((EditText) edit(2).findViewById(R.id.activity_post_demand_editTitle)).getText().toString());
    }

    @Test
    public void submitChecksEachShowTheirToastAndPostNothing() throws Exception {
        PostDemandActivity post = Robolectric.buildActivity(PostDemandActivity.class).setup().get();
        View submit = post.findViewById(R.id.activity_post_demand_post);
        type(post, "", "Text");
        submit.performClick();
        assertEquals("Title cannot be empty", ShadowToast.getTextOfLatestToast());
        type(post, "Title", " ");
        submit.performClick();
        assertEquals("Content cannot be empty", ShadowToast.getTextOfLatestToast());
        type(post, "Title", "Text");
        submit.performClick();
        assertEquals("Please choose or take at least one picture", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(post.isFinishing());
    }

    @Test
    public void photosStopAtTwelveFromAlbumAndCamera() throws Exception {
        PostDemandActivity post = Robolectric.buildActivity(PostDemandActivity.class).setup().get();
        Uri[] thirteen = new Uri[13];
        for (int i = 0; i < thirteen.length; i++) thirteen[i] = image(i + ".png", "red.png");
        pickFromAlbum(post, Arrays.copyOf(thirteen, 11));
        // The camera adds the twelfth through the file provider.
        shadowOf(getMainLooper()).idle();
        post.findViewById(R.id.foot_post_demand_pics_take_photo).performClick();
        post.dialog.findViewById(R.id.dialog_post_take_photo_photograph).performClick();
        Intent camera = shadowOf(post).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        File shot = new File(new File(android.os.Environment.getExternalStorageDirectory(), "Pictures"), output.getLastPathSegment());
        Files.write(shot.toPath(), bytes("blue.png"));
        shadowOf(post).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(12, photos(post).size());

        MatisseActivity.picks.addAll(Arrays.asList(thirteen));
        shadowOf(getMainLooper()).idle();
        post.findViewById(R.id.foot_post_demand_pics_take_photo).performClick();
        post.dialog.findViewById(R.id.dialog_post_take_photo_album).performClick();
        assertEquals("You can add at most 12 pictures", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        Thread.sleep(5);
        post.findViewById(R.id.foot_post_demand_pics_take_photo).performClick();
        post.dialog.findViewById(R.id.dialog_post_take_photo_photograph).performClick();
        assertEquals("You can add at most 12 pictures", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(post).getNextStartedActivityForResult());
    }

    private static void type(PostDemandActivity post, String title, String content) {
        ((EditText) post.findViewById(R.id.activity_post_demand_editTitle)).setText(title);
        ((EditText) post.findViewById(R.id.activity_post_demand_editContent)).setText(content);
    }

    /** Submits and answers the show-phone dialog with its positive button. */
    private static void confirm(PostDemandActivity post) {
        Dialog previous = ShadowDialog.getLatestDialog();
        post.findViewById(R.id.activity_post_demand_post).performClick();
        assertTrue(ShadowDialog.getLatestDialog() != previous);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    private static PostDemandActivity edit(int id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostDemandActivity.class).putExtra("edit_id", id);
        PostDemandActivity edit = Robolectric.buildActivity(PostDemandActivity.class, intent).setup().get();
        EditText title = edit.findViewById(R.id.activity_post_demand_editTitle);
        await(() -> title.getText().length() > 0);
        return edit;
    }

    private static void pickFromAlbum(PostDemandActivity post, Uri... picks) {
        MatisseActivity.picks.addAll(Arrays.asList(picks));
        shadowOf(getMainLooper()).idle();
        View add = post.findViewById(R.id.activity_post_demand_take_photo);
        (add.getVisibility() == View.VISIBLE ? add : post.findViewById(R.id.foot_post_demand_pics_take_photo)).performClick();
        post.dialog.findViewById(R.id.dialog_post_take_photo_album).performClick();
        pick(post);
        MatisseActivity.picks.clear();
    }

    /** The photos the grid shows, as their paths or addresses. */
    @SuppressWarnings("unchecked")
    private static List<String> photos(PostDemandActivity post) {
        RecyclerView grid = post.findViewById(R.id.activity_post_demand_recView);
        if (grid.getVisibility() != View.VISIBLE) return new ArrayList<>();
        return new ArrayList<>(((com.chad.library.adapter.base.BaseQuickAdapter<String, ?>) grid.getAdapter()).getData());
    }

    private static void deletePhoto(PostDemandActivity post, int position) {
        shadowOf(getMainLooper()).idle();
        RecyclerView grid = post.findViewById(R.id.activity_post_demand_recView);
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_post_demand_delete).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static View category(MainActivity main, int id) {
        ResourcesFragment tab = (ResourcesFragment) main.getSupportFragmentManager().findFragmentByTag("tab2");
        for (Fragment page : tab.getChildFragmentManager().getFragments()) {
            if (page.getArguments().getInt("id") == id) return page.getView();
        }
        return null;
    }

    private static List<String> titles(View page) {
        List<String> out = new ArrayList<>();
        if (page != null) collect(page, R.id.item_sub_home_dream_title, out);
        return out;
    }

    /** The titles in the my tab's posts list of a newly started main screen. */
    static List<String> myPosts() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.activity_main_tab_my).performClick();
        List<String> out = new ArrayList<>();
        await(() -> {
            out.clear();
            collect(main.findViewById(R.id.fragment_my_viewPager), R.id.item_pub_collection_title, out);
            return !out.isEmpty();
        });
        return out;
    }

    static void collect(View view, int id, List<String> out) {
        if (view.getId() == id) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, out);
        }
    }

    /** A real picture on the device, copied from the backend stand-in's files. */
    static Uri image(String name, String from) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked");
        dir.mkdirs();
        File file = new File(dir, name);
        Files.copy(new File("stubs/backend/files/" + from).toPath(), file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        return Uri.fromFile(file);
    }

    /** Runs the picker stand-in the screen started and hands its answer back. */
    static void pick(Activity screen) {
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(MatisseActivity.class, request).setup().get();
        shadowOf(screen).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    static byte[] bytes(String file) throws Exception {
        return Files.readAllBytes(new File("stubs/backend/files/" + file).toPath());
    }

    static byte[] download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
