/*
 * Tests voice recording, transcription, MP3 output, playback and result parsing against the
 * SpeechRecognizer stub and Robolectric's audio shadows. Recording takes its input from a
 * synthetic sine source fed through ShadowAudioRecord. Playback works only after media info has
 * been registered for the file and the main looper has been advanced.
 */
package com.drabelor.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import com.almefen.VoiceHelper;
import com.iflytek.cloud.SpeechRecognizer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class VoiceTest extends GameHarness {

	@Test
	public void recordingIsTranscribedAndEncodedToMp3() throws Exception {
		// The stub's stopListening answers with these words as its final result.
		SpeechRecognizer.setWords("你", "好");
		int[] fed = { 0 };
		// The source feeds exactly 4000 samples of a sine wave with amplitude 8000, and after that
		// returns 0 samples.
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
				// size is capped at the samples still left, so a read after all 4000 have been fed
				// returns 0.
				int count = Math.min(size, 4000 - fed[0]);
				for (int i = 0; i < count; i++) {
					data[offset + i] = (short) (8000 * Math.sin(fed[0]++ / 3.0));
				}
				return count;
			}
		});
		launch();
		activity.startRecord();
		assertEquals("VoiceMsgReceiver/OnVoiceBegin: voice begin", messages().get(messages().size() - 1));
		// A peak near 8000 gives 8000 × 30 / 32768 ≈ 7.3, which the stub reports as level 7.
		await("VoiceMsgReceiver/OnVolumeChanged: 7");
		// This waits up to about 5 s for all 4000 samples to be read before stopping.
		for (int i = 0; i < 100 && fed[0] < 4000; i++) {
			Thread.sleep(50);
		}
		activity.stopRecord();
		assertEquals("VoiceMsgReceiver/OnVoiceText: 你好", messages().get(messages().size() - 2));
		String end = messages().get(messages().size() - 1);
		assertTrue(end, end.startsWith("VoiceMsgReceiver/OnVoiceEnd: ") && end.endsWith("recordAudio.mp3"));
		File mp3 = new File(end.substring("VoiceMsgReceiver/OnVoiceEnd: ".length()));
		// 4000 16-bit samples written at 2 bytes each make 8000 bytes of PCM.
		assertEquals(8000, new File(mp3.getParent(), "recordAudio.pcm").length());
		// An MP3 frame header begins with a 0xFF sync byte.
		assertEquals((byte) 0xFF, Files.readAllBytes(mp3.toPath())[0]);
	}

	@Test
	public void playsFromTheVoiceDirAtTheVolumeSet() throws Exception {
		launch();
		File clip = new File(activity.getExternalFilesDir(null), "voice/a.mp3");
		// ShadowMediaPlayer needs media info for the data source; here the clip has a 100 ms
		// duration and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(100, 0));
		// The volume is set before playing and is expected on both channels of the new player.
		activity.SetVoiceVolume(0.3f);
		activity.playAudio("/a.mp3");
		MediaPlayer player = (MediaPlayer) field(field(activity, "voiceHelper"), "mMediaPlayer");
		assertEquals(0.3f, shadowOf(player).getLeftVolume(), 0);
		// Advancing the looper 200 ms, past the 100 ms clip, lets the completion callback run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals("VoiceMsgReceiver/OnPlayAudioComplete: ", messages().get(messages().size() - 1));
	}

	@Test
	public void recognizedWordsJoinTheFirstCandidates() throws Exception {
		VoiceHelper helper = (VoiceHelper) field(launch(), "voiceHelper");
		// Only the first "w" of each "cw" list is used, so "ni" + "hao" gives "nihao" and "x" is
		// dropped.
		assertEquals("nihao", helper.parseIatResult("{\"ws\":[{\"cw\":[{\"w\":\"ni\"},{\"w\":\"x\"}]},{\"cw\":[{\"w\":\"hao\"}]}]}"));
		// A word with an empty "cw" list adds nothing.
		assertEquals("ni", helper.parseIatResult("{\"ws\":[{\"cw\":[{\"w\":\"ni\"}]},{\"cw\":[]}]}"));
	}
}
