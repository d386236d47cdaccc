/*
 * Stands for an empty commitDB element in the server namespace; the class has no fields, so
 * marshalling yields an element with no content, and the XML name comes from the annotations, not
 * the class name.
 */
package org.fenribex.iserver.webservice.server.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "commitDB", 
                namespace = "http://server.webservice.iserver.fenribex.org/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "commitDB", 
         namespace = "http://server.webservice.iserver.fenribex.org/")
public class Commit {

}
