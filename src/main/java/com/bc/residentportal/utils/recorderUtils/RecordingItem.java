/*
 * Describes one recording by its file path and its length, which PlaybackDialogFragment reads as
 * milliseconds. It is Serializable so it can travel in a fragment's argument Bundle.
 */
package com.bc.residentportal.utils.recorderUtils;

import java.io.Serializable;

public class RecordingItem implements Serializable {

    private String filePath;
    private int length;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }
}
