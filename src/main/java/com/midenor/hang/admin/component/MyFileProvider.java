/*
 * Subclasses FileProvider with no changes, inheriting all of its behavior.
 */
package com.midenor.hang.admin.component;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
