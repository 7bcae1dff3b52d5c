package com.bravora.modulemain.activity.democenter;

import com.bravora.modulemain.mvpdisplay.activity.X35DemoCentreActivity;

/**
 * The demo center screen: the same screen as {@link X35DemoCentreActivity}.
 */
public class DemoCenterActivityV2 extends X35DemoCentreActivity {
}
