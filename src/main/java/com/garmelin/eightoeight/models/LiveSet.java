/*
 * Ties a fixed nine-drum kit to a LayerManager and a Sequencer and exposes start, stop and
 * release. init can run again on an existing set. In that case the old sound pool is released and
 * reloaded while the layers and the sequencer are kept, and then the sequencer is rebound to the
 * handler and rebuilt.
 */
package com.garmelin.eightoeight.models;

import android.content.Context;
import android.os.Handler;

import com.garmelin.eightoeight.Constants;
import com.garmelin.eightoeight.R;
import com.garmelin.eightoeight.widget.ToggleImageButton;

import java.util.ArrayList;

public class LiveSet {
    /**
     * Static and mutable, so every instance shares it, and it is read only when the sequencer is
     * first created.
     */
    public static int BPM = Constants.DEFAULT_BPM;
    public static final int STEPS = Constants.DEFAULT_STEPS;

    protected LayerManager layerManger;
    protected Sequencer sequencer;

    /**
     * The three arrays are parallel, so index i of each names the same drum; for example, index 2
     * is the snare resource, "snare" and "SD".
     */
    protected int[] sounds = new int[]{R.raw.d01_base, R.raw.d02_rim,
                        R.raw.d03_snare, R.raw.d04_clap, R.raw.d05_closedhihat, R.raw.d06_openhihat,
                        R.raw.d07_crashcymbal, R.raw.d08_lowtom, R.raw.d09_hitom};
    protected String[] soundLongNames = new String[]{"base", "rimshot",
                        "snare", "clap", "closed hihat", "open hihat",
                        "crash cymbal", "low tom", "high tom"};

    protected String[] soundShortNames = new String[]{"BD", "RS",
                        "SD", "CL", "CH", "OH",
                        "CC", "LT", "HT"};

    protected DrumSet drumset = new DrumSet("Default", sounds, soundLongNames, soundShortNames);

    public Sequencer getSequencer() {
        return sequencer;
    }
    public LayerManager getLayerManger() {
        return layerManger;
    }

    public DrumSet getDrumset() {
        return drumset;
    }

    public void init(Context ctx, ArrayList<ToggleImageButton> stepViewsSelectors, Handler stepHandler){
        if (layerManger == null)
            layerManger = new LayerManager();
        else
            layerManger.release();
        layerManger.init(ctx, drumset, STEPS, stepViewsSelectors);
        layerManger.resetCurrentLayerIndex();

        if (sequencer == null)
            sequencer = new Sequencer(BPM, STEPS);

        sequencer.preload(stepHandler, layerManger);
        sequencer.load();
    }

    public void startSequencer() {
        // stop shuts the executors down and they cannot be reused, so load builds fresh ones
        // before each start.
        sequencer.load();
        sequencer.start();
    }

    public void stopSequencer() {
        sequencer.stop();
    }

    public void release(){
        if (layerManger != null)
            layerManger.release();
    }
}
