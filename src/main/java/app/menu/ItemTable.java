package app.menu;

/** The items of each menu type, as string ids of the language file. */
public final class ItemTable {
	/**
	 * Indexed by menu type; an empty row gives that type no items.
	 */
	public static short[][] menus = {
		{ 1, 2, 3, 4, 5, 6, 7 },	// 0 main: play, sound, language, music, about, exit, more
		{},							// 1 the body
		{ 9, 10 },					// 2 sound: yes, no
		{ 0, 1, 2, 3, 4 },			// 3 language: one item per language, labelled by Mid.languageNames
		{ 11, 12 },					// 4 music: on, off
		{},							// 5 about
		{},							// 6 exit
		{}							// 7 more
	};
}
