/*
 * Shows one image full screen with pinch zoom, loading it asynchronously through the shared
 * ImageLoader. newInstance packs the URL and flags into the fragment's arguments. onCreateView
 * reads the URL back, starts the load and toggles a progress spinner through the load callbacks. A
 * tap on the photo closes the hosting screen through its back action.
 */
package cn.brinolix.meet;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.brinolix.BaseApplication;
import cn.brinolix.R;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class GalleryFragment extends Fragment {

	/**
	 * Arguments go in a Bundle rather than fields, so they survive when the system recreates the
	 * fragment.
	 */
	public static GalleryFragment newInstance(String url,
			boolean animationIn, boolean firstOpenPage,boolean local) {
		final GalleryFragment fragment = new GalleryFragment();
		// Supply uri input as an argument.
		final Bundle args = new Bundle();
		args.putString("url", url);
		args.putBoolean("animationIn", animationIn);
		args.putBoolean("firstOpenPage", firstOpenPage);
		args.putBoolean("local", local);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Not attached here; the pager adds the view to the container itself.
		final View imageLayout = inflater.inflate(R.layout.gallery_image_item,
				container, false);
		assert imageLayout != null;
		final PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.image);
		imageView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
			@Override
			public void onViewTap(View view, float x, float y) {
				// Tapping anywhere on the image acts like the back key, closing the gallery.
				getActivity().onBackPressed();
			}
		});
		final ProgressBar spinner = (ProgressBar) imageLayout
				.findViewById(R.id.loading);
		String url = getArguments().getString("url");
		if (getArguments().getBoolean("local")) {
		}
		// Uses the app-wide display options held in BaseApplication.options; the listener applies
		// only to this one load.
		ImageLoader.getInstance().displayImage(url, imageView,
                BaseApplication.options, 
                        new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        // The spinner is visible only while this load is in progress.
                        spinner.setVisibility(View.VISIBLE);
                    }
                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                        // On failure, shows a short toast with a fixed message and hides the
                        // spinner.
                        String message = "图片加载失败";
                        Toast.makeText(view.getContext(), message,
                                Toast.LENGTH_SHORT).show();
                        spinner.setVisibility(View.GONE);
                    }
                    @Override
                    public void onLoadingComplete(String imageUri,
                                                  View view, Bitmap loadedImage) {
                        // Hides the spinner once the bitmap has loaded.
                        spinner.setVisibility(View.GONE);
                    }
                });
		return imageLayout;
	}

}
