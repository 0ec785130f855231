/*
 * JNI wrapper of com.almefen.VoiceHelper over LAME (libmp3lame): encodes a 16-bit PCM recording
 * to MP3.
 */
#include <jni.h>
#include <stdio.h>
#include <lame/lame.h>

#define PCM_SIZE 8192
#define MP3_SIZE (PCM_SIZE + PCM_SIZE / 4 + 7200)

JNIEXPORT jstring JNICALL Java_com_almefen_VoiceHelper_getVersion(JNIEnv *env, jobject thiz)
{
	return (*env)->NewStringUTF(env, get_lame_version());
}

/*
 * Reads pcmPath as 16-bit little-endian samples (interleaved when channel is 2) at the rate
 * sample and writes the MP3 to mp3Path. Returns 0, -1 when pcmPath can't be opened, -2 when
 * mp3Path can't be opened, -3 when LAME can't be set up.
 */
JNIEXPORT jint JNICALL Java_com_almefen_VoiceHelper_convert(JNIEnv *env, jobject thiz,
		jstring pcmPath, jstring mp3Path, jint channel, jint sample)
{
	const char *pcmName = (*env)->GetStringUTFChars(env, pcmPath, NULL);
	const char *mp3Name = (*env)->GetStringUTFChars(env, mp3Path, NULL);
	FILE *pcm = fopen(pcmName, "rb");
	FILE *mp3 = pcm ? fopen(mp3Name, "wb") : NULL;
	int ret = pcm == NULL ? -1 : (mp3 == NULL ? -2 : 0);
	(*env)->ReleaseStringUTFChars(env, pcmPath, pcmName);
	(*env)->ReleaseStringUTFChars(env, mp3Path, mp3Name);
	if (ret != 0) {
		if (pcm)
			fclose(pcm);
		return ret;
	}

	lame_t lame = lame_init();
	lame_set_in_samplerate(lame, sample);
	lame_set_out_samplerate(lame, sample);
	lame_set_num_channels(lame, channel);
	lame_set_mode(lame, channel == 1 ? MONO : JOINT_STEREO);
	if (lame_init_params(lame) < 0) {
		ret = -3;
	} else {
		short buffer[PCM_SIZE];
		unsigned char out[MP3_SIZE];
		size_t read;
		int written;
		while ((read = fread(buffer, 2, PCM_SIZE, pcm)) > 0) {
			if (channel == 2)
				written = lame_encode_buffer_interleaved(lame, buffer, read / 2, out, MP3_SIZE);
			else
				written = lame_encode_buffer(lame, buffer, NULL, read, out, MP3_SIZE);
			fwrite(out, 1, written, mp3);
		}
		written = lame_encode_flush(lame, out, MP3_SIZE);
		fwrite(out, 1, written, mp3);
	}
	lame_close(lame);
	fclose(pcm);
	fclose(mp3);
	return ret;
}
