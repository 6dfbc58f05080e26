/*
 * Makes a TextView consume a touch only when the touch lands on a ClickableSpan, so taps on plain
 * text fall through to a parent such as a list row. The view clears linkHit before each event,
 * lets its movement method handle the event, and, when that method is LocalLinkMovementMethod,
 * returns linkHit instead of the superclass result. The movement method sets linkHit when it finds
 * a link under the finger.
 */
package com.zenbetec.app.view;

import android.content.Context;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A text whose links take a touch and whose other text leaves it to the list row around it.
 */
public class MyTextViewFixTouchConsume extends TextView {
	/**
	 * Written by LocalLinkMovementMethod during super.onTouchEvent and read right after it, so it
	 * holds only for the current event.
	 */
	boolean linkHit;

	public MyTextViewFixTouchConsume(Context context) {
		super(context);
	}

	public MyTextViewFixTouchConsume(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		linkHit = false;
		boolean handled = super.onTouchEvent(event);
		// With any other movement method, the normal TextView result stands.
		return getMovementMethod() instanceof LocalLinkMovementMethod ? linkHit : handled;
	}

	/** Handles touches on links only; a touch elsewhere is not consumed. */
	public static class LocalLinkMovementMethod extends LinkMovementMethod {
		/**
		 * A single shared instance, created on the first call without locking.
		 */
		private static LocalLinkMovementMethod instance;

		public static LocalLinkMovementMethod getInstance() {
			if (instance == null) {
				instance = new LocalLinkMovementMethod();
			}
			return instance;
		}

		@Override
		public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
			int action = event.getAction();
			// Moves and cancels are not consumed, which leaves them to the parent.
			if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
				return false;
			}
			// Converts the touch point to text layout coordinates by removing the padding and
			// adding the scroll offset.
			int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
			int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
			android.text.Layout layout = widget.getLayout();
			int off = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
			ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
			// With no link at this offset, any highlight is dropped and the touch is given away.
			if (links.length == 0) {
				Selection.removeSelection(buffer);
				return false;
			}
			// UP fires the first link found at the offset, and DOWN highlights that link's text
			// range.
			if (action == MotionEvent.ACTION_UP) {
				links[0].onClick(widget);
			} else {
				Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));
			}
			if (widget instanceof MyTextViewFixTouchConsume) {
				((MyTextViewFixTouchConsume) widget).linkHit = true;
			}
			return true;
		}
	}
}
