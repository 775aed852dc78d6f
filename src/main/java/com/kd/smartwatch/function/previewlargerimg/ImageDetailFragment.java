/*
 * One page of a full-screen image viewer. newInstance stores the URL in the arguments; onCreate
 * reads it back, and onCreateView inflates the layout and attaches a PhotoViewAttacher to the
 * image for zoom and pan. onActivityCreated then starts the image loader request, whose listener
 * shows and hides the progress bar and refreshes the attacher once the bitmap arrives. On a
 * failure, the failure type is turned into a toast message. A single tap on the image finishes the
 * hosting activity.
 */
package com.kd.smartwatch.function.previewlargerimg;

import uk.co.senab.photoview.PhotoViewAttacher;

import app.util.ToastUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.kd.smartwatch.R;
import com.nostra13.universalimageloader.core.assist.FailReason;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ImageDetailFragment extends Fragment {
    private String imageUrl;
    private ImageView imageView;

    private ProgressBar progressBar;

    private PhotoViewAttacher attacher;

    /**
     * The URL travels in the arguments under "url" rather than a field, so it is still there when
     * the system recreates the fragment.
     */
    public static ImageDetailFragment newInstance(String imageUrl) {
        final ImageDetailFragment f = new ImageDetailFragment();

        final Bundle args = new Bundle();
        args.putString("url", imageUrl);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so imageView, progressBar and attacher are already set when the
        // listener fires.
        ImageLoader.getInstance().displayImage(imageUrl, imageView, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                String message = null;
                // Each listed failure type picks its own message, but only while the fragment is
                // visible. A type not listed here leaves message null, so no toast is shown.
                switch (failReason.getType()) {
                case IO_ERROR:
                    if (isVisible())
                        message = getResources().getString(R.string.on_image_load_fail);
                    break;
                case DECODING_ERROR:
                    if (isVisible())
                        message = getResources().getString(R.string.image_resolve_error);
                    break;
                case NETWORK_DENIED:
                    if (isVisible())
                        message = getResources().getString(R.string.net_work_denied);
                    break;
                case OUT_OF_MEMORY:
                    if (isVisible())
                        message = getResources().getString(R.string.image_out_of_memory);
                    break;
                case UNKNOWN:
                    if (isVisible())
                        message = getResources().getString(R.string.content_resolve_fail);
                    break;
                }
                // The toast and the progress bar update happen only while the fragment is attached
                // to an activity; a page that is not visible shows no toast.
                if (getActivity() != null) {
                    if (message != null) ToastUtils.show(getActivity(), message);
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                progressBar.setVisibility(View.GONE);
                // The attacher has to recompute its zoom matrix for the new drawable's size;
                // without this the loaded image keeps the scale of the placeholder.
                attacher.update();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments leave imageUrl null, and it is passed to displayImage as it is.
        imageUrl = getArguments() != null ? getArguments().getString("url") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
        imageView = v.findViewById(R.id.image);
        attacher = new PhotoViewAttacher(imageView);

        attacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

            @Override
            public void onViewTap(View view, float x, float y) {
                // Tapping anywhere on the image closes the whole viewer, not just this page.
                getActivity().finish();
            }
        });
        progressBar = v.findViewById(R.id.loading);
        return v;
    }
}
