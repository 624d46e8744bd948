/*
 * Holds app-wide defaults for set count, sequencer step count, starting tempo and a storage file
 * name.
 */
package com.garmelin.eightoeight;

public final class Constants {

    public final static int DEFAULT_SETS = 6;
    public final static int DEFAULT_STEPS = 16;
    public final static int DEFAULT_BPM = 90;

    public final static String STORAGE_FILE_CURRENT_LIVESET = "current_liveset.json";
}
