package b.j.a;

import androidx.fragment.app.Fragment;

/**
 * Stand-in under a shrunk fragment class name, handing on to androidx's Fragment.
 */
public class e extends Fragment {
}
