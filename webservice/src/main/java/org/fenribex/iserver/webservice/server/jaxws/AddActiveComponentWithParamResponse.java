/*
 * Maps the addActiveComponentWithParamResponse root element to a plain bean whose one string field
 * holds the text of its return child; JAXB fills and reads that field directly.
 */
package org.fenribex.iserver.webservice.server.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "addActiveComponentWithParamResponse", 
                namespace = "http://server.webservice.iserver.fenribex.org/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addActiveComponentWithParamResponse", 
         namespace = "http://server.webservice.iserver.fenribex.org/")
public class AddActiveComponentWithParamResponse {

    /**
     * The return child is unqualified and carries no namespace, even though the root element sits
     * in the server namespace.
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
