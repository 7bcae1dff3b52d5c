package com.bravora.modulemain.mvpdisplay.activity;

/**
 * The cloud store opened over a live or alert screen, with the same arguments as the store
 * screen ("from", "uid_key", "channel", the refer tag); the live screen closes it when it goes
 * away.
 */
public class CloudStoreDialogActivity extends CloudStoreActivity03 {
}
