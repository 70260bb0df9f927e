package com.syrolia.assist.tools.view;

import static com.syrolia.assist.clear.CleanTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;
import android.widget.TextView;

import com.xinhu.shadu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The booster shows the media volume and raises it to the top. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoudSpeakerTest {

    @Test
    public void boostRaisesTheMediaVolumeToTheMaximum() throws Exception {
        final AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max / 2, 0);
        audio.setStreamVolume(AudioManager.STREAM_RING, 2, 0);

        LoudSpeakerActivity page = Robolectric.buildActivity(LoudSpeakerActivity.class).setup().get();
        assertEquals(String.valueOf(max / 2 * 100 / max),
                ((TextView) page.findViewById(R.id.tv_volume_percent_number)).getText().toString());

        page.findViewById(R.id.rl_button_best_state).performClick();
        assertTrue(await(() -> audio.getStreamVolume(AudioManager.STREAM_MUSIC) == max));
        assertEquals("最大", ((TextView) page.findViewById(R.id.tv_volume_percent_number)).getText().toString());

        // lowering the music after the boost puts the other sounds back where they were
        page = Robolectric.buildActivity(LoudSpeakerActivity.class).setup().get();
        page.onVolumeChanged(max - 1);
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_RING));
        assertEquals(max - 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
