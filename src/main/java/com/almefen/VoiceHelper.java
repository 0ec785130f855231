/*
 * Connects a Unity scene to Android speech recognition and audio playback. The constructor builds
 * the voice folder under the app's external files directory and fixes the PCM, AMR and MP3 paths
 * inside it. It also points the recognizer's captured audio at the PCM path and creates the media
 * player. startRecord hands mRecoListener to the recognizer. That listener reports volume, begin,
 * error and parsed text to the Unity object "VoiceMsgReceiver"; on the last result it converts the
 * PCM file to MP3 and sends the MP3 path. Because the paths never change, every recording targets
 * the same files. mVolume is shared by SetVoiceVolume and playAudio.
 */
package com.almefen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.media.AmrInputStream;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerNativeActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

@SuppressLint("NewApi")
public class VoiceHelper {
	/**
	 * Stays null if the constructor threw before creating it, which is why startRecord and
	 * stopRecord test it.
	 */
	private	SpeechRecognizer	mSpeechRecognizer;
	private Activity			mActivity;

	/**
	 * Raw audio written by the recognizer; it is the input for both SaveToAmr and the MP3
	 * conversion in onResult.
	 */
	private String				pcmpath;
	private String				amrpath;
	private String				mp3path;

	private MediaPlayer			mMediaPlayer;
	private String				voiceDir;
	/**
	 * Starts at full volume and is applied on every playAudio, so a value set while no player
	 * exists still takes effect.
	 */
	private float 				mVolume=1;
	
	private static String TAG="VoiceHelper";
	
	static {
		// Runs once when the class loads, before any convert call; if the library is missing,
		// class initialisation fails with UnsatisfiedLinkError.
		System.loadLibrary("mp3lame");
	}
	
	private native String getVersion();

	/**
	 * Returns an int status; onResult treats only 0 as success.
	 */
	private native int convert(String pcmPath, String mp3Path, int channel, int sample);

	/**
	 * Any failure in setup is only logged, which can leave mSpeechRecognizer or mMediaPlayer null;
	 * startRecord and stopRecord check for null, and playAudio creates the player then.
	 */
	public VoiceHelper(UnityPlayerNativeActivity activity)
	{
		try
		{
			String	appId	 = "YOUR_APP_ID";
			SpeechUtility.createUtility(activity, "appid=" + appId);

			mActivity= activity;
			
			// If external storage is unavailable, getExternalFilesDir returns null, the exception
			// lands in the catch below, and neither recognizer nor player is created.
			voiceDir=activity.getExternalFilesDir(null).getAbsolutePath()+File.separator+"voice";
			File voiceFile=new File(voiceDir);
			if(!voiceFile.exists()){
				voiceFile.mkdirs();
			}
			pcmpath = voiceDir+File.separator+"recordAudio.pcm";
			amrpath = voiceDir+File.separator+"recordAudio.amr";
			mp3path = voiceDir+File.separator+"recordAudio.mp3";

			mSpeechRecognizer = SpeechRecognizer.createRecognizer(activity, mInitListener);

			mSpeechRecognizer.setParameter("domain", "iat");
			mSpeechRecognizer.setParameter("language","zh_cn");
			mSpeechRecognizer.setParameter("accent","mandarin");
			// onResult converts with one channel at 8000, matching this rate.
			mSpeechRecognizer.setParameter("sample_rate","8000");

			// set voice detect time
			// setting voice detect before time is 4000ms
			mSpeechRecognizer.setParameter("vad_bos","4000");

			// setting voice detect after time is 1500ms
			mSpeechRecognizer.setParameter("vad_eos","1500");

			// set speech result path
			mSpeechRecognizer.setParameter("asr_audio_path",pcmpath);
			// Runs last, so any earlier failure skips it; playAudio then creates the player on
			// demand.
			initMediaplayer();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.e(TAG, "init speech error");
		}

	}
	/**
	 * Releases any existing player before replacing it, so at most one native player is held.
	 */
	private void initMediaplayer(){
		if(mMediaPlayer!=null){
			mMediaPlayer.reset();
			mMediaPlayer.release();
			mMediaPlayer=null;
		}
		mMediaPlayer=new MediaPlayer();
	}

	/**
	 * Always reads the recognizer's PCM file rather than a parameter. A missing file throws
	 * FileNotFoundException before the output is touched, and FileOutputStream truncates an
	 * existing file at path.
	 */
	public  void SaveToAmr(String path) throws IOException {


		InputStream inStream=new FileInputStream(pcmpath);
		AmrInputStream aStream=new AmrInputStream(inStream);

		File file=new File(path);
		file.createNewFile();
		OutputStream out=new FileOutputStream(file);

		byte[] buffer =new byte[1024];
		// AMR file header "#!AMR\n"
		out.write(0x23);
		out.write(0x21);
		out.write(0x41);
		out.write(0x4d);
		out.write(0x52);
		out.write(0x0a);
		// Copies encoded frames until read returns 0 or -1.
		while (true){
			int len =aStream.read(buffer);
			if(len >0){
				out.write(buffer,0,len);
			}else{
				break;
			}
		}
		out.close();
		aStream.close();
	}

	/**
	 * The parameters shadow the fields of the same name, so the caller chooses both files.
	 */
	public int SaveToMp3(String pcmpath,String mp3path,int channel,int sample)
	{
		return convert(pcmpath, mp3path, channel, sample);
	}

