package com.bravora.modulemain.x350.view;

/**
 * Settings of one channel of a recorder (NVR) that takes no settings from the app
 * ({@code DeviceWrapper.nvrSupportSetting()} false): the live view, the alert message and the
 * float widget open it in place of the channel settings for such a recorder, with the same extras
 * ("uid_key", "channel", "from"). Its rows, header, rename and sharing are those of the channel
 * settings, which the view model builds from what the recorder reports. What differs: deleting
 * the channel is a setting the recorder carries out (a set session to it), which this recorder
 * does not take from the app, so it is not offered.
 */
public class X35DevSettingNvrActivity extends X35DevSettingGwChannelSettingActivity {

    @Override
    protected boolean canDeleteChannel() {
        return false;
    }
}
