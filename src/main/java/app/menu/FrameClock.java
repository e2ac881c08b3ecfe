package app.menu;

/** A sprite with the time its animation started; startTime -1 starts it on the next draw. */
public final class FrameClock {
	public Sprite sprite;
	/**
	 * Set it back to -1 to restart the animation from its first frame.
	 */
	public long startTime = -1L;

	public FrameClock(Sprite sprite) {
		this.sprite = sprite;
	}
}
