package app.menu;

/**
 * Built with every page; type comes from field 1 of its P line.
 */
public final class ModeInfo {
	/** The page type, which picks the panel that shows it. */
	public int type;
}
