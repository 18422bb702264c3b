/*
 * Intro fragment with two buttons that report to the listener given to newInstance: the continue
 * button calls onFinish and the other calls onFacebookLogin.
 */
package com.norrirex.ui.widget.support.intro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrirex.R;

public class IntroWidget extends Fragment implements View.OnClickListener {

    public interface FinishListener {
        void onFinish();

        void onFacebookLogin();
    }

    private FinishListener finishListener;

    public static IntroWidget newInstance(FinishListener finishListener) {
        IntroWidget introWidget = new IntroWidget();
        introWidget.finishListener = finishListener;
        return introWidget;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.widget_intro, container, false);
        // Both buttons share this one click handler, which tells them apart by view id.
        view.findViewById(R.id.intro_continue).setOnClickListener(this);
        view.findViewById(R.id.intro_facebook).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View button) {
        if (button.getId() == R.id.intro_continue) {
            finishListener.onFinish();
        } else {
            // Only two views are wired, so any other id here is the sign-in button.
            finishListener.onFacebookLogin();
        }
    }
}
