/*
 * Divides in float to avoid integer division: a volume of 5 out of a maximum of 15 gives 0.333
 * rather than 0.
 */
package observer;

import android.content.Context;
import android.media.AudioManager;

/**
 * 读取当前数值: 媒体音量占最大音量的比例(0..1)
 */
public class VisibilityHelper {

    public float read(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return am.getStreamVolume(AudioManager.STREAM_MUSIC) / (float) am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }
}
