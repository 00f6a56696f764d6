/*
 * Stand-in for the Shuisili framework's FFFramework, which no registry serves. JXFramework extends
 * it and nothing of it is called, so it is empty.
 */
package com.shuisili.android.framework;

public class FFFramework {
}
