/*
 * Holds one shared constant, REQUESTER_SUCCESS, with the value 0.
 */
package com.pellalio.vcs.constants;

public class Constants {

	public static final int REQUESTER_SUCCESS = 0;
}
