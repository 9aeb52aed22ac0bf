package com.torterio.base;

/**
 * Base class of constants
 */
public class Constants {

}
