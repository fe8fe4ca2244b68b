/*
 * Empty class with no fields or methods that carries only its warning suppression.
 */
package com.brivorio.mobile;

@SuppressWarnings({"unused", "RedundantSuppression"})
public class DataBindingInfo {

}
