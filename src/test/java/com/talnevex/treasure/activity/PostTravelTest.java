package com.talnevex.treasure.activity;

import static android.os.Looper.getMainLooper;
import static com.talnevex.treasure.activity.PostResourceTest.bytes;
import static com.talnevex.treasure.activity.PostResourceTest.collect;
import static com.talnevex.treasure.activity.PostResourceTest.download;
import static com.talnevex.treasure.activity.PostResourceTest.image;
import static com.talnevex.treasure.activity.PostResourceTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.talnevex.treasure.AppTest;
import com.talnevex.treasure.R;
import com.talnevex.treasure.adapter.recyclerview.TravelReceivedPostRecAdapter;
import com.talnevex.treasure.bean.TravelReceivedPostEditBean;
import com.talnevex.treasure.collection.TravelReceivedFragment;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Job: post a travel, and edit one's own (TravelReceivedActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class PostTravelTest extends AppTest {

    @Before
    public void logIn() {
        loginSeedUser(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MatisseActivity.picks.clear();
    }

    @Test
    public void postsATravelThatShowsFirstInTheCircleTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.activity_main_tab_circle).performClick();
        main.findViewById(R.id.activity_main_post_travel).performClick();
        TravelReceivedActivity post = Robolectric.buildActivity(TravelReceivedActivity.class, started(main)).setup().get();
        ((EditText) post.findViewById(R.id.activity_travel_received_editTitle)).setText("Lugu Lake");
        ((EditText) post.findViewById(R.id.activity_travel_received_editContent)).setText("Two days by the water.");
        MatisseActivity.picks.add(image("cover.png", "green.png"));
        post.findViewById(R.id.activity_travel_received_coverImg).performClick();
        pick(post);
        MatisseActivity.picks.clear();
        album(post, image("a.png", "orange.png"), image("b.png", "teal.png"));
        caption(post, 0, "The island at dawn.");
        caption(post, 1, "Boats of the Mosuo.");
        post.findViewById(R.id.activity_travel_received_post).performClick();
        await(post::isFinishing);
        assertEquals("Posted", ShadowToast.getTextOfLatestToast());

        // The refresh event reloads the circle tab's travel list, newest first.
        await(() -> "Two days by the water.".equals(firstTravel(main)));
        assertEquals("Lugu Lake", PostResourceTest.myPosts().get(0));

        TravelReceivedActivity back = edit(8);
        assertEquals(Arrays.asList("Two days by the water.", "orange.png", "The island at dawn.", "teal.png", "Boats of the Mosuo."),
                document(back));
        assertTrue(Arrays.equals(bytes("green.png"), download(back.coverPath)));
    }

    @Test
    public void editsOwnTravelKeepingTheItemsOrder() throws Exception {
        // Seeded travel 1: text, orange, text, purple, text.
        TravelReceivedActivity edit = edit(1);
        assertEquals(Arrays.asList("We arrived at night and walked straight into the old town.", "orange.png",
                "The lanes by lantern light.", "purple.png", "Next morning we took the bus to the mountain."), document(edit));
        caption(edit, 0, "");
        delete(edit, 0);
        album(edit, image("a.png", "teal.png"));
        caption(edit, 1, "On the bus.");
        edit.findViewById(R.id.activity_travel_received_post).performClick();
        await(edit::isFinishing);
        assertEquals(Arrays.asList("We arrived at night and walked straight into the old town.", "purple.png",
                "Next morning we took the bus to the mountain.", "teal.png", "On the bus."), document(edit(1)));
    }

    @Test
    public void removedPicturesKeepTheirTextsInPlace() throws Exception {
        // Both pictures of travel 1 go, their texts stay, the content box is emptied: the first
        // text then leads and the new picture follows the last text.
        TravelReceivedActivity edit = edit(1);
        ((EditText) edit.findViewById(R.id.activity_travel_received_editContent)).setText("");
        delete(edit, 0);
        delete(edit, 1);
        album(edit, image("a.png", "teal.png"));
        ((EditText) edit.findViewById(R.id.activity_travel_received_editTitle)).setText("");
        edit.findViewById(R.id.activity_travel_received_post).performClick();
        assertEquals("Title cannot be empty", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.activity_travel_received_editTitle)).setText("Lijiang");
        edit.findViewById(R.id.activity_travel_received_post).performClick();
        await(edit::isFinishing);
        assertEquals(Arrays.asList("The lanes by lantern light.", "Next morning we took the bus to the mountain.", "teal.png"),
                document(edit(1)));
    }

    @Test
    public void submitChecksAndThePhotoLimit() throws Exception {
        TravelReceivedActivity post = Robolectric.buildActivity(TravelReceivedActivity.class).setup().get();
        View submit = post.findViewById(R.id.activity_travel_received_post);
        submit.performClick();
        assertEquals("Title cannot be empty", ShadowToast.getTextOfLatestToast());
        ((EditText) post.findViewById(R.id.activity_travel_received_editTitle)).setText("Title");
        submit.performClick();
        assertEquals("Content cannot be empty", ShadowToast.getTextOfLatestToast());
        assertFalse(post.isFinishing());

        Uri[] thirteen = new Uri[13];
        for (int i = 0; i < thirteen.length; i++) thirteen[i] = image(i + ".png", "red.png");
        album(post, thirteen);
        assertEquals(12, items(post).size());
        MatisseActivity.picks.addAll(Arrays.asList(thirteen));
        post.findViewById(R.id.activity_travel_received_album).performClick();
        assertEquals("You can add at most 12 pictures", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        Thread.sleep(5);
        post.findViewById(R.id.activity_travel_received_take_photo).performClick();
        assertEquals("You can add at most 12 pictures", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(post).getNextStartedActivityForResult());
    }

    private static TravelReceivedActivity edit(int id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelReceivedActivity.class).putExtra("update_id", id);
        TravelReceivedActivity edit = Robolectric.buildActivity(TravelReceivedActivity.class, intent).setup().get();
        EditText title = edit.findViewById(R.id.activity_travel_received_editTitle);
        await(() -> title.getText().length() > 0);
        shadowOf(getMainLooper()).idle();
        return edit;
    }

    private static void album(TravelReceivedActivity post, Uri... picks) {
        MatisseActivity.picks.addAll(Arrays.asList(picks));
        post.findViewById(R.id.activity_travel_received_album).performClick();
        pick(post);
        MatisseActivity.picks.clear();
        shadowOf(getMainLooper()).idle();
    }

    private static View row(TravelReceivedActivity post, int position) {
        RecyclerView list = post.findViewById(R.id.activity_travel_received_recView);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void caption(TravelReceivedActivity post, int position, String text) {
        ((EditText) row(post, position).findViewById(R.id.item_travel_received_post_content)).setText(text);
    }

    private static void delete(TravelReceivedActivity post, int position) {
        row(post, position).findViewById(R.id.item_travel_received_post_delete).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static List<TravelReceivedPostEditBean> items(TravelReceivedActivity post) {
        RecyclerView list = post.findViewById(R.id.activity_travel_received_recView);
        return ((TravelReceivedPostRecAdapter) list.getAdapter()).getData();
    }

    /** What the edit screen shows in order: the content, then each item's picture (by its file) and text. */
    private static List<String> document(TravelReceivedActivity post) throws Exception {
        List<String> out = new ArrayList<>();
        String content = ((EditText) post.findViewById(R.id.activity_travel_received_editContent)).getText().toString();
        if (!content.isEmpty()) out.add(content);
        for (int i = 0; i < items(post).size(); i++) {
            if (row(post, i).findViewById(R.id.item_travel_received_post_frameLayout).getVisibility() == View.VISIBLE) {
                out.add(file(items(post).get(i).getImage()));
            }
            String text = ((EditText) row(post, i).findViewById(R.id.item_travel_received_post_content)).getText().toString();
            if (!TextUtils.isEmpty(text)) out.add(text);
        }
        return out;
    }

    /** The name of the served file whose bytes this picture has. */
    private static String file(String url) throws Exception {
        byte[] got = download(url);
        for (File f : new File("stubs/backend/files").listFiles()) {
            if (Arrays.equals(got, bytes(f.getName()))) return f.getName();
        }
        return url;
    }

    private static String firstTravel(MainActivity main) {
        Fragment circle = main.getSupportFragmentManager().findFragmentByTag("tab1");
        for (Fragment page : circle.getChildFragmentManager().getFragments()) {
            if (page instanceof TravelReceivedFragment && page.getView() != null) {
                RecyclerView list = page.getView().findViewById(R.id.fragment_travel_received_recView);
                RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
                if (first == null) return null;
                List<String> intro = new ArrayList<>();
                collect(first.itemView, R.id.item_travels_received_intro, intro);
                return intro.get(0);
            }
        }
        return null;
    }
}
