/*
 * Logs a member in before each test, then drives the parcel-collection request form. The first
 * test opens the agreement text, submits a request and reads the new row in the records list. The
 * second shows that a community without the service opens no agreement. The third shows the form
 * refuses to send until the agreement is ticked and a building is entered. openForm waits for the
 * form's agreement field, so every test starts only after the form's first server answer.
 */
package com.dratavex.app.home;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dratavex.Backend;
import com.dratavex.R;
import com.dratavex.app.ExpressCollectionAgreement;
import com.dratavex.utils.UserPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J21: a member asks the property office to collect parcels under its agreement; the records list the request. */
@RunWith(RobolectricTestRunner.class)
public class ParcelTest {

	private static final String PHONE = "13800002121";

	@Before
	public void loggedIn() throws IOException {
		Backend.logInMember(PHONE, "secret2121");
	}

	/**
	 * The wait returns in every test here, so agreement is non-null even for a community without
	 * parcel collection; that field alone is not what keeps its link from opening.
	 */
	private static ExpressCollectionRecordActivity openForm() {
		ExpressCollectionRecordActivity form = Robolectric.buildActivity(ExpressCollectionRecordActivity.class).setup().get();
		Backend.waitFor(() -> form.agreement != null);
		return form;
	}

	@Test
	public void requestUnderTheAgreementShowsInTheRecords() {
		ExpressCollectionRecordActivity form = openForm();
		// The collection period arrives with the form's data, and the records row later repeats
		// the same text.
		assertEquals("7天", form.expressDataView.getText().toString());
		form.findViewById(R.id.collection_agreement_html).performClick();
		Intent agreement = shadowOf(form).getNextStartedActivity();
		assertEquals(ExpressCollectionAgreement.class.getName(), agreement.getComponent().getClassName());
		assertTrue(agreement.getStringExtra("agreement").contains("代收快递"));

		// Only the building and name are filled. The agreement box starts ticked, as the last test
		// shows: one tap makes it complain, and a second lets the check pass.
		form.balconyInput.setText("2栋301");
		form.nameInput.setText("陈女士");
		form.findViewById(R.id.btn_express_next).performClick();
		Backend.waitFor(form::isFinishing);
		assertEquals("提交成功，等待物业确认", ShadowToast.getTextOfLatestToast());

		// The records screen is built from the intent the form started while finishing.
		ExpressCollectionActivity records = Robolectric.buildActivity(ExpressCollectionActivity.class,
				shadowOf(form).getNextStartedActivity()).setup().get();
		// The list's adapter is wrapped for header or footer views, so rows are read from the
		// wrapped adapter, where position 0 is the newest data row.
		ListAdapter rows = ((HeaderViewListAdapter) records.listView.getAdapter()).getWrappedAdapter();
		Backend.waitFor(() -> rows.getCount() > 0);
		View row = rows.getView(0, null, records.listView);
		assertEquals("陈女士", ((TextView) row.findViewById(R.id.express_collection_name)).getText().toString());
		assertEquals("7天", ((TextView) row.findViewById(R.id.express_collection_data)).getText().toString());
		assertEquals("待物业确认", ((TextView) row.findViewById(R.id.express_collection_state)).getText().toString());
	}

	@Test
	public void agreementLinkOfACommunityWithoutParcelCollectionOpensNothing() {
		// The estate id is stored before the form opens so its first load already uses it.
		UserPreferences.getInstance(RuntimeEnvironment.getApplication()).setEstateId(2); // 海榕苑's office collects no parcels
		ExpressCollectionRecordActivity form = openForm();
		assertEquals("本小区暂未开通快递代收", ShadowToast.getTextOfLatestToast());
		form.findViewById(R.id.collection_agreement_html).performClick();
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	@Test
	public void formAsksForTheAgreementAndTheBuildingBeforeSending() {
		ExpressCollectionRecordActivity form = openForm();
		// Emptied so that the second press, with the agreement ticked again, stops at the building
		// check.
		form.balconyInput.setText("");
		form.findViewById(R.id.iv_express_aggree).performClick();
		form.findViewById(R.id.btn_express_next).performClick();
		assertEquals("请同意小区管家快递代收协议", ShadowToast.getTextOfLatestToast());
		form.findViewById(R.id.iv_express_aggree).performClick();
		form.findViewById(R.id.btn_express_next).performClick();
		assertEquals("请输入正确的楼栋号", ShadowToast.getTextOfLatestToast());
		// Neither refused press started a screen.
		assertNull(shadowOf(form).getNextStartedActivity());
	}
}
