/*
 * Completes the drum-machine screen by wiring its controls after init(true) has loaded the current
 * set and built the views. Reset, start/stop, trigger, tempo and the two faders each act on
 * whatever set currentLiveSet holds at click time, so they keep working after a set switch
 * replaces it. cleanUp adds a sequencer stop, so playback ends on back press and on destroy before
 * the set is saved.
 */
package com.garmelin.eightoeight;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;


public class MainActivity extends DefaultActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, which sets the content view and creates the step handler;
        // the listeners below need the buttons that initLayout finds.
        init(true);

        buttonReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopSequencer();
                // Back to the first pad, so that the pad chosen before stays unlit in the fresh set.
                selectSound(0);
                // Storage is reset first, and init(false) then releases the old set and loads the
                // reset slot into the existing views.
                resetCurrentSet(currentLiveSetIndex);
                init(false);
            }
        });

        buttonStartStop.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle has already flipped its checked state when the click arrives, so
                // checked means the user asked to start.
                if(buttonStartStop.isChecked()){
                    startSequencer();
                }else{
                    stopSequencer();
                }
            }
        });

        buttonTrigger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentLiveSet.getLayerManger().playCurrentSound();
            }
        });

        buttonBPMup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tempo moves in steps of 2 within 60 to 160, checked against the current set's
                // sequencer.
                if(currentLiveSet.getSequencer().getBPM() < 160){
                    updateBPM(+2, false);
                }
            }
        });

        buttonBPMdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing at 62 gives 60; at 60 the guard skips the call.
                if(currentLiveSet.getSequencer().getBPM() > 60){
                    updateBPM(-2, false);
                }
            }
        });



        seekbarVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so every progress change, including one set from code,
                // goes to the current layer.
                currentLiveSet.getLayerManger().updateVolume(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekbarPitch.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                currentLiveSet.getLayerManger().updatePitch(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    @Override
    protected void cleanUp(){
        super.cleanUp();
        // Stops playback on top of the base cleanup, so a back press and onDestroy both leave the
        // sequencer stopped.
        stopSequencer();
    }
}
