package com.iflytek.cloud;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the speech recognition service, which can't be had. While it listens it records
 * 16-bit mono PCM from the microphone at the sample_rate parameter into asr_audio_path and reports
 * the volume; on stop it answers one last result holding the words handed to setWords (none at
 * first), as the service's transcription would. Calls are logged under the tag Speech.
 */
public class SpeechRecognizer {
	public static final String TAG = "Speech";
	private static List<String> words = new ArrayList<String>();

	private final Map<String, String> params = new HashMap<String, String>();
	private volatile boolean listening;
	private RecognizerListener listener;
	private AudioRecord record;
	private FileOutputStream out;
	private Thread recorder;

	/** The words that the service recognizes in the next recordings. */
	public static void setWords(String... recognized) {
		words = Arrays.asList(recognized);
	}

	public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
		Log.i(TAG, "createRecognizer");
		SpeechRecognizer recognizer = new SpeechRecognizer();
		listener.onInit(0);
		return recognizer;
	}

	public boolean setParameter(String key, String value) {
		Log.i(TAG, "setParameter " + key + " " + value);
		params.put(key, value);
		return true;
	}

	public int startListening(RecognizerListener recognizerListener) {
		final int rate = Integer.parseInt(params.get("sample_rate"));
		int size = AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
		try {
			out = new FileOutputStream(params.get("asr_audio_path"));
		} catch (IOException e) {
			recognizerListener.onError(new SpeechError(20006, e.toString()));
			return 20006;
		}
		Log.i(TAG, "startListening " + rate);
		listener = recognizerListener;
		record = new AudioRecord(MediaRecorder.AudioSource.MIC, rate, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT, size);
		record.startRecording();
		listening = true;
		listener.onBeginOfSpeech();
		final short[] samples = new short[size / 2];
		recorder = new Thread(new Runnable() {
			@Override
			public void run() {
				while (listening) {
					int read = record.read(samples, 0, samples.length);
					byte[] bytes = new byte[Math.max(read, 0) * 2];
					int peak = 0;
					for (int i = 0; i < read; i++) {
						bytes[2 * i] = (byte) samples[i];
						bytes[2 * i + 1] = (byte) (samples[i] >> 8);
						peak = Math.max(peak, Math.abs(samples[i]));
					}
					try {
						out.write(bytes);
						if (read > 0) {
							listener.onVolumeChanged(peak * 30 / 32768);
						}
						// A microphone gives its samples in real time.
						Thread.sleep(Math.max(read, rate / 100) * 1000L / rate);
					} catch (IOException | InterruptedException e) {
						Log.e(TAG, "recording " + e);
						return;
					}
				}
			}
		});
		recorder.start();
		return 0;
	}

	public boolean isListening() {
		return listening;
	}

	public void stopListening() {
		Log.i(TAG, "stopListening");
		listening = false;
		try {
			recorder.join();
			out.close();
		} catch (InterruptedException | IOException e) {
			Log.e(TAG, "stopListening " + e);
		}
		record.stop();
		record.release();
		listener.onEndOfSpeech();
		try {
			JSONArray ws = new JSONArray();
			for (String word : words) {
				ws.put(new JSONObject().put("cw", new JSONArray().put(new JSONObject().put("w", word))));
			}
			listener.onResult(new RecognizerResult(new JSONObject().put("ws", ws).toString()), true);
		} catch (JSONException e) {
			listener.onError(new SpeechError(10109, e.toString()));
		}
	}
}
