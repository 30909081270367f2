/*
 * The MIDP canvas is bridged onto one Android View, created when the canvas is constructed. Each
 * onDraw scales the Android canvas by DeviceManager's factors, points the shared Graphics at it
 * and calls the subclass's paint. Touch positions are divided by the same factors, so subclasses
 * get game coordinates. Down and up go to pointerPressed and pointerReleased; other actions are
 * taken but dropped. Key downs pass through keyCode, and unmapped keys fall back to the View's own
 * handling.
 */
package javax.microedition.lcdui;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.yc.space.core.DeviceManager;
import com.yc.space.core.EventDispatcher;
import com.yc.space.core.GameManager;

/**
 * A MIDP canvas shown by an Android view: each draw of the view paints one frame, scaled from
 * 800x480 to the screen; touches are mapped back to game coordinates and keys to J2ME codes.
 */
public abstract class Canvas {
	public final View view;
	/**
	 * One Graphics serves every frame; onDraw sets its canvas before each paint, so drawing
	 * through it outside paint would use the last frame's canvas.
	 */
	private final Graphics graphics = new Graphics();

	protected Canvas() {
		view = new View(GameManager.getInstance().callbacks.getActivity()) {
			@Override
			protected void onDraw(final android.graphics.Canvas canvas) {
				// save and restore keep the scale from applying to whatever the View system draws
				// after this frame.
				canvas.save();
				canvas.scale(DeviceManager.instance.scaleX, DeviceManager.instance.scaleY);
				graphics.canvas = canvas;
				paint(graphics);
				canvas.restore();
			}

			@Override
			public boolean onTouchEvent(final MotionEvent event) {
				// Example: with scaleX 0.5, a touch at screen x 200 becomes game x 400; the int
				// cast drops any fraction.
				final int x = (int) (event.getX() / DeviceManager.instance.scaleX);
				final int y = (int) (event.getY() / DeviceManager.instance.scaleY);
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					pointerPressed(x, y);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					pointerReleased(x, y);
				}
				// Returning true for every action keeps the View receiving the rest of the
				// gesture, including its ACTION_UP.
				return true;
			}

			@Override
			public boolean onKeyDown(final int keyCode, final KeyEvent event) {
				final int code = keyCode(keyCode);
				// Keys with no J2ME code, such as BACK, keep Android's default handling instead of
				// being swallowed here.
				if (code == 0) {
					return super.onKeyDown(keyCode, event);
				}
				keyPressed(code);
				return true;
			}
		};
		// Focus in touch mode lets the View keep taking key events after touches; the launch test
		// expects it to be focused.
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
	}

	/** Android key to J2ME key code: digits as characters, D-pad and soft keys negative; 0 if none. */
	static int keyCode(final int keyCode) {
		// Relies on KEYCODE_0 to KEYCODE_9 being consecutive: KEYCODE_7 gives '0' + 7, the
		// character '7'.
		if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
			return '0' + keyCode - KeyEvent.KEYCODE_0;
		}
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			return -1;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			return -2;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			return -3;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			return -4;
		// DPAD_CENTER and ENTER share -5, so either one confirms.
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			return -5;
		case KeyEvent.KEYCODE_MENU:
			return -6;
		default:
			return 0;
		}
	}

	/**
	 * Called once per Android draw, already scaled, with the shared Graphics.
	 */
	protected abstract void paint(Graphics g);

	/**
	 * The default input handlers do nothing; subclasses override the ones they need.
	 */
	protected void keyPressed(final int keyCode) {
	}

	protected void pointerPressed(final int x, final int y) {
	}

	protected void pointerReleased(final int x, final int y) {
	}

	/**
	 * Posts a REPAINT event carrying this canvas instead of drawing or invalidating here.
	 */
	public final void repaint() {
		EventDispatcher.dispatch(EventDispatcher.REPAINT, this);
	}
}
