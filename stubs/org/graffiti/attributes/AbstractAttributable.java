// Stand-in for the host graph editor (not served by any registry): an attribute tree reached by dot paths.
package org.graffiti.attributes;

/**
 * Keeps an element's root collection and resolves dot paths like "graphics.docking.source" in it.
 */
public abstract class AbstractAttributable implements Attributable {

	private final HashMapAttribute attributes = new HashMapAttribute(this);

	public void addAttribute(Attribute a, String path) {
		collection(path, true).add(a);
	}

	public Attribute getAttribute(String path) {
		Attribute current = attributes;
		if (path.isEmpty())
			return current;
		for (String id : path.split("\\.", -1)) {
			if (!(current instanceof CollectionAttribute))
				return null;
			current = ((CollectionAttribute) current).getAttribute(id);
		}
		return current;
	}

	public void removeAttribute(String path) {
		int dot = path.lastIndexOf('.');
		CollectionAttribute parent = collection(dot < 0 ? "" : path.substring(0, dot), false);
		if (parent != null)
			parent.remove(path.substring(dot + 1));
	}

	public CollectionAttribute getAttributes() {
		return attributes;
	}

	/**
	 * The collection at the path; missing ones are added as HashMapAttributes when create is set,
	 * otherwise null is returned for them.
	 */
	private CollectionAttribute collection(String path, boolean create) {
		CollectionAttribute current = attributes;
		if (path.isEmpty())
			return current;
		for (String id : path.split("\\.", -1)) {
			Attribute next = current.getAttribute(id);
			if (next == null) {
				if (!create)
					return null;
				next = new HashMapAttribute(id);
				current.add(next);
			}
			if (!(next instanceof CollectionAttribute)) {
				if (!create)
					return null;
				throw new IllegalArgumentException("Attribute " + next.getPath() + " holds no attributes");
			}
			current = (CollectionAttribute) next;
		}
		return current;
	}
}
