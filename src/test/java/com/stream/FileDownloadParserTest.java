/*
 * Plays a recorded MP4 with sound through FileDownloadParser while a local HTTP server feeds it in
 * throttled byte ranges, and checks picture, sound, play states and reconnection. The clip is
 * recorded first, and fastStart moves its moov box ahead of the media so playback can begin before
 * the end arrives. serve then hands it out, holding back bytes past limit until the test raises
 * it. Frames on the ImageView are identified by the code SimCamera draws into each one, read
 * through codeShown, while await idles the main looper so view updates get delivered.
 */
package com.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.Player.Core.Mp4PlaybackTest;
import com.stub.media.SimCamera;
import com.sun.net.httpserver.HttpServer;

import org.jcodec.containers.mp4.MP4Util;
import org.jcodec.containers.mp4.boxes.MovieBox;
import org.jcodec.containers.mp4.boxes.TrakBox;
import org.jcodec.common.io.ByteBufferSeekableByteChannel;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FileDownloadParserTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	private HttpServer server;
	private ExecutorService pool;
	/**
	 * Written by the test thread and read by the server's pool threads. served is the highest byte
	 * end sent so far on any request.
	 */
	private volatile int limit, served;
	/**
	 * Collects every Range header received, so the test can check that a resumed download starts
	 * past byte 0.
	 */
	private final List<String> ranges = new CopyOnWriteArrayList<>();

	@After
	public void stopServer() {
		server.stop(0);
		// shutdownNow interrupts handler threads still waiting in the limit loop.
		pool.shutdownNow();
	}

	/** Serves data at /rec.mp4 with byte ranges; no byte past limit leaves before the test raises it. */
	private String serve(byte[] data) throws Exception {
		pool = Executors.newCachedThreadPool();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.setExecutor(pool);
		server.createContext("/rec.mp4", ex -> {
			String range = ex.getRequestHeaders().getFirst("Range");
			// A header "bytes=N-" gives the start offset N. Without a header the whole file is
			// sent with 200; otherwise 206 is sent with the remaining length.
			int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
			if (range != null) ranges.add(range);
			ex.sendResponseHeaders(range == null ? 200 : 206, data.length - from);
			try (OutputStream out = ex.getResponseBody()) {
				for (int pos = from; pos < data.length; pos += 1024) {
					while (pos >= limit) Thread.sleep(5);
					out.write(data, pos, Math.min(1024, data.length - pos));
					out.flush();
					// Math.max keeps the largest value when several requests write at once.
					served = Math.max(served, Math.min(data.length, pos + 1024));
				}
			} catch (Exception e) {
				// A write failure, such as the client closing mid-stream, closes the exchange.
				ex.close();
			}
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/rec.mp4";
	}

	/** The same movie with its moov box ahead of the media data, as a file meant for progressive download has it. */
	static byte[] fastStart(byte[] mp4) throws Exception {
		ByteArrayOutputStream head = new ByteArrayOutputStream(), media = new ByteArrayOutputStream();
		ByteBuffer moovBox = null;
		for (int pos = 0; pos < mp4.length; ) {
			// A box size is an unsigned 32-bit big-endian value; size 1 means a 64-bit size
			// follows the type field.
			long size = ByteBuffer.wrap(mp4, pos, 4).getInt() & 0xFFFFFFFFL;
			if (size == 1) size = ByteBuffer.wrap(mp4, pos + 8, 8).getLong();
			String type = new String(mp4, pos + 4, 4);
			if (type.equals("moov")) moovBox = ByteBuffer.wrap(Arrays.copyOfRange(mp4, pos, pos + (int) size));
			else (type.equals("ftyp") ? head : media).write(mp4, pos, (int) size);
			pos += size;
		}
		// Putting moov first shifts every media byte by moov's length. For a moov that followed
		// the media, each stco or co64 chunk offset grows by size; for example, an offset of 1000
		// with an 800-byte moov becomes 1800.
		int size = moovBox.remaining();
		MovieBox moov = MP4Util.parseMovieChannel(ByteBufferSeekableByteChannel.readFromByteBuffer(moovBox));
		for (TrakBox t : moov.getTracks()) {
			long[] offsets = t.getStco() != null ? t.getStco().getChunkOffsets() : t.getCo64().getChunkOffsets();
			for (int i = 0; i < offsets.length; i++) offsets[i] += size;
		}
		ByteBuffer out = MP4Util.writeBox(moov, 2 * size);
		// Written into room for twice its size. The assertion checks that the rewritten box kept
		// its length, since a different length would make the adjusted offsets wrong.
		assertEquals(size, out.remaining());
		ByteArrayOutputStream all = new ByteArrayOutputStream();
		all.write(head.toByteArray());
		all.write(out.array(), out.position(), out.remaining());
		all.write(media.toByteArray());
		return all.toByteArray();
	}

	private static void await(BooleanSupplier done) throws InterruptedException {
		// Up to 1000 rounds of 10 ms, about ten seconds, with a last idle before the condition is
		// asserted.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(done.getAsBoolean());
	}

	private static int codeShown(ImageView view) {
		Bitmap bm = ((BitmapDrawable) view.getDrawable()).getBitmap();
		int[] px = new int[bm.getWidth() * bm.getHeight()];
		bm.getPixels(px, 0, bm.getWidth(), 0, 0, bm.getWidth(), bm.getHeight());
		return SimCamera.codeShown(px, bm.getWidth(), bm.getHeight());
	}

	/** O10: a recording with sound served over HTTP plays on an ImageView and the AudioTrack while it downloads; pause holds it, resume goes on from where the download stopped, the end and Stop report STOP. */
	@Test
	public void o10PlaysWhileDownloadingWithPauseResumeAndStop() throws Exception {
		File mp4 = new File(dir.getRoot(), "rec_fps15.mp4");
		// Records 30 frames with sound; codes holds the code drawn into each frame.
		Set<Integer> codes = Mp4PlaybackTest.recordWithSound(mp4, 30);
		ByteArrayOutputStream heard = new ByteArrayOutputStream();
		ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, pcm, format) -> {
			synchronized (heard) {
				heard.write(pcm, 0, pcm.length);
			}
		};
		ShadowAudioTrack.addAudioDataListener(listener);
		byte[] data = fastStart(Files.readAllBytes(mp4.toPath()));
		// Only half the file is released at first, so a shown picture proves playback began before
		// the download ended.
		limit = data.length / 2;
		String url = serve(data);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ImageView view = new ImageView(activity);
		activity.setContentView(view);
		FileDownloadParser parser = new FileDownloadParser();
		List<FileDownloadParser.STATE> states = new CopyOnWriteArrayList<>();
		parser.SetGetPlayStateCallBack(states::add);
		parser.InitParam(url, view);

		parser.Play();
		await(() -> view.getDrawable() != null);
		assertEquals(FileDownloadParser.STATE.PLAY, parser.GetPlayState());
		assertTrue(served < data.length);
		assertTrue(codes.contains(codeShown(view)));

		parser.Pause();
		assertEquals(FileDownloadParser.STATE.PAUSE, parser.GetPlayState());
		// Over 300 ms after Pause, the shown frame stays the same.
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
		int paused = codeShown(view);
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(paused, codeShown(view));

		parser.Resume();
		// Resume must request a new range past byte 0, which the check on ranges below confirms
		// once the full file is released.
		limit = data.length;
		await(() -> parser.GetPlayState() == FileDownloadParser.STATE.STOP);
		// The last frame shown is frame 29 of 0 to 29, whose timestamp is BEGIN plus 29 frame
		// intervals.
		assertEquals(SimCamera.code(Mp4PlaybackTest.BEGIN + 29 * 1000L / SimCamera.FPS), codeShown(view));
		assertTrue(ranges.size() >= 2 && !ranges.get(ranges.size() - 1).startsWith("bytes=0-"));
		ShadowAudioTrack.removeAudioDataListener(listener);
		byte[] sound = heard.toByteArray();
		// The expected sound is the audio for 30 frames of video time, rounded down to whole audio
		// frames. The output is compared as 16-bit little-endian PCM within 300 per sample.
		short[] tone = SimCamera.tone("MP4CAM", 0, 0, 30 * SimCamera.AUDIO_RATE / SimCamera.FPS / SimCamera.AUDIO_FRAME * SimCamera.AUDIO_FRAME);
		assertEquals(2 * tone.length, sound.length);
		for (int i = 0; i < tone.length; i++) assertEquals(tone[i], (short) (sound[2 * i] & 255 | sound[2 * i + 1] << 8), 300);
		List<FileDownloadParser.STATE> steps = new java.util.ArrayList<>();
		// Consecutive repeats are collapsed, so the sequence is compared regardless of how often
		// each state was reported.
		for (FileDownloadParser.STATE st : states) if (steps.isEmpty() || steps.get(steps.size() - 1) != st) steps.add(st);
		assertEquals(Arrays.asList(FileDownloadParser.STATE.REFRESH, FileDownloadParser.STATE.PLAY, FileDownloadParser.STATE.PAUSE,
				FileDownloadParser.STATE.REFRESH, FileDownloadParser.STATE.PLAY, FileDownloadParser.STATE.STOP), steps);

		// The second run releases half the file again, and Stop must end playback before all bytes
		// are served.
		limit = data.length / 2;
		served = 0;
		parser.Play();
		await(() -> parser.GetPlayState() == FileDownloadParser.STATE.PLAY);
		parser.Stop();
		assertEquals(FileDownloadParser.STATE.STOP, parser.GetPlayState());
		assertTrue(served < data.length);

		// Played at the recording's own frame rate, which its SPS carries.
		limit = data.length;
		long begin = System.currentTimeMillis();
		parser.Play();
		await(() -> parser.GetPlayState() == FileDownloadParser.STATE.PLAY);
		await(() -> parser.GetPlayState() == FileDownloadParser.STATE.STOP);
		// Playing 30 frames at the recording's rate takes at least 29 frame intervals, 29 * 1000 /
		// FPS ms.
		assertTrue(System.currentTimeMillis() - begin >= 29 * 1000L / SimCamera.FPS);

		// A server that gives no length is asked again after a wait, not over and over at once.
		AtomicInteger asked = new AtomicInteger();
		server.createContext("/nolength", ex -> {
			asked.incrementAndGet();
			// A length of 0 with HttpServer means an unknown length, and the exchange closes at
			// once with no body. Fewer than three requests within 500 ms shows the parser waits
			// before asking again.
			ex.sendResponseHeaders(200, 0);
			ex.close();
		});
		FileDownloadParser noLength = new FileDownloadParser();
		noLength.InitParam(url.replace("rec.mp4", "nolength"), view);
		noLength.Play();
		Thread.sleep(500);
		noLength.Stop();
		assertTrue(asked.get() < 3);
	}
}
