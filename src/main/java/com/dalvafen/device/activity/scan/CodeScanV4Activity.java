package com.dalvafen.device.activity.scan;

import com.dalvafen.device.activity.smartscan.SmartScanActivity;

/**
 * The scanner as the add preparation page opens it ("/ModuleDevice/CodeScanV4Activity").
 */
public class CodeScanV4Activity extends SmartScanActivity {
}
