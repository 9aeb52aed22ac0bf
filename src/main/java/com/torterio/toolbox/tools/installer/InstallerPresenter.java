/*
 * Declares an empty public class with no fields or methods.
 */
package com.torterio.toolbox.tools.installer;

public class InstallerPresenter {
}
