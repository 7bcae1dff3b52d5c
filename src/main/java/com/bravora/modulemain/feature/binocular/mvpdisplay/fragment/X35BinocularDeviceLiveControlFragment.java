package com.bravora.modulemain.feature.binocular.mvpdisplay.fragment;

import com.bravora.modulemain.mvpdisplay.fragment.X35LensLinkageDeviceLiveControlFragment;

/**
 * Live control of binocular (two lens) devices in portrait. The activities pick it where a lens
 * linkage device gets {@link X35LensLinkageDeviceLiveControlFragment}; it runs the same two lens
 * live control.
 */
public class X35BinocularDeviceLiveControlFragment extends X35LensLinkageDeviceLiveControlFragment {
}
