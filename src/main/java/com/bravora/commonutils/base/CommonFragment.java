package com.bravora.commonutils.base;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments.
 */
public class CommonFragment extends Fragment {
}
