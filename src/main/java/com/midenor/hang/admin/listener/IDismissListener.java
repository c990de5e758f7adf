/*
 * A single callback, dismiss, with no arguments and no result.
 */
package com.midenor.hang.admin.listener;

public interface IDismissListener {
    void dismiss();
}
