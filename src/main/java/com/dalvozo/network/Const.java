/*
 * Result codes: SUCCESS and NO_DATA come from the server's code field, and the others are set
 * locally.
 */
package com.dalvozo.network;

public class Const {
	final public static int SUCCESS = 5200;

	final public static int NO_DATA = 5300;

	final public static int NO_NETWORK = 15;

	final public static int SERVER_DATA_FORMAT_ERROR = 16;

}
