/*
 * Mutable holder for one repair recording, with a cache path, a path and a duration, all kept as
 * strings.
 */
package com.midenor.hang.admin.bean;

/**
 * 报修录音
 */
public class RepairVoice {

    private String cachePath;
    /**
     * The duration is text, so a caller must parse it before doing arithmetic with it.
     */
    private String time;//秒
    private String path;

    public String getCachePath() {
        return cachePath;
    }

    public void setCachePath(String cachePath) {
        this.cachePath = cachePath;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
