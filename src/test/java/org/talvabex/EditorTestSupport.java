package org.talvabex;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Component;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.AttributeHelper;
import org.graffiti.editor.MainFrame;
import org.graffiti.graph.Edge;
import org.graffiti.graph.Graph;
import org.graffiti.graph.GraphElement;
import org.graffiti.graph.Node;
import org.graffiti.session.Session;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;

import de.ipk_gatersleben.ag_nw.graffiti.GraphHelper;

/**
 * Starts the editor once for all tests as the host example does (main window, add-on registered,
 * window shown), runs code on the Swing thread and closes every map after each test.
 */
public abstract class EditorTestSupport {

	protected static MainFrame mainFrame;

	interface Action {
		void run() throws Exception;
	}

	@BeforeAll
	static void startEditor() throws Exception {
		onEdt(() -> {
			// mainFrame is static, so the window is made and the add-on registered only once for
			// all test classes run in one JVM.
			if (mainFrame == null) {
				mainFrame = MainFrame.getInstance();
				mainFrame.registerPlugin(new SBGNPlugin());
				mainFrame.setSize(1400, 900);
				mainFrame.setVisible(true);
			}
		});
	}

	@AfterEach
	void closeMaps() throws Exception {
		onEdt(() -> {
			// A copy, because closing a session changes the list being walked.
			for (Session s : new ArrayList<Session>(mainFrame.getSessions()))
				mainFrame.closeSession(s);
		});
	}

	static void onEdt(Action action) throws Exception {
		// Action lets the lambdas throw checked exceptions and return nothing.
		onEdt(() -> {
			action.run();
			return null;
		});
	}

	static <T> T onEdt(Callable<T> call) throws Exception {
		AtomicReference<T> result = new AtomicReference<T>();
		AtomicReference<Exception> error = new AtomicReference<Exception>();
		// invokeAndWait throws when called on the Swing thread itself, so onEdt must only be
		// called from the test thread.
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(call.call());
			} catch (Exception e) {
				// Kept and rethrown on the calling thread, so the test fails with the original
				// exception rather than one wrapped by invokeAndWait.
				error.set(e);
			}
		});
		if (error.get() != null)
			throw error.get();
		return result.get();
	}

	/**
	 * Clicks the button later on the Swing thread, for clicks that open a modal dialog.
	 */
	static void clickLater(AbstractButton button) {
		// doClick does not return while the modal dialog it opens is showing, so click() would
		// block. Answer the dialog with Dialogs.answer.
		SwingUtilities.invokeLater(button::doClick);
	}

	static void click(AbstractButton button) throws Exception {
		onEdt(() -> button.doClick());
	}

	/**
	 * The button with this text in the add-on's subtab with this title (PD, ER, AF, Bricks, Tools,
	 * Examples).
	 */
	static AbstractButton button(String subtab, String text) throws Exception {
		return onEdt(() -> {
			SBGNTab tab = Dialogs.find(mainFrame.getContentPane(), SBGNTab.class, null);
			Component c = tab.getTabbedPane().getComponentAt(tab.getTabbedPane().indexOfTab(subtab));
			AbstractButton b = Dialogs.find((java.awt.Container) c, AbstractButton.class, text);
			assertNotNull(b, text + " in " + subtab);
			return b;
		});
	}

	/**
	 * The item of the Algorithms menu with this name.
	 */
	static JMenuItem menuItem(String name) throws Exception {
		return onEdt(() -> {
			// The Algorithms menu is taken to be the second menu of the bar.
			JMenu menu = mainFrame.getJMenuBar().getMenu(1);
			for (int i = 0; i < menu.getItemCount(); i++)
				if (menu.getItem(i).getText().equals(name))
					return menu.getItem(i);
			// null when no item has this name.
			return null;
		});
	}

	static Frame frame(String title) {
		// Only showing frames count, so a closed dialog is no longer found and callers can assert
		// null.
		for (Frame f : Frame.getFrames())
			if (f.isShowing() && title.equals(f.getTitle()))
				return f;
		return null;
	}

	/**
	 * An empty map in a new frame, as File > New map makes it.
	 */
	static Graph newMap() throws Exception {
		return onEdt(() -> mainFrame.newGraph());
	}

	static Graph activeGraph() throws Exception {
		return onEdt(() -> mainFrame.getActiveEditorSession().getGraph());
	}

	static void select(GraphElement... elements) throws Exception {
		onEdt(() -> GraphHelper.selectElements(Arrays.asList(elements)));
	}

	/**
	 * A node with this sbgn role and label, centred at (x, y).
	 */
	static Node node(Graph g, String role, String label, double x, double y, double w, double h) {
		Node n = g.addNode(AttributeHelper.getDefaultGraphicsAttributeForNode(x, y));
		AttributeHelper.setSize(n, w, h);
		AttributeHelper.setAttribute(n, "sbgn", "role", role);
		if (label != null)
			AttributeHelper.setLabel(n, label);
		return n;
	}

	static Edge edge(Graph g, Node source, Node target, String role) {
		Edge e = g.addEdge(source, target, true, AttributeHelper.getDefaultGraphicsAttributeForEdge(java.awt.Color.BLACK, java.awt.Color.BLACK, true));
		AttributeHelper.setAttribute(e, "sbgn", "role", role);
		return e;
	}

	static String role(GraphElement ge) {
		return SBGNHelper.getSBGNRole(ge);
	}
}
