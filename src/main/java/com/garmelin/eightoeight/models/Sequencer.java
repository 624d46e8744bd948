/*
 * Drives playback by giving each step its own single-thread scheduler, which fires once per bar at
 * an offset set by the step's position, so the steps play in order on a loop. preload must set the
 * handler and layer manager before load builds the timers and tasks. start then schedules them and
 * stop shuts them down. Each firing posts the task's id to the handler and plays the layers that
 * are set on that step.
 */
package com.garmelin.eightoeight.models;

import android.os.Handler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class Sequencer {
    private transient Handler stepHandler;
    private LayerManager layerManger;
    private long scale;
    private int current_bpm;
    private int current_steps;

    private transient ScheduledExecutorService sequenceTimers[];
    private transient boolean active;
    private transient StepTask stepTasks[];

    public Sequencer(int bpm, int steps){
        current_steps = steps;
        current_bpm = bpm;
        active = false;
    }

    public void preload(Handler handler, final LayerManager layerManger){
        this.stepHandler = handler;
        this.layerManger = layerManger;
    }

    public void load(){
        this.sequenceTimers = new ScheduledExecutorService[current_steps];
        for(int i = 0; i < current_steps; i++)
            this.sequenceTimers[i] = Executors.newScheduledThreadPool(1);
        // Milliseconds per step, with steps/4 steps per beat: at 120 BPM with 16 steps, 1 / (2 × 4
        // × 0.001) = 125 ms.
        this.scale = (long)(1 / (current_bpm / 60.0 * current_steps / 4.0 * 0.001));// on steps/4 beats * mili

        this.stepTasks = new StepTask[current_steps];
        for(int i = 0; i < current_steps; i++){
            final int step = i;
            stepTasks[i] = new StepTask(step){
                @Override
                public void run() {
                    stepHandler.sendEmptyMessage(getId());
                    layerManger.playSounds(step);
                    super.run();
                }
            };
        }
    }

    public void start(){
        this.active = true;
        long currentTime = System.currentTimeMillis();
        long deltaProcessTime = 0;

        // One full bar, which is the interval at which each step repeats; with 125 ms steps and 16
        // steps this is 2000 ms.
        long period = scale * current_steps;
        for(int i = 0; i < stepTasks.length; i++) {
            currentTime = System.currentTimeMillis();
            // Step i starts after a 100 ms lead-in plus i step lengths, less the scheduling time
            // spent so far; at 125 ms steps, step 3 waits 475 ms before that deduction.
            long deltaTime = (i*scale) + 100 - (deltaProcessTime);
            sequenceTimers[i].scheduleAtFixedRate(stepTasks[i], deltaTime, period, TimeUnit.MILLISECONDS);
            deltaProcessTime += System.currentTimeMillis() - currentTime; // subtract time spent scheduling earlier steps from later delays
        }
    }

    public void stop(){
        if (sequenceTimers != null) {
            for (int i = 0; i < sequenceTimers.length; i++)
                sequenceTimers[i].shutdown();
        }
        this.active = false;
    }

    public boolean isActive() {
        return this.active;
    }

    public int getBPM() {
        return this.current_bpm;
    }

    public void setBPM(int bpm) {
        // A new tempo takes effect only after load recomputes scale.
        this.current_bpm = bpm;
    }

    public void incBPM(int increase_by) {
        this.current_bpm += increase_by;
    }

}
