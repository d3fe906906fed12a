/*
 * Base for pages that an ad tap can open. On finish, if AdActivity set "is_to_frame_activity", it
 * clears the flag and starts FrameActivity with a fade before closing.
 */
package com.dratavex.app.base;

import android.content.Intent;

import com.dratavex.R;
import com.dratavex.app.FrameActivity;

public class BaseFromAdClickActivity extends BaseActivity {

    @Override
    public void finish() {
        boolean isEnchangerFrameActivity = userManager.getPreferenceBoolean("is_to_frame_activity", Boolean.valueOf(false));
        if (isEnchangerFrameActivity){
            // The flag is cleared before anything else, so only the first page that finishes after
            // an ad tap redirects to FrameActivity.
            userManager.setPreferenceBoolean("is_to_frame_activity", false);
            startActivity(new Intent(this, FrameActivity.class));
            overridePendingTransition(R.anim.alpha_0_to_1_duration_200, R.anim.alpha_1_to_0_duration_200);
        }
        super.finish();
    }
}
