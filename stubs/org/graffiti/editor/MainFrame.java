// Stand-in for the host graph editor (not served by any registry): the main window with its desktop of maps, menus and inspector.
package org.graffiti.editor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.ErrorMsg;
import org.graffiti.attributes.Attribute;
import org.graffiti.graph.AdjListGraph;
import org.graffiti.graph.Graph;
import org.graffiti.plugin.EditorPlugin;
import org.graffiti.plugin.algorithm.AbstractEditorAlgorithm;
import org.graffiti.plugin.algorithm.Algorithm;
import org.graffiti.plugin.attributecomponent.AbstractAttributeComponent;
import org.graffiti.plugin.editcomponent.AbstractValueEditComponent;
import org.graffiti.plugin.inspector.InspectorTab;
import org.graffiti.plugin.io.InputSerializer;
import org.graffiti.plugin.view.View;
import org.graffiti.plugin.view.ViewListener;
import org.graffiti.plugins.inspectors.defaults.DefaultEditPanel;
import org.graffiti.plugins.views.defaults.GraffitiView;
import org.graffiti.selection.Selection;
import org.graffiti.selection.SelectionEvent;
import org.graffiti.selection.SelectionListener;
import org.graffiti.session.EditorSession;
import org.graffiti.session.Session;
import org.graffiti.session.SessionListener;
import org.graffiti.session.SessionListenerExt;
import org.graffiti.session.SessionManager;

/**
 * The editor window: a desktop with one internal frame per shown graph, the File and Algorithms
 * menus, and on the right the inspector with the plugins' tabs and the edit panel. It is also the
 * session manager: the session of the frame in front is the active one.
 */
public class MainFrame extends JFrame implements SessionManager {

	private static final long serialVersionUID = 1L;
	private static MainFrame instance = null;

	private final JDesktopPane desktop = new JDesktopPane();
	private final JTabbedPane inspector = new JTabbedPane();
	private final DefaultEditPanel editPanel = new DefaultEditPanel();
	private final JMenu algorithmsMenu = new JMenu("Algorithms");

	private final ArrayList<EditorSession> sessions = new ArrayList<EditorSession>();
	private EditorSession activeSession = null;
	private final ArrayList<SessionListener> sessionListeners = new ArrayList<SessionListener>();
	private final ArrayList<ViewListener> viewListeners = new ArrayList<ViewListener>();
	/**
	 * Added to the selection model of every session, the ones open now and the ones to come.
	 */
	private final ArrayList<SelectionListener> selectionListeners = new ArrayList<SelectionListener>();
	private final ArrayList<InspectorTab> inspectorTabs = new ArrayList<InspectorTab>();
	private final ArrayList<Algorithm> algorithms = new ArrayList<Algorithm>();
	private final Map<Class<? extends Attribute>, Class<? extends AbstractAttributeComponent>> attributeComponents =
			new HashMap<Class<? extends Attribute>, Class<? extends AbstractAttributeComponent>>();
	private final Map<Class<? extends Attribute>, Class<? extends AbstractValueEditComponent>> valueEditComponents =
			new HashMap<Class<? extends Attribute>, Class<? extends AbstractValueEditComponent>>();
	/**
	 * Readers by lower-case file extension, e.g. ".sbgn".
	 */
	private final Map<String, InputSerializer> inputSerializers = new LinkedHashMap<String, InputSerializer>();
	private int unnamedMaps = 0;

	/**
	 * Created on the first call, not shown.
	 */
	public static MainFrame getInstance() {
		if (instance == null)
			instance = new MainFrame();
		return instance;
	}

