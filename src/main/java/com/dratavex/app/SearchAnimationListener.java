/*
 * When the search animation ends, it hides the title bar and opens EstateSearchActivity with the
 * current city. The result comes back under request code 100, and the screen change uses a custom
 * transition.
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

import com.dratavex.R;
import com.dratavex.app.home.EstateSearchActivity;

class SearchAnimationListener implements Animation.AnimationListener {

  final ChoiceEstateActivity activity;

  SearchAnimationListener(ChoiceEstateActivity activity) {this.activity = activity;}

  @Override
  public void onAnimationStart(Animation animation) {

  }

  @Override
  public void onAnimationEnd(Animation animation) {

    activity.findView(R.id.view_titleBar).setVisibility(View.GONE);

    Intent intent = new Intent();
    intent.setClass(activity.activity, EstateSearchActivity.class);
    intent.putExtra("city", activity.cityName);
    activity.startActivityForResult(intent, 100);
    // overridePendingTransition applies to the activity start just made, so it must follow
    // startActivityForResult.
    activity.overridePendingTransition(R.anim.animation_2, R.anim.animation_1);
  }

  @Override
  public void onAnimationRepeat(Animation animation) {

  }
}
