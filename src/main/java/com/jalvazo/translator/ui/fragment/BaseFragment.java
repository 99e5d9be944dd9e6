package com.jalvazo.translator.ui.fragment;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.View;

import com.jalvazo.translator.utils.PublicMethod;

/**
 * Fragment基类
 */
public class BaseFragment extends Fragment {
    private Snackbar snackbar;

    public void showSnackBar(Context context, View view, String text, int duration) {
        snackbar = PublicMethod.makeSnackBar(context, view, text, duration);
    }

    public void dismissSnackBar() {
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }
}
