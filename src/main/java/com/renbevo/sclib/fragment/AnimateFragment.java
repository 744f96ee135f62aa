/*
 * Shows the layout sc_animate_fragment and, once its view exists, makes buttonStart launch
 * AnimateActivity with an explicit intent.
 */
package com.renbevo.sclib.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.renbevo.sclib.R;
import com.renbevo.sclib.activity.AnimateActivity;

/**
 * Animate section: a short explanation and a start button that opens AnimateActivity.
 */
public class AnimateFragment extends Fragment {

    public AnimateFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.sc_animate_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The button is wired here rather than in onCreateView because the view tree is complete
        // by now. The layout must contain buttonStart.
        Button buttonStart = view.findViewById(R.id.buttonStart);
        buttonStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // requireActivity supplies the context at click time and throws if the fragment is
                // no longer attached.
                intent.setClass(requireActivity(), AnimateActivity.class);
                startActivity(intent);
            }
        });
    }
}
