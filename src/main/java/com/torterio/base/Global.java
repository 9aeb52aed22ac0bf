/*
 * Adds a constant DEBUG flag, set true, to NSGlobal's members.
 */
package com.torterio.base;

import base.kit.NSGlobal;

/**
 * Global variables
 *
 */
public final class Global extends NSGlobal {

    public static final boolean DEBUG = true;

}
