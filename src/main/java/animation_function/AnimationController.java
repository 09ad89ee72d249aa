/*
 * Runs one AlphaAnimation per call, built by makeFade with the given duration and start offset.
 * Only fadeOut attaches a listener, which hides the view when the fade ends.
 */
package animation_function;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Fades the pop-up frames of the workout page. fadeIn shows the view at once and fades it in;
 * fadeOut fades it out and then hides it. Times are in milliseconds, and the delay holds the
 * view as it is before the fade starts. A later call on the same view replaces an earlier one.
 */
public class AnimationController {

	public void fadeIn(View view, long duration, long delay) {
		// Visibility is set before the animation starts, since an animation on an invisible view
		// is not drawn.
		view.setVisibility(View.VISIBLE);
		view.startAnimation(makeFade(0.0f, 1.0f, duration, delay));
	}

	public void fadeOut(final View view, long duration, long delay) {
		Animation animation = makeFade(1.0f, 0.0f, duration, delay);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// INVISIBLE keeps the view's layout space, so neighbouring views do not move when
				// it disappears.
				view.setVisibility(View.INVISIBLE);
			}
		});
		view.startAnimation(animation);
	}

	private Animation makeFade(float from, float to, long duration, long delay) {
		Animation animation = new AlphaAnimation(from, to);
		animation.setDuration(duration);
		animation.setStartOffset(delay);
		return animation;
	}
}
