/*
 * Subclasses FFFramework without adding fields, methods or overrides.
 */
package com.jalrovan.android.framework;

import com.shuisili.android.framework.FFFramework;

public class JXFramework extends FFFramework {
}
