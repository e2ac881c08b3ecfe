package app.menu;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The data store and the quiz's host: the texts of the current language, the pages read from
 * pages.txt, and where the quiz stands (the current step and the steps that led to it).
 *
 * pages.txt holds one line a page and, after it, one line a choice or a wheel of that page, the
 * fields separated by '|' (an empty field is none; text fields are keys of the language's labels):
 *   P|type|text|hint page's text|arrow page's text|image
 *   C|icon|name|votes, one per recipe|page it leads to, counted from 0|feedback
 *   W|kind|label|min|max|step|precision|max text|options as text=value;text=value
 * Lines starting with '#' are comments.
 */
public final class Settings {
	private static Settings instance;
	/**
	 * getString reads this static table, which only setLabels replaces; loadLabels fills
	 * languageLabels instead.
	 */
	private static Hashtable labels = new Hashtable();
	private Hashtable languageLabels;
	private String[] pageLines = new String[0];
	private Vector pages = new Vector();
	private Vector history = new Vector();
	private int stepIndex;
	private int furthestStep;
	private boolean inputActive;
	private boolean running;
	boolean musicEnabled;

	public static Settings getInstance() {
		if (instance == null) {
			instance = new Settings();
		}
		return instance;
	}

	public void load() {
		// Only stores the lines; prepare parses them, in whichever language is current then.
		pageLines = GameUtil.loadLines("pages.txt");
	}

	/** Reads labels_<code>.txt, one key=text a line. */
	public void loadLabels(String code) {
		languageLabels = new Hashtable();
		String[] lines = GameUtil.loadLines("labels_" + code + ".txt");
		for (int i = 0; i < lines.length; ++i) {
			int separator = lines[i].indexOf('=');
			// Lines without '=' or starting with it are skipped; the first '=' splits the line, so
			// the text may itself hold '='.
			if (separator > 0) {
				languageLabels.put(lines[i].substring(0, separator), lines[i].substring(separator + 1));
			}
		}
	}

	public Hashtable getLabels() {
		return languageLabels;
	}

	public static void setLabels(Hashtable current) {
		labels = current;
	}

	public String getString(String key) {
		return (String) labels.get(key);
	}

	private String getOptionalString(String key) {
		return key == null ? null : getString(key);
	}

	public void setMusicEnabled(boolean enabled) {
		musicEnabled = enabled;
	}

	/** Builds the quiz anew from the loaded pages, in the current language, at its first step. */
	public void prepare() {
		// Clearing history and furthestStep here restarts both going back and review mode along
		// with the pages.
		pages.removeAllElements();
		history.removeAllElements();
		stepIndex = 0;
		furthestStep = 0;
		inputActive = false;
		running = true;
		for (int i = 0; i < pageLines.length; ++i) {
			String[] fields = GameUtil.split(pageLines[i], '|');
			if ("P".equals(fields[0])) {
				pages.addElement(newPage(fields));
			} else if ("C".equals(fields[0])) {
				// A C line belongs to the page before it, which must be a choice page: a C line
				// before any P line, or after a type 2, 3 or 5 page, throws.
				ChoiceModel page = (ChoiceModel) pages.lastElement();
				Choice choice = new Choice();
				choice.index = page.choices.size();
				choice.id = fields[1];
				// Unlike feedback, the name is looked up with no null check, so this field must
				// not be empty.
				choice.name = getString(fields[2]);
				choice.values = fields[3];
				choice.targetId = fields[4];
				choice.feedback = getOptionalString(fields[5]);
				page.choices.addElement(choice);
			} else if ("W".equals(fields[0])) {
				((PickerModel) pages.lastElement()).items.addElement(newWheel(fields));
			}
		}
	}

	private PageState newPage(String[] fields) {
		int type = Integer.parseInt(fields[1]);
		PageState page;
		// Types 2, 3 and 5 get classes of their own; every other type, unknown ones included,
		// becomes a choice page.
		if (type == 2) {
			page = new NoteRecord();
		} else if (type == 3) {
			page = new PickerModel();
		} else if (type == 5) {
			page = new PageState();
		} else {
			page = new ChoiceModel();
			((ChoiceModel) page).imageName = fields[5];
		}
		page.info.type = type;
		page.text = getString(fields[2]);
		if (fields[3] != null) {
			page.hint = new PageState();
			page.hint.text = getString(fields[3]);
		}
		page.body = getOptionalString(fields[4]);
		return page;
	}

	private PickerItem newWheel(String[] fields) {
		PickerItem item = new PickerItem();
		item.kind = Integer.parseInt(fields[1]);
		item.label = getString(fields[2]);
		// A range needs all four fields min, max, step and precision to parse as numbers.
		if (fields[3] != null) {
			item.range = new ItemRange();
			item.range.min = Integer.parseInt(fields[3]);
			item.range.max = Integer.parseInt(fields[4]);
			item.range.step = Integer.parseInt(fields[5]);
			item.range.precision = Integer.parseInt(fields[6]);
		}
		item.maxText = fields[7];
		if (fields[8] != null) {
			String[] options = GameUtil.split(fields[8], ';');
			for (int i = 0; i < options.length; ++i) {
				String[] option = GameUtil.split(options[i], '=');
				ItemOption itemOption = new ItemOption();
				itemOption.text = option[0];
				// Each option must contain '=' followed by a number, or this line throws.
				itemOption.value = Integer.parseInt(option[1]);
				item.options.addElement(itemOption);
			}
		}
		return item;
	}

	public int getStepCount() {
		return pages.size();
	}

	public int getStepIndex() {
		return stepIndex;
	}

	public void setStepIndex(int index) {
		stepIndex = index;
		// furthestStep only ever grows until prepare, which is what isReviewMode compares against.
		if (index > furthestStep) {
			furthestStep = index;
		}
	}

	/** The steps that led to the current one, the latest last. */
	public Vector getHistory() {
		return history;
	}

	public PageState getPageState() {
		// Throws when there are no pages, including before prepare has run.
		return (PageState) pages.elementAt(stepIndex);
	}

	/** The answered choice pages on the way to the current step, and the current one. */
	public Vector getChoices() {
		Vector choices = new Vector();
		// Makes one more pass than history has entries; that last pass looks at the current step.
		// With history 0, 2 and step 4, it checks pages 0, 2 and 4.
		for (int i = 0; i <= history.size(); ++i) {
			int step = i < history.size() ? ((Integer) history.elementAt(i)).intValue() : stepIndex;
			PageState page = (PageState) pages.elementAt(step);
			if (page instanceof ChoiceModel && page.answered) {
				choices.addElement(page);
			}
		}
		return choices;
	}

	/** True while a text box is open for the current page. */
	public boolean isInputActive() {
		return inputActive;
	}

	public void setInputActive(boolean active) {
		inputActive = active;
	}

	/** True on a page before the furthest one reached since prepare. */
	public boolean isReviewMode() {
		// Going back lowers stepIndex but not furthestStep, so every page left by going back is in
		// review mode.
		return stepIndex < furthestStep;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}
}
