package com.garmelin.eightoeight.models;

/**
 * The task one step's timer runs; its id is the step index, 0 to 15.
 */
public class StepTask implements Runnable {
    private final int id;

    public StepTask(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    @Override
    public void run() {
    }
}
