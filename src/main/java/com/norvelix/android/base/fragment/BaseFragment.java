/*
 * Fragment base that lets subclasses show a short toast of the given text through the fragment's
 * context.
 */
package com.norvelix.android.base.fragment;

import android.support.v4.app.Fragment;
import android.widget.Toast;

/**
 * Fragment基类
 */
public class BaseFragment extends Fragment {

    public void showToast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
