// Stand-in for the SBGN-ML binding (not served by any registry): puts every binding element into the SBGN-ML 0.2 namespace.
@XmlSchema(namespace = "http://sbgn.org/libsbgn/0.2", elementFormDefault = XmlNsForm.QUALIFIED)
package org.sbgn.bindings;

import jakarta.xml.bind.annotation.XmlNsForm;
import jakarta.xml.bind.annotation.XmlSchema;
