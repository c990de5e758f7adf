/*
 * Standalone callbacks outside IBaseView: a boolean success, or a message and flag through the
 * method Error.
 */
package com.midenor.hang.admin.view;

public interface IRepairOtherView{
    void success(boolean success);
    void Error(String msg, int flag);
}
