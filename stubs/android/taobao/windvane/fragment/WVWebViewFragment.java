// Stand-in for the WindVane hybrid container SDK (not served by any registry).
package android.taobao.windvane.fragment;

import androidx.fragment.app.Fragment;

/** The container's page fragment type. */
public class WVWebViewFragment extends Fragment {
}
