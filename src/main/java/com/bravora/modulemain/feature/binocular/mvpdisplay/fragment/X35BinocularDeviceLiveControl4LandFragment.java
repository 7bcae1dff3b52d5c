package com.bravora.modulemain.feature.binocular.mvpdisplay.fragment;

import com.bravora.modulemain.mvpdisplay.fragment.X35LensLinkageDeviceLiveControl4LandFragment;

/**
 * Live control of binocular (two lens) devices in landscape. The activities pick it where a lens
 * linkage device gets {@link X35LensLinkageDeviceLiveControl4LandFragment}, and call
 * setTotalOperation on it the same way.
 */
public class X35BinocularDeviceLiveControl4LandFragment extends X35LensLinkageDeviceLiveControl4LandFragment {
}
