package com.renbeno.ytb.lib_common.base;

import android.support.v4.app.Fragment;

/**
 * Base of every fragment. The fragments live in BaseActivity screens.
 */
public class BaseFragment extends Fragment {

    /**
     * The activity this fragment is attached to (null while detached).
     */
    public BaseActivity getHoldingActivity() {
        return (BaseActivity) getActivity();
    }
}
