/*
 * Checked exception with no message or fields of its own.
 */
package com.brivorio.webapp.utils.unpack;

public class UnpackException extends Exception {
}
