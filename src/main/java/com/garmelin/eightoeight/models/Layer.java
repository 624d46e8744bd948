/*
 * Holds one drum track: its loaded sound id, its volume and playback rate stored as whole
 * percentages, two display names, and a boolean for each sequencer step saying whether the sound
 * fires on that step.
 */
package com.garmelin.eightoeight.models;

public class Layer {
    private int volume;
    private int rate;
    private int sound;
    private String name;
    private String prettyName;

    private boolean[] stepMap;

    public Layer(int id, int steps, String name, String prettyName){
        // The defaults are in hundredths: when LayerManager plays the sound, 75 becomes volume
        // 0.75 and 100 becomes rate 1.0.
        this.volume = 75;
        this.rate = 100;
        this.sound = id;
        this.stepMap = new boolean[steps];
        this.name = name;
        this.prettyName = prettyName;
    }

    /**
     * Returns the live array rather than a copy, so a caller's writes change the pattern.
     */
    public boolean[] getStepMap() {
        return stepMap;
    }

    public int getSound() {
        return sound;
    }
    public void setSound(int id) {
        sound = id;
    }

    public int getVolume() {
        return this.volume;
    }
    public void setVolume(int vol) {
        this.volume = vol;
    }

    public int getPitch() {
        return this.rate;
    }
    public void setPitch(int rate) {
        this.rate = rate;
    }

    public String getName() {
        return this.name;
    }
    public String getPrettyName() {
        return this.prettyName;
    }

    /*
     * Toggle step sequencer at index
     *
     * @param i step index
     * @return return true if step was activated, false otherwise
     */
    public boolean toggle(int i){
        stepMap[i] = !stepMap[i];
        return stepMap[i];
    }

}
