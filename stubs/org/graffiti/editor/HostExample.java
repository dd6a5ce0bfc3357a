// Stand-in for the host graph editor (not served by any registry): starts the editor window with the SBGN add-on loaded.
package org.graffiti.editor;

import java.io.File;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.talvabex.SBGNPlugin;

/**
 * Opens the main window, registers the add-on and opens every .sbgn file named as an argument.
 */
public class HostExample {

	public static void main(String[] args) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				MainFrame mainFrame = MainFrame.getInstance();
				mainFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				mainFrame.registerPlugin(new SBGNPlugin());
				mainFrame.setSize(1400, 900);
				mainFrame.setLocationRelativeTo(null);
				mainFrame.setExtendedState(JFrame.MAXIMIZED_BOTH);
				mainFrame.setVisible(true);
			}
		});
		// A second turn of the event queue, so the desktop has its size when the maps are placed.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				for (String arg : args)
					MainFrame.getInstance().loadGraph(new File(arg));
			}
		});
	}
}