	private MainFrame() {
		super("SBGN map editor");
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// The edit panel stays the last selection listener, so it shows the values the plugins'
		// listeners set for the selection.
		selectionListeners.add(editPanel);

		JMenu fileMenu = new JMenu("File");
		JMenuItem newItem = new JMenuItem("New map");
		newItem.addActionListener(e -> newGraph());
		fileMenu.add(newItem);
		JMenuItem openItem = new JMenuItem("Open...");
		openItem.addActionListener(e -> openWithChooser());
		fileMenu.add(openItem);
		fileMenu.addSeparator();
		JMenuItem exitItem = new JMenuItem("Exit");
		exitItem.addActionListener(e -> dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING)));
		fileMenu.add(exitItem);
		JMenuBar menuBar = new JMenuBar();
		menuBar.add(fileMenu);
		menuBar.add(algorithmsMenu);
		setJMenuBar(menuBar);

		inspector.addTab("Edit", new JScrollPane(editPanel));
		inspector.setPreferredSize(new Dimension(600, 800));
		inspector.setMinimumSize(new Dimension(600, 200));
		desktop.setPreferredSize(new Dimension(920, 800));
		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, desktop, inspector);
		split.setResizeWeight(1.0);
		getContentPane().add(split, BorderLayout.CENTER);
		pack();
	}

	/**
	 * Modal, with the main window as parent.
	 */
	public static void showMessageDialog(String msg, String title) {
		JOptionPane.showMessageDialog(getInstance(), msg, title, JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Takes over what the plugin hands in: its tabs go into the inspector (in front of the edit
	 * panel) and become session, view and selection listeners as they are ones; its algorithms get
	 * an item each in the Algorithms menu; its attribute components, value editors and readers are
	 * kept for the views, the edit panel and File > Open.
	 */
	public void registerPlugin(EditorPlugin plugin) {
		if (plugin.getInspectorTabs() != null) {
			for (InspectorTab tab : plugin.getInspectorTabs()) {
				inspector.insertTab(tab.getTitle(), null, tab, null, inspectorTabs.size());
				inspectorTabs.add(tab);
				if (tab instanceof SessionListener)
					addSessionListener((SessionListener) tab);
				if (tab instanceof ViewListener)
					addViewListener((ViewListener) tab);
				if (tab.isSelectionListener() && tab instanceof SelectionListener) {
					SelectionListener sl = (SelectionListener) tab;
					selectionListeners.add(selectionListeners.size() - 1, sl);
					for (EditorSession s : sessions) {
						s.getSelectionModel().removeSelectionListener(editPanel);
						s.getSelectionModel().addSelectionListener(sl);
						s.getSelectionModel().addSelectionListener(editPanel);
					}
				}
			}
			if (!inspectorTabs.isEmpty())
				inspector.setSelectedIndex(0);
		}
		if (plugin.getAlgorithms() != null) {
			for (Algorithm algorithm : plugin.getAlgorithms()) {
				algorithms.add(algorithm);
				JMenuItem item = new JMenuItem(algorithm.getName());
				item.addActionListener(e -> runAlgorithm(algorithm, activeSession, e));
				algorithmsMenu.add(item);
			}
		}
		if (plugin.getAttributeComponents() != null)
			attributeComponents.putAll(plugin.getAttributeComponents());
		if (plugin.getValueEditComponents() != null)
			valueEditComponents.putAll(plugin.getValueEditComponents());
		if (plugin.getInputSerializers() != null) {
			for (InputSerializer reader : plugin.getInputSerializers())
				for (String extension : reader.getExtensions())
					inputSerializers.put(extension.toLowerCase(), reader);
		}
		// New listeners learn which session is active.
		if (activeSession != null)
			fireActiveSessionChanged();
	}

	/**
	 * Shows at the mouse a popup menu with an item for each algorithm that is active for the
	 * session's view; each runs as from the Algorithms menu, on that session. Shows nothing when
	 * no algorithm is active for the view.
	 */
	public void showContextMenu(EditorSession session, MouseEvent event) {
		JPopupMenu menu = new JPopupMenu();
		for (Algorithm algorithm : algorithms) {
			if ((algorithm instanceof AbstractEditorAlgorithm) && ((AbstractEditorAlgorithm) algorithm).activeForView(session.getActiveView())) {
				JMenuItem item = new JMenuItem(algorithm.getName());
				item.addActionListener(e -> runAlgorithm(algorithm, session, e));
				menu.add(item);
			}
		}
		if (menu.getComponentCount() > 0)
			menu.show(event.getComponent(), event.getX(), event.getY());
	}

	/**
	 * Runs the algorithm on the session's graph (none without a session) with a copy of its
	 * active selection. An exception from the run is logged and shown.
	 */
	private void runAlgorithm(Algorithm algorithm, EditorSession session, ActionEvent event) {
		Graph graph = null;
		Selection selection = new Selection();
		if (session != null) {
			graph = session.getGraph();
			selection.addAll(session.getSelectionModel().getActiveSelection().getElements());
		}
		try {
			GravistoService.getInstance().runAlgorithm(algorithm, graph, selection, event);
		} catch (RuntimeException e) {
			ErrorMsg.addErrorMessage(e);
			showMessageDialog(algorithm.getName() + " failed: " + e, "Error");
		}
	}

	public EditorSession getActiveEditorSession() {
		return activeSession;
	}

	public Session getActiveSession() {
		return activeSession;
	}

	public SessionManager getSessionManager() {
		return this;
	}

	/**
	 * The first session showing the graph, or null.
	 */
	public EditorSession getEditorSessionForGraph(Graph graph) {
		for (EditorSession s : sessions)
			if (s.getGraph() == graph)
				return s;
		return null;
	}

	public List<Session> getSessions() {
		return new ArrayList<Session>(sessions);
	}

	public void addSessionListener(SessionListener l) {
		if (!sessionListeners.contains(l))
			sessionListeners.add(l);
	}

	public void addViewListener(ViewListener l) {
		if (!viewListeners.contains(l))
			viewListeners.add(l);
	}

	public JDesktopPane getDesktop() {
		return desktop;
	}

	public List<Algorithm> getAlgorithms() {
		return new ArrayList<Algorithm>(algorithms);
	}

	public Map<Class<? extends Attribute>, Class<? extends AbstractAttributeComponent>> getAttributeComponents() {
		return attributeComponents;
	}

	public Map<Class<? extends Attribute>, Class<? extends AbstractValueEditComponent>> getValueEditComponents() {
		return valueEditComponents;
	}

	/**
	 * Shows the graph in a new frame with its own session and view; the new session becomes the
	 * active one.
	 */
	public void showGraph(Graph graph, ActionEvent event) {
		EditorSession session = new EditorSession(graph);
		for (SelectionListener l : selectionListeners)
			session.getSelectionModel().addSelectionListener(l);
		GraffitiView view = new GraffitiView(session, attributeComponents);
		session.setActiveView(view);
		sessions.add(session);

		String title = graph.getName();
		if (title == null || title.isEmpty())
			title = "Map " + (++unnamedMaps);
		GraffitiInternalFrame frame = new GraffitiInternalFrame(session, view, title);
		frame.addInternalFrameListener(new InternalFrameAdapter() {
			@Override
			public void internalFrameActivated(InternalFrameEvent e) {
				setActiveSession(session);
			}

			@Override
			public void internalFrameClosed(InternalFrameEvent e) {
				closeSession(session);
			}
		});
		// Cascaded, two thirds of the desktop (at least 500 x 400).
		int shift = 30 * (desktop.getAllFrames().length % 10);
		frame.setBounds(shift, shift, Math.max(500, desktop.getWidth() * 2 / 3),
				Math.max(400, desktop.getHeight() * 2 / 3));
		desktop.add(frame);
		frame.setVisible(true);
		setActiveSession(session);
		// Brings the frame to the front; does nothing while the window is not shown.
		try {
			frame.setSelected(true);
		} catch (PropertyVetoException e) {
			ErrorMsg.addErrorMessage(e);
		}
	}

	/**
	 * File > New map: an empty graph in a new frame.
	 */
	public Graph newGraph() {
		Graph graph = new AdjListGraph();
		graph.setName("Map " + (++unnamedMaps));
		showGraph(graph, null);
		return graph;
	}

	private void openWithChooser() {
		JFileChooser chooser = new JFileChooser();
		if (!inputSerializers.isEmpty()) {
			ArrayList<String> extensions = new ArrayList<String>();
			for (String extension : inputSerializers.keySet())
				extensions.add(extension.startsWith(".") ? extension.substring(1) : extension);
			chooser.setFileFilter(new FileNameExtensionFilter("Readable maps (" + String.join(", ",
					inputSerializers.keySet()) + ")", extensions.toArray(new String[0])));
		}
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
			loadGraph(chooser.getSelectedFile());
	}

	/**
	 * File > Open: reads the file into a new graph through the reader registered for its
	 * extension and shows it. Errors are shown in a dialog and nothing is opened.
	 */
	public void loadGraph(File file) {
		InputSerializer reader = null;
		String fileName = file.getName().toLowerCase();
		for (Map.Entry<String, InputSerializer> entry : inputSerializers.entrySet())
			if (fileName.endsWith(entry.getKey()))
				reader = entry.getValue();
		if (reader == null) {
			showMessageDialog("There is no reader for the file " + file.getName(), "Cannot open file");
			return;
		}
		Graph graph = new AdjListGraph();
		// Named after the file; a reader may still give it another name.
		graph.setName(file.getName());
		try (InputStream in = new FileInputStream(file)) {
			reader.read(in, graph);
		} catch (Exception e) {
			ErrorMsg.addErrorMessage(e);
			showMessageDialog("Cannot read " + file.getName() + ": " + e.getMessage(), "Cannot open file");
			return;
		}
		showGraph(graph, null);
	}

	/**
	 * Makes the session the active one and tells the listeners: sessionChanged on the session
	 * listeners, viewChanged with its view on the view listeners, then its selection to the
	 * selection listeners. With null (no session left) session and view listeners get null and the
	 * edit panel is emptied.
	 */
	public void setActiveSession(EditorSession session) {
		if (session == activeSession)
			return;
		activeSession = session;
		fireActiveSessionChanged();
	}

	private void fireActiveSessionChanged() {
		EditorSession session = activeSession;
		for (SessionListener l : new ArrayList<SessionListener>(sessionListeners))
			l.sessionChanged(session);
		View view = session != null ? session.getActiveView() : null;
		for (InspectorTab tab : inspectorTabs)
			inspector.setEnabledAt(inspector.indexOfComponent(tab), view == null || tab.visibleForView(view));
		for (ViewListener l : new ArrayList<ViewListener>(viewListeners))
			l.viewChanged(view);
		if (session != null)
			session.getSelectionModel().selectionChanged();
		else
			editPanel.selectionChanged(new SelectionEvent(new Selection()));
	}

	/**
	 * Closes the session's frame, tells the SessionListenerExt listeners, and when it was the
	 * active session makes the most recently opened of the remaining ones active (or none).
	 */
	public void closeSession(Session session) {
		if (!sessions.remove(session))
			return;
		for (JInternalFrame f : desktop.getAllFrames())
			if (f instanceof GraffitiInternalFrame && ((GraffitiInternalFrame) f).getSession() == session)
				f.dispose();
		for (SessionListener l : new ArrayList<SessionListener>(sessionListeners))
			if (l instanceof SessionListenerExt)
				((SessionListenerExt) l).sessionClosed(session);
		if (session == activeSession) {
			activeSession = sessions.isEmpty() ? null : sessions.get(sessions.size() - 1);
			fireActiveSessionChanged();
			if (activeSession != null) {
				for (JInternalFrame f : desktop.getAllFrames())
					if (f instanceof GraffitiInternalFrame && ((GraffitiInternalFrame) f).getSession() == activeSession) {
						try {
							f.setSelected(true);
						} catch (PropertyVetoException e) {
							ErrorMsg.addErrorMessage(e);
						}
					}
			}
		}
	}
}
