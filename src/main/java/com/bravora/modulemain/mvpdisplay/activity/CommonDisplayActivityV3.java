package com.bravora.modulemain.mvpdisplay.activity;

/**
 * The common display screen: the same screen as {@link X35CommonDisplayActivity}.
 */
public class CommonDisplayActivityV3 extends X35CommonDisplayActivity {
}
