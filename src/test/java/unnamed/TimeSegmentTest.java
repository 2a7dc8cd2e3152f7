/*
 * Exercises the rows of the today tab's TimeDetailAdapter against a stub server. It covers note
 * edits that are sent, left unchanged or cancelled, including with recycled row views; photo
 * picking through the test media provider Gallery; replaced photos shown in the row and in
 * PhotoDetailsActivity; audio download and playback; and recording, upload and the failures that
 * toast. setUp registers Gallery under the media authority before building MainActivity, then
 * waits until the adapter holds the latest record's three segments. Rows are built fresh from the
 * adapter's current state. Server state is read back through segment(id) and local state through
 * LoveDao.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hy.lovemanager.MainActivity;
import com.hy.lovemanager.R;
import com.hy.lovemanager.activity.PhotoDetailsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import stubserver.StubServer;

/** Rows of the today tab (latest sample record 3: segment 7 with a note, 8 with a photo, 9 with the partner's audio). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TimeSegmentTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private StubServer server;
	private MainActivity main;
	private TodayFragment today;
	private TimeDetailAdapter adapter;

	/** The device's media store: one image row for any query, whatever columns are asked for, or none while path is null. */
	public static class Gallery extends ContentProvider {
		/**
		 * Static, so the test and the instance Robolectric creates share it; null makes every
		 * query return an empty cursor.
		 */
		static String path;
		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] cols, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(cols);
			Object[] row = new Object[cols.length];
			// The _data column carries the file path, and every other column asked for gets "0".
			for (int i = 0; i < cols.length; i++) row[i] = cols[i].equals("_data") ? path : "0";
			if (path != null) c.addRow(row);
			return c;
		}
		public String getType(Uri u) { return "image/png"; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	@Before
	public void setUp() throws Exception {
		server = AppHost.startServer(app);
		AppHost.setDevice(app, "device-a");
		Robolectric.setupContentProvider(Gallery.class, "media");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		today = MainActivity.getTodayFragment(main);
		// Waits both for the adapter to exist and for it to hold the latest record's three
		// segments.
		await(() -> today.timeDetailAdapter != null && today.timeDetailAdapter.getCount() == 3);
		adapter = today.timeDetailAdapter;
	}

	@After
	public void tearDown() {
		// the today tab polls until released; a later test's server must not hear from it
		today.release();
		server.stop();
	}

	private static void await(BooleanSupplier done) throws InterruptedException {
		// Every wait in this class passes the same first argument to AppHost.await.
		AppHost.await(400, done);
	}

	/** The row the list would show for position pos. */
	private View row(int pos) {
		// With no convertView, each call builds a new row from the adapter's state.
		return adapter.getView(pos, null, (ListView) today.getView().findViewById(R.id.time_detail_list));
	}

	private static void click(View row, int id) {
		// Idling runs the work the click posted.
		row.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static EditText note(View row) {
		return (EditText) row.findViewById(R.id.time_detail_log_content);
	}

	private LoveTimeSlot stored(int serverId) {
		// Looks only at the latest stored record's segments; null when no segment has that id.
		for (LoveTimeSlot s : new LoveDao(app).loadTimeSegsOf(new LoveDao(app).loadLatestLoveData()))
			if (s.getServerId() == serverId) return s;
		return null;
	}

	@Test
	public void editedNoteIsSentAndShown() throws Exception {
		View row = row(0);
		click(row, R.id.time_detail_header);
		assertEquals(View.VISIBLE, row.findViewById(R.id.time_detail_op_view).getVisibility());
		note(row).setText("day 3, by the sea");
		click(row, R.id.time_detail_op_ok);
		// editingPosition goes below zero once the save has finished.
		await(() -> adapter.editingPosition < 0);
		assertEquals("day 3, by the sea", server.segment(7).log);
		assertEquals("day 3, by the sea", stored(7).getLog());
		assertEquals("day 3, by the sea", note(row(0)).getText().toString());
	}

	@Test
	public void unchangedEmptyOrCancelledNoteSendsNothing() throws Exception {
		// Hits are counted first, so requests from setUp do not count.
		int sent = server.hits("log_time_seg.php");
		View row = row(0);
		click(row, R.id.time_detail_header);
		// OK with the note unchanged closes editing without a send.
		click(row, R.id.time_detail_op_ok);
		assertEquals(-1, adapter.editingPosition);
		row = row(1);
		click(row, R.id.time_detail_header);
		click(row, R.id.time_detail_op_ok);
		assertEquals(-1, adapter.editingPosition);
		row = row(0);
		click(row, R.id.time_detail_header);
		note(row).setText("never sent");
		click(row, R.id.time_detail_op_cancel);
		assertEquals(-1, adapter.editingPosition);
		// The sleep and idle give any stray send time to reach the server before the count.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(sent, server.hits("log_time_seg.php"));
		assertEquals("day 3, morning", server.segment(7).log);
		assertEquals("day 3, morning", note(row(0)).getText().toString());
	}

	@Test
	public void recycledRowKeepsEachRowsNote() throws Exception {
		ListView list = (ListView) today.getView().findViewById(R.id.time_detail_list);
		View row = row(1);
		click(row, R.id.time_detail_header);
		note(row).setText("by the lake");
		// the list shows row 0 in the same view, then row 1 again
		adapter.getView(0, row, list);
		click(adapter.getView(1, row, list), R.id.time_detail_op_ok);
		await(() -> adapter.editingPosition < 0);
		assertEquals("by the lake", server.segment(8).log);
		assertEquals("day 3, morning", server.segment(7).log);
	}

	/** Picks a photo of one colour for row pos on the today tab and saves it with the note. */
	private void savePhoto(int pos, int color, String text) throws Exception {
		File png = new File(app.getCacheDir(), "pick.png");
		// A 40x30 PNG of one colour, which Gallery hands out as the picked file.
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Gallery.path = png.getPath();

		View row = row(pos);
		click(row, R.id.time_detail_header);
		click(row, R.id.time_detail_add_photo);
		Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The result is delivered directly with request code 1 and a media URI that Gallery
		// answers.
		today.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		// The picked picture waits in pendingBitmap until OK sends it with the note.
		assertNotNull(adapter.pendingBitmap);
		note(row).setText(text);
		click(row, R.id.time_detail_op_ok);
		await(() -> adapter.editingPosition < 0);
	}

	/** Waits until the image loader has put a picture of the colour (up to JPEG's error) into view. */
	private static void awaitShown(ImageView view, int color) throws Exception {
		// Waits until the drawable is a bitmap whose first pixel is near the colour.
		await(() -> view.getDrawable() instanceof BitmapDrawable
				&& near(color, ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0)));
	}

	private static boolean near(int color, int pixel) {
		// Each channel may differ by up to 15: red against a pixel (250, 8, 3) differs by 5, 8 and
		// 3, so it passes.
		return Math.abs(Color.red(color) - Color.red(pixel)) < 16 && Math.abs(Color.green(color) - Color.green(pixel)) < 16
				&& Math.abs(Color.blue(color) - Color.blue(pixel)) < 16;
	}

	/** Opens the photo screen from row pos and checks the picture and the note it shows. */
	private void awaitDetails(int pos, int color, String text) throws Exception {
		// The photo click starts PhotoDetailsActivity; the test builds it from the captured
		// intent.
		click(row(pos), R.id.time_detail_log_photo);
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(PhotoDetailsActivity.class.getName(), open.getComponent().getClassName());
		PhotoDetailsActivity details = Robolectric.buildActivity(PhotoDetailsActivity.class, open).setup().get();
		assertEquals(text, ((TextView) details.findViewById(R.id.photo_details_log)).getText().toString());
		awaitShown((ImageView) details.findViewById(R.id.photo_details_image), color);
	}

	@Test
	public void pickedPhotoGoesUpWithTheNoteAndOpensInDetails() throws Exception {
		savePhoto(0, Color.RED, "with a photo");
		assertNotNull(server.segment(7).photoBytes);
		assertEquals("with a photo", server.segment(7).log);
		assertEquals(1, stored(7).getHasPhoto());
		awaitShown((ImageView) row(0).findViewById(R.id.time_detail_log_photo), Color.RED);
		awaitDetails(0, Color.RED, "with a photo");
	}

	@Test
	public void pickWithNoMediaRowShowsNoPhoto() throws Exception {
		View row = row(0);
		click(row, R.id.time_detail_header);
		click(row, R.id.time_detail_add_photo);
		// a provider that is gone answers no cursor; the media store, one with no row
		today.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gone/images/1")));
		Gallery.path = null;
		today.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		assertNull(adapter.pendingBitmap);
	}

	@Test
	public void replacedPhotoShowsInItsRowAndDetails() throws Exception {
		// the sample photo of segment 8 is red
		awaitShown((ImageView) row(1).findViewById(R.id.time_detail_log_photo), Color.RED);
		// Two replacements in a row, so a view still holding the previous picture fails the second
		// round.
		for (int color : new int[] {Color.BLUE, Color.GREEN}) {
			savePhoto(1, color, "new " + color);
			byte[] held = server.segment(8).photoBytes;
			// The bytes the server holds must decode to the picked colour.
			assertTrue(near(color, BitmapFactory.decodeByteArray(held, 0, held.length).getPixel(0, 0)));
			awaitShown((ImageView) row(1).findViewById(R.id.time_detail_log_photo), color);
			awaitDetails(1, color, "new " + color);
		}
	}

	@Test
	public void playDownloadsTheAudioAndMarksItListened() throws Exception {
		String path = MediaFileUtils.mediaDir + "audio/9.mp3";
		// ShadowMediaPlayer plays only sources it has info for: a duration of 1000 ms and no
		// preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
		click(row(2), R.id.play_audio);
		// The row's item is flagged as listened once playback has started from the downloaded
		// file.
		await(() -> adapter.items.get(2).isHasListen());
		assertArrayEquals(server.segment(9).audioBytes, Files.readAllBytes(new File(path).toPath()));
		assertTrue(stored(9).isHasListen());
		assertEquals(1, server.segment(9).has_listen);
		// Stops playback so the next play starts from a clean player.
		AudioPlayer.getInstance().stopPlayback();
		// a recording made on this segment plays after its audio, which starts first
		File voice = record(2, "my answer".getBytes());
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Listening plays the segment's audio first, so the primary player is the one playing.
		today.recordDialog.getContentView().findViewById(R.id.listen_audio).performClick();
		assertTrue(AudioPlayer.getInstance().primaryPlayer.isPlaying());
		AudioPlayer.getInstance().stopPlayback();
	}

	@Test
	public void droppedAudioDownloadToastsAndPlaysNothing() throws Exception {
		// Deletes the cached file so that pressing play must download it.
		new File(MediaFileUtils.mediaDir + "audio/9.mp3").delete();
		// The reply promises 90000 bytes but carries 3000, so the download ends short.
		AppHost.pointAt(app, AppHost.answer(0, "HTTP/1.1 200 OK\r\nContent-Length: 90000\r\n\r\n" + "x".repeat(3000), true));
		click(row(2), R.id.play_audio);
		await(() -> ShadowToast.showedToast("音频加载失败"));
		assertFalse(today.isAudioPlaying);
	}

	/** Opens the record dialog on row pos, holds the button and leaves the given bytes as the recording. */
	private File record(int pos, byte[] voice) throws Exception {
		click(row(pos), R.id.time_detail_add_audio);
		long t = SystemClock.uptimeMillis();
		// Down and then up 900 ms later leaves a finished recording.
		today.recordButton.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertTrue(today.recordButton.isRecording());
		today.recordButton.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 10, 10, 0));
		assertTrue(today.recordButton.getIsRecorded());
		File file = new File(today.recordButton.getRecordFile());
		// The recording file is overwritten with known bytes, so the upload can be compared byte
		// for byte.
		Files.write(file.toPath(), voice);
		return file;
	}

	@Test
	public void recordingIsUploadedAndTheRowShowsAudio() throws Exception {
		byte[] voice = "recorded voice".getBytes();
		record(0, voice);
		today.recordDialog.getContentView().findViewById(R.id.upload_audio).performClick();
		// The dialog closes at once; the upload goes on in the background.
		assertFalse(today.recordDialog.isShowing());
		// uploadingPosition goes below zero once the upload has finished.
		await(() -> adapter.uploadingPosition < 0);
		assertArrayEquals(voice, server.segment(7).audioBytes);
		assertTrue(stored(7).isHasAudio());
		assertEquals(View.VISIBLE, row(0).findViewById(R.id.play_audio_content).getVisibility());
	}

	@Test
	public void failedUploadToastsAndLeavesTheRow() throws Exception {
		record(0, "lost".getBytes());
		// Pointed at an unreachable address only after recording, so only the upload fails.
		AppHost.pointAt(app, "http://127.0.0.1:1/loveManager/");
		today.recordDialog.getContentView().findViewById(R.id.upload_audio).performClick();
		await(() -> "语音更新失败".equals(ShadowToast.getTextOfLatestToast()));
		// The failure clears the uploading mark and leaves the row, the stored item and the server
		// without audio.
		assertEquals(-1, adapter.uploadingPosition);
		assertFalse(adapter.items.get(0).isHasAudio());
		assertNull(server.segment(7).audioBytes);
		assertEquals(View.GONE, row(0).findViewById(R.id.play_audio_content).getVisibility());
	}
}
