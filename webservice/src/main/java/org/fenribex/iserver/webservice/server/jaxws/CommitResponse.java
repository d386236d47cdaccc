/*
 * Binds the commitDBResponse root element in the server namespace to a class with no fields, so
 * unmarshalling it yields no data beyond the element itself.
 */
package org.fenribex.iserver.webservice.server.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "commitDBResponse", 
                namespace = "http://server.webservice.iserver.fenribex.org/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "commitDBResponse", 
         namespace = "http://server.webservice.iserver.fenribex.org/")
public class CommitResponse {

}
