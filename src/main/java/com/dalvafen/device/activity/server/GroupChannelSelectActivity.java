package com.dalvafen.device.activity.server;

public class GroupChannelSelectActivity extends com.dalvafen.device.activity.base.BaseActivity {
}
