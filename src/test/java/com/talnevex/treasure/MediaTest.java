/*
 * Covers the video list with its refresh and paging, the video detail with its player and its list
 * of other videos, and the photo browser's save to external storage. It also checks that the
 * rounded-corner transform's id stays tied to its instance. The list and detail tests steer
 * replies through server.answers and the cutOff and reconnect pair, so a bad reply or a cut
 * connection reaches each failure path. Photo saves are awaited by stepping the main looper until
 * a toast appears. The screen qualifier sets a 360dp by 1600dp window.
 */
package com.talnevex.treasure;

import static com.talnevex.treasure.DestinationTest.open;
import static com.talnevex.treasure.DestinationTest.opened;
import static com.talnevex.treasure.DestinationTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import cn.jzvd.JZVideoPlayerStandard;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talnevex.treasure.activity.ImageBrowseActivity;
import com.talnevex.treasure.activity.ImageDetailActivity;
import com.talnevex.treasure.activity.ImagesActivity;
import com.talnevex.treasure.transform.RoundedCornersTransformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** Issue 13: the video list and detail, and the photo browser with its save. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MediaTest extends AppTest {

    @Test
    public void videoListPagesAndOpensTheTappedVideo() throws Exception {
        // A reply without its item adds nothing; a refresh then loads the first page.
        server.answers.put("/video/getlist", JsonParser.parseString("{\"code\":4000}").getAsJsonObject());
        ImagesActivity activity = open(ImagesActivity.class, new Intent());
        ListView list = activity.findViewById(R.id.activity_images_listView);
        // Lets the code 4000 reply be handled before the refresh, so the refresh alone fills the
        // list.
        awaitCallsDone();
        SmartRefreshLayout refresh = activity.findViewById(R.id.activity_images_refreshLayout);
        refresh.autoRefresh();
        // The first page holds five videos. The next successful load adds one, making six, and the
        // load after that finds no more.
        await(() -> list.getAdapter().getCount() == 5);
        // A page that fails to load shows the failure and is asked for again by the next load.
        cutOff();
        refresh.autoLoadMore();
        await(() -> activity.getString(R.string.server_error).equals(ShadowToast.getTextOfLatestToast()));
        reconnect();
        // The error toast is cleared so the next toast wait can only match a newer toast.
        ShadowToast.reset();
        refresh.autoLoadMore();
        await(() -> list.getAdapter().getCount() == 6);
        refresh.autoLoadMore();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The last load adds nothing: the count stays six and the no_more_data toast shows.
        assertEquals(activity.getString(R.string.no_more_data), ShadowToast.getTextOfLatestToast());
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("Night market", text(list.getAdapter().getView(5, null, list), R.id.item_image_title));

        // Row position 1 opens the detail with id "2" and that video's file URL.
        list.performItemClick(null, 1, 1);
        Intent intent = opened(activity, ImageDetailActivity.class);
        assertEquals("2", intent.getStringExtra("id"));
        assertTrue(intent.getStringExtra("url").endsWith("/files/video-2.mp4"));
    }

    @Test
    public void videoDetailSetsUpThePlayerAndListsTheOtherVideos() throws Exception {
        // The server.url system property is the base address that the photo and video URLs are
        // built on.
        String base = System.getProperty("server.url");
        ImageDetailActivity activity = open(ImageDetailActivity.class, new Intent().putExtra("id", "2")
                .putExtra("title", "Snow mountain cable car").putExtra("url", base + "/files/video-2.mp4")
                .putExtra("pic", base + "/files/blue.png"));
        View root = activity.getWindow().getDecorView();
        // The content text comes from a reply, so it is waited for before the player and fields
        // are checked.
        await(() -> text(root, R.id.activity_image_detail_content).equals("From the valley to 4,500 metres."));
        JZVideoPlayerStandard player = activity.findViewById(R.id.activity_image_detail_video);
        assertEquals(base + "/files/video-2.mp4", player.getCurrentUrl());
        assertEquals("Snow mountain cable car", text(root, R.id.common_toolbar_title));
        // Category and duration are joined with a slash in one view.
        assertEquals("Scenery/03:40", text(root, R.id.activity_image_detail_category));
        ListView others = activity.findViewById(R.id.activity_image_detail_listView);
        assertEquals(5, others.getAdapter().getCount());

        // A reply without its item changes nothing; a tapped row plays that video here and loads its details.
        server.answers.put("/video/videoinfo", JsonParser.parseString("{\"code\":4000}").getAsJsonObject());
        // This first tap meets the code 4000 reply and leaves the five rows as they were.
        others.performItemClick(null, 2, 2);
        awaitCallsDone();
        assertEquals(5, others.getAdapter().getCount());
        // The same row tapped again loads normally and switches the player to video-4 and the
        // title to that video.
        others.performItemClick(null, 2, 2);
        await(() -> text(root, R.id.activity_image_detail_videoTitle).equals("Erhai by bike"));
        assertEquals(base + "/files/video-4.mp4", player.getCurrentUrl());
        assertEquals("Erhai by bike", text(root, R.id.common_toolbar_title));
    }

    @Test
    public void photoBrowserOpensAtTheTappedPhotoAndSavesTheShownOne() throws Exception {
        String base = System.getProperty("server.url");
        ArrayList<String> photos = new ArrayList<>(Arrays.asList(base + "/files/yellow.png",
                base + "/files/pink.png", base + "/files/purple.png"));
        // Position 1 opens at the second photo; the counter reads position plus one, then the
        // total, as in 2-3.
        ImageBrowseActivity activity = open(ImageBrowseActivity.class, new Intent().putStringArrayListExtra("images", photos)
                .putExtra("position", 1).putExtra("num", 3).putExtra("isSingle", false));
        View root = activity.getWindow().getDecorView();
        ViewPager pager = activity.findViewById(R.id.activity_image_browse_viewPager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2-3", text(root, R.id.activity_image_browse_num));
        pager.setCurrentItem(2);
        assertEquals("3-3", text(root, R.id.activity_image_browse_num));

        // The save target folder under external storage; the asserts count the files in it.
        File dir = new File(Environment.getExternalStorageDirectory(), "DemoApp");
        activity.findViewById(R.id.activity_image_browse_save).performClick();
        awaitSaved(activity);
        assertEquals(1, dir.listFiles().length);
        assertTrue(dir.listFiles()[0].length() > 0);
        // A long press offers the same save.
        ShadowToast.reset();
        // The long press opens a dialog, and its button with this id starts the same save, adding
        // a second file.
        pager.getChildAt(0).performLongClick();
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.dialog_nearby_merchant_phoneNum).performClick();
        awaitSaved(activity);
        assertEquals(2, dir.listFiles().length);

        // With a file in the folder's place nothing can be written: the failure shows, not the success.
        for (File saved : dir.listFiles()) saved.delete();
        // With the folder replaced by a plain file of the same name, the save cannot write. Both
        // the delete and the create must succeed or the test stops here.
        assertTrue(dir.delete() && dir.createNewFile());
        ShadowToast.reset();
        activity.findViewById(R.id.activity_image_browse_save).performClick();
        // Steps the main looper 250 ms at a time until any toast shows, then expects
        // download_fail.
        await(() -> {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            return ShadowToast.getTextOfLatestToast() != null;
        });
        assertEquals(activity.getString(R.string.download_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void roundedCornersKeepTheirOwnRadius() {
        // The id of the one-argument instance is read before a second instance with radius 10 is
        // built. It must be unchanged afterwards, so the radius is not shared between instances.
        RoundedCornersTransformation small = new RoundedCornersTransformation(RuntimeEnvironment.getApplication());
        String id = small.getId();
        new RoundedCornersTransformation(RuntimeEnvironment.getApplication(), 10);
        assertEquals(id, small.getId());
    }

    /** Picasso hands its results on in batches, after a delay on the host's clock. */
    private static void awaitSaved(ImageBrowseActivity activity) throws Exception {
        // Each pass moves the main looper 250 ms ahead so a delayed batch can arrive, then looks
        // for the save toast.
        await(() -> {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            return activity.getString(R.string.download_pic_to_tai_cen).equals(ShadowToast.getTextOfLatestToast());
        });
    }
}
