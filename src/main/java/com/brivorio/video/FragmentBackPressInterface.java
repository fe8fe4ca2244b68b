package com.brivorio.video;

/**
 * A fragment that may take the back press before its activity does.
 */
public interface FragmentBackPressInterface {

    /**
     * @return true when the fragment has handled the back press
     */
    boolean handleBackPress();
}
