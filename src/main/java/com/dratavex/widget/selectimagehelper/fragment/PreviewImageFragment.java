/*
 * Reads the paths and start index from its arguments, shows each path as a LoadImageFragment page,
 * and keeps the index text and check box in step with the shown page. Ticking edits
 * SelectImageActivity.selectedPaths in place and then tells the callback; back and confirm are
 * only forwarded. The callback is not saved, so the host must set it again after recreation, and
 * until then clicks do nothing.
 */
package com.dratavex.widget.selectimagehelper.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.widget.selectimagehelper.SelectImageActivity;

import java.util.ArrayList;

/**
 * Full-screen preview of pictures, one page each, with a title bar (back, "n/total", confirm) and
 * a bottom bar whose box ticks the shown picture in or out of the selection. A tap on the picture
 * hides or shows the bars.
 */
public class PreviewImageFragment extends Fragment implements LoadImageFragment.OnPhotoTapListener {

	public interface PreviewCallback {
		void onPreviewBack();

		void onPreviewConfirm();

		void onSelectionChanged(String path);
	}

	private static final String KEY_PATHS = "paths";
	private static final String KEY_POSITION = "position";
	/**
	 * Length of each bar fade, in milliseconds.
	 */
	private static final long BAR_ANIMATION = 200;

	View rlTitle;
	View rlAnimParent;
	View rlPerview;
	private TextView indexText;
	private CheckBox selectBox;
	private ArrayList<String> paths;
	private int position;
	private boolean barsShown = true;
	private PreviewCallback callback;

	public static PreviewImageFragment newInstance(ArrayList<String> paths, int position) {
		PreviewImageFragment fragment = new PreviewImageFragment();
		Bundle args = new Bundle();
		// Kept in the arguments, so paths and position survive recreation.
		args.putStringArrayList(KEY_PATHS, paths);
		args.putInt(KEY_POSITION, position);
		fragment.setArguments(args);
		return fragment;
	}

	public void setCallback(PreviewCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fragment not built by newInstance has no arguments and fails here.
		paths = getArguments().getStringArrayList(KEY_PATHS);
		if (paths == null) {
			paths = new ArrayList<String>();
		}
		position = getArguments().getInt(KEY_POSITION, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_preview_image, container, false);
		rlTitle = view.findViewById(R.id.rl_title);
		rlAnimParent = view.findViewById(R.id.rl_anim_parent);
		rlPerview = view.findViewById(R.id.rl_perview);
		indexText = (TextView) view.findViewById(R.id.tv_index);
		selectBox = (CheckBox) view.findViewById(R.id.cb_select);
		ViewPager pager = (ViewPager) view.findViewById(R.id.viewPager_preview);
		// Uses the child fragment manager, so the pages belong to this fragment; the state adapter
		// drops far pages and keeps their saved state.
		pager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
			@Override
			public Fragment getItem(int index) {
				String path = paths.get(index);
				// The page gets whether the path was ticked when the page was built.
				LoadImageFragment page = LoadImageFragment.newInstance(path,
						SelectImageActivity.selectedPaths.contains(path));
				page.setTapListener(PreviewImageFragment.this);
				return page;
			}

			@Override
			public int getCount() {
				return paths.size();
			}
		});
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int index) {
				position = index;
				showIndex();
			}
		});
		// showIndex is also called directly because no page-change event fires when the start
		// index is already current, such as 0.
		pager.setCurrentItem(position);
		showIndex();
		selectBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleSelection();
			}
		});
		view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callback != null) {
					callback.onPreviewBack();
				}
			}
		});
		view.findViewById(R.id.bt_certain).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callback != null) {
					callback.onPreviewConfirm();
				}
			}
		});
		return view;
	}

	private void showIndex() {
		// An empty list shows no index and avoids reading paths.get(0).
		if (paths.isEmpty()) {
			return;
		}
		// Index 0 of 5 shows 1/5.
		indexText.setText((position + 1) + "/" + paths.size());
		// Read from the shared list, so a tick made elsewhere shows here.
		selectBox.setChecked(SelectImageActivity.selectedPaths.contains(paths.get(position)));
	}

	private void toggleSelection() {
		String path = paths.get(position);
		if (SelectImageActivity.selectedPaths.contains(path)) {
			SelectImageActivity.selectedPaths.remove(path);
		} else {
			SelectImageActivity.selectedPaths.add(path);
		}
		// The box follows the list, not its own click state, so the two agree after each click.
		selectBox.setChecked(SelectImageActivity.selectedPaths.contains(path));
		if (callback != null) {
			callback.onSelectionChanged(path);
		}
	}

	@Override
	public void onPhotoTap() {
		if (barsShown) {
			AlphaAnimation hide = new AlphaAnimation(1f, 0f);
			hide.setDuration(BAR_ANIMATION);
			// The listener gets this fragment so it can act when the fade ends.
			hide.setAnimationListener(new PreviewAnimationListener(this));
			rlAnimParent.startAnimation(hide);
		} else {
			// The bars become visible before the fade-in so the fade can be seen.
			rlTitle.setVisibility(View.VISIBLE);
			rlPerview.setVisibility(View.VISIBLE);
			rlAnimParent.setVisibility(View.VISIBLE);
			Animation show = new AlphaAnimation(0f, 1f);
			show.setDuration(BAR_ANIMATION);
			rlAnimParent.startAnimation(show);
		}
		// Flipped at the tap, not when the fade ends, so a second tap during a fade goes the other
		// way.
		barsShown = !barsShown;
	}
}
