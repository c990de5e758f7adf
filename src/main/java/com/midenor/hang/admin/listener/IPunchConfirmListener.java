/*
 * A callback that takes a confirmation status code and the dialog it came from.
 */
package com.midenor.hang.admin.listener;

import android.app.Dialog;

public interface IPunchConfirmListener {
    void onConfirm(int confirmStatus, Dialog dialog);
}
