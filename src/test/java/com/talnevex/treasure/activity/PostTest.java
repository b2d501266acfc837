/*
 * Drives posting and editing of resources (PostDemandActivity) and travels
 * (TravelReceivedActivity) as the logged-in seed user. Text is typed into fields, pictures come
 * from MatisseActivity through its static picks list or from the camera, and each submission goes
 * to the backend. The tests then look for the result on the main screen's tabs, in the my tab's
 * post list, and by reopening the post's edit screen. Pictures are compared by the bytes of the
 * served files rather than by URL. album queues picks and opens the picker through source or the
 * album button, and pick returns the picker's result. row, caption and delete act on the travel
 * list's bound view holders.
 */
package com.talnevex.treasure.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talnevex.treasure.AppTest;
import com.talnevex.treasure.R;
import com.talnevex.treasure.bean.TravelReceivedPostEditBean;
import com.yanzhenjie.permission.PermissionActivity;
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
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Post a resource or a travel from the main screen, and edit one's own (PostDemandActivity, TravelReceivedActivity). */
@RunWith(RobolectricTestRunner.class)
public class PostTest extends AppTest {
    /**
     * MAX is the text of the picture-limit toast. T0, T1 and T2 are seeded travel 1's three texts
     * in order.
     */
    private static final String MAX = "You can add at most 12 pictures", T0 = "We arrived at night and walked straight "
            + "into the old town.", T1 = "The lanes by lantern light.", T2 = "Next morning we took the bus to the mountain.";

