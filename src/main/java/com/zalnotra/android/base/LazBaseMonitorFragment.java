package com.zalnotra.android.base;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments, the one place page monitoring hooks in.
 */
public class LazBaseMonitorFragment extends Fragment {
}
