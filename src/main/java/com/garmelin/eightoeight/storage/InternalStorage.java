/*
 * Reads, writes and deletes UTF-8 text files in the app's private files directory. Helper methods
 * keep each saved set in its own slot by adding the slot number to one base file name.
 */
package com.garmelin.eightoeight.storage;

import android.content.Context;

import com.google.common.base.Charsets;
import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;

public class InternalStorage {


    private static String filenameCurrentSet = "current_liveset.json";

    /**
     * Save a set to the given queueIndex position
     *
     */
    public static void saveCurrentSet(Context ctx,
                           String data, int queueIndex) {
        // Slot 2, for example, is saved to the file current_liveset.json2.
        save(ctx, filenameCurrentSet + queueIndex, data);
    }

    /**
     * Load a set from the given queueIndex position
     *
     */
    public static String loadCurrentSet(Context ctx,
                           int queueIndex) {
        return load(ctx, filenameCurrentSet + queueIndex);
    }

    public static void resetCurrentSet(Context ctx, int queueIndex) {
        delete(ctx, filenameCurrentSet + queueIndex);
    }

    public static void save(Context ctx,
                            String filename, String data) {
        // Write errors are only printed, so the caller gets no sign that saving failed.
        try {
            Files.write(data, new File(ctx.getFilesDir(), filename),
                    Charsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String load(Context ctx,
                            String filename) {

        // A missing or unreadable file gives an empty string rather than an exception.
        String data = "";
        try {
             data = Files.toString(new File(ctx.getFilesDir(), filename),
                    Charsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

    public static void delete(Context ctx, String filename) {
        // deleteFile works on the same private directory that getFilesDir names, and its result is
        // ignored.
        ctx.deleteFile(filename);
    }

}
