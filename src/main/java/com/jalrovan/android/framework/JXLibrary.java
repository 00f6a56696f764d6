/*
 * Subclasses FFLibrary without adding any fields, methods or overrides of its own.
 */
package com.jalrovan.android.framework;

import com.shuisili.android.library.FFLibrary;

public class JXLibrary extends FFLibrary {
}
