// Stand-in for the host graph editor (not served by any registry): the inspector's "Edit" panel for the one selected element.
package org.graffiti.plugins.inspectors.defaults;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.AttributeHelper;
import org.ErrorMsg;
import org.graffiti.attributes.Attribute;
import org.graffiti.attributes.CollectionAttribute;
import org.graffiti.editor.MainFrame;
import org.graffiti.graph.Edge;
import org.graffiti.graph.Graph;
import org.graffiti.graph.GraphElement;
import org.graffiti.graph.Node;
import org.graffiti.plugin.Displayable;
import org.graffiti.plugin.editcomponent.AbstractValueEditComponent;
import org.graffiti.selection.SelectionEvent;
import org.graffiti.selection.SelectionListener;

/**
 * Listens to the selection of every session. When exactly one element is selected it shows a
 * field for the element's label and, for each attribute of the element whose class has a
 * registered value editor, that editor under the attribute's path. Enter in the label field or
 * Apply writes label and editors back inside one transaction of the graph, with this panel as
 * its source.
 */
public class DefaultEditPanel extends JPanel implements SelectionListener {

	private static final long serialVersionUID = 1L;
	private final JPanel content = new JPanel(new GridBagLayout());
	private int row = 0;
	private GraphElement element = null;
	private JTextField labelField = null;
	private final ArrayList<AbstractValueEditComponent> editors = new ArrayList<AbstractValueEditComponent>();

	public DefaultEditPanel() {
		super(new BorderLayout());
		add(content, BorderLayout.NORTH);
		showElements(new ArrayList<GraphElement>());
	}

	public void selectionChanged(SelectionEvent e) {
		showElements(e.getSelection().getElements());
	}

	public void selectionListChanged(SelectionEvent e) {
		showElements(e.getSelection().getElements());
	}

	private void showElements(List<GraphElement> elements) {
		content.removeAll();
		row = 0;
		editors.clear();
		element = null;
		labelField = null;
		if (elements.size() != 1) {
			addRow(new JLabel(elements.isEmpty() ? "Nothing selected" : elements.size() + " elements selected"));
		} else {
			element = elements.get(0);
			addRow(new JLabel(element instanceof Node ? "Node" : element instanceof Edge ? "Edge" : "Element"));
			addRow(smallLabel("label"));
			labelField = new JTextField(AttributeHelper.getLabel(element, ""));
			labelField.addActionListener(e -> apply());
			addRow(labelField);
			addEditors(element.getAttributes());
			JButton applyButton = new JButton("Apply");
			applyButton.addActionListener(e -> apply());
			addRow(applyButton);
		}
		content.revalidate();
		content.repaint();
	}

	/**
	 * Walks the attribute tree depth first and adds an editor for each attribute whose class (or a
	 * superclass of it) has one registered.
	 */
	private void addEditors(CollectionAttribute collection) {
		for (Attribute attribute : new ArrayList<Attribute>(collection.getCollection().values())) {
			Class<? extends AbstractValueEditComponent> editorClass = editorClassFor(attribute.getClass());
			if (editorClass != null) {
				try {
					AbstractValueEditComponent editor = editorClass.getConstructor(Displayable.class).newInstance(attribute);
					editor.setEditFieldValue();
					addRow(smallLabel(attribute.getPath()));
					addRow(editor.getComponent());
					editors.add(editor);
				} catch (ReflectiveOperationException e) {
					ErrorMsg.addErrorMessage(e);
				}
			}
			if (attribute instanceof CollectionAttribute)
				addEditors((CollectionAttribute) attribute);
		}
	}

	private Class<? extends AbstractValueEditComponent> editorClassFor(Class<?> attributeClass) {
		for (Class<?> c = attributeClass; c != null; c = c.getSuperclass()) {
			Class<? extends AbstractValueEditComponent> editorClass = MainFrame.getInstance().getValueEditComponents().get(c);
			if (editorClass != null)
				return editorClass;
		}
		return null;
	}

	/**
	 * Writes the label (only when it was changed) and every editor's value. Nothing is done for an
	 * element that was removed from its graph meanwhile.
	 */
	private void apply() {
		if (element == null || element.getGraph() == null)
			return;
		Graph graph = element.getGraph();
		graph.getListenerManager().transactionStarted(this);
		try {
			String text = labelField.getText();
			if (!text.equals(AttributeHelper.getLabel(element, "")))
				AttributeHelper.setLabel(element, text);
			for (AbstractValueEditComponent editor : editors)
				editor.setValue();
		} finally {
			graph.getListenerManager().transactionFinished(this);
		}
		for (AbstractValueEditComponent editor : editors)
			editor.setEditFieldValue();
	}

	private JLabel smallLabel(String text) {
		JLabel label = new JLabel(text);
		label.setFont(label.getFont().deriveFont(Font.PLAIN, label.getFont().getSize2D() - 2f));
		return label;
	}

	private void addRow(JComponent component) {
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = row++;
		c.weightx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(2, 4, 2, 4);
		content.add(component, c);
	}
}
