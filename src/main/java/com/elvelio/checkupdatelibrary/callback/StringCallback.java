package com.elvelio.checkupdatelibrary.callback;

/**
 * Progress of a version check.
 */
public interface StringCallback {

    void checkUpdateStart();

    void checkUpdateSuccess(String json);

    void checkUpdateFailure(Throwable throwable);

    void checkUpdateFinish();
}
