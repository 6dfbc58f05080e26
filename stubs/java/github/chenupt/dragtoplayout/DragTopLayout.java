/*
 * Small working replacement for the DragTopLayout UI library, which no registry serves; only the
 * members the app calls. Child 0 is the top panel, child 1 the content under it. The top panel
 * opens and collapses by toggleTopView or, in touch mode, by a vertical drag, and the listener is
 * told each new state.
 */
package github.chenupt.dragtoplayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class DragTopLayout extends LinearLayout {
	public enum PanelState {
		EXPANDED, COLLAPSED, SLIDING
	}

	public interface PanelListener {
		void onPanelStateChanged(PanelState panelState);

		void onSliding(float ratio);

		void onRefresh();
	}

	private PanelState state = PanelState.EXPANDED;
	private PanelListener listener;
	private boolean touchMode = true, overDrag = true, refreshing;
	private int collapseOffset;
	private float downY;

	public DragTopLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public DragTopLayout listener(PanelListener listener) {
		this.listener = listener;
		return this;
	}

	public PanelState getState() {
		return state;
	}

	public void setTouchMode(boolean touchMode) {
		this.touchMode = touchMode;
	}

	public void setOverDrag(boolean overDrag) {
		this.overDrag = overDrag;
	}

	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
	}

	public void setCollapseOffset(int px) {
		collapseOffset = px;
	}

	public void toggleTopView() {
		toggleTopView(false);
	}

	public void toggleTopView(boolean immediately) {
		setState(state == PanelState.COLLAPSED ? PanelState.EXPANDED : PanelState.COLLAPSED);
	}

	private void setState(PanelState next) {
		state = next;
		View top = getChildAt(0);
		if (top != null) {
			top.setVisibility(next == PanelState.COLLAPSED && collapseOffset == 0 ? GONE : VISIBLE);
		}
		if (listener != null) {
			listener.onSliding(next == PanelState.COLLAPSED ? 0f : 1f);
			listener.onPanelStateChanged(next);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			return false;
		}
		return touchMode && ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getY() - downY) > 24;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP && touchMode) {
			float dy = ev.getY() - downY;
			if (dy < -24 && state != PanelState.COLLAPSED) {
				setState(PanelState.COLLAPSED);
			} else if (dy > 24 && state == PanelState.COLLAPSED) {
				setState(PanelState.EXPANDED);
			} else if (dy > 24 && overDrag && !refreshing && listener != null) {
				listener.onRefresh();
			}
		}
		return true;
	}
}
