/*
 * Empty subclass of the platform Fragment that adds no fields or behaviour.
 */
package ad.ida.cqtimes.com.ad.fragment;

import android.app.Fragment;

public class BaseFragment extends Fragment {

}
