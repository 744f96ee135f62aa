/*
 * Shows one Instagram post: square cover image, author name and avatar, position counter, caption
 * and a video marker, all taken from the arguments given to newInstance. onViewCreated reads each
 * argument and fills only the views whose value is present. Tapping the author area opens the
 * user's web page, and tapping the cover opens the post link. Images load through Ion, with the
 * same placeholder shown while loading and after an error.
 */
package com.renbevo.sclib.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.koushikdutta.ion.Ion;
import com.renbevo.sclib.R;
import com.renbevo.sclib.util.RatioImageView;

public class InstagramDetailFragment extends Fragment {

    private static final String TAG_USER_IMAGE = "userimage";
    private static final String TAG_USER = "user";
    private static final String TAG_IMG_SELECTED = "imgselected";
    private static final String TAG_TOTAL_IMGS = "totalimgs";
    private static final String TAG_IMG = "img";
    private static final String TAG_TEXT = "text";
    private static final String TAG_LINK = "link";
    private static final String TAG_TYPE = "type";

    /**
     * imgselected and totalimgs are unboxed by putInt, so passing null throws. A type of "1" marks
     * a video.
     */
    public static InstagramDetailFragment newInstance(String user, String userimage, Integer imgselected, Integer totalimgs, String img, String text, String link, String type) {
        InstagramDetailFragment f = new InstagramDetailFragment();
        Bundle args = new Bundle();
        args.putString(TAG_USER, user);
        args.putString(TAG_USER_IMAGE, userimage);
        args.putInt(TAG_IMG_SELECTED, imgselected);
        args.putInt(TAG_TOTAL_IMGS, totalimgs);
        args.putString(TAG_IMG, img);
        args.putString(TAG_TEXT, text);
        args.putString(TAG_LINK, link);
        args.putString(TAG_TYPE, type);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is rebuilt from arguments each time, so retaining only keeps the same instance
        // across rotation.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sc_instagram_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RatioImageView coverImageView = view.findViewById(R.id.sc_image);
        ImageView userImage = view.findViewById(R.id.sc_user_image);
        ImageView videoImage = view.findViewById(R.id.sc_video_image);
        TextView textView = view.findViewById(R.id.sc_text);
        TextView selected = view.findViewById(R.id.sc_selected);
        TextView total = view.findViewById(R.id.sc_total);
        TextView user_name = view.findViewById(R.id.sc_user_name);
        FrameLayout content = view.findViewById(R.id.sc_content);

        // Forces a 1:1 cover regardless of the image's own size.
        coverImageView.setAspectRatio(1.0);

        if (getArguments()!=null){

            if (getArguments().getString(TAG_USER) != null) {
                user_name.setText(getArguments().getString(TAG_USER));
                content.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // The profile URL is the url_instagram_web_user string with the user name
                        // appended. Arguments are read again at click time, and NEW_TASK lets the
                        // viewer start in its own task.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_instagram_web_user)+getArguments().getString(TAG_USER)));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
            }

            if (getArguments().getString(TAG_USER_IMAGE) != null) {
                Ion.with(getActivity().getApplicationContext())
                        .load(getArguments().getString(TAG_USER_IMAGE))
                        .withBitmap()
                        .placeholder(R.drawable.bg_pic_1_1)
                        .error(R.drawable.bg_pic_1_1)
                        .intoImageView(userImage);
            }

            if (getArguments().getString(TAG_LINK) != null) {
                coverImageView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getArguments().getString(TAG_LINK)));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
            }

            // Zero counts as absent, so an index or total of 0 leaves the layout's default text.
            if (getArguments().getInt(TAG_IMG_SELECTED) != 0) {
                selected.setText(Integer.toString(getArguments().getInt(TAG_IMG_SELECTED)));
            }

            if (getArguments().getInt(TAG_TOTAL_IMGS) != 0) {
                total.setText(Integer.toString(getArguments().getInt(TAG_TOTAL_IMGS)));
            }


            if (getArguments().getString(TAG_IMG) != null) {
                Ion.with(getActivity().getApplicationContext())
                        .load(getArguments().getString(TAG_IMG))
                        .withBitmap()
                        .placeholder(R.drawable.bg_pic_1_1)
                        .error(R.drawable.bg_pic_1_1)
                        .intoImageView(coverImageView);
            }
            // The image URL doubles as the transition name, so a shared-element transition using
            // the same string can match this view; it is null when no image was given.
            coverImageView.setTransitionName(getArguments().getString(TAG_IMG));

            // The type argument must be non-null here; only "1" shows the video icon.
            if (getArguments().getString(TAG_TYPE).equals("1")) {
                videoImage.setVisibility(View.VISIBLE);
            }

            // A null or empty caption hides the text view instead of leaving blank space.
            if (getArguments().getString(TAG_TEXT)==null || getArguments().getString(TAG_TEXT).equals("")){
                textView.setVisibility(View.GONE);
            }else{
                textView.setText(getArguments().getString(TAG_TEXT));
            }
        }
    }
}
