/*
 * Shows every file in the app's image folder on external storage as a grid, with three columns in
 * portrait and five in landscape. Tapping a thumbnail asks DiaryDao for the entry whose image
 * column contains that file's path: if one exists, DisplayMemory opens with its id; if not, the
 * bitmap is loaded and zoomed from the thumbnail into the overlay. The running animator is kept in
 * a field, so a new zoom or a tap to close cancels the previous animation first, and tapping the
 * enlarged image animates it back to the thumbnail's place.
 */
package com.IxviLin.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.IxviLin.R;
import com.IxviLin.activity.DisplayMemory;
import com.IxviLin.adapter.ImageGridAdapter;
import com.IxviLin.database.DiaryDao;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

public class AllImagesFragment extends Fragment {

	private View rootView;
	private GridView gridView;
	private ImageGridAdapter adapter;
	private ImageLoader imageLoader;
	/**
	 * Holds the result of getIdByImage; 0 means no entry uses the tapped image.
	 */
	private int selectedId = 0;
	private RelativeLayout expandedParent;

	public AllImagesFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_all_images, null);
		imageLoader = ImageLoader.getInstance();
		// Configures the shared ImageLoader singleton; this runs each time the view is created.
		imageLoader.init(ImageLoaderConfiguration
				.createDefault(getActivity()));
		gridView = (GridView) rootView.findViewById(R.id.grid_all_image);
		// image zoom
		expandedParent = (RelativeLayout) rootView
				.findViewById(R.id.show_image_parent);

		String path = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ "/"
				+ getResources().getString(R.string.image_folder_name);
		final File dir = new File(path);
		// File.list() returns null when the folder is missing or is not a directory; then no
		// adapter is set and the grid stays empty. The names are bare file names, so the click
		// handler adds the folder path to them.
		fileNames = dir.list();
		int orientation = this.getActivity().getResources().getConfiguration().orientation;
		WindowManager windowManager = (WindowManager) getActivity()
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		Display display = windowManager.getDefaultDisplay();
		display.getMetrics(displaymetrics);
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			// Integer division: a portrait screen 1080 pixels wide gives columns of 360 pixels.
			columnWidth = displaymetrics.widthPixels / 3;
		} else {
			columnWidth = displaymetrics.widthPixels / 5;
		}
		if (orientation == Configuration.ORIENTATION_PORTRAIT)
			gridView.setNumColumns(3);
		else
			gridView.setNumColumns(5);

		if (fileNames != null) {
			adapter = new ImageGridAdapter(getActivity(),
					R.layout.show_all_image_item, fileNames, columnWidth);
			gridView.setAdapter(adapter);

		}
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// open the memory that uses the image, or show the image in full size

				final String imagePath = dir.getAbsolutePath() + "/"
						+ fileNames[position];
				DiaryDao dao = new DiaryDao(getActivity());
				selectedId = dao.getIdByImage(imagePath);
				if (selectedId != 0) {
					Intent displayMemory = new Intent(getActivity(),
							DisplayMemory.class);
					displayMemory.putExtra("id", selectedId);
					startActivity(displayMemory);
				} else {
					Bitmap bitmap = imageLoader.loadImageSync("file://" + imagePath);
					zoomImage(view, bitmap);
				}
			}

		});
		return rootView;
	}

	/**
	 * Index i here matches grid position i, which the click handler depends on.
	 */
	private String fileNames[];
	private Animator currentAnimator;
	private int columnWidth;

	/**
	 * Grows the expanded image from the thumbnail's on-screen box to the overlay's box. Both boxes
	 * are first moved into the overlay's coordinates, then the start box is widened on one axis to
	 * the final aspect ratio so that a single scale factor works for both X and Y.
	 */
	private void zoomImage(final View thumbView, Bitmap bitmap) {
		if (currentAnimator != null) {
			currentAnimator.cancel();
		}
		final ImageView expandedImage = (ImageView) rootView
				.findViewById(R.id.expanded_image);
		expandedImage.setImageBitmap(bitmap);
		final Rect startBounds = new Rect();
		final Rect finalBounds = new Rect();
		final Point globalOffset = new Point();
		thumbView.getGlobalVisibleRect(startBounds);
		rootView.findViewById(R.id.show_image_parent).getGlobalVisibleRect(
				finalBounds, globalOffset);
		// Subtracting the overlay's global offset makes both boxes relative to the overlay parent,
		// which is the space that View.X and View.Y animate in.
		startBounds.offset(-globalOffset.x, -globalOffset.y);
		finalBounds.offset(-globalOffset.x, -globalOffset.y);
		float startScale;
		// Example: a 100x100 thumbnail and a 1000x1500 overlay give a final ratio of 0.67, below
		// 1, so the else branch runs: startScale is 100/1000 = 0.1, startHeight is 150,
		// deltaHeight is 25, and the start box grows to 100x150, the same shape as the final box.
		if ((float) finalBounds.width() / finalBounds.height() > (float) startBounds
				.width()
				/ startBounds.height()) {
			startScale = (float) startBounds.height()
					/ finalBounds.height();
			float startWidth = startScale * finalBounds.width();
			float deltaWidth = (startWidth - startBounds.width()) / 2;
			startBounds.left -= deltaWidth;
			startBounds.right += deltaWidth;
		} else {
			startScale = (float) startBounds.width() / finalBounds.width();
			float startHeight = startScale * finalBounds.height();
			float deltaHeight = (startHeight - startBounds.height()) / 2;
			startBounds.top -= deltaHeight;
			startBounds.bottom += deltaHeight;
		}
		// Hides the thumbnail so that only the expanded copy seems to move out of its place.
		thumbView.setAlpha(0f);
		expandedImage.setVisibility(View.VISIBLE);
		// A top-left pivot makes the scale grow from the X and Y being animated, so
		// startBounds.left and top line up with the thumbnail.
		expandedImage.setPivotX(0f);
		expandedImage.setPivotY(0f);
		AnimatorSet set = new AnimatorSet();
		set.play(
				ObjectAnimator.ofFloat(expandedImage, View.X, startBounds.left,
						finalBounds.left))
				.with(ObjectAnimator.ofFloat(expandedImage, View.Y,
						startBounds.top, finalBounds.top))
				.with(ObjectAnimator.ofFloat(expandedImage, View.SCALE_X,
						startScale, 1f))
				.with(ObjectAnimator.ofFloat(expandedImage, View.SCALE_Y,
						startScale, 1f));
		set.setDuration(400);
		set.setInterpolator(new DecelerateInterpolator());
		set.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				currentAnimator = null;
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				currentAnimator = null;
			}
		});
		set.start();
		currentAnimator = set;
		// A final copy, because the click listener below captures it.
		final float startScaleFinal = startScale;
		expandedImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (currentAnimator != null) {
					currentAnimator.cancel();
				}
				AnimatorSet set = new AnimatorSet();
				// Giving ofFloat one value animates from the current one, so closing works
				// smoothly even if the zoom-in was cancelled partway.
				set.play(
						ObjectAnimator.ofFloat(expandedImage, View.X,
								startBounds.left))
						.with(ObjectAnimator.ofFloat(expandedImage, View.Y,
								startBounds.top))
						.with(ObjectAnimator.ofFloat(expandedImage,
								View.SCALE_X, startScaleFinal))
						.with(ObjectAnimator.ofFloat(expandedImage,
								View.SCALE_Y, startScaleFinal));
				set.setDuration(400);
				set.setInterpolator(new DecelerateInterpolator());
				// Both end and cancel show the thumbnail again and hide the overlay image, so an
				// interrupted close does not leave the thumbnail invisible.
				set.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						thumbView.setAlpha(1f);
						expandedImage.setVisibility(View.GONE);
						currentAnimator = null;
					}

					@Override
					public void onAnimationCancel(Animator animation) {
						thumbView.setAlpha(1f);
						expandedImage.setVisibility(View.GONE);
						currentAnimator = null;
					}
				});
				set.start();
				currentAnimator = set;
			}
		});
	}

}
