package com.renbevo.sclib.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renbevo.sclib.R;

public class LiveCommentaryFragment extends WebFragment {

    /**
     * Keeps the url and ads flag in the arguments so they survive recreation of the fragment. The
     * TAG_ADS key picks the layout in onCreateView.
     */
    public static LiveCommentaryFragment newInstance(String url, Boolean ads) {
        LiveCommentaryFragment f = new LiveCommentaryFragment();
        Bundle bdl = new Bundle();
        bdl.putString(TAG_URL, url);
        bdl.putBoolean(TAG_ADS, ads);
        f.setArguments(bdl);
        Log.d("LiveCommentaryFragment","url: " + url);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without arguments, or with ads false, the plain layout is used.
        if(getArguments() != null && getArguments().getBoolean(TAG_ADS)){
            return inflater.inflate(R.layout.sc_livecommentary_ad, container, false);
        }else{
            return inflater.inflate(R.layout.sc_livecommentary, container, false);
        }
    }

}
