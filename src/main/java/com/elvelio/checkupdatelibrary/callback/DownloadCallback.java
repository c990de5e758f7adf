package com.elvelio.checkupdatelibrary.callback;

import java.io.File;

/**
 * Progress of the APK download.
 */
public interface DownloadCallback {

    void downloadProgress(long currentSize, long totalSize);

    void downloadSuccess(File apkFile);
}
