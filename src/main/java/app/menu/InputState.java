package app.menu;

import java.util.Vector;

/** Moves the quiz of the Settings singleton from page to page. */
public final class InputState {
	private Settings host = Settings.getInstance();

	public boolean hasHintPage() {
		return host.getPageState().hint != null;
	}

	public boolean hasArrowPage() {
		return host.getPageState().body != null;
	}

	/**
	 * Moves to the page the answer chose, else to the following one, and records the step left;
	 * false after the last page.
	 */
	public boolean hasNext() {
		PageState page = host.getPageState();
		int next = host.getStepIndex() + 1;
		// A choice page's nextId replaces the following page; it is a page number as text and must
		// parse as one.
		if (page instanceof ChoiceModel && ((ChoiceModel) page).nextId != null) {
			next = Integer.parseInt(((ChoiceModel) page).nextId);
		}
		if (next >= host.getStepCount()) {
			return false;
		}
		// The step being left is pushed before the move, so hasPrevious returns to it even after a
		// jump.
		host.getHistory().addElement(new Integer(host.getStepIndex()));
		host.setStepIndex(next);
		return true;
	}

	/** Moves back to the step recorded last; false at the start. */
	public boolean hasPrevious() {
		Vector history = host.getHistory();
		if (history.isEmpty()) {
			return false;
		}
		// Going back does not lower furthestStep, so the page is then in review mode.
		host.setStepIndex(((Integer) history.lastElement()).intValue());
		history.removeElementAt(history.size() - 1);
		return true;
	}
}