    @Before
    public void logIn() {
        // Each test starts logged in, with storage and camera granted and no pictures left queued.
        loginSeedUser(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // picks is static and so would carry over between tests unless it is cleared here.
        MatisseActivity.picks.clear();
    }

    @Test
    public void postsAResourceThatShowsUnderItsCategoryAndInMyPosts() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.activity_main_tab_resources);
        click(main, R.id.activity_main_post_resource);
        PostInformationActivity kinds = Robolectric.buildActivity(PostInformationActivity.class, started(main)).setup().get();
        // Waits for the category names to load before tapping the "On offer" kind.
        await(() -> text(kinds, R.id.activity_post_information_to_be_found).equals("On offer"));
        click(kinds, R.id.activity_post_information_to_be_found_layout);
        PostDemandActivity post = Robolectric.buildActivity(PostDemandActivity.class, started(kinds)).setup().get();
        type(post, R.id.activity_post_demand_editTitle, "Boat trips");
        type(post, R.id.activity_post_demand_editContent, "On the lake, daily.");
        // Both pictures arrive in one pick and keep this order in the grid.
        album(post, image("a", "orange.png"), image("b", "teal.png"));
        confirm(post);
        await(post::isFinishing);
        assertEquals("Posted", ShadowToast.getTextOfLatestToast());
        // The refresh event reloads the "On offer" page of the resources tab.
        await(() -> titles(main, 2).indexOf("Boat trips") == 0);
        assertFalse(titles(main, 1).contains("Boat trips"));
        assertEquals("Boat trips", myPosts().get(0));
        // Reopening the new post as id 10 must show its content and both pictures in the order
        // they were picked.
        PostDemandActivity back = resource(10);
        assertEquals("On the lake, daily.", text(back, R.id.activity_post_demand_editContent));
        assertEquals(Arrays.asList("orange.png", "teal.png"), files(photos(back)));
    }

    @Test
    public void editsOwnResourceChangingOnlyWhatWasChanged() throws Exception {
        // Seeded post 8 (user 1): yellow, purple, phone shown. Yellow goes, two come, the last goes again.
        PostDemandActivity edit = resource(8);
        // Grid before: yellow, purple. Deleting 0 leaves purple, the pick makes purple, orange,
        // teal, and deleting 2 leaves purple, orange.
        deletePhoto(edit, 0);
        album(edit, image("a", "orange.png"), image("b", "teal.png"));
        deletePhoto(edit, 2);
        // Only the title changes among the text fields, so the content and showPhone must come
        // back as they were.
        type(edit, R.id.activity_post_demand_editTitle, "Airport pick-ups, day and night");
        confirm(edit);
        await(edit::isFinishing);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        PostDemandActivity back = resource(8);
        assertEquals("Airport pick-ups, day and night", text(back, R.id.activity_post_demand_editTitle));
        assertEquals("Lijiang airport to the old town, any hour.", text(back, R.id.activity_post_demand_editContent));
        assertEquals(1, back.showPhone);
        assertEquals(Arrays.asList("purple.png", "orange.png"), files(photos(back)));

        // Another user's post (seeded 2) is refused and stays as it was.
        PostDemandActivity other = resource(2);
        // Post 2 belongs to another user. The server refuses it, the screen stays open, and
        // reopening shows the old title.
        type(other, R.id.activity_post_demand_editTitle, "Mine now");
        confirm(other);
        await(() -> "You can only edit your own posts".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(other.isFinishing());
        assertEquals("Need a driver to Shangri-La", text(resource(2), R.id.activity_post_demand_editTitle));
    }

    @Test
    public void resourceSubmitChecksAndPhotoLimit() throws Exception {
        // A category list of one entry fills the first kind only.
        server.answers.put("/dream/category", com.google.gson.JsonParser.parseString(
                "{\"code\":4000,\"item\":{\"status\":1,\"data\":[{\"id\":7,\"name\":\"Wanted\"}]}}").getAsJsonObject());
        // Built with no intent, so the category list comes only from the overridden answer.
        PostInformationActivity kinds = Robolectric.buildActivity(PostInformationActivity.class).setup().get();
        await(() -> text(kinds, R.id.activity_post_information_findOthers).equals("Wanted"));
        // Lets the load's pending main-thread work finish before the next screen is built.
        shadowOf(getMainLooper()).idle();

        // The checks run in this order: title, then content, where a single space counts as empty,
        // then at least one picture. A failing check shows only a toast and no show-phone dialog.
        PostDemandActivity post = Robolectric.buildActivity(PostDemandActivity.class).setup().get();
        type(post, R.id.activity_post_demand_editContent, "Text");
        click(post, R.id.activity_post_demand_post);
        assertEquals("Title cannot be empty", ShadowToast.getTextOfLatestToast());
        type(post, R.id.activity_post_demand_editTitle, "Title");
        type(post, R.id.activity_post_demand_editContent, " ");
        click(post, R.id.activity_post_demand_post);
        assertEquals("Content cannot be empty", ShadowToast.getTextOfLatestToast());
        type(post, R.id.activity_post_demand_editContent, "Text");
        click(post, R.id.activity_post_demand_post);
        assertEquals("Please choose or take at least one picture", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // Thirteen picks are cut down to the 12 allowed.
        album(post, thirteen());
        assertEquals(12, photos(post).size());
        // Removing the last leaves 11, so one more picture fits.
        deletePhoto(post, 11);
        // Without the camera permission the camera is not opened: the permission is asked for.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        source(post, R.id.dialog_post_take_photo_photograph);
        // With CAMERA denied, the camera button starts PermissionActivity for a result instead of
        // the camera.
        assertEquals(PermissionActivity.class.getName(), shadowOf(post).getNextStartedActivityForResult().intent.getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The camera takes the twelfth again, through the file provider.
        source(post, R.id.dialog_post_take_photo_photograph);
        Intent camera = shadowOf(post).getNextStartedActivityForResult().intent;
        // The camera intent carries an EXTRA_OUTPUT uri. A real image is written under Pictures
        // with that uri's last segment, and RESULT_OK comes back with no data, as a camera's does.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File shot = new File(new File(Environment.getExternalStorageDirectory(), "Pictures"), output.getLastPathSegment());
        Files.write(shot.toPath(), bytes("blue.png"));
        shadowOf(post).receiveResult(camera, Activity.RESULT_OK, null);
        // The photo taken fills the free slot, bringing the grid back to 12.
        assertEquals(12, photos(post).size());
        source(post, R.id.dialog_post_take_photo_album);
        // At 12 pictures both sources must show the limit toast and start nothing.
        limitShown(post);
        source(post, R.id.dialog_post_take_photo_photograph);
        limitShown(post);
    }

    @Test
    public void postsATravelThatShowsFirstInTheCircleTabAndInMyPosts() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.activity_main_tab_circle);
        click(main, R.id.activity_main_post_travel);
        TravelReceivedActivity post = Robolectric.buildActivity(TravelReceivedActivity.class, started(main)).setup().get();
        type(post, R.id.activity_travel_received_editTitle, "Lugu Lake");
        type(post, R.id.activity_travel_received_editContent, "Two days by the water.");
        // The cover picture is queued before the cover is tapped, and pick then returns it.
        MatisseActivity.picks.add(image("cover", "green.png"));
        click(post, R.id.activity_travel_received_coverImg);
        pick(post);
        album(post, image("a", "orange.png"), image("b", "teal.png"));
        // The two new items sit at rows 0 and 1, since a new travel has no earlier items.
        caption(post, 0, "The island at dawn.");
        caption(post, 1, "Boats of the Mosuo.");
        click(post, R.id.activity_travel_received_post);
        await(post::isFinishing);
        assertEquals("Posted", ShadowToast.getTextOfLatestToast());
        // The refresh event reloads the circle tab's travel list, newest first.
        await(() -> "Two days by the water.".equals(firstTravel(main)));
        assertEquals("Lugu Lake", myPosts().get(0));
        // Reopening the new travel as id 8 must give back the content, each picture followed by
        // its caption, and the cover by its bytes.
        TravelReceivedActivity back = travel(8);
        assertEquals(Arrays.asList("Two days by the water.", "orange.png", "The island at dawn.", "teal.png",
                "Boats of the Mosuo."), document(back));
        assertEquals(Arrays.asList("green.png"), files(Arrays.asList(back.coverPath)));
    }

    @Test
    public void editsOwnTravelKeepingTheItemsOrder() throws Exception {
        // Seeded travel 1: T0, orange, T1, purple, T2. The first item loses its text and goes.
        TravelReceivedActivity edit = travel(1);
        // Items before: orange with T1, purple with T2. Clearing caption 0 and deleting item 0
        // leaves purple with T2, the pick appends teal, and teal gets the caption "On the bus.".
        assertEquals(Arrays.asList(T0, "orange.png", T1, "purple.png", T2), document(edit));
        caption(edit, 0, "");
        delete(edit, 0);
        album(edit, image("a", "teal.png"));
        caption(edit, 1, "On the bus.");
        click(edit, R.id.activity_travel_received_post);
        await(edit::isFinishing);
        assertEquals(Arrays.asList(T0, "purple.png", T2, "teal.png", "On the bus."), document(travel(1)));
    }

    @Test
    public void removedTravelPicturesLeaveTheirTextsInPlaceEvenAfterARefusedSubmit() throws Exception {
        // Both pictures go, their texts stay, the content box is emptied: the first text leads.
        TravelReceivedActivity edit = travel(1);
        type(edit, R.id.activity_travel_received_editContent, "");
        // Deleting a picture from an item that still has text keeps the item as text only, so the
        // second picture stays at position 1.
        delete(edit, 0);
        delete(edit, 1);
        album(edit, image("a", "teal.png"));
        // The refused submit must not lose the edits. After the title is set, the saved order is
        // T1, T2, teal.
        type(edit, R.id.activity_travel_received_editTitle, "");
        click(edit, R.id.activity_travel_received_post);
        assertEquals("Title cannot be empty", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.activity_travel_received_editTitle, "Lijiang");
        click(edit, R.id.activity_travel_received_post);
        await(edit::isFinishing);
        assertEquals(Arrays.asList(T1, T2, "teal.png"), document(travel(1)));
    }

    @Test
    public void travelSubmitChecksAndPhotoLimit() throws Exception {
        TravelReceivedActivity post = Robolectric.buildActivity(TravelReceivedActivity.class).setup().get();
        // On an empty form the title is checked first, then the content.
        click(post, R.id.activity_travel_received_post);
        assertEquals("Title cannot be empty", ShadowToast.getTextOfLatestToast());
        type(post, R.id.activity_travel_received_editTitle, "Title");
        click(post, R.id.activity_travel_received_post);
        assertEquals("Content cannot be empty", ShadowToast.getTextOfLatestToast());
        album(post, thirteen());
        // Thirteen album picks are cut to 12 items.
        assertEquals(12, items(post).size());
        click(post, R.id.activity_travel_received_album);
        limitShown(post);
        click(post, R.id.activity_travel_received_take_photo);
        limitShown(post);

        // A travel of text alone, with no picture items, posts.
        TravelReceivedActivity words = Robolectric.buildActivity(TravelReceivedActivity.class).setup().get();
        // A text-only travel, to show that pictures are optional here.
        type(words, R.id.activity_travel_received_editTitle, "Notes");
        type(words, R.id.activity_travel_received_editContent, "Only words this time.");
        click(words, R.id.activity_travel_received_post);
        await(words::isFinishing);
        assertEquals("Posted", ShadowToast.getTextOfLatestToast());
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The limit's toast shows, and no picker or camera starts. */
    private static void limitShown(Activity screen) throws Exception {
        assertEquals(MAX, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        // Reset so the next limit check cannot pass on this same toast.
        ShadowToast.reset();
        Thread.sleep(5);
    }

    /** Submits and answers the show-phone dialog with its positive button. */
    private static void confirm(PostDemandActivity post) {
        // Reset so getLatestDialog returns the dialog this submit opens, not an earlier one.
        ShadowDialog.reset();
        click(post, R.id.activity_post_demand_post);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    private static PostDemandActivity resource(int id) throws Exception {
        // Resource edits are opened with the "edit_id" extra, travel edits with "update_id".
        return open(PostDemandActivity.class, "edit_id", id, R.id.activity_post_demand_editTitle);
    }

    private static TravelReceivedActivity travel(int id) throws Exception {
        return open(TravelReceivedActivity.class, "update_id", id, R.id.activity_travel_received_editTitle);
    }

    /** Opens an own post's edit screen, as my posts does, once it shows the post's title. */
    private static <T extends Activity> T open(Class<T> screen, String key, int id, int title) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, id);
        T edit = Robolectric.buildActivity(screen, intent).setup().get();
        // Waits until the post's title has been filled in from the server, then idles so the lists
        // are bound before use.
        await(() -> !text(edit, title).isEmpty());
        shadowOf(getMainLooper()).idle();
        return edit;
    }

    /** Taps the add-photo button (the placeholder, or the grid's footer), then one of the dialog's sources. */
    private static void source(PostDemandActivity post, int button) {
        shadowOf(getMainLooper()).idle();
        // The placeholder button shows while the grid is empty. Once pictures exist, the add
        // button sits in the grid's footer instead.
        View add = post.findViewById(R.id.activity_post_demand_take_photo);
        (add.getVisibility() == View.VISIBLE ? add : post.findViewById(R.id.foot_post_demand_pics_take_photo)).performClick();
        // post.dialog is the source chooser that the tap just opened.
        post.dialog.findViewById(button).performClick();
    }

    private static void album(Activity screen, Uri... picks) {
        MatisseActivity.picks.addAll(Arrays.asList(picks));
        // Resource screens go through the source dialog, while travel screens have their own album
        // button.
        if (screen instanceof PostDemandActivity) source((PostDemandActivity) screen, R.id.dialog_post_take_photo_album);
        else click(screen, R.id.activity_travel_received_album);
        pick(screen);
    }

    /** Runs the picker stand-in that the screen started and hands its answer back. */
    private static void pick(Activity screen) {
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(MatisseActivity.class, request).setup().get();
        // Hands the picker's result code and intent back to the screen. picks is then cleared so
        // nothing carries into the next pick.
        shadowOf(screen).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        MatisseActivity.picks.clear();
        shadowOf(getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private static List<String> photos(PostDemandActivity post) {
        RecyclerView grid = post.findViewById(R.id.activity_post_demand_recView);
        // A copy, so later changes to the adapter leave the returned list unchanged.
        return new ArrayList<>(((BaseQuickAdapter<String, ?>) grid.getAdapter()).getData());
    }

    private static void deletePhoto(PostDemandActivity post, int position) {
        // Idling first makes sure the view holder at that position is bound, since
        // findViewHolderForAdapterPosition returns null otherwise.
        shadowOf(getMainLooper()).idle();
        RecyclerView grid = post.findViewById(R.id.activity_post_demand_recView);
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_post_demand_delete).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static View row(TravelReceivedActivity post, int position) {
        RecyclerView list = post.findViewById(R.id.activity_travel_received_recView);
        // Works only for positions whose view holder is currently bound.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void caption(TravelReceivedActivity post, int position, String text) {
        ((EditText) row(post, position).findViewById(R.id.item_travel_received_post_content)).setText(text);
    }

    private static void delete(TravelReceivedActivity post, int position) {
        row(post, position).findViewById(R.id.item_travel_received_post_delete).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private static List<TravelReceivedPostEditBean> items(TravelReceivedActivity post) {
        RecyclerView list = post.findViewById(R.id.activity_travel_received_recView);
        // The adapter's own list, not a copy.
        return ((BaseQuickAdapter<TravelReceivedPostEditBean, ?>) list.getAdapter()).getData();
    }

    /** What the travel screen shows in order: the content, then each item's picture (as its file) and text. */
    private static List<String> document(TravelReceivedActivity post) throws Exception {
        // Starts with the content box. An item's picture counts only when its frame is visible,
        // and its caption follows it. Empty strings are dropped, so a cleared content or caption
        // adds nothing. Example: an empty content, two text-only items T1 and T2, then teal with
        // no caption give T1, T2, teal.
        List<String> out = new ArrayList<>(Arrays.asList(text(post, R.id.activity_travel_received_editContent)));
        for (int i = 0; i < items(post).size(); i++) {
            if (row(post, i).findViewById(R.id.item_travel_received_post_frameLayout).getVisibility() == View.VISIBLE) {
                out.addAll(files(Arrays.asList(items(post).get(i).getImage())));
            }
            collect(row(post, i), R.id.item_travel_received_post_content, out);
        }
        out.removeAll(Arrays.asList(""));
        return out;
    }

    /** The titles on the resources tab's page of this category. */
    private static List<String> titles(MainActivity main, int category) {
        List<String> out = new ArrayList<>();
        // "tab2" is the tag of the resources tab's fragment. Its child fragments are the category
        // pages, matched by their "id" argument.
        for (Fragment page : main.getSupportFragmentManager().findFragmentByTag("tab2").getChildFragmentManager().getFragments()) {
            if (page.getArguments().getInt("id") == category) collect(page.getView(), R.id.item_sub_home_dream_title, out);
        }
        return out;
    }

    /** The intro of the first row of the circle tab's travel page. */
    private static String firstTravel(MainActivity main) {
        List<String> out = new ArrayList<>();
        // "tab1" is the circle tab. Pages without a view or without a bound first row are skipped,
        // and null is returned when none has one.
        for (Fragment page : main.getSupportFragmentManager().findFragmentByTag("tab1").getChildFragmentManager().getFragments()) {
            RecyclerView list = page.getView() == null ? null : page.getView().findViewById(R.id.fragment_travel_received_recView);
            if (list != null && list.findViewHolderForAdapterPosition(0) != null) {
                collect(list.findViewHolderForAdapterPosition(0).itemView, R.id.item_travels_received_intro, out);
            }
        }
        return out.isEmpty() ? null : out.get(0);
    }

    /** The titles in the my tab's posts list of a newly started main screen. */
    private static List<String> myPosts() throws Exception {
        // A fresh main screen makes the list load anew. The await gathers titles again on each
        // check until at least one shows.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.activity_main_tab_my);
        List<String> out = new ArrayList<>();
        await(() -> {
            out.clear();
            collect(main.findViewById(R.id.fragment_my_viewPager), R.id.item_pub_collection_title, out);
            return !out.isEmpty();
        });
        return out;
    }

    private static void collect(View view, int id, List<String> out) {
        // Any view carrying the id is read as a TextView. Depth-first recursion gives the texts in
        // layout order.
        if (view.getId() == id) out.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), id, out);
        }
    }

    /** A real picture on the device, copied from the backend stand-in's files. */
    private static Uri image(String name, String from) throws Exception {
        // Each name gets its own file in the cache dir, and writing the same name again overwrites
        // it.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        Files.write(file.toPath(), bytes(from));
        return Uri.fromFile(file);
    }

    private static Uri[] thirteen() throws Exception {
        Uri[] out = new Uri[13];
        // All thirteen pictures are written from the same red.png and so have the same bytes.
        for (int i = 0; i < out.length; i++) out[i] = image("p" + i, "red.png");
        return out;
    }

    private static byte[] bytes(String file) throws Exception {
        return Files.readAllBytes(new File("stubs/backend/files/" + file).toPath());
    }

    /** The names of the served files whose bytes these pictures have. */
    private static List<String> files(List<String> urls) throws Exception {
        List<String> out = new ArrayList<>();
        // One temporary file is reused for every URL. If several served files have identical
        // bytes, a URL adds every one of their names.
        File got = File.createTempFile("got", ".png");
        for (String url : urls) {
            Files.copy(new URL(url).openStream(), got.toPath(), StandardCopyOption.REPLACE_EXISTING);
            // The path is relative, so the tests must run from the project root.
            for (File f : new File("stubs/backend/files").listFiles()) {
                if (Arrays.equals(Files.readAllBytes(got.toPath()), bytes(f.getName()))) out.add(f.getName());
            }
        }
        return out;
    }
}
