/*
 * Drives an XListView in a Robolectric activity through a listener that counts its callbacks.
 * Clicking the last row must ask for more rows once until stopLoadMore, and not at all after
 * isHaveMoreData(false). It must ask again once more data is reported, and autoRefresh likewise
 * fires once until stopRefresh.
 */
package com.zenbetec.app.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ArrayAdapter;

import com.zenbetec.app.view.pulltorefresh.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The list's foot asks for more rows once at a time, and never once the list says it has all. */
@RunWith(RobolectricTestRunner.class)
public class XListViewTest {
	@Test
	public void footAsksForMoreOnlyWhileThereIsMore() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		XListView list = new XListView(a, null);
		// asked[0] counts onRefresh and asked[1] counts onLoadMore; an array lets the anonymous
		// listener change them.
		final int[] asked = { 0, 0 };
		list.setXListViewListener(new XListView.IXListViewListener() {
			public void onRefresh() {
				asked[0]++;
			}

			public void onLoadMore() {
				asked[1]++;
			}
		});
		list.setAdapter(new ArrayAdapter<String>(a, android.R.layout.simple_list_item_1, new String[] { "a", "b" }));
		// The last position is taken as the footer row.
		int foot = list.getCount() - 1;
		list.performItemClick(list.getAdapter().getView(foot, null, list), foot, 0);
		// A second click while the first load is still pending must not ask again.
		list.performItemClick(list.getAdapter().getView(foot, null, list), foot, 0);
		assertEquals(1, asked[1]);
		// The pending load has to end first, so the ignored click below is caused by the
		// no-more-data flag and not by the load still running.
		list.stopLoadMore();
		list.isHaveMoreData(false);
		list.performItemClick(list.getAdapter().getView(foot, null, list), foot, 0);
		assertEquals(1, asked[1]);
		list.autoRefresh();
		// A second autoRefresh before stopRefresh must not call onRefresh again.
		list.autoRefresh();
		assertEquals(1, asked[0]);
		list.stopRefresh();
		// Restoring the has-more flag lets the footer click ask again, which brings the load-more
		// count to 2.
		list.isHaveMoreData(true);
		list.performItemClick(list.getAdapter().getView(foot, null, list), foot, 0);
		assertEquals(2, asked[1]);
	}
}
