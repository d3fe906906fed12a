/*
 * Binds the six views of the ThirdPartyLoginCheckNewActivity layout to the activity's fields and
 * clears them again. bind looks up each view by its resource id in the source, casts it to the
 * field's type and assigns it. unbind sets the same fields back to null. The activity calls
 * ButterKnife.bind right after setContentView, so the lookups run against the layout that was just
 * inflated.
 */
package com.dratavex.app;

import android.view.View;

import butterknife.ButterKnife;

import com.dratavex.R;

public class ThirdPartyLoginCheckNewActivity$$ViewBinder<T extends ThirdPartyLoginCheckNewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds a view that must be present and then casts it. The quoted text names
   * the target field and is used in the error if the view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.editText_phone, "field 'editTextPhone'");
    target.editTextPhone = finder.castView(view, R.id.editText_phone, "field 'editTextPhone'");
    view = finder.findRequiredView(source, R.id.editText_authcode, "field 'editTextAuthcode'");
    target.editTextAuthcode = finder.castView(view, R.id.editText_authcode, "field 'editTextAuthcode'");
    view = finder.findRequiredView(source, R.id.textView_voice_code, "field 'textViewVoiceCode'");
    target.textViewVoiceCode = finder.castView(view, R.id.textView_voice_code, "field 'textViewVoiceCode'");
    view = finder.findRequiredView(source, R.id.button_login, "field 'buttonLogin'");
    target.buttonLogin = finder.castView(view, R.id.button_login, "field 'buttonLogin'");
    view = finder.findRequiredView(source, R.id.textView_desc, "field 'textViewDesc'");
    target.textViewDesc = finder.castView(view, R.id.textView_desc, "field 'textViewDesc'");
    view = finder.findRequiredView(source, R.id.button_get_authcode, "field 'buttonGetAuthcode'");
    target.buttonGetAuthcode = finder.castView(view, R.id.button_get_authcode, "field 'buttonGetAuthcode'");
  }

  /**
   * Nulls exactly the fields that bind assigned, so the target no longer holds the views once it
   * is unbound.
   */
  @Override public void unbind(T target) {
    target.editTextPhone = null;
    target.editTextAuthcode = null;
    target.textViewVoiceCode = null;
    target.buttonLogin = null;
    target.textViewDesc = null;
    target.buttonGetAuthcode = null;
  }
}
