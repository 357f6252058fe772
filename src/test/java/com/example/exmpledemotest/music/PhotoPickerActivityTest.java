/*
 * Robolectric tests drive the photo picker against a fake media store whose rows point at
 * generated JPEGs. setUp writes 19 solid-colour photos, 10 under DCIM/Camera and 9 under
 * Pictures/Screens, and adds a GIF row to Camera that has no file. It then registers Store under
 * the MediaStore authority, starts the picker and waits until every laid-out grid cell has an
 * image. The helpers identify photos by the colour at the centre of each cell, so assertions
 * compare photo indices rather than paths. All tests share the picker field and the static
 * Store.rows, which setUp clears before refilling.
 */
package com.example.exmpledemotest.music;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.animationphotovideo.musicvideo.statusvideomaker.R;
import com.example.exmpledemotest.SelectionManager;
import com.example.exmpledemotest.TestDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The photo picker on a device whose media store holds 10 photos in Camera (and a GIF) and 9 in Screens. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickerActivityTest {
    /** The media store: rows of path, folder, MIME type; it honours the picker's "mime_type != ?". */
    public static class Store extends ContentProvider {
        /**
         * Static so the test can fill it although Robolectric creates the provider instance
         * itself. Each row is {path, bucket name, MIME type}, and a test may clear it again before
         * opening a second picker.
         */
        static final List<String[]> rows = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes the caller's projection, and only the path and bucket columns are
            // filled in.
            MatrixCursor c = new MatrixCursor(projection);
            for (String[] r : rows)
                if (!("mime_type != ?".equals(selection) && r[2].equals(args[0])))
                    c.newRow().add(MediaStore.Images.Media.DATA, r[0]).add(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, r[1]);
            // The sort order is ignored, so rows come back in insertion order: p0..p2, a.gif,
            // p3..p9, then p10..p18.
            return c;
        }

        /**
         * The picker only queries, so the other provider operations do nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private PhotoPickerActivity picker;

    @Before
    public void setUp() throws Exception {
        // Runs before anything touches external storage or the provider.
        TestDevice.setUp();
        Store.rows.clear();
        // Indices 0..9 go to DCIM/Camera and 10..18 to Pictures/Screens; the parent folder's name
        // becomes the bucket.
        for (int i = 0; i < 19; i++) {
            File f = new File(Environment.getExternalStorageDirectory(), (i < 10 ? "DCIM/Camera" : "Pictures/Screens") + "/p" + i + ".jpg");
            f.getParentFile().mkdirs();
            Bitmap b = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            // The colour encodes the index, with red 20+40*(i%6), blue 20+40*(i/6) and green fixed
            // at 128. For i=13, red is 60 and blue is 100.
            b.eraseColor(Color.rgb(20 + 40 * (i % 6), 128, 20 + 40 * (i / 6))); // photo i is this colour
            // Quality 95 keeps the centre colour close enough for the rounding in shown() to
            // recover the index.
            try (FileOutputStream os = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.JPEG, 95, os); }
            Store.rows.add(new String[]{f.getPath(), f.getParentFile().getName(), "image/jpeg"});
            // Only a row is added here; no GIF file is written.
            if (i == 2) Store.rows.add(new String[]{f.getParent() + "/a.gif", "Camera", "image/gif"});
        }
        // Must be registered before the activity is built, because the picker queries the store
        // while it is being set up.
        Robolectric.setupContentProvider(Store.class, MediaStore.AUTHORITY);
        picker = Robolectric.buildActivity(PhotoPickerActivity.class).setup().get();
        // Thumbnails load asynchronously, so the tests start only once the grid shows images.
        TestDevice.waitFor(() -> loaded(picker.rvPhoto, R.id.img_photo));
    }

    /**
     * An empty list returns false, so waitFor keeps waiting until at least one child exists and
     * every child's image has a drawable.
     */
    static boolean loaded(RecyclerView rv, int imageId) {
        for (int i = 0; i < rv.getChildCount(); i++)
            if (((ImageView) rv.getChildAt(i).findViewById(imageId)).getDrawable() == null) return false;
        return rv.getChildCount() > 0;
    }

    /**
     * Renders the view at its laid-out size, so the view must already have a non-zero width and
     * height.
     */
    static Bitmap draw(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    /** The photos the list shows, in order, told by the colour at the centre of each image. */
    static List<Integer> shown(RecyclerView rv, int imageId) {
        List<Integer> photos = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            Bitmap b = draw(rv.getChildAt(i).findViewById(imageId));
            int p = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
            // Inverts the colour encoding: rounding (red-20)/40 gives i%6 and rounding
            // (blue-20)/40 gives i/6. Red 60 and blue 100 give 1 + 6*2 = 13. The rounding absorbs
            // JPEG and scaling drift of up to about 20 per channel.
            photos.add(Math.round((Color.red(p) - 20) / 40f) + 6 * Math.round((Color.blue(p) - 20) / 40f));
        }
        return photos;
    }

    static void click(View v) {
        v.performClick();
        // Advances the main looper by one second so that work posted by the click, including
        // animations, runs before any assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    void tap(int position) throws InterruptedException {
        // The position must currently be bound, because findViewHolderForAdapterPosition returns
        // null otherwise. The click goes to the clickableView overlay, not to the item view.
        click(picker.rvPhoto.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.clickableView));
        // A tap can rebind cells, so the test waits for the grid's images again.
        TestDevice.waitFor(() -> loaded(picker.rvPhoto, R.id.img_photo));
    }

    /** The count badge of a grid cell, "" when hidden. */
    String badge(int position) {
        TextView t = picker.rvPhoto.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txtView1);
        // A badge that is not VISIBLE counts as "", so unselected cells compare equal to an empty
        // string.
        return t.getVisibility() == View.VISIBLE ? t.getText().toString() : "";
    }

    String folderRow(int i) {
        // Rows are taken by child index, which is their on-screen order.
        View row = picker.rvDirectory.getChildAt(i);
        return ((TextView) row.findViewById(R.id.txt_dir)).getText() + " " + ((TextView) row.findViewById(R.id.txt_count)).getText();
    }

    /** ic_up has its point in the upper quarter, ic_down none. */
    boolean arrowUp() {
        Bitmap b = draw(picker.icArrow);
        // The arrow points up when the pixel at the horizontal centre, a quarter of the way down,
        // is mostly opaque (alpha above 128).
        return Color.alpha(b.getPixel(b.getWidth() / 2, b.getHeight() / 4)) > 128;
    }

    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txt_msg)).getText().toString();
    }

    @Test
    public void albumsFillTheFolderListAndTheGridShowsTheFirst() throws Exception {
        assertEquals("Camera", picker.txtDir.getText().toString());
        // Only nine cells are laid out, so photos 0 to 8 of Camera are checked.
        assertEquals(asList(0, 1, 2, 3, 4, 5, 6, 7, 8), shown(picker.rvPhoto, R.id.img_photo));
        click(picker.llDire);
        TestDevice.waitFor(() -> loaded(picker.rvDirectory, R.id.img_dir));
        // Ten rather than eleven shows that the picker's MIME filter reached Store.
        assertEquals("Camera 10", folderRow(0)); // the GIF left out
        assertEquals("Screens 9", folderRow(1));
        // Each folder's thumbnail is its first photo, which is 0 for Camera and 10 for Screens.
        assertEquals(asList(0, 10), shown(picker.rvDirectory, R.id.img_dir));
    }

    @Test
    public void folderHeaderTogglesTheListAndTheArrow() throws Exception {
        click(picker.llDire);
        assertEquals(View.VISIBLE, picker.rvDirectory.getVisibility());
        TestDevice.waitFor(this::arrowUp);
        click(picker.llDire);
        assertEquals(View.GONE, picker.rvDirectory.getVisibility());
        TestDevice.waitFor(() -> !arrowUp());
    }

    @Test
    public void choosingTheSecondFolderSwitchesTheGridToItsTop() throws Exception {
        // The grid is scrolled first so that the zero offset checked at the end shows that
        // switching folders resets the scroll.
        picker.rvPhoto.smoothScrollBy(0, 1000);
        TestDevice.waitFor(() -> picker.rvPhoto.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        assertTrue(picker.rvPhoto.computeVerticalScrollOffset() > 0);
        click(picker.llDire);
        TestDevice.waitFor(this::arrowUp);
        // Row 1 of the folder list is Screens.
        click(picker.rvDirectory.getChildAt(1));
        assertEquals(View.GONE, picker.rvDirectory.getVisibility());
        assertEquals("Screens", picker.txtDir.getText().toString());
        TestDevice.waitFor(() -> loaded(picker.rvPhoto, R.id.img_photo) && !arrowUp());
        assertEquals(asList(10, 11, 12, 13, 14, 15, 16, 17, 18), shown(picker.rvPhoto, R.id.img_photo));
        assertEquals(0, picker.rvPhoto.computeVerticalScrollOffset());
    }

    @Test
    public void tappedPhotosAreCountedAndListed() throws Exception {
        tap(0);
        // Tapping the same photo twice selects it twice, so its badge reads "2" and the total is
        // 3.
        tap(0);
        tap(1);
        assertEquals(asList("2", "1", ""), asList(badge(0), badge(1), badge(2)));
        assertEquals("3/8", picker.txtSelected.getText().toString());
        TestDevice.waitFor(() -> loaded(picker.rvSelected, R.id.iv_Thubm));
        // The strip lists every pick in tap order, duplicates included.
        assertEquals(asList(0, 0, 1), shown(picker.rvSelected, R.id.iv_Thubm));
    }

    @Test
    public void aNinthPhotoIsRefused() throws Exception {
        // The taps cycle 0, 1, 2 three times; the ninth exceeds the cap of 8, so the counter stays
        // at 8/8 and a toast is shown.
        for (int i = 0; i < 9; i++) tap(i % 3);
        assertEquals("8/8", picker.txtSelected.getText().toString());
        assertEquals("You can select only 8 photo", toast());
    }

    @Test
    public void removingFromTheStripUpdatesStripCounterAndGrid() throws Exception {
        tap(0);
        tap(1);
        tap(2);
        TestDevice.waitFor(() -> loaded(picker.rvSelected, R.id.iv_Thubm));
        // Removes the middle strip entry (photo 1), so only its badge clears.
        click(picker.rvSelected.getChildAt(1).findViewById(R.id.removeImage));
        TestDevice.waitFor(() -> loaded(picker.rvSelected, R.id.iv_Thubm));
        assertEquals(asList(0, 2), shown(picker.rvSelected, R.id.iv_Thubm));
        assertEquals("2/8", picker.txtSelected.getText().toString());
        assertEquals(asList("1", "", "1"), asList(badge(0), badge(1), badge(2)));
        // a picker opened with this selection on a store with no photos, so with no grid, removes from its strip too
        Store.rows.clear();
        PhotoPickerActivity empty = Robolectric.buildActivity(PhotoPickerActivity.class).setup().get();
        TestDevice.waitFor(() -> loaded(empty.rvSelected, R.id.iv_Thubm));
        click(empty.rvSelected.getChildAt(0).findViewById(R.id.removeImage));
        assertEquals("1/8", empty.txtSelected.getText().toString());
    }

    @Test
    public void nextNeedsThreePhotosThenOpensThePreview() throws Exception {
        // No photos gives one message and two photos another; only the third tap lets Next open
        // the preview and finish the picker.
        click(picker.txtNext);
        assertEquals("Please Select Images", toast());
        tap(0);
        tap(1);
        click(picker.txtNext);
        assertEquals("Select More Images", toast());
        tap(2);
        click(picker.txtNext);
        assertEquals(VideoPreviewActivity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void backClosesTheFolderListElseClearsTheSelectionAndLeaves() throws Exception {
        tap(0);
        click(picker.llDire);
        // With the folder list open, the back icon only closes the list. The later system back
        // clears the selection and finishes the picker.
        click(picker.ivBack);
        assertEquals(View.GONE, picker.rvDirectory.getVisibility());
        assertFalse(picker.isFinishing());
        picker.onBackPressed();
        assertTrue(SelectionManager.getInstance().getSelectedItems().isEmpty());
        assertTrue(picker.isFinishing());
    }
}
