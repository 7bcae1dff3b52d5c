package com.dalvafen.device.activity.scan;

import com.dalvafen.device.activity.smartscan.SmartScanActivity;

/**
 * The scanner as the help pages open it ("/ModuleDevice/CodeScanV2Activity"): the same scan of a
 * device, share or ID code.
 */
public class CodeScanV2Activity extends SmartScanActivity {
}
