/*
 * Shows three payment buttons (power rate, fuel gas rate and water rate) and gives each its own
 * click listener holding this fragment. initViews must run before setListeners, because the
 * buttons are only found there.
 */
package com.dratavex.app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dratavex.R;

public class OtherPaymentFragment extends Fragment {
	Activity activity;
	private Button waterRateButton;
	private Button powerRateButton;
	private Button fuelGasRateButton;

	public static OtherPaymentFragment newInstance() {
		return new OtherPaymentFragment();
	}

	public OtherPaymentFragment() {
	}

	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_other_payment, container, false);
		initViews(view);
		setListeners();
		return view;
	}

	private void setListeners() {
		// The power button uses a different listener class from the fuel gas and water buttons,
		// and each button gets its own instance.
		powerRateButton.setOnClickListener(new OtherPaymentClickListener(this));
		fuelGasRateButton.setOnClickListener(new OtherPaymentComingSoonListener(this));
		waterRateButton.setOnClickListener(new OtherPaymentComingSoonSecondListener(this));
	}

	private void initViews(View view) {
		powerRateButton = (Button) view.findViewById(R.id.button_powerRate);
		waterRateButton = (Button) view.findViewById(R.id.button_waterRate);
		fuelGasRateButton = (Button) view.findViewById(R.id.button_fuelGasRate);
	}

}
