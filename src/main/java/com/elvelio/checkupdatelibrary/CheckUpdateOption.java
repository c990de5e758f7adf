package com.elvelio.checkupdatelibrary;

/**
 * What Q.show offers and where the new APK goes.
 */
public class CheckUpdateOption {

    String appName;
    String fileName;
    String filePath;
    boolean isForceUpdate;
    String newAppUpdateDesc;
    String newAppUrl;
    String newAppVersionName;
    String notificationSuccessContent;
    String notificationFailureContent;
    int notificationIconResId;
    String notificationTitle;

    public static class Builder {

        private final CheckUpdateOption mOption = new CheckUpdateOption();

        public Builder setAppName(String appName) {
            mOption.appName = appName;
            return this;
        }

        public Builder setFileName(String fileName) {
            mOption.fileName = fileName;
            return this;
        }

        public Builder setFilePath(String filePath) {
            mOption.filePath = filePath;
            return this;
        }

        public Builder setIsForceUpdate(boolean isForceUpdate) {
            mOption.isForceUpdate = isForceUpdate;
            return this;
        }

        public Builder setNewAppUpdateDesc(String newAppUpdateDesc) {
            mOption.newAppUpdateDesc = newAppUpdateDesc;
            return this;
        }

        public Builder setNewAppUrl(String newAppUrl) {
            mOption.newAppUrl = newAppUrl;
            return this;
        }

        public Builder setNewAppVersionName(String newAppVersionName) {
            mOption.newAppVersionName = newAppVersionName;
            return this;
        }

        public Builder setNotificationSuccessContent(String notificationSuccessContent) {
            mOption.notificationSuccessContent = notificationSuccessContent;
            return this;
        }

        public Builder setNotificationFailureContent(String notificationFailureContent) {
            mOption.notificationFailureContent = notificationFailureContent;
            return this;
        }

        public Builder setNotificationIconResId(int notificationIconResId) {
            mOption.notificationIconResId = notificationIconResId;
            return this;
        }

        public Builder setNotificationTitle(String notificationTitle) {
            mOption.notificationTitle = notificationTitle;
            return this;
        }

        public CheckUpdateOption build() {
            return mOption;
        }
    }
}
