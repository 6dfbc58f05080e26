package com.zenbetec.app.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbetec.server.ReplacementServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Robolectric as the app's host: it starts the launcher activity, starts each activity the app
 * asks for and hands results back to the one that asked, and lets a user's commands reach the
 * screen on top. The tests drive the app through it as the start does.
 */
public class Host {
	public final ReplacementServer server;
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
	/** The last intent the app sent out of itself: the home screen, the market, a web page. */
	public Intent outside;
	/** Each intent the app sent out of itself, in order, until the start shows them. */
	public final List<Intent> sentOut = new ArrayList<Intent>();
	/** Whether the activity at the same place in the stack was started for a result. */
	private final List<Boolean> forResults = new ArrayList<Boolean>();

	public Host() throws Exception {
		server = ReplacementServer.shared();
	}

	/** Starts the app from its launcher activity, as a tap on its icon does. */
	public Activity launch() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
		main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		return start(main);
	}

	/** Starts an activity directly, as another app or the system would. */
	public Activity start(Intent intent) throws Exception {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		if (!stack.isEmpty()) {
			top().pause();
		}
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(c, intent).setup();
		stack.add(controller);
		forResults.add(false);
		settle();
		return current();
	}

	private ActivityController<? extends Activity> top() {
		return stack.get(stack.size() - 1);
	}

	public Activity current() {
		return stack.isEmpty() ? null : top().get();
	}

	/** Runs what the main thread has queued and follows the app's navigation until nothing moves. */
	public boolean step() throws Exception {
		// The host's clock moves on as the steps go, so animations and timers run.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
		boolean moved = false;
		Activity a = current();
		// Every start is in the application's list; one for a result is also in the for-result
		// list, which knows the request code.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ShadowActivity.IntentForResult forResult = a == null ? null : shadowOf(a).peekNextStartedActivityForResult();
		boolean wantsResult = forResult != null && intent != null && forResult.intent.filterEquals(intent);
		if (wantsResult) {
			shadowOf(a).getNextStartedActivityForResult();
		}
		if (intent != null && intent.getComponent() != null && intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
			start(intent);
			forResults.set(forResults.size() - 1, wantsResult && forResult.requestCode >= 0);
			moved = true;
		} else if (intent != null) {
			outside = intent;
			sentOut.add(intent);
		}
		for (int i = stack.size() - 1; i >= 0; i--) {
			Activity x = stack.get(i).get();
			if (x.isFinishing()) {
				ActivityController<? extends Activity> gone = stack.remove(i);
				boolean result = forResults.remove(i);
				if (i == stack.size()) {
					gone.pause().stop().destroy();
					if (!stack.isEmpty()) {
						if (result) {
							ShadowActivity s = shadowOf(gone.get());
							shadowOf(current()).receiveResult(gone.getIntent(), s.getResultCode(), s.getResultIntent());
						}
						top().resume();
					}
				} else {
					gone.destroy();
				}
				moved = true;
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		draw();
		return moved;
	}

	private android.graphics.Bitmap frame;

	/** Draws the screen as the display does each frame, which moves scrolls along. */
	private void draw() {
		View d = current() == null ? null : current().getWindow().getDecorView();
		if (d == null || d.getWidth() == 0 || d.getHeight() == 0) {
			return;
		}
		if (frame == null || frame.getWidth() != d.getWidth() || frame.getHeight() != d.getHeight()) {
			frame = android.graphics.Bitmap.createBitmap(d.getWidth(), d.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
		}
		d.draw(new android.graphics.Canvas(frame));
	}

	/** Lets pending replies arrive: steps until the server and the app have been quiet a while. */
	public void settle() throws Exception {
		int quiet = 0;
		long end = System.currentTimeMillis() + 10000;
		while (quiet < 6 && System.currentTimeMillis() < end) {
			boolean moved = step();
			boolean busy = server.inFlight() > 0 || !shadowOf(Looper.getMainLooper()).isIdle();
			quiet = moved || busy ? 0 : quiet + 1;
			Thread.sleep(25);
		}
	}

	/** Steps until the condition holds; fails after ten seconds. */
	public void waitFor(String what, BooleanSupplier condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what + "\n" + screen());
			}
			step();
			Thread.sleep(20);
		}
	}

	public static int id(String name) {
		int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.zenbetec.app");
		return id != 0 ? id : RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "android");
	}

	/**
	 * The n-th (from 1) shown view with the id, or with that text where no id has the name: in an
	 * open popup or dialog first, then on the screen.
	 */
	public View find(String name, int n) {
		List<View> found = new ArrayList<View>();
		android.widget.PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		Dialog d = openDialog();
		if (p != null && p.isShowing()) {
			collect(p.getContentView(), name, found);
		}
		if (found.isEmpty() && d != null) {
			collect(d.getWindow().getDecorView(), name, found);
		}
		if (found.isEmpty() && current() != null) {
			collect(current().getWindow().getDecorView(), name, found);
		}
		if (found.size() < n) {
			throw new AssertionError("no view " + name + (n > 1 ? " #" + n : "") + " on\n" + screen());
		}
		return found.get(n - 1);
	}

	public View find(String name) {
		return find(name, 1);
	}

	/** Whether the view is shown: visible, and not a pager's page off to the side. */
	private static boolean shown(View v) {
		if (v.getVisibility() != View.VISIBLE) {
			return false;
		}
		if (v.getParent() instanceof android.support.v4.view.ViewPager) {
			View pager = (View) v.getParent();
			return v.getRight() > pager.getScrollX() && v.getLeft() < pager.getScrollX() + pager.getWidth();
		}
		return true;
	}

	private static void collect(View v, String name, List<View> out) {
		if (!shown(v)) {
			return;
		}
		int id = id(name);
		if (id != 0 ? v.getId() == id : v instanceof TextView && ((TextView) v).getText().toString().equals(name)) {
			out.add(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), name, out);
			}
		}
	}

	public void click(String name) throws Exception {
		click(name, 1);
	}

	public void click(String name, int n) throws Exception {
		View v = find(name, n);
		if (!v.performClick() && v.getParent() instanceof AdapterView) {
			row((AdapterView<?>) v.getParent(), ((AdapterView<?>) v.getParent()).getPositionForView(v));
		}
		settle();
	}

	public void type(String name, String text) throws Exception {
		((TextView) find(name)).setText(text);
		settle();
	}

	/** Taps row n (an adapter position, as the screen shows it) of the list. */
	public void row(String name, int n) throws Exception {
		row((AdapterView<?>) find(name), n);
		settle();
	}

	private static void row(AdapterView<?> list, int n) {
		list.setSelection(n);
		list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
		View v = list.getChildAt(n - list.getFirstVisiblePosition());
		if (v != null && v.hasOnClickListeners()) {
			v.performClick(); // a row that takes its own taps
		} else {
			list.performItemClick(v, n, list.getItemIdAtPosition(n));
		}
	}

	/** The back key: it goes to the dialog when one is open. */
	public void back() throws Exception {
		android.widget.PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		Dialog d = openDialog();
		if (p != null && p.isShowing()) {
			p.dismiss();
		} else if (d != null) {
			d.onBackPressed();
		} else {
			current().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
			current().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
		}
		settle();
	}

	/** The dialog open over the current screen; one that a screen below it opened is hidden under it. */
	public Dialog openDialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			Context owner = shown.get(i).getContext();
			while (!(owner instanceof Activity) && owner instanceof ContextWrapper) {
				owner = ((ContextWrapper) owner).getBaseContext();
			}
			if (shown.get(i).isShowing() && (!(owner instanceof Activity) || owner == current())) {
				return shown.get(i);
			}
		}
		return null;
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	public String text(String name) {
		return text(name, 1);
	}

	public String text(String name, int n) {
		return ((TextView) find(name, n)).getText().toString();
	}

	/** What a person sees: the activity, each shown view, list rows, an open dialog, the latest toast. */
	public String screen() {
		StringBuilder sb = new StringBuilder();
		Activity a = current();
		sb.append("== ").append(a == null ? "(no activity)" : a.getClass().getSimpleName()).append('\n');
		if (a != null) {
			dump(a.getWindow().getDecorView(), sb, "  ");
		}
		android.widget.PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		if (p != null && p.isShowing()) {
			sb.append("-- popup\n");
			dump(p.getContentView(), sb, "  ");
		}
		Dialog d = openDialog();
		if (d != null) {
			sb.append("-- dialog");
			if (d instanceof AlertDialog) {
				sb.append(": button1, button2 and button3 are its buttons");
			}
			sb.append('\n');
			dump(d.getWindow().getDecorView(), sb, "  ");
		}
		if (toast() != null) {
			sb.append("-- toast: ").append(toast()).append('\n');
		}
		return sb.toString();
	}

	private static void dump(View v, StringBuilder sb, String indent) {
		if (!shown(v)) {
			return;
		}
		String name = v.getId() > 0 ? name(v.getId()) : null;
		if (v instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) v;
			sb.append(indent).append(name).append(" (").append(v.getClass().getSimpleName()).append(", ").append(list.getCount()).append(" rows)\n");
			for (int i = 0; i < list.getChildCount(); i++) {
				StringBuilder row = new StringBuilder();
				texts(list.getChildAt(i), row);
				sb.append(indent).append("  row ").append(list.getFirstVisiblePosition() + i).append(':').append(row).append('\n');
			}
			return;
		}
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			sb.append(indent).append(name == null ? "-" : name).append(' ').append(v.getClass().getSimpleName()).append(" \"").append(t.getText()).append('"');
			if (v instanceof EditText && t.getText().length() == 0 && t.getHint() != null) {
				sb.append(" hint \"").append(t.getHint()).append('"');
			}
			if (v instanceof CheckBox) {
				sb.append(((CheckBox) v).isChecked() ? " [x]" : " [ ]");
			}
			if (!v.isEnabled()) {
				sb.append(" (disabled)");
			}
			sb.append('\n');
		} else if (name != null && (v instanceof ImageView || v.isClickable())) {
			sb.append(indent).append(name).append(' ').append(v.getClass().getSimpleName()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				dump(((ViewGroup) v).getChildAt(i), sb, name != null && !(v instanceof TextView) ? indent + "  " : indent);
			}
		}
	}

	private static void texts(View v, StringBuilder sb) {
		if (v == null || v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append(' ').append(v.getId() > 0 ? name(v.getId()) + "=" : "").append('"').append(((TextView) v).getText()).append('"');
		} else if (v.getId() > 0 && v.isClickable()) {
			sb.append(" [").append(name(v.getId())).append(']'); // a control that shows no text
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}

	private static String name(int id) {
		try {
			return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
		} catch (Exception e) {
			return String.valueOf(id);
		}
	}

}
