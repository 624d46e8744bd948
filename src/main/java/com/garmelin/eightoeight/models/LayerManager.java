/*
 * Owns one Layer for each drum in a DrumSet, loads the samples into a SoundPool and tracks which
 * layer is selected for editing. init must run first: it builds the pool and the layers and wires
 * up the step buttons, so a click toggles that step on the selected layer and recolors the button.
 * The sequencer then calls playSounds once per step, and release frees the pool.
 */
package com.garmelin.eightoeight.models;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.View;
import android.widget.ImageButton;

import com.garmelin.eightoeight.R;
import com.garmelin.eightoeight.widget.ToggleImageButton;

import java.util.ArrayList;

/**
 * Manages created layers and playing/rendering sounds
 *
 */


public class LayerManager {
    private transient SoundPool soundPool;
    private ArrayList<Layer> layers;
    private int currentLayerIndex;

    public LayerManager(){
        layers = new ArrayList<>();
        currentLayerIndex = 0;
    }

    public void init(Context ctx, DrumSet drumset, int steps, ArrayList<ToggleImageButton> stepViewsSelectors){
        // The pool allows as many simultaneous streams as the kit has sounds, so every drum can
        // ring at once.
        this.soundPool = new SoundPool(drumset.getSize(), AudioManager.STREAM_MUSIC, 0);
        for(int i = 0; i < drumset.getSize(); i++){
            int soundID = this.soundPool.load(ctx, drumset.getSound(i), 1);
            // On a repeated init the layers already exist, so only the new sound id is stored and
            // each layer keeps its pattern, volume and pitch.
            if (layers.size() == i)
                layers.add(new Layer(soundID, steps, ctx.getResources().getResourceEntryName(drumset.getSound(i)), drumset.getLongName(i)));
            else
                layers.get(i).setSound(soundID);
        }

        for (final ImageButton stepButton : stepViewsSelectors) {
            stepButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The button's tag holds the step index, and the toggled state sets both the
                    // checked flag and the background.
                    final boolean state = triggerStep((Integer) v.getTag());
                    ((ToggleImageButton)v).setChecked(state);
                    updateStepSelector((ToggleImageButton)v, state);
                }
            });
        }
    }

    private void playSound(Layer l){
        // Volume and pitch are stored as percentages, so volume 75 and pitch 100 play at 0.75 on
        // both channels and at normal speed.
        this.soundPool.play(l.getSound(), (float)l.getVolume() / 100, (float)l.getVolume() / 100, 0, 0, (float)l.getPitch() / 100);
    }

    public void playSounds(int step){
        for(Layer l : layers){
            if (l.getStepMap()[step])
                playSound(l);
        }
    }

    public void playCurrentSound(){
        playSound(getCurrentLayer());
    }

    public boolean triggerStep(int stepToSet){
        return layers.get(currentLayerIndex).toggle(stepToSet);
    }

    public void resetCurrentLayerIndex(){
        currentLayerIndex = 0;
    }

    public Layer getCurrentLayer(){
        return layers.get(currentLayerIndex);
    }

    public int getCurrentLayerIndex(){
        return currentLayerIndex;
    }

    public void setCurrentLayerIndex(int pad){
        // Wraps the pad number around: with nine layers, pad 10 selects layer 1. If no layers
        // exist yet, the modulo throws ArithmeticException.
        currentLayerIndex = pad % layers.size();
    }

    public void updateStepSelectors(ArrayList<ToggleImageButton> stepViewsSelectors) {
        int i = 0;
        // Buttons are matched to steps by list position, so the list must not be longer than the
        // layer's step map.
        for (ImageButton step : stepViewsSelectors)
            updateStepSelector(step, layers.get(currentLayerIndex).getStepMap()[i++]);
    }

    public void updateStepSelector(ImageButton stepViewSelector, boolean pressed) {
        if (pressed) {
            // Steps come in groups of four with alternating colors: indices 0–3 and 8–11 get the
            // default drawable, and 4–7 and 12–15 get the gray one.
            if ((Integer.valueOf(stepViewSelector.getTag().toString()) / 4) % 2 == 0)
                stepViewSelector.setBackgroundResource(R.drawable.button_step_pressed);
            else
                stepViewSelector.setBackgroundResource(R.drawable.button_step_gray_pressed);
        }
        else {
            if ((Integer.valueOf(stepViewSelector.getTag().toString()) / 4) % 2 == 0)
                stepViewSelector.setBackgroundResource(R.drawable.button_step_default);
            else
                stepViewSelector.setBackgroundResource(R.drawable.button_step_grey_default);
        }

    }

    public void updateVolume(int p) {
        layers.get(currentLayerIndex).setVolume(p);
    }

    public void updatePitch(int p) {
        layers.get(currentLayerIndex).setPitch(p);
    }

    public void release(){
        // Setting the pool to null makes a second call do nothing.
        if (soundPool != null){
            soundPool.release();
            soundPool = null;
        }
    }

}