	public void startRecord()
	{
		if (mSpeechRecognizer != null)
		{
			// The return code is only logged; all results arrive through mRecoListener.
			int ret = mSpeechRecognizer.startListening(mRecoListener);
			Log.i(TAG, "StartRecord Ret:" + ret);
		}
	}

	public void stopRecord()
	{
		if (mSpeechRecognizer != null && mSpeechRecognizer.isListening())
		{
			mSpeechRecognizer.stopListening();
		}
	}

	/**
	 * Expects {"ws":[{"cw":[{"w":...}]},...]} and joins each word's first candidate; e.g. ws
	 * entries with w "hello" and " world" give "hello world". A parse error returns whatever was
	 * joined before it, or "" if it fails at once.
	 */
	public String parseIatResult(String json)
	{
		StringBuffer ret = new StringBuffer();
		try
		{
			JSONTokener tokener = new JSONTokener(json);
			JSONObject joResult = new JSONObject(tokener);

			JSONArray words = joResult.getJSONArray("ws");
			for (int i = 0; i < words.length(); i++)
			{
				// 转写结果词，默认使用第一个结果
				JSONArray items = words.getJSONObject(i).getJSONArray("cw");
				// An empty cw array throws here, so later words are dropped.
				JSONObject obj = items.getJSONObject(0);
				ret.append(obj.getString("w"));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return ret.toString();
	}

	private InitListener mInitListener = new InitListener()
	{
		@Override
		public void onInit(int code) {
			// Any non-zero code is only logged; the recognizer is kept and later calls still go to
			// it.
			if (code != 0)
			{
				Log.e(TAG, "SpeechRecognizer init error:" + code);
			}
		}
	};

	private RecognizerListener mRecoListener = new RecognizerListener()
	{
		@Override
		public void onVolumeChanged(int level)
		{
			UnityPlayer.UnitySendMessage("VoiceMsgReceiver", "OnVolumeChanged", "" + level);
		}

		@Override
		public void onResult(final RecognizerResult result, boolean islast) {
			if( result != null )
			{
				Log.i(TAG,"onResult:" + result.getResultString());
				String text = parseIatResult(result.getResultString());

				// Every result, partial or last, is sent on its own; Unity gets pieces, not
				// accumulated text.
				UnityPlayer.UnitySendMessage("VoiceMsgReceiver", "OnVoiceText", text);
				if( islast )
				{
					Log.i(TAG,"onResult isLast");
					try {
						// A non-zero native return code skips OnVoiceEnd, as a thrown exception
						// does.
						int ret = SaveToMp3(pcmpath, mp3path, 1, 8000);
						if (ret != 0) {
							Log.e(TAG, "Failed to convert amr File:" + ret);
							return;
						}
						// Sends the MP3 that this step wrote.
						UnityPlayer.UnitySendMessage("VoiceMsgReceiver", "OnVoiceEnd", mp3path);
					} catch (Exception e) {
						Log.e(TAG, "Failed to convert amr File:"+e.getMessage());
						return;
					}
				}
			}
		}

		@Override
		public void onEndOfSpeech()
		{
		}

		@Override
		public void onBeginOfSpeech()
		{
			UnityPlayer.UnitySendMessage("VoiceMsgReceiver", "OnVoiceBegin", "voice begin");
		}

		@Override
		public void onError(SpeechError recognizerError)
		{
			Log.e("error", recognizerError.getPlainDescription(true));

			// Unity receives only the numeric code as a string; the readable description goes to
			// the log.
			UnityPlayer.UnitySendMessage("VoiceMsgReceiver", "OnVoiceError", ""+recognizerError.getErrorCode());
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj)
		{
		}
	};


	/**
	 * Stored even without a player, so the next playAudio uses it.
	 */
	public void SetVoiceVolume(float volume){
			mVolume = volume;
			if(mMediaPlayer!=null){
				mMediaPlayer.setVolume(volume,volume);
			}
	}

	public void playAudio(String path){
		// Concatenated with no separator, so path must begin with one, e.g. "/recordAudio.mp3"
		// gives voiceDir + "/recordAudio.mp3".
		String realPath=voiceDir+path;
		Log.i(TAG,"playAudio:"+realPath);
		if(mMediaPlayer==null){
			initMediaplayer();
		}
		try {
			// Returns the player to the idle state so setDataSource is valid even after an earlier
			// playback.
			mMediaPlayer.reset();
			mMediaPlayer.setDataSource(realPath);
			// Prepares synchronously; only IOException is caught below, and then nothing is sent
			// to Unity.
			mMediaPlayer.prepare();
			mMediaPlayer.setLooping(false);
			// Replaced on each call, so only the latest playback reports OnPlayAudioComplete.
			mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					UnityPlayer.UnitySendMessage("VoiceMsgReceiver", "OnPlayAudioComplete", "");
				}
			});
			mMediaPlayer.setVolume(mVolume, mVolume);
			mMediaPlayer.start();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public void stopAudio(){
		if(mMediaPlayer!=null){
			// After reset, playAudio can reuse the same player without recreating it.
			mMediaPlayer.stop();
			mMediaPlayer.reset();
		}
	}
	
}
