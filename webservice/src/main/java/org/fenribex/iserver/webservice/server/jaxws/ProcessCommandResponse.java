/*
 * Holds the string outcome carried by the processCommandResponse XML element, which JAXB binds
 * field by field into the single _return member.
 */
package org.fenribex.iserver.webservice.server.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "processCommandResponse",
        namespace = "http://server.webservice.iserver.fenribex.org/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "processCommandResponse",
        namespace = "http://server.webservice.iserver.fenribex.org/")
public class ProcessCommandResponse {

    /**
     * The empty namespace writes the return child unqualified, unlike the root, and after
     * set_return(null) the child is dropped from the output.
     */
    @XmlElement(name = "return", namespace = "")
    private java.lang.String _return;

    public java.lang.String get_return() {
        return this._return;
    }

    public void set_return(java.lang.String _return) {
        this._return = _return;
    }

}
