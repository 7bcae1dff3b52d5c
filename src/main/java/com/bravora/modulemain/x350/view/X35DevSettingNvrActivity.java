package com.bravora.modulemain.x350.view;

/**
 * Settings of one channel of a recorder that has no base-station screens; it has the rows of a
 * base-station channel.
 */
public class X35DevSettingNvrActivity extends X35DevSettingGwChannelSettingActivity {
}
