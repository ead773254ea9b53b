/*
 * Stand-in for Fragmentation (me.yokeyword:fragmentationx, not served): the fragment type that
 * SupportActivity adds, shows and hides.
 */
package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;

public class SupportFragment extends Fragment {
}
