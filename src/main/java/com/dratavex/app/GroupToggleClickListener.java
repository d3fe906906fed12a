/*
 * Click handler for a group header row of the estate list. When the row's group title matches
 * switchGroupTitle, it flips adapter.allEstatesFlag, updates the arrow and label, and rebuilds the
 * list through refreshEstateList.
 */
package com.dratavex.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;

class GroupToggleClickListener implements View.OnClickListener {

  final ChoiceEstateActivity.EstateListAdapter adapter;
  final int position;
  final ImageView arrowView;
  final TextView titleView;

  GroupToggleClickListener(ChoiceEstateActivity.EstateListAdapter adapter,
                           int position, ImageView arrowView, TextView titleView) {
    this.adapter = adapter;
    this.position = position;
    this.arrowView = arrowView;
    this.titleView = titleView;
  }

  @Override
  public void onClick(View v) {
    // toggles the expanded state of the group and reloads the list
    if (adapter.switchGroupTitle.equals(adapter.getEntity(position).getGroupTitle())) {
      // Flag true: right arrow and arrow_spread text, and the flag becomes false. Flag false: down
      // arrow and arrow_shrink text, and the flag becomes true. Rows of other groups ignore the
      // click.
      if (adapter.allEstatesFlag) {

        arrowView.setImageResource(R.drawable.blackright);
        titleView.setText(R.string.arrow_spread);
        adapter.allEstatesFlag = adapter.allEstatesFlag
            ? false : true;
        adapter.outer.refreshEstateList(adapter.outer.loadingDialog);
      } else {
        arrowView.setImageResource(R.drawable.blackdown);
        titleView.setText(R.string.arrow_shrink);
        adapter.allEstatesFlag = adapter.allEstatesFlag
            ? false : true;
        adapter.outer.refreshEstateList(adapter.outer.loadingDialog);
      }
    }
  }
}
