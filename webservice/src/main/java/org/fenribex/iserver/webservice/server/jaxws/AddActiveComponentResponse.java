/*
 * Carries one string result, which JAXB maps to the addActiveComponentResponse root element; that
 * element's only child is the return element.
 */
package org.fenribex.iserver.webservice.server.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "addActiveComponentResponse", 
                namespace = "http://server.webservice.iserver.fenribex.org/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addActiveComponentResponse", 
         namespace = "http://server.webservice.iserver.fenribex.org/")
public class AddActiveComponentResponse {

    /**
     * JAXB leaves a null value out of the marshalled XML, because the element is not declared
     * nillable.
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
