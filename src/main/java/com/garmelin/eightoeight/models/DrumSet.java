/*
 * Describes a named drum kit as three parallel arrays: index i of the sound resource ids, the long
 * names and the short names all refer to the same drum.
 */
package com.garmelin.eightoeight.models;

public class DrumSet {

    private String setName;
    private int[] sounds;
    private String[] longNames;
    private String[] shortNames;
    private int size;

    public DrumSet(String drumset, int[] sounds, String[] longNames, String[] shortNames) {
        this.setName = drumset;
        this.sounds = sounds;
        this.longNames = longNames;
        this.shortNames = shortNames;
        // The size comes from the sounds array alone, so the name arrays must be at least this
        // long for the index getters to work.
        this.size = sounds.length;
    }

    public int[] getSounds(){
        return this.sounds;
    }
    public String[] getShortNames() {
        return this.shortNames;
    }
    public String[] getLongNames() {
        return this.longNames;
    }
    public int getSound(int i){
        return this.sounds[i];
    }

    public String getShortName(int i) {
        return this.shortNames[i];
    }
    public String getLongName(int i) {
        return this.longNames[i];
    }
    public int getSize() {
        return this.size;
    }
    public String getName(){
        return this.setName;
    }
}
