/*
 * Launches MainActivity under Robolectric before each test and stops its sequencer after it, then
 * drives the activity's views with clicks, touches and handler messages and checks backgrounds,
 * texts, fader progress and SoundPool plays. Backgrounds are compared by the drawable resource id
 * they were inflated from, and sounds by the shadow pool's per-resource playback list, reached
 * through the layer manager's private soundPool field. The tests read activity fields such as
 * currentLiveSet, stepViewsSelectors and seekbarVolume directly, so those must stay reachable from
 * this package.
 */
package com.garmelin.eightoeight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmelin.eightoeight.models.LiveSet;
import com.garmelin.eightoeight.models.Sequencer;
import com.garmelin.eightoeight.widget.VerticalSeekBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool.Playback;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

/**
 * Drives MainActivity as Robolectric launches it, one test per thing the app does, then the rules
 * those rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept as a field so a test can destroy the activity and then call launch again to build a
     * fresh one.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void launch() {
        // setup() takes the activity through create, start and resume, so every view and the first
        // live set exist before a test begins.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void stopPlayback() {
        // Stops any sequencer a test started so its timer does not go on playing into the next
        // test.
        activity.currentLiveSet.stopSequencer();
    }

    private int backgroundOf(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private List<Playback> playbacks(int sound) {
        // Every play() the app makes through this pool is recorded by the shadow under the raw
        // resource id, so an empty list means that sound never fired.
        SoundPool pool = ReflectionHelpers.getField(activity.currentLiveSet.getLayerManger(), "soundPool");
        return shadowOf(pool).getResourcePlaybacks(sound);
    }

    private void touch(VerticalSeekBar fader, float y) {
        // A single ACTION_DOWN is enough because VerticalSeekBar sets progress on down, move and
        // up alike; x is 1 and only y matters.
        fader.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, y, 0));
    }

    @Test
    public void startShowsStepsSoundsSetsAndDisplays() {
        ViewGroup sequencer = activity.findViewById(R.id.main_container_sequencer);
        assertEquals(16, sequencer.getChildCount());
        for (int j = 0; j < 16; j++) {
            View step = sequencer.getChildAt(j);
            assertFalse(step.findViewById(R.id.button_step_item_indicator).isPressed());
            // Shades change every four steps, e.g. step 5 gives 5 / 4 = 1, odd, so grey, while
            // step 9 gives 2, even, so the plain shade.
            assertEquals((j / 4) % 2 == 0 ? R.drawable.button_step_default : R.drawable.button_step_grey_default,
                    backgroundOf(step.findViewById(R.id.button_step_item_selector)));
        }
        ViewGroup sounds = activity.findViewById(R.id.main_container_soundchoice);
        String[] shortNames = {"BD", "RS", "SD", "CL", "CH", "OH", "CC", "LT", "HT"};
        assertEquals(shortNames.length, sounds.getChildCount());
        for (int j = 0; j < shortNames.length; j++)
            assertEquals(shortNames[j], ((TextView) sounds.getChildAt(j).findViewById(R.id.sound_label)).getText());
        ViewGroup sets = activity.findViewById(R.id.layout_container_setbuttons);
        assertEquals(6, sets.getChildCount());
        for (int j = 0; j < 6; j++) {
            assertEquals("" + (j + 1), ((TextView) sets.getChildAt(j).findViewById(R.id.set_label)).getText());
            // Only the first set button starts active.
            assertEquals(j == 0 ? R.drawable.button_set_choice_active : R.drawable.button_set_choice_passive,
                    backgroundOf(sets.getChildAt(j).findViewById(R.id.btn_set_chooser)));
        }
        assertEquals("base", text(R.id.main_display_center));
        assertEquals("90 bpm", text(R.id.main_display_BPM));
        assertEquals("fonts/Unibody8Pro-RegularSmallCaps.otf",
                shadowOf(activity.textBPM.getTypeface()).getFontDescription().getFamilyName());
        assertEquals("fonts/Cafeta.ttf",
                shadowOf(((TextView) activity.findViewById(R.id.pitch_label)).getTypeface()).getFontDescription().getFamilyName());
    }

    @Test
    public void tappingStepsTogglesThemInTheirShade() {
        View step0 = activity.stepViewsSelectors.get(0);
        View step5 = activity.stepViewsSelectors.get(5);
        step0.performClick();
        step5.performClick();
        assertEquals(R.drawable.button_step_pressed, backgroundOf(step0));
        assertEquals(R.drawable.button_step_gray_pressed, backgroundOf(step5));
        // The background alone does not prove the pattern changed, so the current layer's step map
        // is checked as well.
        assertTrue(activity.currentLiveSet.getLayerManger().getCurrentLayer().getStepMap()[5]);

        step0.performClick();
        step5.performClick();
        assertEquals(R.drawable.button_step_default, backgroundOf(step0));
        assertEquals(R.drawable.button_step_grey_default, backgroundOf(step5));
        assertFalse(activity.currentLiveSet.getLayerManger().getCurrentLayer().getStepMap()[5]);
    }

    @Test
    public void choosingASoundShowsItsNamePatternAndFaders() {
        activity.soundSelectors.get(2).performClick();
        activity.stepViewsSelectors.get(3).performClick();
        activity.seekbarVolume.setProgressFixed(40);

        activity.soundSelectors.get(0).performClick();
        assertEquals("base", text(R.id.main_display_center));
        assertEquals(R.drawable.button_step_default, backgroundOf(activity.stepViewsSelectors.get(3)));
        // With sound 0 chosen, the volume fader is back at its default of 75 rather than the 40
        // set for sound 2.
        assertEquals(75, activity.seekbarVolume.getProgress());

        activity.soundSelectors.get(2).performClick();
        assertEquals("snare", text(R.id.main_display_center));
        assertEquals(R.drawable.button_soundchoice, backgroundOf(activity.soundSelectors.get(2)));
        assertEquals(R.drawable.button_soundchoice_passive, backgroundOf(activity.soundSelectors.get(0)));
        assertEquals(R.drawable.button_step_pressed, backgroundOf(activity.stepViewsSelectors.get(3)));
        // Each sound keeps its own volume, and pitch stays at its default of 100 because it was
        // never moved for the snare.
        assertEquals(40, activity.seekbarVolume.getProgress());
        assertEquals(100, activity.seekbarPitch.getProgress());
    }

    @Test
    public void triggerPlaysTheCurrentSoundOnce() {
        activity.soundSelectors.get(1).performClick();
        activity.buttonTrigger.performClick();

        assertTrue(playbacks(R.raw.d01_base).isEmpty());
        List<Playback> plays = playbacks(R.raw.d02_rim);
        assertEquals(1, plays.size());
        // Default volume 75 reaches the pool as 0.75, and pitch 100 as rate 1.0.
        assertEquals(0.75f, plays.get(0).leftVolume, 0.001f);
        assertEquals(1.0f, plays.get(0).rate, 0.001f);
    }

    @Test
    public void sequencerLightsEachStepAndPlaysItsSounds() throws InterruptedException {
        activity.stepViewsSelectors.get(0).performClick();
        activity.soundSelectors.get(2).performClick();
        activity.stepViewsSelectors.get(1).performClick();
        activity.buttonStartStop.performClick();
        assertTrue(activity.currentLiveSet.getSequencer().isActive());

        // Step 1 fires about 266 ms after the start at 90 bpm.
        long end = SystemClock.uptimeMillis() + 5000;
        // The sequencer plays from another thread, so the test polls every 20 ms for the snare on
        // step 1, for at most 5 seconds.
        while (playbacks(R.raw.d03_snare).isEmpty() && SystemClock.uptimeMillis() < end)
            Thread.sleep(20);
        // Runs the LED updates that were posted to the main looper before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(playbacks(R.raw.d01_base).isEmpty());
        assertTrue(playbacks(R.raw.d02_rim).isEmpty());
        // Exactly one LED may be lit at any moment, so the count must be 1 and not 2.
        int lit = 0;
        for (View led : activity.stepViewsIndicators)
            lit += led.isPressed() ? 1 : 0;
        assertEquals(1, lit);

        activity.buttonStartStop.performClick();
        assertFalse(activity.currentLiveSet.getSequencer().isActive());
        for (View led : activity.stepViewsIndicators)
            assertFalse(led.isPressed());
    }

    @Test
    public void tempoStaysWithin60And160InEverySet() {
        activity.buttonStartStop.performClick();
        activity.buttonBPMup.performClick();
        assertEquals("92 bpm", text(R.id.main_display_BPM));
        // Changing the tempo while playing stops the sequencer.
        assertFalse(activity.currentLiveSet.getSequencer().isActive());

        for (int i = 0; i < 60; i++)
            activity.buttonBPMup.performClick();
        // From 92, sixty presses of +2 would pass 212, but the tempo is held at 160.
        assertEquals("160 bpm", text(R.id.main_display_BPM));
        activity.setSelectors.get(1).performClick();
        for (int i = 0; i < 60; i++)
            activity.buttonBPMdown.performClick();
        // Set 2 starts at its own 90, and sixty presses of -2 stop at 60 instead of going
        // negative.
        assertEquals("60 bpm", text(R.id.main_display_BPM));
    }

    @Test
    public void fadersSetVolumeAndPitchOfTheCurrentSound() {
        VerticalSeekBar volume = activity.seekbarVolume;
        VerticalSeekBar pitch = activity.seekbarPitch;
        assertTrue(volume.getHeight() > volume.getWidth());
        touch(volume, volume.getHeight() * 0.6f);
        touch(pitch, pitch.getHeight() * 0.25f);
        // The bar maps y to max - max·y/height, so 40 at 60% down gives a volume max of 100, and
        // 150 at 25% down gives a pitch max of 200.
        assertEquals(40, volume.getProgress());
        assertEquals(150, pitch.getProgress());

        activity.soundSelectors.get(2).performClick();
        assertEquals(100, pitch.getProgress());
        activity.soundSelectors.get(0).performClick();
        activity.soundSelectors.get(2).performClick();
        activity.soundSelectors.get(0).performClick();
        assertEquals(40, volume.getProgress());
        // Switching away and back shows the values that were saved for sound 0.
        assertEquals(150, pitch.getProgress());

        activity.buttonTrigger.performClick();
        Playback play = playbacks(R.raw.d01_base).get(0);
        assertEquals(0.4f, play.leftVolume, 0.001f);
        // Volume 40 reaches the pool as 0.4, and pitch 150 as rate 1.5.
        assertEquals(1.5f, play.rate, 0.001f);
    }

    @Test
    public void resetStopsAndShowsAFreshDefaultSet() {
        activity.soundSelectors.get(3).performClick();
        activity.stepViewsSelectors.get(2).performClick();
        activity.buttonBPMup.performClick();
        activity.setSelectors.get(1).performClick();
        activity.setSelectors.get(0).performClick();
        activity.soundSelectors.get(3).performClick();
        activity.buttonStartStop.performClick();
        // After these steps the first set's slot file is on disk, named by the set index.
        File slot = new File(activity.getFilesDir(), "current_liveset.json0");
        assertTrue(slot.exists());

        activity.buttonReset.performClick();
        // Reset deletes that slot file as well as stopping playback and resetting tempo, sound and
        // pattern.
        assertFalse(slot.exists());
        assertFalse(activity.currentLiveSet.getSequencer().isActive());
        assertEquals("90 bpm", text(R.id.main_display_BPM));
        assertEquals("base", text(R.id.main_display_center));
        assertEquals(R.drawable.button_soundchoice_passive, backgroundOf(activity.soundSelectors.get(3)));
        activity.soundSelectors.get(3).performClick();
        // Step 2 was set for sound 3 before the reset, so its plain background shows the pattern
        // was cleared.
        assertEquals(R.drawable.button_step_default, backgroundOf(activity.stepViewsSelectors.get(2)));
    }

    @Test
    public void liveSetsKeepTheirOwnPatternsSoundsAndTempo() {
        activity.stepViewsSelectors.get(0).performClick();
        activity.seekbarPitch.setProgressFixed(120);
        activity.buttonBPMup.performClick();

        activity.setSelectors.get(2).performClick();
        assertEquals(R.drawable.button_set_choice_active, backgroundOf(activity.setSelectors.get(2)));
        assertEquals(R.drawable.button_set_choice_passive, backgroundOf(activity.setSelectors.get(0)));
        assertEquals("90 bpm", text(R.id.main_display_BPM));
        // Set 3 shows its own default tempo and an empty pattern, not what set 1 was given.
        assertEquals(R.drawable.button_step_default, backgroundOf(activity.stepViewsSelectors.get(0)));
        activity.stepViewsSelectors.get(7).performClick();

        activity.setSelectors.get(0).performClick();
        assertEquals("92 bpm", text(R.id.main_display_BPM));
        assertEquals(120, activity.seekbarPitch.getProgress());
        assertEquals(R.drawable.button_step_pressed, backgroundOf(activity.stepViewsSelectors.get(0)));
        // Step 7 set in set 3 does not show in set 1, and set 1's pitch of 120 and 92 bpm come
        // back.
        assertEquals(R.drawable.button_step_grey_default, backgroundOf(activity.stepViewsSelectors.get(7)));

        activity.setSelectors.get(2).performClick();
        assertEquals(R.drawable.button_step_gray_pressed, backgroundOf(activity.stepViewsSelectors.get(7)));
    }

    @Test
    public void leavingStopsPlaybackAndTheNextStartRestoresSet1() {
        activity.stepViewsSelectors.get(9).performClick();
        activity.buttonBPMdown.performClick();
        activity.buttonStartStop.performClick();
        // Leaving stops playback before the activity is destroyed.
        activity.onBackPressed();
        assertFalse(activity.currentLiveSet.getSequencer().isActive());
        controller.destroy();

        launch();
        assertEquals("88 bpm", text(R.id.main_display_BPM));
        // The new activity restores set 1 from its slot: 90 - 2 = 88 bpm and step 9, pressed in
        // the plain shade since 9 / 4 = 2.
        assertEquals(R.drawable.button_step_pressed, backgroundOf(activity.stepViewsSelectors.get(9)));
    }

    @Test
    public void anEmptyOrMissingSlotGivesADefaultSet() throws Exception {
        // Slot 4 gets a zero-byte file and slot 5 has none, so both the empty-file case and the
        // missing-file case fall back to the default nine-sound set.
        com.google.common.io.Files.write(new byte[0], new File(activity.getFilesDir(), "current_liveset.json4"));
        for (int slot : new int[]{4, 5}) {
            LiveSet set = activity.loadCurrentSet(slot);
            assertEquals(9, set.getDrumset().getSize());
            assertEquals("base", set.getDrumset().getLongName(0));
        }
    }

    @Test
    public void stepShadesAlternateInGroupsOfFour() {
        for (View step : activity.stepViewsSelectors)
            step.performClick();
        for (int j = 0; j < 16; j++)
            assertEquals((j / 4) % 2 == 0 ? R.drawable.button_step_pressed : R.drawable.button_step_gray_pressed,
                    backgroundOf(activity.stepViewsSelectors.get(j)));
    }

    @Test
    public void layerIndexWrapsOntoTheNinePads() {
        activity.currentLiveSet.getLayerManger().setCurrentLayerIndex(10);
        // 10 wraps onto the nine pads as 10 mod 9 = 1.
        assertEquals(1, activity.currentLiveSet.getLayerManger().getCurrentLayerIndex());
    }

    @Test
    public void stepLengthFollowsTheTempoAndTheLastLedWrapsToTheFirst() {
        Sequencer sequencer = new Sequencer(60, 16);
        sequencer.load();
        // The asserted step length for 60 bpm over 16 steps is 250 ms.
        assertEquals(250L, (long) ReflectionHelpers.getField(sequencer, "scale"));
        sequencer.stop();

        activity.stepHandler.sendEmptyMessage(15);
        activity.stepHandler.sendEmptyMessage(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Lighting step 0 right after step 15 must clear LED 15, so the last LED wraps to the
        // first and does not stay lit.
        assertTrue(activity.stepViewsIndicators.get(0).isPressed());
        assertFalse(activity.stepViewsIndicators.get(15).isPressed());
    }
}
