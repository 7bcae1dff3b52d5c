package com.bravora.commonutils.helper;

/**
 * A fragment that may take the back key; true when it did.
 */
public interface FragmentBackHandler {

    boolean onBackPressed();
}
