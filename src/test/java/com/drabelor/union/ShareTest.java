/*
 * Drives the sharing calls and checks the "object/method: fields" messages the game receives, with
 * fields joined by "|@#". It also checks the channel SDK calls logged under SsjjFNSDK.TAG. Each
 * SDK answer is set with answer() before the call that triggers it, because invoke looks up the
 * answer when the call is made. The QR test serves a real PNG over a local HTTP server and polls
 * until the background download and merge have finished.
 */
package com.drabelor.union;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.util.Base64;

import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ShareTest extends GameHarness {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void sharesGoToTheConfiguredPlugin() throws Exception {
		launch();
		// newFile creates a real, empty file; "/nope.png" does not exist, and the test expects
		// only that share to fail.
		String image = folder.newFile("a.png").getPath();
		activity.shareLink("Come", "play", "http://game/x", image);
		activity.shareImg(image);
		activity.shareImgWithText("/nope.png", "hi");
		List<String> got = messages();
		// Each share sends exactly one message, so the last three messages belong to the three
		// shares, in call order.
		assertEquals("driver/ShareSucceed: Link|@#weibo|@#http://game/x", got.get(got.size() - 3));
		assertEquals("driver/ShareSucceed: Img|@#weibo|@#" + image, got.get(got.size() - 2));
		assertEquals("driver/ShareFailed: ImgWithText|@#weibo|@#/nope.png", got.get(got.size() - 1));
	}

	@Test
	public void shareQrIsSavedThenMergedWithTheIcon() throws Exception {
		byte[] icon = png(Color.RED, 8);
		// Port 0 lets the system pick a free port, which is read back below to build the icon URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/icon.png", exchange -> {
			exchange.sendResponseHeaders(200, icon.length);
			exchange.getResponseBody().write(icon);
			exchange.close();
		});
		server.start();
		launch();
		SsjjFNParams data = new SsjjFNParams();
		data.add("url", "http://s/q");
		// The QR is a 40×40 all-white PNG, sent as Base64 in the way the server answer carries it.
		data.add("qrdata", Base64.encodeToString(png(Color.WHITE, 40), Base64.DEFAULT));
		data.add("iconurl", "http://127.0.0.1:" + server.getAddress().getPort() + "/icon.png");
		data.add("title", "T");
		data.add("desc", "D");
		// Code 0 together with this data is the answer that getShareUrl's invoke receives.
		SsjjFNSDK.getInstance().answer("getShareUrl", 0, "ok", data);
		File qr = new File(folder.getRoot(), "qr.jpg");
		try {
			activity.getShareUrl("1001", "r1", "ann", "3", "s1", "S1", "cb", qr.getPath(), "0.5");
			String sent = "driver/GetShareUrl: http://s/q|@#" + data.get("iconurl") + "|@#T|@#D";
			// The GetShareUrl message is sent at once, before the icon has been downloaded.
			assertEquals(sent, messages().get(messages().size() - 1));
			// The loop polls up to 100 × 50 ms, about 5 s, until the same message shows up a
			// second time, which happens once the background work ends.
			for (int i = 0; i < 100 && messages().indexOf(sent) == messages().lastIndexOf(sent); i++) {
				Thread.sleep(50);
			}
			assertTrue(messages().indexOf(sent) < messages().lastIndexOf(sent));
		} finally {
			server.stop(0);
		}
		Bitmap merged = BitmapFactory.decodeFile(qr.getPath());
		// The merged centre pixel comes from the red icon (green near 0), while the corner keeps
		// the white QR (green 255).
		assertTrue(Color.green(merged.getPixel(20, 20)) < 80);
		assertTrue(Color.green(merged.getPixel(5, 5)) > 200);

		// DCIM is created first, and the copy is expected at the fixed name dcxb_qr_code.jpg
		// whatever argument is passed.
		new File(Environment.getExternalStorageDirectory(), "DCIM").mkdirs();
		activity.saveToMedia("ignored");
		assertTrue(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/dcxb_qr_code.jpg").length() > 0);
	}

	@Test
	public void badQrScaleThrowsBeforeAnyRequest() {
		launch();
		// Float parsing of "big" throws NumberFormatException.
		assertThrows(NumberFormatException.class,
				() -> activity.getShareUrl("1001", "r1", "ann", "3", "s1", "S1", "cb", "/q.jpg", "big"));
		// No getShareUrl invoke was logged, which shows the scale is parsed before any request
		// goes out.
		assertFalse(logs(SsjjFNSDK.TAG).toString().contains("getShareUrl"));
	}

	@Test
	public void shareImageAndConfigReachTheSdk() throws Exception {
		launch();
		// The "@@@@"-separated string alternates keys and values, so "title@@@@Hi@@@@qr@@@@1"
		// becomes {title=Hi, qr=1}.
		activity.mergePhoto("/m.png", "title@@@@Hi@@@@qr@@@@1");
		String root = folder.getRoot().getPath();
		// The background asset is expected to be copied to share/share_bg.png under the given
		// root.
		activity.loadShareConfig("1001", "r1", "ann", "3", "s1", "S1", root);
		List<String> sdk = logs(SsjjFNSDK.TAG);
		assertTrue(sdk.contains("invoke createShareImage {title=Hi, qr=1}"));
		assertTrue(sdk.contains("invoke loadShareConfig {uid=1001, roleId=r1, roleName=ann, roleLevel=3, serverId=s1, serverName=S1}"));
		try (InputStream asset = activity.getAssets().open("prefabs/share/share_bg.png")) {
			assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(new File(root, "share/share_bg.png").toPath()));
		}
	}

	@Test
	public void uploadAnswersEitherWay() {
		launch();
		SsjjFNParams data = new SsjjFNParams();
		data.add("url", "http://img/1");
		// With code 0, the "url" field of the data goes into the succeed callback, followed by the
		// image path.
		SsjjFNSDK.getInstance().answer("uploadImage", 0, "ok", data);
		activity.uploadImg("/p.png", "loading");
		assertEquals("driver/UploadImgSucceedCallback: http://img/1|@#/p.png", messages().get(messages().size() - 1));
		// This replaces the earlier answer; a non-zero code sends the answer's msg to the failed
		// callback.
		SsjjFNSDK.getInstance().answer("uploadImage", 3, "too big", null);
		activity.uploadImg("/p.png", "loading");
		assertEquals("driver/UploadImgFaildCallback: too big|@#/p.png", messages().get(messages().size() - 1));
	}

	/**
	 * Builds a side×side PNG filled with a single colour, at quality 100.
	 */
	static byte[] png(int color, int side) {
		Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}
}
