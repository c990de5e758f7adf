/*
 * A callback that reports a chosen item of type E with its position.
 */
package com.midenor.hang.admin.listener;

public interface IFilterListener<E> {
    void selectItem(E item, int position);
}
