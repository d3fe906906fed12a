/*
 * Tests publishing a neighbour-circle post with a picture chosen through the app's own picker,
 * plus the publish screen's input checks. Gallery is registered under MediaStore's authority, so
 * every gallery query the picker makes returns one row pointing at a JPEG the test writes into the
 * cache directory. The flow runs in order: the frame's neighbour tab opens the publish screen for
 * a result, then the picture dialog, the album, the image grid and done. After publishing,
 * PostTest's helpers return the result to the frame and find the post in the circle. The bytes the
 * image server returns are then compared with the picker's saved copy.
 */
package com.dratavex.app;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.app.neighbor.entity.PostEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.widget.picture.AlbumActivity;
import com.dratavex.widget.picture.ImageGridActivity;
import com.dratavex.widget.picture.ImageSelection;
import com.dratavex.widget.picture.PictureFileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J47: a post with a picture picked from the gallery through the app's picker shows first in the circle, its picture served back. */
@RunWith(RobolectricTestRunner.class)
public class PublishPostTest {

	/** The phone's gallery: one picture, the file the test put there. */
	public static class Gallery extends ContentProvider {
		/**
		 * Static because Robolectric creates the provider instance itself; the test must set it
		 * before setupContentProvider, and query reads it on every call.
		 */
		static File picture;

		@Override
		public boolean onCreate() {
			// Returning true reports successful creation; there is nothing to set up.
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			// The cursor takes whatever columns the caller asks for, but the row always has three
			// values, so a projection of any other length makes addRow throw
			// IllegalArgumentException. Uri, selection and order are ignored: every query gets the
			// same single row.
			MatrixCursor cursor = new MatrixCursor(columns);
			cursor.addRow(new Object[] {"1", picture.getPath(), "Camera"});
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		/**
		 * The gallery is read-only: inserts return null, and deletes and updates change nothing
		 * and report 0 rows.
		 */
		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void types() {
		// Post types are set up through PostTest so both test classes use the same type list.
		new PostTest().postTypes();
	}

	/** The publish screen as the neighbours tab's publish button opens it. */
	private static PublishInfoActivity publishScreen(FrameActivity frame, IntentForResult[] opened) {
		frame.findViewById(R.id.textView_tabNeighbor).performClick();
		// The title bar's right button lives in the neighbour fragment's view, which exists only
		// after the neighbour tab has been clicked.
		frame.neighborFragment.getView().findViewById(R.id.imageButton_titleBarRight).performClick();
		// The start-for-result record is kept in the caller's array so PostTest.handBack can later
		// return the publish screen's result to the frame with the right request.
		opened[0] = shadowOf(frame).getNextStartedActivityForResult();
		return Robolectric.buildActivity(PublishInfoActivity.class, opened[0].intent).setup().get();
	}

	@Test
	public void postWithAPickedPictureShowsFirstInTheCircleWithThePicture() throws IOException {
		Backend.logInMember("13800047001", "secret4701");
		Gallery.picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "IMG_4701.jpg");
		// The JVM's ImageIO writes a 64 by 48 all-black RGB image as JPEG, giving the gallery row
		// a real file to load.
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", Gallery.picture);
		Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
		FrameActivity frame = Robolectric.buildActivity(FrameActivity.class).setup().get();
		IntentForResult[] opened = new IntentForResult[1];
		PublishInfoActivity publish = publishScreen(frame, opened);

		GridView pictures = publish.findViewById(R.id.noScrollgridview);
		// The grid's first cell opens a dialog; clicking the view with id title in it starts the
		// album screen.
		pictures.performItemClick(null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.title).performClick();
		AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, shadowOf(publish).getNextStartedActivity()).setup().get();
		GridView folders = album.findViewById(R.id.gridView_album);
		folders.performItemClick(null, 0, 0);
		ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, shadowOf(album).getNextStartedActivity()).setup().get();
		GridView images = grid.findViewById(R.id.gridView_images);
		// The image cell is built fresh from the adapter for position 0, and its inner image view
		// is clicked to select that picture.
		images.getAdapter().getView(0, null, images).findViewById(R.id.image).performClick();
		grid.findViewById(R.id.button_done).performClick();
		// ImageSelection.selectedCount is static state shared by the picker screens; waiting until
		// it is 1 ensures the choice reached the publish screen before publishing.
		Backend.waitFor(() -> ImageSelection.selectedCount == 1);

		publish.titleEdit.setText("闲置婴儿车");
		publish.contentEdit.setText("九成新，自提");
		publish.publishButton.performClick();
		PostTest.handBack(frame, opened[0], publish);
		ListView list = PostTest.circle(frame, "闲置婴儿车");
		PostEntity post = PostTest.rows(list).getPost(0);
		try (InputStream served = new URL(UrlData.SERVER_IMAGE_URL + post.getImg1()).openStream()) {
			// The test expects the picker's copy under PictureFileUtils.SDPATH with an upper-case
			// JPEG extension, and the image server must return exactly those bytes for the post's
			// first image.
			assertArrayEquals(Files.readAllBytes(new File(PictureFileUtils.SDPATH + "IMG_4701.JPEG").toPath()), served.readAllBytes());
		}
	}

	/** The publish screen's own checks: a short title, short content, rules not agreed; nothing is sent. */
	@Test
	public void shortTitleOrContentAndRulesNotAgreedAreRefused() throws IOException {
		// A different member from the first test is logged in for this test.
		Backend.logInMember("13800047002", "secret4702");
		PublishInfoActivity publish = publishScreen(Robolectric.buildActivity(FrameActivity.class).setup().get(), new IntentForResult[1]);
		// A one-character title fails the minimum of 3, and that check runs first.
		publish.titleEdit.setText("车");
		publish.publishButton.performClick();
		assertEquals("标题不能少于3个字", ShadowToast.getTextOfLatestToast());
		publish.titleEdit.setText("出闲置车");
		// With the title valid, two characters of content fail the minimum of 5.
		publish.contentEdit.setText("自提");
		publish.publishButton.performClick();
		assertEquals("内容不能少于5个字", ShadowToast.getTextOfLatestToast());
		publish.contentEdit.setText("九成新，自提");
		// Clicking the rules checkbox turns agreement off, so the third press fails only on the
		// rules.
		publish.checkImage.performClick();
		publish.publishButton.performClick();
		assertEquals("亲，同意本规则方可发布！", ShadowToast.getTextOfLatestToast());
		// After every refusal the publish screen stays open.
		assertEquals(false, publish.isFinishing());
	}
}
