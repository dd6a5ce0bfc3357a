/*
 * Checks that the shared editor window holds the add-on's inspector tab with its six subtabs in
 * order and that the Algorithms menu lists its three entries.
 */
package org.talvabex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;

/**
 * The editor window opens with the add-on loaded.
 */
public class StartTest extends EditorTestSupport {

	@Test
	void windowShowsTheInspectorTabAndTheAlgorithms() throws Exception {
		SBGNTab tab = onEdt(() -> Dialogs.find(mainFrame.getContentPane(), SBGNTab.class, null));
		assertNotNull(tab);
		JTabbedPane subtabs = tab.getTabbedPane();
		String titles = "";
		for (int i = 0; i < subtabs.getTabCount(); i++)
			titles += subtabs.getTitleAt(i) + " ";
		// Each title is followed by a space, hence the trailing one.
		assertEquals("PD ER AF Bricks Tools Examples ", titles);
		assertNotNull(menuItem("Validate Map"));
		assertNotNull(menuItem("Translate PD to AF"));
		assertNotNull(menuItem("Remove validation annotations"));
	}
}
